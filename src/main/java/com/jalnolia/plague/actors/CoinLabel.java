/*
 * Label that shows the coin count from settings, re-read every 0.2 s by a forever action, and
 * drawn over a translucent strip and a coin icon. A separate add button is placed on the label's
 * parent when the label is attached, and it opens the store through CoinLabelListener. The strip,
 * icon and button keep fixed offsets from the label, both in setPosition and on each draw.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

public class CoinLabel extends MyLabel {
	Sprite bg, mark;
	StringBuilder text;
	
	BaseActor add;
	CoinLabelListener listener;

	public CoinLabel(CharSequence text, Label.LabelStyle style, CoinLabelListener listener) {
		super(text, style);
		this.listener=listener;
		// initUI must run before setPosition below, because the override moves bg, mark and add.
		initUI();		
		setPosition(640, 426);
		setSize(110, 36);
		setAlignment(Align.right);
		setFontSize(24f);
		setText(""+Setting.settingData.getCoins());	
		setColor(91 / 255f, 223 / 255f, 243 / 255f, 1f);
		addAction(Actions.forever(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {

			@Override
			public void run() {
				CoinLabel.this.update();
				
			}
		}))));
	}
	
	@Override
	protected void setParent(Group parent) {
		super.setParent(parent);
		if(parent!=null){
			// The button is a sibling actor, not drawn by this label, so the parent draws it and
			// routes its touches.
			parent.addActor(add);
		}
	}
	
	public void initUI(){
		mark=new Sprite(Resource.menu.getTextureAtlas().findRegion("coin-mark"));
		bg=new Sprite(Resource.common.getTextureAtlas().findRegion("white"));
		bg.setSize(110+51, 36);
		bg.setColor(36/255f,52/255f,55/255f,0.6f);
		add=new BaseActor(Resource.common.getTextureAtlas().findRegion("button-add"));
		add.setColor(91 / 255f, 223 / 255f, 243 / 255f, 1f);
		add.addListener(new ButtonListener(add){
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// The store opens only when ButtonListener reports isTouched at release.
				if(isTouched){
					CoinLabel.this.listener.showStoreDialog();
				}
				
			}
		});
	}
	
	
	private void update(){
		setText(""+Setting.settingData.getCoins());
	}
	
	@Override
	public void setPosition(float x, float y) {
		super.setPosition(x, y);
		// At the default 640,426 the strip starts at 630,424 and is 161 wide, the icon sits at
		// 590,420 and the button at 755,424.
		bg.setPosition(x-10, y-2);
		mark.setPosition(x-50, y-6);
		add.setPosition(x+50+65, y-2);
	}

	

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The offsets are reapplied each frame so the extras follow the label even when it moves
		// without going through this setPosition.
		bg.setPosition(getX()-10, getY()-2);
		mark.setPosition(getX()-50, getY()-6);
		add.setPosition(getX()+50+65, getY()-2);
		bg.draw(batch);
		
		mark.draw(batch);
		super.draw(batch, parentAlpha);
		
	}
	
	public interface CoinLabelListener{
		public void showStoreDialog();
	}
	

}
