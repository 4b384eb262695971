/*
 * Loading screen that shows an animated background while the game's asset manager loads and then
 * passes control to the next screen. The constructor disposes the current screen, asks the next
 * one to queue its loading, and pauses music and the feature view. render() keeps the loader
 * moving every frame and, once loading is done and at least the minimum time has passed, calls
 * loadFinish on the next screen and starts the transition to it.
 */
package com.jalnolia.plague.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.LoadActor;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.resource.Resource;

public class LoadScreen extends BaseScreen
{
	float t;
	/**
	 * Minimum time on screen in seconds: 5 on the first load, when there is no current screen, and
	 * 2 otherwise.
	 */
	float duration=5;

	BaseActor bg;
	Stage stage;
	LoadActor loadActor;
	BaseActor circle;
	BaseActor dna;
	BaseScreen currentScreen;
	BaseScreen nextScreen;
	public LoadScreen(PlagueIncGame game,BaseScreen currentScreen,BaseScreen nextScreen)
	{
		super(game);
		this.currentScreen=currentScreen;
		this.nextScreen=nextScreen;
		stage=new Stage(Constant.WIDTH,Constant.HEIGHT,false,PlagueIncGame.getSpriteBatch());
		bg=new BaseActor(Resource.loading.findRegion("loading-bg"));
		// The background is opaque, so it is drawn without blending.
		bg.disableBlending();
		stage.addActor(bg);
		loadActor=new LoadActor(320, 100);
		stage.addActor(loadActor);
		circle=new BaseActor(Resource.loading.findRegion("loading-circle"),130,58);
		circle.addAction(Actions.forever(Actions.rotateTo(-360, 1.5f)));
		stage.addActor(circle);
		dna=new BaseActor(Resource.loading.findRegion("loading-dna"),187,110);
		// The DNA image fades out in 0.2 s, stays hidden for 0.3 s, then fades in over 0.4 s,
		// repeating about every 0.9 s.
		dna.addAction(Actions.forever(Actions.sequence(Actions.alpha(0, 0.2f,Interpolation.bounceIn),Actions.delay(0.3f),Actions.alpha(1, 0.4f,Interpolation.bounceOut))));
		stage.addActor(dna);
		if(currentScreen==null)
		{
			duration=5;
		}
		else
		{
			duration=2;
			currentScreen.dispose();
		}
		nextScreen.loading();
		PlagueIncGame.pauseAllMusic();
		PlagueIncGame.closeFeatureView();
	}
	@Override
	public void pauseMusic()
	{
	}
	@Override
	public void playMusic()
	{
	}
	@Override
	protected void keyback()
	{
	}
	@Override
	public void show()
	{
		super.show();
	}

@Override
public void render(float delta)
{
	Gdx.gl10.glClearColor(0, 0, 0, 1);
	Gdx.gl10.glClear(GL10.GL_COLOR_BUFFER_BIT);
	t+=delta;
	// update() moves asset loading forward each frame and returns true only when everything queued
	// is loaded.
	if(game.assetmanager.update())
	{
		// Both conditions must hold, and status must be 0.
		if(t>=duration&&status==0)
		{
			// Only the first load of the game reports to the game that loading has finished.
			if(currentScreen==null)
			{
				loadOver();
			}
			nextScreen.loadFinish();
			out(nextScreen,0.4f);
		}
	}
	stage.act();

	stage.draw();
}

public void loadOver()
{
	game.loadingFinished();
}

public void waitDrawing()
{
	stage.draw();
}

@Override
public void dispose()
{
	super.dispose();
}

@Override
protected void out(BaseScreen nextScreen,float duration)
{
	super.out(nextScreen, duration);
	// The out layer is added to this screen's own stage so the fade is drawn over the loading
	// graphics.
	stage.addActor(outLayer);
}
}
