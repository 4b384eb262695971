/*
 * A purchase prompt for a single prop, where id indexes desc, prices and Constant.PROP_NAME. The
 * prompt shows the prop's name, its icon with the quantity 1, and its description. Yes closes the
 * dialog, then either pays for one prop and calls listener.addProps() or calls
 * listener.coinNotEnough(). No and the close button only close the dialog.
 */
package com.jalnolia.plague.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.TextButton;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.screen.RobotGroup;

public class StorePropDialog extends BaseDialog{
    InfoLabel[] descLabel;
    /**
     * desc and prices share the index id, so the valid ids are 0 to 3.
     */
    public static String[] desc={"Accelerate the invasion of Robots"
            ,"Accelerate The destruction of Robots"
            ,"Reducing the progress of developing"
            ,"Unlock All Levels"};
    public static int[] prices={20,20,35,30};
    int id;
    StorePropDialogListener listener;
    TextButton yesBtn;
    TextButton noBtn;
    public StorePropDialog(StorePropDialogListener listener,int id){
        super(Resource.common.getTextureAtlas().findRegion("dialog-setting-bg"),
                Resource.common.getTextureAtlas().findRegion("dialog-close"));
        this.listener=listener;
        this.id=id;
        needBlackLayer(0.95f);

        descLabel=new InfoLabel[3];
        for(int i=0;i<descLabel.length;i++){
            descLabel[i]=new InfoLabel();
            descLabel[i].setSize(440,60);
            descLabel[i].setFontScale(0.8f);
            // centered
            descLabel[i].setAlignment(Align.center);
            addActor(descLabel[i]);
            descLabel[i].setPosition(180,280-i*60);
        }
        descLabel[0].setText("You don't hanve any "+Constant.PROP_NAME[id]);
        // This "1" is the quantity that yes adds through addProp(id, 1). It is recoloured and
        // moved beside the prop icon at (360, 210).
        descLabel[1].setText("1");
        descLabel[1].setFontScale(0.86f);
        descLabel[1].setColor(1f,0.74509805f,0.74509805f,1);
        descLabel[1].setPosition(240,198);
        descLabel[2].setText(desc[id]);
        RobotGroup.PropMark mark=new RobotGroup.PropMark(id);
        mark.setPosition(360,210);
        addActor(mark);
        yesBtn=new TextButton("$"+prices[id],Resource.snowStyle.getStyle(),
                Resource.common.getTextureAtlas().findRegion("button-bg-big"));
        noBtn=new TextButton("No,Thanks",Resource.snowStyle.getStyle(),
                Resource.common.getTextureAtlas().findRegion("button-bg-big"));
        noBtn.setPosition(210,100);
        yesBtn.setPosition(435,100);
        noBtn.addListener(new ButtonListener(noBtn){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if(isTouched){
                    close();
                    AudioProcess.playSound("audio/UI_beep.ogg",1);
                }
            }
        });
        yesBtn.addListener(new ButtonListener(yesBtn){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if(isTouched){
                    // The dialog closes before the coin check, so it disappears whether or not the
                    // purchase goes through.
                    close();
                    // For example, with 25 coins, id 2 (price 35) goes to coinNotEnough. Id 0
                    // (price 20) succeeds and leaves 5 coins plus one more of that prop.
                    if(Setting.settingData.getCoins()>=prices[StorePropDialog.this.id]){
                        Setting.settingData.addCoins(-prices[StorePropDialog.this.id]);
                        Setting.settingData.addProp(StorePropDialog.this.id,1);
                        StorePropDialog.this.listener.addProps();
                    }else{
                        coinNotEnough();
                    }
                }
            }
        });
        addActor(yesBtn);
        addActor(noBtn);
        // close is the button created by the super constructor from the "dialog-close" region.
        close.setPosition(606,360);
    }

    private void coinNotEnough(){
        listener.coinNotEnough();
    }

    @Override
    public void close() {
        super.close();
        remove();
    }

    @Override
    public void show() {

    }
    public interface StorePropDialogListener{
        void addProps();
        void coinNotEnough();
    }
}
