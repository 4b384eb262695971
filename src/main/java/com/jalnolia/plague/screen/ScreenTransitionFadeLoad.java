/*
 * Cross-fades between two screens using a full-screen overlay texture. During the first half of
 * the duration, the current screen is drawn under an overlay whose alpha rises from 0 to 1; during
 * the second half, the next screen is drawn under an overlay whose alpha falls back to 0. One
 * shared instance is reused, so init must run before each transition to reset the timer, phase and
 * alpha. render is then called once per frame until isFinished reports true.
 */
package com.jalnolia.plague.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.jalnolia.plague.global.Constant;

public class ScreenTransitionFadeLoad implements ScreenTransition {
    /**
     * Single shared instance returned by every init call, so only one transition of this kind can
     * be in progress at a time.
     */
    private static final ScreenTransitionFadeLoad instance = new ScreenTransitionFadeLoad();
    private float duration;

    float alpha;
    boolean finish;
    int status;
    float t;
    private Texture tex;
    private Pixmap pixmap;

    public static ScreenTransitionFadeLoad init(float duration) {
        instance.duration = duration;
        // Each call replaces the 800x480 pixmap and texture for the overlay drawn over the screen.
        if (instance.tex != null) { instance.tex.dispose(); instance.pixmap.dispose(); }
        instance.pixmap = new Pixmap(Constant.WIDTH,Constant.HEIGHT, Pixmap.Format.RGB888);
        instance.pixmap.setColor(Color.BLACK);
        instance.tex = new Texture(instance.pixmap);
        instance.alpha = 0;
        instance.status = 0;//0 fading out the current screen, 1 fading in the next screen
        instance.finish = false;
        instance.t = 0;
        return instance;
    }

    @Override
    public boolean isFinished() {
        return finish;
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public void render(SpriteBatch batch, BaseScreen currScreen, BaseScreen nextScreen) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        batch.setColor(1, 1, 1, 1);
        batch.begin();
        // In phase 0, time advances by the frame delta capped at 1/60 s, so a long frame cannot
        // skip ahead. With duration 1, t = 0.25 gives fade(0.25 / 0.5) = 0.5 overlay alpha.
        if (status==0&&alpha<1){
            t += Math.min(Gdx.graphics.getDeltaTime(), 0.016666668f);
            alpha = Interpolation.fade.apply(t / (duration/2));
            currScreen.render(Math.min(Gdx.graphics.getDeltaTime(), 0.016666668f));
            batch.setColor(1, 1, 1, alpha);
        } else {
            // Once alpha has reached 1, the phase flips, and the phase-1 branch below runs in this
            // same frame.
            status = 1;
        }
        if (status==1&&alpha>=0){
            t += Math.min(Gdx.graphics.getDeltaTime(), 0.016666668f);
            // Mirrors phase 0 over the second half: with duration 1, t = 0.75 gives 1 - fade(0.5)
            // = 0.5, and at t = 1 alpha reaches 0.
            alpha = 1 - Interpolation.fade.apply((t-duration/2) / (duration/2));
            nextScreen.render(Math.min(Gdx.graphics.getDeltaTime(), 0.016666668f));
            batch.setColor(1, 1, 1, alpha);
        }
        if (t >= duration) {
            finish = true;
        }
        batch.draw(tex,0,0);
        batch.end();
    }

    @Override
    public void render(SpriteBatch batch, TextureRegion currentScreen, TextureRegion nextScreen, float t) {

    }
}
