/*
 * Asks the player to rate the game. The five stars are Sprites rather than actors, so draw()
 * places and draws them by hand each frame. Building the dialog clears Setting.settingData.isRate
 * and saves at once, so the flag is cleared whether or not the player taps OK. OK hides and
 * removes the dialog and then calls PlagueIncGame.rate(), while the inherited close button uses
 * the same close(), which only removes the dialog.
 */
package com.jalnolia.plague.dialog;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.TextButton;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

/** 评分对话框 */
public class RateDialog extends BaseDialog
{
    Sprite[] stars;
    InfoLabel label;
    TextButton button;

    public RateDialog()
    {
        super(Resource.common.getTextureAtlas().findRegion("dialog-setting-bg"),
            Resource.common.getTextureAtlas().findRegion("dialog-close"));
        needBlackLayer(0.8f);
        stars = new Sprite[5];
        for (int i = 0; i < stars.length; i++)
        {
            stars[i] = new Sprite(Resource.common.getTextureAtlas().findRegion("star-light-big"));
            // A Sprite built from a region has its origin at its centre, so the 0.8 scale shrinks
            // each star about its middle.
            stars[i].setScale(0.8f);
        }
        label = new InfoLabel();
        label.setAlignment(Align.center);
        label.setBounds(200, 190, 400, 50);
        label.setFontScale(0.75f);
        label.setText("Would you like to rate us 5 stars on the Google Play?");
        addActor(label);
        button = new TextButton("OK", Resource.snowStyle.getStyle(),
            Resource.common.getTextureAtlas().findRegion("button-bg-big"));
        addActor(button);
        button.addListener(new ButtonListener(button)
        {
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchUp(event, x, y, pointer, button);
                if (isTouched)
                {
                    // setVisible, close and addAction here are the dialog's own, because the
                    // anonymous ButtonListener is not an actor.
                    setVisible(false);
                    close();
                    PlagueIncGame.rate();
                    addAction(Actions.sequence(Actions.delay(0.1f), Actions.run(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                        }
                    })));
                }
            }

        });
        button.setPosition(320, 105);
        // close is the inherited close-button actor made from the "dialog-close" region.
        close.setPosition(613, 358);
        Setting.settingData.isRate = false;
        Setting.saveData();
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha)
    {
        super.draw(batch, parentAlpha);
        for (int i = 0; i < stars.length; i++)
        {
            // x follows the dialog but y is fixed at 240. For example, star 4 is drawn at getX() +
            // 190 + 296 = getX() + 486.
            stars[i].setPosition(getX() + 190 + i * 74, 240);
            stars[i].draw(batch);
        }
    }

    @Override
    public void close()
    {
        remove();
    }

}
