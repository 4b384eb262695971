/*
 * Builds an on-screen letter keyboard as a scene2d group of a tinted background, a done button, a
 * divider line, 26 letter keys in three rows, a space key and a back key, all sharing one TextBar.
 * The key widgets edit the TextBar directly, so the panel only positions them. The done button
 * copies the bar's text into Setting.robotName. When that text is not empty, it removes the panel
 * from its parent and then calls the optional listener. The listener is read at touch time, so it
 * can be set after construction.
 */
package com.jalnolia.plague.keyboard;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

public class KeyBoardPanel extends Group {
    String prefix = "role/";
    TextBar textBar;
    BaseActor bg;
    BaseActor btn;
    BaseActor line;
    /**
     * Letters in keyboard row order; initKeys takes them in sequence, 10 then 9 then 7, so the
     * array length must equal the sum of the row counts.
     */
    private static final char[] keys = {'Q', 'W', 'E', 'R', 'T', 'Y', 'U', 'I', 'O', 'P', 'A', 'S', 'D', 'F', 'G', 'H',
            'J', 'K', 'L', 'Z', 'X', 'C', 'V', 'B', 'N', 'M'};

    /**
     * May stay null; over() is called only after a non-empty name has been accepted and the panel
     * removed.
     */
    KeyBoardPanelListener listener;

    public KeyBoardPanel(final TextBar textBar, float x, float y, float width, float height) {
        this.setBounds(x, y, width, height);
        this.textBar = textBar;
        // A white region tinted through setColor below serves as a solid background fill.
        bg = new BaseActor(Resource.common.getTextureAtlas().findRegion("white"), 0, 5);
        bg.setColor(0.03529412f,0.08627451f,0.09803922f, 1);
        bg.setSize(width, height);
        addActor(bg);
        btn = new BaseActor(Resource.menu.getTextureAtlas().findRegion("button-done"), 500, 27);
        line = new BaseActor(Resource.common.getTextureAtlas().findRegion("line"), 0, 243);
        line.setWidth(800);
        addActor(btn);
        btn.addListener(new ButtonListener(btn) {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Only a release that ButtonListener still counts as a touch on the button
                // proceeds.
                if (isTouched) {
                    // The name is stored even when empty, but the panel only closes for non-empty
                    // text, so the player has to type something to move on.
                    Setting.robotName = textBar.getText();
                    if (!Setting.robotName.equals("")) {
                        // The panel detaches itself before notifying, so the listener sees it
                        // already gone from the stage.
                        KeyBoardPanel.this.remove();
                        if (KeyBoardPanel.this.listener != null) {
                            KeyBoardPanel.this.listener.over();
                        }
                    }
                }
            }
        });
        addActor(line);
        initKeys();
    }

    public String getResourcePath(String name) {
        // For example, getResourcePath("head") gives "role/head".
        return prefix + name;
    }

    private void initKeys() {
        int keyIndex = 0;
        float offset1 = 12;
        float y = 196;
        // Each key is placed at x = i * 73 + offset, so 'Q' sits at 12 and 'P' at 9 * 73 + 12 =
        // 669; the larger offsets of the lower rows indent them.
        for (int i = 0; i < 10; i++) {
            KeyWidget kw = new KeyWidget(i * 73 + offset1, y, Resource.menu.getTextureAtlas().findRegion("keyboard-normal"), keys[keyIndex], textBar, KeyWidget.key_Letter);
            keyIndex++;
            this.addActor(kw);
        }
        float offset2 = 45;
        y = 138;
        for (int i = 0; i < 9; i++) {
            KeyWidget kw = new KeyWidget(i * 73 + offset2, y, Resource.menu.getTextureAtlas().findRegion("keyboard-normal"), keys[keyIndex], textBar, KeyWidget.key_Letter);
            keyIndex++;
            this.addActor(kw);
        }
        float ofset3 = 78;
        y = 79;
        for (int i = 0; i < 7; i++) {
            KeyWidget kw = new KeyWidget(i * 73 + ofset3, y, Resource.menu.getTextureAtlas().findRegion("keyboard-normal"), keys[keyIndex], textBar, KeyWidget.key_Letter);
            keyIndex++;
            this.addActor(kw);
        }
        // This key is labelled SPACE but has type key_Clear, so pressing it empties the bar rather
        // than inserting a blank.
        addSpaceKey("nblank", 55, 26, KeyWidget.key_Clear);
        // The back key is placed at the right end of the bottom letter row (y 78 against 79).
        addDeleteKey("nback", 608, 78, KeyWidget.key_Back);
    }

    private void addDeleteKey(String name, float x, float y, int type) {
        KeyWidget kw = new KeyWidget(x, y, Resource.menu.getTextureAtlas().findRegion("keyboard-delete"), ' ', textBar, type);
        addActor(kw);
    }

    private void addSpaceKey(String name, float x, float y, int type) {
        KeyWidget kw = new KeyWidget(x, y, Resource.menu.getTextureAtlas().findRegion("keyboark-space"), ' ', textBar, type);
        addActor(kw);
    }

    public void setListener(KeyBoardPanelListener listener) {
        this.listener = listener;
    }

    public interface KeyBoardPanelListener {
        void over();
    }
}
