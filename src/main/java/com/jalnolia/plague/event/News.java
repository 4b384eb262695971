/*
 * Runs a news ticker strip over a half-transparent black bar. setNews puts the text at x 630,
 * measures its width and starts the scroll. Each act call then moves it left by a fixed step. Once
 * the text has fully left the strip, it stops, clears the text and sets
 * EventDataHandle.AddNews_Scroll. A touch anywhere on the group calls the listener's openDialog.
 */
package com.jalnolia.plague.event;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.MyLabel;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.handlers.EventDataHandle;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.screen.GameScreen;

public class News extends Group {
    public interface NewsListener {
        void openDialog();
    }

    NewsListener listener;

    MyLabel text;
    BaseActor mark;
    BaseActor bg;
    /**
     * True only while a message is scrolling; act moves the text only in that state.
     */
    boolean addNews = false;
    /**
     * Pixel width of the current message, used as the exit threshold; it stays 1000 until setNews
     * is first called.
     */
    private float length = 1000;

    public News() {

        text = new MyLabel("", Resource.snowStyle.getStyle());
        text.setFontSize(24F);
        setBounds(8, 437, 600, 38);
        text.setBounds(0, 0, 4000, 45);
        text.setAlignment(Align.left);
        mark = new BaseActor(Resource.common.getTextureAtlas().findRegion("news"), -10, 0);
        bg = new BaseActor(Resource.common.getTextureAtlas().findRegion("white"));
        bg.setColor(0, 0, 0, .5f);
        bg.setBounds(7, -1, 790, 50);
        addActor(bg);
        addActor(text);
        addActor(mark);
        this.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The listener is called without a null check, so setListener must be called
                // before the strip can be touched.
                News.this.listener.openDialog();
                return super.touchDown(event, x, y, pointer, button);
            }
        });
    }

    @Override
    public void setPosition(float x, float y) {
        super.setPosition(x, y);
    }

    public void setNews(String txt) {
        text.setText(txt);
        text.setX(630);
        addNews = true;
        // The width comes from the style font's getBounds, so it reflects the font at its current
        // scale.
        length = text.getStyle().font.getBounds(txt).width;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (addNews) {
            // The step is per frame and ignores delta: 2 units normally, 4 when sped up. A
            // 500-wide message starting at 630 needs (630 + 500) / 2 = 565 frames at normal speed.
            if (!GameScreen.isSpeedUp())
                text.setX(text.getX() - 2);
            else
                text.setX(text.getX() - 4);
            // The text has gone once its left edge passes minus its own width, so its right edge
            // is left of the strip.
            if (text.getX() < 0 - length) {
                addNews = false;
                EventDataHandle.AddNews_Scroll = true;
                text.setText("");
            }
        }
    }

    public void setListener(NewsListener listener) {
        this.listener = listener;
    }

}
