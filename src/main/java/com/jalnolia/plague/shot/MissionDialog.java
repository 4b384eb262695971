/*
 * A mission dialog for a shot event that shows the objective and reward from the event data. Type
 * 0 is the prompt with Give up and Continue, which call the listener's cancel and continueX. Any
 * other type shows a single OK button that calls cancel, and types 1 and 2 also add a pair of
 * marks beside the two entries. setListener must be called before any button is released. For
 * non-zero types, show triggers the game's full-screen ad and feature view.
 */
package com.jalnolia.plague.shot;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.TextButton;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.dialog.BaseDialog;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.Resource;

public class MissionDialog extends BaseDialog {

    TextButton cancelBtn;
    TextButton okBtn;
    BaseActor missionTask;
    BaseActor missionReward;
    InfoLabel[] infos;
    ShotEventData data;
    int type;
    /**
     * Set only through setListener, and the button handlers call it directly.
     */
    MissionDialogListener listener;

    public MissionDialog(ShotEventData event, int type) {
        super(Resource.common.getTextureAtlas().findRegion("dialog-setting-bg"), null);
        needBlackLayer(0.4f);
        this.data = event;
        this.type = type;
        initBg();
        cancelBtn = new TextButton("Give up", Resource.snowStyle.getStyle(), Resource.common.getTextureAtlas().findRegion("button-bg-big"));
        cancelBtn.setPosition(204, 100);
        okBtn = new TextButton("Continue", Resource.snowStyle.getStyle(), Resource.common.getTextureAtlas().findRegion("button-bg-big"));
        okBtn.setPosition(436, 100);
        addActor(cancelBtn);
        addActor(okBtn);

        cancelBtn.addListener(new ButtonListener(cancelBtn) {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Acts only when the ButtonListener reports the touch through isTouched after its
                // own touchUp handling.
                if (isTouched) {
                    cancelTouched();
                }
            }
        });
        okBtn.addListener(new ButtonListener(okBtn) {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if (isTouched) {
                    okTouched();
                }
            }
        });
        addActor(okBtn);
        addActor(cancelBtn);
        // Non-zero types drop Give up and move the remaining button to x 325, between the two
        // button positions 204 and 436.
        if (type != 0) {
            cancelBtn.remove();
            okBtn.setText("OK");
            okBtn.setX(325);
        }
    }

    private void cancelTouched() {
        if (type == 0) {
            listener.cancel();
        } else if (type == 1) {

        }
    }

    private void okTouched() {
        if (type == 0) {
            listener.continueX();
        } else {
            // For non-zero types, OK reports through cancel, the same callback Give up uses.
            listener.cancel();
        }
    }

    private void initBg() {
        BaseActor[] redTitleBg = new BaseActor[2];
        for (int i = 0; i < redTitleBg.length; i++) {
            // Two title strips 83 apart, at y 294 and 211.
            redTitleBg[i] = new BaseActor(Resource.shotAsset.getTextureAtlas().findRegion("title-bg"), 183, 294 - i * 83);
            addActor(redTitleBg[i]);
        }
        BaseActor robotMark = new BaseActor(Resource.common.getTextureAtlas().findRegion("icom-computer"), 510, 165);
        robotMark.setSize(34, 35);
        addActor(robotMark);
        BaseActor[] cubes = new BaseActor[2];
        for (int i = 0; i < cubes.length; i++) {
            cubes[i] = new BaseActor(Resource.common.getTextureAtlas().findRegion("white"), 576, 250 - i * 83);
            addActor(cubes[i]);
            cubes[i].setSize(40, 40);
            // Tinted dark red at 80% opacity. The squares sit at (576, 250) and (576, 167), and
            // the type 1 and 2 marks are later placed at (582, 255) and (582, 172).
            cubes[i].setColor(0.63529414f, 0, 0.10980392f, 0.8f);
        }
        infos = new InfoLabel[4];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = new InfoLabel();
            infos[i].setSize(300, 30);
            // Even labels hold the headings, left-aligned, and odd ones the values, right-aligned.
            // They are stacked 42 apart from y 297: 297, 255, 213 and 171.
            if (i % 2 == 0)
                infos[i].setAlignment(Align.left);
            else
                infos[i].setAlignment(Align.right);
            addActor(infos[i]);
            infos[i].setPosition(200, 297 - i * 42);
        }
        infos[0].setText("Mission objectives:");
        infos[2].setText("Mission rewards:");
        infos[1].setText("Kill " + data.targetNum + " people");
        infos[3].setText("" + data.reward);
        // The objective value is then moved to (240, 260), off the regular stack.
        infos[1].setPosition(240, 260);
        if (type == 1) {
            missionTask = new BaseActor(Resource.shotAsset.getTextureAtlas().findRegion("dialog-mission-duihao"), 582, 255);
            missionReward = new BaseActor(Resource.shotAsset.getTextureAtlas().findRegion("dialog-mission-duihao"), 582, 172);
            addActor(missionReward);
            addActor(missionTask);
        } else if (type == 2) {
            missionTask = new BaseActor(Resource.shotAsset.getTextureAtlas().findRegion("dialog-mission-cuohao"), 582, 255);
            missionReward = new BaseActor(Resource.shotAsset.getTextureAtlas().findRegion("dialog-mission-cuohao"), 582, 172);
            addActor(missionReward);
            addActor(missionTask);
        }
    }

    @Override
    public void close() {
        PlagueIncGame.closeFeatureView();
        this.remove();
    }

    public void setListener(MissionDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        // Only non-zero types show the ad and feature view, but close hides the feature view for
        // every type.
        if (type != 0) {
            PlagueIncGame.showFullScreenAd();
            PlagueIncGame.showFeatureView();
        }
    }

    public interface MissionDialogListener {
        public void cancel();

        public void continueX();
    }
}
