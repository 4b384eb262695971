/*
 * A coin shop showing six coin packs in a two-column grid. Each pack's price button plays a beep
 * and calls PlagueIncGame.buy with the pack index. A repeating action compares the live coin
 * balance with a stored baseline and reports any gain to the listener. The back button closes the
 * dialog, which removes it and calls the listener's close().
 */
package com.jalnolia.plague.dialog;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.MyLabel;
import com.jalnolia.plague.actors.TextButton;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

public class StoreCoinDialog extends BaseDialog{
    /**
     * coinNum and prices are parallel arrays indexed by Item id 0..5. Pack i shows coinNum[i]
     * coins and "$" + prices[i].
     */
    int[] coinNum={50,130,300,650,1700,3500};
    float[] prices={1.99f,4.99f,9.99f,19.99f,49.99f,99.99f};
    Item[] items;
    BaseActor back;
    StoreCoinDialogListener listener;
    /**
     * This is the balance baseline taken when the dialog is built. The polling action measures
     * gains against it.
     */
    int coins=Setting.settingData.getCoins();
    public StoreCoinDialog(StoreCoinDialogListener storeCoinDialogListener){
        this.listener=storeCoinDialogListener;
        setBg(Resource.common.getTextureAtlas().findRegion("dialog-shop-bg"));
        setBgSize(765,374);
        needBlackLayer(0.9f);

        items=new Item[6];
        for(int i=0;i<items.length;i++){
            items[i]=new Item(i);
            addActor(items[i]);
            // Two columns at x 50 and 406, three rows at y 280, 185, 90. For example, i = 3 gives
            // x = 356 + 50 = 406 and y = 280 - 95 = 185.
            items[i].setPosition((i%2)*356+50,280-95*(i/2));
        }

        BaseActor title=new BaseActor(Resource.common.getTextureAtlas().findRegion("dialog-shop-title"),106,386);
        addActor(title);

        back=new BaseActor(Resource.common.getTextureAtlas().findRegion("back"),5,430);
        addActor(back);
        back.expandTouchArea=true;
        back.expandValue=20;
        back.addListener(new ButtonListener(back){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if(isTouched){
                    close();
                    AudioProcess.playSound("audio/UI_beep.ogg",1);
                }
            }
        });
        // Purchases are paid on Android's thread. Like CoinLabel, the coin count is polled every
        // 0.2 s, and coins a purchase added are handed to the listener on the game's thread.
        addAction(Actions.forever(Actions.sequence(Actions.delay(0.2f), Actions.run(new Runnable() {
            @Override
            public void run() {
                int now=Setting.settingData.getCoins();
                // Only increases are passed on; a lower balance leaves the baseline unchanged. For
                // example, with a baseline of 50 and a balance of 180, the listener gets 130 and
                // the baseline becomes 180.
                if(now>coins){
                    listener.addCoins(now-coins);
                    coins=now;
                }
            }
        }))));
    }

    @Override
    public void close() {
        super.close();
        remove();
        // The listener is called without a null check, so the dialog must be built with a non-null
        // listener.
        listener.close();
    }

    @Override
    public void show() {

    }

    class Item extends Group{
        int id=0;
        BaseActor bg,mark;
        MyLabel coinLabel,adFreeLabel;
        TextButton btn;
        public Item(int id){
            this.id=id;
            bg=new BaseActor(Resource.common.getTextureAtlas().findRegion("dialog-shop-item-bg"));
            // The icon is chosen in pairs: ids 0–1 use coin1, ids 2–3 use coin2, ids 4–5 use
            // coin3.
            if(id==0||id==1){
                mark=new BaseActor(Resource.common.getTextureAtlas().findRegion("coin1"),9,8);
            }else if(id==2||id==3){
                mark=new BaseActor(Resource.common.getTextureAtlas().findRegion("coin2"),9,8);
            }else{
                mark=new BaseActor(Resource.common.getTextureAtlas().findRegion("coin3"),9,8);
            }
            // The origin is at the lower-left corner, so the 0.55 scale shrinks the icon toward
            // its (9, 8) position.
            mark.setOrigin(0,0);
            mark.setScale(0.55f);
            setSize(bg.getWidth(),bg.getHeight());
            coinLabel=new MyLabel(""+coinNum[id],Resource.snowStyle.getStyle());
            coinLabel.setSize(60,30);
            coinLabel.setFontSize(28);
            coinLabel.setColor(0.35686275f,0.8745098f,0.9529412f,1);
            // left-aligned
            coinLabel.setAlignment(Align.left);
            coinLabel.setPosition(100,10);
            addActor(bg);
            addActor(mark);
            addActor(coinLabel);
            // The "AD free" tag appears on every pack except the first, and only while
            // settingData.adFree is false.
            if(id>0&&!Setting.settingData.adFree){
                adFreeLabel=new MyLabel("AD free",Resource.snowStyle.getStyle());
                adFreeLabel.setColor(0.31764707f,0.8745098f,0.38039216f,1);
                adFreeLabel.setSize(30,70);
                adFreeLabel.setPosition(110,27);
                adFreeLabel.setFontSize(24);
                addActor(adFreeLabel);
            }
            // The label comes from Java's float-to-string conversion, so 1.99f gives "$1.99".
            btn=new TextButton("$"+prices[id],Resource.snowStyle.getStyle(),
                    Resource.common.getTextureAtlas().findRegion("button-bg-big"));
            btn.setFontSize(32);
            addActor(btn);
            btn.setTouchable(Touchable.enabled);
            btn.setBounds(209,8,132,52);
            btn.addListener(new ButtonListener(btn){
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    AudioProcess.playSound("audio/UI_beep.ogg",1);
                    PlagueIncGame.buy(Item.this.id);
                }
            });
        }
    }

    public interface StoreCoinDialogListener{
        void addCoins(int value);
        void close();
    }
}
