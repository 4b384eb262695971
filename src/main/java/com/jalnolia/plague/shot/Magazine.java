/*
 * Shows a reload countdown for a five-bullet magazine. reload starts it by adding the progress bar
 * and the reload label as children. act then turns elapsed whole seconds into the bullet count and
 * progress, and loaded removes both children once five seconds have passed.
 */
package com.jalnolia.plague.shot;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnolia.plague.actors.MyLabel;
import com.jalnolia.plague.actors.PrograssBarActor;

public class Magazine extends Group {
    float stateTime = 0;
    MyLabel num;
    MyLabel reload;
    PrograssBarActor prograss;
    TextureRegion loadBgRegion;
    int bulletNum = 5;
    final int bulletMaxNum = 5;
    private boolean empty = false;

    public Magazine(float x, float y, Label.LabelStyle style) {
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (empty) {
            stateTime += delta;
            // The bullet count is the number of whole seconds elapsed: at 2.7 s the label reads
            // 2/5 and the bar 0.54.
            bulletNum = (int) stateTime;
            num.setText(bulletNum + "/" + bulletMaxNum);
            if (bulletNum == bulletMaxNum) {
                loaded();
            }
            // This runs after loaded when the count reaches five, so the bar is set from the reset
            // stateTime of 0.
            prograss.setPercent(stateTime / bulletMaxNum);
        }
    }

    public void reload() {
        empty = true;
        addActor(prograss);
        addActor(reload);
    }

    private void loaded() {
        empty = false;
        stateTime = 0;
        prograss.remove();
        reload.remove();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        batch.setColor(getColor());
        if (empty) {
            // Drawn before the children so the reload background sits behind the bar and label.
            batch.draw(loadBgRegion, getX() - 423, getY() + 68);
        }
        super.draw(batch, parentAlpha);
    }
}
