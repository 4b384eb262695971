/*
 * Builds a modal dialog for one game event from an EventDataHandle and reports the player's choice
 * back to it. Event types 1 and 4 get a title, OK and Cancel buttons over the "dialog-event-bg1"
 * background. Other types get a picture frame and a single OK button over the big background. Both
 * buttons call eventEnd on the handle and then close the dialog. Closing also plays a sound,
 * notifies dialogListener and, in tutorial mode, ends the OK-button tutorial step and resumes the
 * game.
 */
package com.jalnolia.plague.event;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.TextButton;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.data.EventData;
import com.jalnolia.plague.dialog.BaseDialog;
import com.jalnolia.plague.handlers.EventDataHandle;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.utils.TutorialUtils;

public class EventDialog extends BaseDialog {
    /**
     * Cached from the event data in the constructor; it only selects the layout branch.
     */
    int eventType;

    public interface EventDialogListener {
        void eventTouched(boolean isEnable, EventData e);
    }

    InfoLabel content;
    EventDialogListener listener;
    EventDataHandle data;
    BaseActor eventPic;
    TextButton btnOK;
    TextButton btnCancel;

    public EventDialog(EventDataHandle data) {
        this.data = data;
        eventType = data.data.getEventType();
        needBlackLayer(0.7f);

        // The picture is looked up in the game atlas as region "event" indexed by the event ID;
        // when it is missing, eventPic stays null and every later use of it is skipped.
        TextureRegion eventRegion = Resource.game.getTextureAtlas().findRegion("event", data.data.getID());
        if (eventRegion != null) {
            eventPic = new BaseActor(eventRegion, 0, 0);
        }
        if (eventType == 1 || eventType == 4) {//OK and Cancel buttons
            setBg(Resource.common.getTextureAtlas().findRegion("dialog-event-bg1"));

            // Scene2d draws children in the order they are added, so in this layout the picture is
            // added before bg and sits beneath the background art.
            if (eventPic != null) {
                addActor(eventPic);
            }
            addActor(bg);

            InfoLabel title = new InfoLabel();
            title.setAlignment(Align.center);
            title.setBounds(360, 360, 300, 50);
            title.setText(data.data.getName());
            addActor(title);

            btnOK = new TextButton("OK", Resource.snowStyle.getStyle(), Resource.common.getTextureAtlas().findRegion("button-bg-middle"));
            btnOK.setBounds(521, 110, 145, 50);

            btnCancel = new TextButton("Cancel", Resource.snowStyle.getStyle(), Resource.common.getTextureAtlas().findRegion("button-bg-middle"));
            btnCancel.setBounds(356, 110, 145, 50);

            if (eventPic != null) {
                eventPic.setBounds(159, 118, 160, 271);
            }
            addActor(btnOK);
            addActor(btnCancel);
        } else {//commen layout
            setBg(Resource.common.getTextureAtlas().findRegion("dialog-bg-big"));
            addActor(bg);

            // Here the picture goes above bg, and the "dialog-event-pic" frame added next is drawn
            // over the picture.
            if (eventPic != null) {
                addActor(eventPic);
            }

            BaseActor eventPicBg = new BaseActor(Resource.common.getTextureAtlas().findRegion("dialog-event-pic"), 127, 179);
            addActor(eventPicBg);

            btnOK = new TextButton("OK", Resource.snowStyle.getStyle(), Resource.common.getTextureAtlas().findRegion("button-bg-middle"));
            btnOK.setBounds(530, 180, 145, 50);
            addActor(btnOK);

            if (eventPic != null) {
                eventPic.setBounds(128, 181, 178, 141);
            }
        }
        // Runs after either branch, so both backgrounds end up 20 units higher than where setBg
        // placed them.
        bg.setY(bg.getY() + 20);

        // Both branches create btnOK, so this check always passes; btnCancel exists only for types
        // 1 and 4.
        if (btnOK != null) {
            btnOK.addListener(new ButtonListener(btnOK) {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    // OK reports true and Cancel reports false; eventEnd runs before close, so the
                    // event outcome is recorded before the close-time tutorial and listener code
                    // runs.
                    EventDialog.this.data.eventEnd(true);
                    EventDialog.this.close();
                }
            });
        }
        if (btnCancel != null) {
            btnCancel.addListener(new ButtonListener(btnCancel) {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    EventDialog.this.data.eventEnd(false);
                    EventDialog.this.close();
                }
            });
        }

        // The description label is added after the buttons, so it is drawn above them.
        initContent();

        addAction(Actions.scaleTo(1, 1, 0.2f, Interpolation.swingOut));

        // The OK-button tutorial hint is shown only for type 4 events, and only while that step is
        // not yet flagged in Setting.tutorial.
        if (Setting.settingData.isTutorial) {
            if (!Setting.tutorial[TutorialUtils.CLICK_OK_BUTTON] && data.data.getEventType()==4) {
                GameHandle.tutorialUtils.setParent(this, btnOK, TutorialUtils.CLICK_OK_BUTTON);//显示事件界面点击OK事件图文
            }
        }
    }

    /**
     * Creates the description label. Size and position are set only for types 1, 2 and 4, so other
     * types keep the label's defaults.
     */
    private void initContent() {
        content = new InfoLabel();
        content.setAlignment(Align.top, Align.left);
        content.setFontScale(0.6f);
        content.setColor(0.24705882f, 0.53333336f, 0.5921569f, 1f);
        if (data.data.getEventType() == 1 || data.data.getEventType() == 4) {
            content.setSize(320, 200);
            content.setPosition(344, 135);
        } else if (data.data.getEventType() == 2) {
            content.setSize(350, 200);
            content.setPosition(320, 118);
        }
        //description
        content.setText(data.data.getDescription());
        // With touch disabled, the label does not receive touches that land on it.
        content.setTouchable(Touchable.disabled);
        addActor(content);
    }

    public void setListener(EventDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void close() {
        super.close();
        remove();
        AudioProcess.playSound("audio/event-close.ogg", 1f);
        if (dialogListener != null)
            dialogListener.close();

        // This runs for any event type while tutorial mode is on and the step is unflagged: it
        // ends the OK-button step and resumes the game.
        if (Setting.settingData.isTutorial) {
            if (!Setting.tutorial[TutorialUtils.CLICK_OK_BUTTON]) {
                GameHandle.tutorialUtils.tutorialEnd(TutorialUtils.CLICK_OK_BUTTON);//隐藏事件界面点击OK事件图文
                GameHandle.gameResume();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        if (dialogListener != null)
            dialogListener.show();
    }
}
