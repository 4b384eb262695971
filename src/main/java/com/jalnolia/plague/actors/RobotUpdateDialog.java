/*
 * Dialog for browsing, buying and equipping the alternatives for one robot part. It shows three
 * cards in a carousel: the selected id in the centre, with its neighbours dimmed on each side,
 * wrapping around within the part's id range. Dragging the centre card rotates the carousel and
 * refreshes the shared data, the price, the name and the button text. The button calls buy, which
 * either equips an owned part or spends coins to unlock it, and reports back through a listener
 * that must be set before the button is pressed.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.MyFlurry;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.data.RobotData;
import com.jalnolia.plague.dialog.BaseDialog;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.handlers.RobotHandle;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

public class RobotUpdateDialog extends BaseDialog {
    private RobotUpdateListener listener;
    /**
     * Part slot; its ids run from ComponentStartNum[part] for ComponentNum[part] entries.
     */
    int part;
    int maxNum;
    /**
     * All three ids stay inside the part's range and wrap around at both ends.
     */
    int centerID,leftID,rightID;
    final int leftX=60;
    final int centerX=190;
    final int centerY=124;
    final int rightX=306;
    Component comLeft,comCenter,comRight;
    BaseActor coinMark;
    RobotData data;
    InfoLabel[] info;
    TextureAtlas atlas;
    /**
     * x of the page dot for each offset from the part's first id; there are six entries, one for
     * each reachable offset.
     */
    int[] dotX={240,268,293,318,345,370};
    BaseActor dotMark;
    TextButton button;

    /**
     * 初始化dialog
     *
     *
     */
    public RobotUpdateDialog(int type) {
        super(Resource.common.getTextureAtlas().findRegion("dialog-shop-bg"), null);
        part=0;
        setBgSize(765,374);
        this.needBlackLayer(0.9f);
        // The black layer goes under the background so it dims the screen behind the dialog.
        blackLayer.setZIndex(0);
        bg.setZIndex(1);
        part=type;
        maxNum=RobotHandle.ComponentNum[type];

        centerID= Setting.settingData.robot_id[part];

        // Wrap example with start 10 and count 6: a centre of 10 gives left 15, and a centre of 15
        // gives right 10.
        leftID=centerID-1;
        if(leftID< RobotHandle.ComponentStartNum[part]){
            leftID= RobotHandle.ComponentStartNum[part]+RobotHandle.ComponentNum[part]-1;
        }

        rightID=centerID+1;
        if(rightID> RobotHandle.ComponentStartNum[part]+RobotHandle.ComponentNum[part]-1){
            rightID= RobotHandle.ComponentStartNum[part];
        }



        BaseActor title=new BaseActor(Resource.menu.getTextureAtlas().findRegion("robot-update-title"),95,390);
        this.addActor(title);

        BaseActor bottom=new BaseActor(Resource.menu.getTextureAtlas().findRegion("robot-update-bottom"),237,89);
        this.addActor(bottom);

        // The dot's x comes from the centre id's offset, so a centre of 12 with start 10 uses
        // dotX[2] = 293.
        dotMark=new BaseActor(Resource.common.getTextureAtlas().findRegion("point-blue"),dotX[centerID- RobotHandle.ComponentStartNum[type]],92);
        this.addActor(dotMark);
        dotMark.setColor(1,1,1,0.8f);

        button=new TextButton("Equip",Resource.snowStyle.getStyle(),Resource.common.getTextureAtlas().findRegion("button-bg-big"));
        button.setPosition(565,80);
        this.addActor(button);
        button.addListener(new ButtonListener(button){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // buy runs on touch up only when the button listener reports isTouched.
                if (isTouched) {
                    buy();
                }
            }
        });
        initItems();
    }

    /**
     * For an owned part it stores the equipped id, notifies the listener, closes and refreshes the
     * robot handle. Otherwise it unlocks the part if coins cover the price, or asks for the coin
     * dialog. A purchase does not equip; a second press does. The beep plays in every case.
     */
    private void buy() {
        if(Setting.settingData.robots[centerID]){
            Setting.settingData.robot_id[part]=centerID;
            listener.update(part,centerID);
            close();
            GameHandle.robotHandle.update();
        }else {
            // Example: 500 coins and a price of 300 leave 200 coins, and the part is marked owned.
            if(Setting.settingData.getCoins()>=data.price){
                Setting.settingData.robots[centerID]=true;
                Setting.settingData.addCoins(-data.price);
                this.update();
                listener.updateCoins();
                MyFlurry.flurryLog_Robot("robot_component",RobotHandle.RobotComPonentName[centerID]);
            }else{
                listener.showCoinDialog();
                MyFlurry.flurryLog_Money("jump_diamond_robot","1");
            }
        }
        AudioProcess.playSound("audio/UI_beep.ogg",1);
    }

    /**
     * The side cards are created first and the centre last; data must be assigned before update
     * reads it.
     */
    private void initItems() {
        createLeft();
        createRight();

        comCenter=new Component(part, centerID);
        comCenter.addListener(new ActorGestureListener(){
            // The latch stops this listener after one rotation; the new centre card gets a fresh
            // listener of its own.
            boolean isStoped = false;
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
                if(!isStoped) {
                    isStoped = itempan(deltaX);
                }
            }
        });
        data= GameHandle.robotHandle.data.get(centerID);
        comCenter.setPosition(centerX,centerY);
        comCenter.setTouchAble(true);
        addActor(comCenter);

        BaseActor infoBg=new BaseActor(Resource.menu.getTextureAtlas().findRegion("robot-update-infobg"),544,136);
        addActor(infoBg);

        // info[0] shows the name, info[1] the description and info[2] the price.
        info=new InfoLabel[3];
        for(int i=0;i<info.length;i++){
            info[i]=new InfoLabel();
            addActor(info[i]);
            info[i].setAlignment(Align.center);
            info[i].setWidth(200);
        }

        info[1].setFontScale(0.6f);
        info[1].setText(data.Description);
        info[1].setPosition(543,252);
        info[1].setColor(0.9137254901960784f, 0.18823529411764706f, 0.19607843137254902f,1);

        info[0].setPosition(549,334);
        info[0].setFontScale(0.8f);

        info[2].setAlignment(Align.left);
        info[2].setPosition(640,153);
        info[2].setFontScale(0.8f);
        info[2].setColor(0.3568627450980392f, 0.8745098039215686f, 0.9529411764705882f,1);

        update();
    }

    /**
     * The centre card follows the drag only while its x is between 190 and 246. Moving left past
     * 190 rotates the carousel left, and moving right past 246 rotates it right. It returns true
     * once it has rotated. Example: at x 190, a drag of -5 reaches 185 and rotates left, while +60
     * reaches 250 and rotates right.
     */
    private boolean itempan(float deltaX) {
        if(comCenter.getX()>246||comCenter.getX()<centerX){
            return false;
        }

        // Only the current centre card has touchAble set, so cards that are still animating away
        // ignore pans.
        if(comCenter.isTouchAble()) {
            comCenter.setX(comCenter.getX()+deltaX);
            if(deltaX<0){
                if(comCenter.getX()<centerX){
                    centerLefeMove();
                    createRight();
                    AudioProcess.playSound("audio/UI_change.ogg",1);
                    this.update();
                    return true;
                }
            }else{
                if(comCenter.getX()>246){
                    centerRightMove();
                    createLeft();
                    AudioProcess.playSound("audio/UI_change.ogg",1);
                    this.update();
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Sets the button text, the price mark and the labels from whether centerID is owned and from
     * the current data. The mark actor is created once and then only changes its region and size.
     */
    public void update(){
        if(Setting.settingData.robots[centerID]){
            button.setText("Equip");
            // unLock strips the lock layer and the stars from the centre card once the part is
            // owned.
            this.comCenter.unLock();
            if(coinMark==null){
                coinMark=new BaseActor(Resource.menu.getTextureAtlas().findRegion("sold-out"),580,140);

                this.addActor(coinMark);
            }
            coinMark.setRegion(Resource.menu.getTextureAtlas().findRegion("sold-out"));
            coinMark.setSize(100,34);
            info[2].setText("");
        }else{
            button.setText("Buy");
            if(coinMark==null) {
                coinMark = new BaseActor(Resource.menu.getTextureAtlas().findRegion("coin-mark"), 580, 140);
            }
            coinMark.setRegion(Resource.menu.getTextureAtlas().findRegion("coin-mark"));
            coinMark.setSize(30,30);
            info[2].setText(""+data.price);
        }
        info[1].setText(data.Description);
        info[0].setText(data.displayName);
    }

    /**
     * Builds a new dimmed card at 0.93 scale in the right slot; z 3 keeps it under the centre
     * card, which gets z 4.
     */
    private void createRight() {
        comRight=new Component(part, rightID);
        comRight.setColor(1,1,1,0.4f);
        comRight.setScale(0.93f);
        comRight.setPosition(rightX,centerY);
        addActor(comRight);
        comRight.setZIndex(3);
    }

    /**
     * Mirrors createRight for the left slot, with z 2.
     */
    private void createLeft() {
        comLeft=new Component(part, leftID);
        comLeft.setColor(1,1,1,0.4f);
        comLeft.setScale(0.93f);
        comLeft.setPosition(leftX,centerY);
        addActor(comLeft);
        comLeft.setZIndex(2);
    }

    /**
     * Rotates left. The centre card animates to the left slot over 0.2 s and the old left card is
     * removed. The right card animates into the centre, the ids shift and the new right id wraps.
     * Example: left 11, centre 12, right 13 becomes left 12, centre 13, right 14. The caller then
     * creates the new right card.
     */
    private void centerLefeMove(){
        comCenter.addAction(Actions.parallel(Actions.moveTo(leftX,centerY,0.2f),Actions.alpha(0.4f,0.2f),Actions.scaleTo(0.93f,0.93f,0.2f)));
        comCenter.setTouchAble(false);

        comLeft.remove();
        comLeft=comCenter;
        comLeft.setZIndex(2);

        comRight.setTouchAble(true);
        comRight.addAction(Actions.parallel(Actions.moveTo(centerX,centerY,0.2f),Actions.alpha(1,0.2f),Actions.scaleTo(1,1,0.2f)));

        this.leftID=centerID;
        this.centerID=rightID;
        data=GameHandle.robotHandle.data.get(centerID);

        rightID=centerID+1;
        if(rightID> RobotHandle.ComponentStartNum[part]+RobotHandle.ComponentNum[part]-1){
            rightID= RobotHandle.ComponentStartNum[part];
        }

        comCenter=comRight;
        comCenter.setZIndex(4);

        comCenter.addListener(new ActorGestureListener(){

            boolean isStoped = false;
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
                if(!isStoped) {
                    isStoped = itempan(deltaX);
                }
            }
        });

        dotMark.setX(dotX[centerID- RobotHandle.ComponentStartNum[part]]);
    }

    /**
     * Mirror of centerLefeMove: the centre card moves right, the old right card is removed, the
     * left card becomes the centre, and the new left id wraps below the part's start.
     */
    private void centerRightMove(){
        comCenter.addAction(Actions.parallel(Actions.moveTo(rightX,centerY,0.2f),Actions.alpha(0.4f,0.2f),Actions.scaleTo(0.93f,0.93f,0.2f)));
        comCenter.setTouchAble(false);

        comRight.remove();
        comRight=comCenter;
        comRight.setZIndex(3);

        comLeft.setTouchAble(true);
        comLeft.addAction(Actions.parallel(Actions.moveTo(centerX,centerY,0.2f),Actions.alpha(1,0.2f),Actions.scaleTo(1,1,0.2f)));

        this.rightID=centerID;
        this.centerID=leftID;
        data=GameHandle.robotHandle.data.get(centerID);

        leftID=centerID-1;
        if(leftID< RobotHandle.ComponentStartNum[part]){
            leftID= RobotHandle.ComponentStartNum[part]+RobotHandle.ComponentNum[part]-1;
        }
        comCenter=comLeft;
        comCenter.setZIndex(4);

        comCenter.addListener(new ActorGestureListener(){

            boolean isStoped = false;
            @Override
            public void pan(InputEvent event, float x, float y, float deltaX, float deltaY) {
                super.pan(event, x, y, deltaX, deltaY);
                if(!isStoped) {
                    isStoped = itempan(deltaX);
                }
            }
        });

        dotMark.setX(dotX[centerID- RobotHandle.ComponentStartNum[part]]);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // The batch is tinted with the dialog color times the parent alpha before the children are
        // drawn.
        Color color = getColor();
        batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
        super.draw(batch, parentAlpha);
    }

    @Override
    public void show() {

    }

    @Override
    public void close() {
        this.remove();
    }

    public void setListener(RobotUpdateListener listener) {
        this.listener = listener;
    }

    /**
     * updateCoins follows a purchase, update(part, id) follows an equip, and showCoinDialog fires
     * when coins fall short of the price.
     */
    public interface RobotUpdateListener{
        void updateCoins();
        void update(int part,int id);
        void showCoinDialog();
    }

    /**
     * A carousel card: a 227x237 background, the part icon centred and capped at 150 tall, a lock
     * overlay while unowned, and one star for each quality level.
     */
    class Component extends Group{
        BaseActor bg;
        BaseActor costBg;
        BaseActor mark;
        BaseActor[] stars;
        boolean touchAble;
        int part;
        int id;
        RobotData data;
        int starNum;

        public Component(int type,int id) {
            this.part=type;
            this.id=id;
            data= GameHandle.robotHandle.data.get(id);
            starNum=data.quality;

            bg=new BaseActor(Resource.menu.getTextureAtlas().findRegion("robot-update-itembg"),0,0);
            bg.setSize(227,237);
            this.setSize(bg.getWidth(),bg.getHeight());
            this.setOrigin(getWidth()/2,getHeight()/2);

            mark=new BaseActor(Resource.common.getTextureAtlas().findRegion(RobotHandle.RobotComPonentName[id]),20,20);
            // Scales while keeping the aspect ratio: a 100x200 icon becomes 75x150.
            if(mark.getHeight()>150){
                mark.setSize(mark.getWidth()*150/mark.getHeight(),150);
            }

            float x=(bg.getWidth()-mark.getWidth())/2;
            float y=(bg.getHeight()-mark.getHeight())/2;
            mark.setPosition(x,y);

            addActor(bg);
            addActor(mark);

            if(!Setting.settingData.robots[id]){
                BaseActor lockLayer=new BaseActor(Resource.menu.getTextureAtlas().findRegion("robot-update-item-layer"),22,55);
                addActor(lockLayer);
            }

            if(starNum>0){
                stars=new BaseActor[starNum];
                for(int i=0;i<stars.length;i++){
                    stars[i]=new BaseActor(Resource.common.getTextureAtlas().findRegion("star-red"));
                    this.addActor(stars[i]);
                }
                // One star sits at 96, two at 66 and 126, and three or more at 46, 96 and 146;
                // stars beyond three keep their default position.
                if(starNum==1){
                    stars[0].setPosition(96,18);
                }else if(starNum==2){
                    stars[0].setPosition(66,18);
                    stars[1].setPosition(126,18);
                }else {
                    stars[0].setPosition(46,18);
                    stars[1].setPosition(96,18);
                    stars[2].setPosition(146,18);
                }
            }
        }

        /**
         * Rebuilding from the background and the icon alone drops the lock layer and the stars.
         */
        public void unLock(){
            this.clearChildren();
            this.addActor(bg);

            this.addActor(mark);
        }

        public boolean isTouchAble() {
            return touchAble;
        }

        /**
         * A plain flag read only by itempan; it does not change the actor's scene2d touchability.
         */
        public void setTouchAble(boolean touchAble) {
            this.touchAble = touchAble;
        }
    }
}
