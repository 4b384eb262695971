/*
 * Draws one on-screen key and applies its action to a shared TextBar. The key is a group holding a
 * background image and a centred label. The group is sized to the background and scales about its
 * centre for press feedback. keyType chooses both the label (the letter, BACK or SPACE) and what a
 * completed touch does: append the letter, delete one character, or empty the bar. The ActorEvent
 * touchDown and touchUp hooks shrink the key to 97% and restore it.
 */
package com.jalnolia.plague.keyboard;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.ActorEvent;
import com.jalnolia.plague.actors.MyLabel;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.Resource;

public class KeyWidget extends Group implements ActorEvent {
    /**
     * These three constants are the only types the touch switch handles; any other value gives a
     * key that does nothing when pressed.
     */
    public static final int key_Letter = 0;
    public static final int key_Back = 1;
    public static final int key_Clear = 2;

    int keyType;

    /**
     * Letter keys use it as the text to insert; the panel passes ' ' for the back and space keys,
     * where it is ignored.
     */
    private Character character;
    TextBar textBar;
    Label charLabel;

    public KeyWidget(float x, float y, TextureRegion bg, Character character, TextBar textBar, int keyType) {
        this.character = character;
        this.textBar = textBar;
        this.keyType = keyType;
        BaseActor bgActor;
        this.addActor(bgActor = new BaseActor(bg, 0, 0));
        // The widget takes the background region's size, so the touch area matches the drawn key.
        setBounds(x, y, bgActor.getWidth(), bgActor.getHeight());
        if (keyType == KeyWidget.key_Back) {
            charLabel = new MyLabel("BACK", Resource.snowStyle.getStyle());
        } else if (keyType == KeyWidget.key_Clear) {
            charLabel = new MyLabel("SPACE", Resource.snowStyle.getStyle());
        } else {
            charLabel = new MyLabel("" + character, Resource.snowStyle.getStyle());
        }
        // The label spans the whole key, so centre alignment puts the text in the middle of the
        // key.
        charLabel.setBounds(0, 0, getWidth(), getHeight());
        // centered
        charLabel.setAlignment(Align.center);
        addActor(charLabel);
        // The origin is centred so that the press scaling shrinks the key around its middle rather
        // than toward its bottom-left corner.
        setOrigin(getWidth() / 2, getHeight() / 2);
        addClickedHanlde();
    }

    private void addClickedHanlde() {
        addListener(new ButtonListener(this) {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (isTouched) {
                    switch (keyType) {
                        case key_Letter:
                            // TextBar.append may refuse the letter if the text would grow too wide
                            // for the bar.
                            textBar.append("" + String.valueOf(character));
                            break;
                        case key_Back:
                            textBar.backSpace();
                            break;
                        case key_Clear:
                            textBar.clear();
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void touchDown() {
        // This gives a 3% shrink while the key is pressed; touchUp restores full size.
        setScale(0.97f);
    }

    @Override
    public void touchUp() {
        setScale(1f);
    }
}
