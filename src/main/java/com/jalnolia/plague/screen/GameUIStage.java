/*
 * Builds and runs the in-game HUD on a fixed 800x480 stage: world map, game menu, news ticker,
 * pause button, speed control, three prop buttons and a sweeping prop-effect bar. The constructor
 * registers the stage with the game handle, builds the actors, then shows a mission overlay;
 * tapping it starts the map. Game logic calls back in through spreadToCountry, addPoint2Country,
 * addNews, aiDataChange, success and failure. One `dialog` field tracks the current modal, and
 * showDialog refuses a new one while that dialog is still attached or the game has ended. The end
 * dialogs report back through endListener to restart the level or return to the menu.
 */
package com.jalnolia.plague.screen;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.CountryInfoDialog;
import com.jalnolia.plague.actors.GameMenu;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.MoreDialog;
import com.jalnolia.plague.actors.PropBtn;
import com.jalnolia.plague.actors.PropEffect;
import com.jalnolia.plague.actors.TimeControl;
import com.jalnolia.plague.actors.WorldMap;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.data.BaseHandle;
import com.jalnolia.plague.data.CountryHandle;
import com.jalnolia.plague.dialog.BaseDialog;
import com.jalnolia.plague.dialog.FaliureDialog;
import com.jalnolia.plague.dialog.NewsDialog;
import com.jalnolia.plague.dialog.PauseDialog;
import com.jalnolia.plague.dialog.RateDialog;
import com.jalnolia.plague.dialog.StoreCoinDialog;
import com.jalnolia.plague.dialog.StorePropDialog;
import com.jalnolia.plague.dialog.SuccessDialog;
import com.jalnolia.plague.event.EventDialog;
import com.jalnolia.plague.event.News;
import com.jalnolia.plague.evolution.EvolutionDialog;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.handlers.EventDataHandle;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.shot.ShotEventData;
import com.jalnolia.plague.utils.MyNinePatch;
import com.jalnolia.plague.utils.TutorialUtils;

public class GameUIStage extends Stage {

    String TAG = "GameUIStage";
    //游戏数据
    GameHandle handle;
    BaseHandle baseDataSelected;

    //ui
    WorldMap worldMap;
    /**
     * Tracks the current modal. It counts as open only while getParent() is non-null, so a closed
     * dialog left in this field does not block a new one.
     */
    BaseDialog dialog;
    News news;
    /**
     * tex and layer form the tap-to-dismiss overlay used by both the mission briefing and the
     * type-1 failure message. failure() replaces them, so showFaliureDialog removes whichever
     * overlay was built last.
     */
    BaseActor pauseBtn,pauseBtnBg,tex;
    Actor layer;
    GameMenu gameMenu;
    PropEffect propEffect;
    TimeControl speedControl;
    /**
     * Indexed by prop id 0..2. The same index is given to the PropBtn constructor, to its
     * ButtonListener and, through that listener, to useProp.
     */
    PropBtn[] propBtns;
    InfoLabel[] infos;

    GameScreen screen;

    private GameUIStageListener gameUIStageListener;

    /**
     * Set on a successful prop use and cleared only by the sweep animation's final run action.
     * While it is true, useProp ignores every tap, including ones that would otherwise open the
     * store.
     */
    boolean propEffecting=false;

    //监听
    EndDialogListener endListener =new EndDialogListener() {
        @Override
        public void retry() {
            GameScreen gamescreen=new GameScreen(screen.game);
            gamescreen.init();
            screen.out(gamescreen,0.5f);
        }

        @Override
        public void next() {
            GameScreen gamescreen=new GameScreen(screen.game);
            gamescreen.init();
            screen.out(gamescreen,0.5f);
        }

        @Override
        public void menu() {
            screen.toMenuScreen();
        }

        @Override
        public void resume() {

        }
    };

    /**
     * Binds the tutorial helper to this stage when the tutorial is on, and registers the stage
     * with the handle before any actor exists. It then builds the HUD, so the update(false) call
     * inside init can already reach gameMenu and worldMap.
     */
    public GameUIStage(SpriteBatch spriteBatch, GameHandle handle, GameScreen screen){
        // Fixed 800x480 world size; every hard-coded position below, such as the prop buttons at x
        // 710, is in these units.
        super(800f,480f,false,spriteBatch);
        if(Setting.settingData.isTutorial){
            GameHandle.tutorialUtils.init(this);
        }
        this.screen=screen;
        this.handle=handle;
        initHandler();
        init();
    }

    /**
     * Builds the mission briefing: a red panel centred horizontally at y 170 over an invisible
     * full-screen actor. A 400-wide panel, for example, lands at x (800-400)/2 = 200. Tapping
     * either one calls start().
     */
    private void show(){
        //背板
        layer=new Actor();
        layer.setBounds(0,0,Constant.WIDTH,Constant.HEIGHT);
        tex=new BaseActor(Resource.common.getTextureAtlas().findRegion("dialog-bg-red"));
        tex.setPosition((800-tex.getWidth())/2,170);
        addActor(layer);
        addActor(tex);

        ButtonListener listener=new ButtonListener() {
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                start();
            }
        };

        infos=new InfoLabel[2];
        for(int i=0;i<infos.length;i++){
            infos[i]=new InfoLabel();
            infos[i].setAlignment(Align.left);
            infos[i].setSize(tex.getWidth(),30);
            addActor(infos[i]);
            // Labels ignore touch so taps on the text fall through to the panel's listener.
            infos[i].setTouchable(Touchable.disabled);
        }
        infos[0].setPosition(tex.getX()+10,tex.getY()+80);
        infos[1].setPosition(tex.getX()+70,tex.getY()+37);
        infos[0].setFontScale(0.8f);
        infos[1].setFontScale(0.75f);
        infos[0].setText("Objective of mission:");
        infos[1].setText("Destory "+ GameHandle.levelHandle.data.name);
        tex.addListener(listener);
        layer.addListener(listener);
    }

    /**
     * Removes the briefing panel, backdrop and labels, and only then starts the map; until this
     * tap the map is not started.
     */
    private void start(){
        //关闭ui信息
        tex.remove();
        layer.remove();
        for(int i=0;i<infos.length;i++){
            infos[i].remove();
        }
        worldMap.start();

    }

    /**
     * The map is built first and bindActors adds it before the other actors, so it draws beneath
     * them. The prop buttons are added after bindActors, and show() runs last so the briefing
     * covers everything.
     */
    private void init(){
        initMap();
        initOtherActors();
        bindActors();
        initPropBtns();
        update(false);
        show();
    }

    /**
     * Keeps the existing map but replaces the menus, buttons and effect actors with fresh ones, and
     * does not show the mission overlay again.
     */
    public void reload(){
        // bindActors re-adds worldMap too. scene2d's addActor detaches an actor from its parent
        // first, so the map moves to the end of the child list and the fresh actors are stacked
        // above it.
        worldMap.reload();
        // The array captures the old references before initOtherActors and initPropBtns overwrite
        // the fields. It indexes propBtns 0..2 as built by initPropBtns.
        for (Actor old : new Actor[] {propEffect, gameMenu, news, pauseBtnBg, pauseBtn, speedControl, propBtns[0], propBtns[1], propBtns[2]})
            old.remove();
        initOtherActors();
        bindActors();
        initPropBtns();
        update(false);
    }

    /**
     * Order here is draw order, lowest first: the pause button is drawn over its background, and
     * both sit over the map.
     */
    private void bindActors(){
        addActor(worldMap);
        addActor(propEffect);
        addActor(gameMenu);
        addActor(news);
        addActor(pauseBtnBg);
        addActor(pauseBtn);
        addActor(speedControl);
    }

    /**
     * Map callbacks: selecting a country refreshes the menu for that id, and points collected on
     * the map are credited through addPoint.
     */
    private void initMap(){
        worldMap=new WorldMap(GameHandle.worldHandler);
        worldMap.setListener(new WorldMap.WorldMapListener() {
            @Override
            public void countrySelected(int id) {
                gameMenu.update(id);
            }

            @Override
            public void getPoints(int val) {
                addPoint(val);
            }

            @Override
            public void showCountryInfoDialog(BaseHandle handle) {
                showDialog(CountryInfoDialog.class,handle);
            }

            @Override
            public void showEventDialog(EventDataHandle data) {
                showDialog(EventDialog.class,data);
            }
        });
    }

    /**
     * Stacks the buttons down the right edge 65 apart: i = 0, 1, 2 gives y 320, 255 and 190 at x
     * 710.
     */
    private void initPropBtns(){
        propBtns=new PropBtn[3];
        for(int i=0;i<propBtns.length;i++){
            propBtns[i]=new PropBtn(i);
            addActor(propBtns[i]);
            propBtns[i].addListener(new ButtonListener(propBtns[i],i){
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    // Acts only when the listener's isTouched flag is set; `value` is the index
                    // handed to the listener's constructor.
                    if(isTouched) {
                        useProp(value);
                        AudioProcess.playSound("audio/UI_beep.ogg",1);
                    }
                }
            });
            propBtns[i].setPosition(710,320-i*65);
        }
    }

    /**
     * Credits the evolution handle's DNA pool and passes the same delta to the menu so its display
     * moves by val.
     */
    private void addPoint(int val){
        GameHandle.evolutHandle.addDnaPoints(val);
        gameMenu.updatePoint(val);
    }

    public void spreadToCountry(CountryHandle from, CountryHandle to,boolean isInfected){
        worldMap.sptreaToCountry(from,to,isInfected);
    }

    /**
     * With needTouch, the map spawns a collectible number for the player to tap, and that value
     * arrives later through the getPoints callback. Otherwise the value is credited at once.
     */
    public void addPoint2Country(CountryHandle cou, int value, int type, boolean needTouch){
        if(needTouch){
            worldMap.generatePointNum(cou,value,type);
        }else {
            addPoint(value);
        }
    }

    /**
     * Dispatches on event type and returns whether the event was consumed now. Types other than 1
     * to 4 leave instantAdd false.
     */
    public boolean addNews(EventDataHandle data){
        boolean instantAdd=false;
        switch (data.data.getEventType()){

            case 1:{
                // Type 1 is consumed only if the map accepts the event button.
                instantAdd=worldMap.addEventBtn(data);
                break;
            }

            case 2:{

                // An id of -100 is treated as valid but tied to no country: the dialog still
                // opens, and no country stores the news.
                int id=GameHandle.worldHandler.getAimCountryId(data.data.getTriggerCountry());

                //没被感染的国家 也不弹窗
                if((id<0 || GameHandle.worldHandler.data.countryList.get(id)==null) && id!=-100){
                    instantAdd=true;
                    break;
                }

                if(id!=-100) {
                    GameHandle.worldHandler.data.countryList.get(id).addNews(data.data);
                }
                showDialog(EventDialog.class,data);
                instantAdd=true;
                break;
            }

            case 3:{
                int id=GameHandle.worldHandler.getAimCountryId(data.data.getTriggerCountry());
                //没被感染的国家，也需要将该事件放进去
                if((id==-1 || GameHandle.worldHandler.data.countryList.get(id)==null) && id!=-100){
                    instantAdd=false;
                    EventDataHandle.AddNews_Scroll=true;
                    break;
                }
                // The description goes to the scrolling ticker rather than to a dialog.
                news.setNews(data.data.getDescription());
                instantAdd=true;
                if(id!=-100) {
                    GameHandle.worldHandler.data.countryList.get(id).addNews(data.data);
                }
                break;
            }

            case 4:{
                // Automatic events are cast to ShotEventData, marked as an invasion and shown at
                // once; the others wait as a map button. Either way the event is consumed.
                if(data.auto){
                    ((ShotEventData)data.data).invade=true;
                    showDialog(EventDialog.class,data);
                }else {
                    worldMap.addEventBtn(data);
                }
                instantAdd=true;
                break;
            }
        }
        return instantAdd;
    }

    /**
     * Forwards only when the tracked dialog is an attached EvolutionDialog; otherwise the change
     * is dropped.
     */
    public void aiDataChange(int id, int state){
        if(dialog!=null && dialog.getParent()!=null && dialog instanceof EvolutionDialog){
            ((EvolutionDialog)dialog).elementChange(id,state);
        }
    }

    private void initHandler(){
        handle.setUiStage(this);
    }

    public void pointChanged(int offset){
        gameMenu.updatePoint(offset);
    }

    /**
     * Creates fresh instances for every field that reload() removes, apart from the prop buttons,
     * and sets up their listeners.
     */
    private void initOtherActors(){

        MyNinePatch patch=new MyNinePatch(Resource.common.getTextureAtlas().findRegion("prop-effect"),2,2,0,0);
        patch.setAnchorX(0);
        propEffect=new PropEffect(patch);
        // Parked at y 490, above the 480-high view, and hidden until a prop is used.
        propEffect.setPosition(-10,490);
        propEffect.setVisible(false);

        news=new News();
        news.setListener(new News.NewsListener() {
            @Override
            public void openDialog() {
                AudioProcess.playSound("audio/UI_beep.ogg",1);
                // Any other attached dialog makes the ticker tap do nothing. An attached news
                // dialog is closed before a new NewsDialog is requested, so the ticker toggles
                // that view.
                if(dialog!=null && dialog.getParent()!=null){
                    if(!(dialog instanceof NewsDialog)){
                        return;
                    }
                    dialog.close();
                }
                showDialog(NewsDialog.class);
            }
        });

        // The pause button is drawn 13 units right of its background at the same height, near the
        // top-right corner.
        pauseBtnBg=new BaseActor(Resource.common.getTextureAtlas().findRegion("black-bg"),740,438);
        pauseBtn=new BaseActor(Resource.common.getTextureAtlas().findRegion("button-pause"),753,438);
        pauseBtn.expandTouchArea=true;

        pauseBtn.addListener(new ButtonListener(pauseBtn){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if(isTouched) {
                    showDialog(PauseDialog.class);
                    AudioProcess.playSound("audio/UI_beep.ogg",1);
                }
            }
        });

        gameMenu=new GameMenu(GameHandle.worldHandler);
        gameMenu.setListener(new GameMenu.GameMenuListener() {
            @Override
            public <T> void openDialog(Class<T> type,Object value) {
                showDialog(type,value);
            }
        });

        speedControl=new TimeControl();
        speedControl.setPosition(8,390);
    }

    /**
     * The first prop use ends the prop-button tutorial step. If no sweep is running and the
     * settings' useProp(id) succeeds, the prop takes effect and the sweep plays; a failed useProp
     * opens the store for that prop instead.
     */
    private void useProp(int id){

        if(Setting.settingData.isTutorial){
            if(!Setting.tutorial[TutorialUtils.PROP_BUTTON]){
                GameHandle.tutorialUtils.tutorialEnd(TutorialUtils.PROP_BUTTON);
            }
        }

        if(!propEffecting) {
            if(Setting.settingData.useProp(id)){
                // Id 0 changes two static CountryHandle figures (infect per day by -50, acc by
                // +0.3), id 1 changes the death figure by -50, and id 2 sets the cure handle's
                // general percent to -0.45.
                if(id==0) {
                    CountryHandle.addGenPreDay_Infect(-50);
                    CountryHandle.addGenAcc(0.3f);
                }
                else if(id==1){
                    CountryHandle.addGenPreDay_Death(-50);
                }
                else if(id==2){
                    GameHandle.cureHandle.setGENERAL_PERCENT(-0.45f);
                }
                //恢复游戏进度
                GameHandle.gameResume();

                //动画
                if(id==0){
                    propEffect.setColor(1,0,0,1);
                    propEffect.setRotation(0);
                    propEffect.setPosition(-10,490);
                    propEffect.addAction(Actions.sequence(
                            Actions.moveTo(-10,-150,2),
                            Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            propEffect.setPosition(-10,490);
                            propEffect.setVisible(false);
                            propEffecting=false;
                        }
                    })));
                }else if(id==1){
                    propEffect.setColor(1,1,1,1);
                    propEffect.setRotation(0);
                    propEffect.setPosition(-10,490);
                    propEffect.addAction(Actions.sequence(
                            Actions.moveTo(-10,-150,2),
                            Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            propEffect.setPosition(-10,490);
                            propEffect.setVisible(false);
                            propEffecting=false;
                        }
                    })));
                }else if(id==2){
                    propEffect.setColor(0,1,1,1);
                    propEffect.setRotation(-90);
                    propEffect.setPosition(910,500);
                    propEffect.addAction(Actions.sequence(
                            Actions.moveTo(-10,500,1.5f),
                            Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            propEffect.setPosition(-10,490);
                            propEffect.setVisible(false);
                            propEffecting=false;
                        }
                    })));
                }


                // Set after addAction is queued but before any act() runs, so the ending Runnable,
                // which only runs on a later frame, always clears a flag that is already true.
                propEffecting=true;
                propEffect.setVisible(true);
                // Refreshes the button, since a use has just been consumed.
                propBtns[id].update();
            }else {
                showPropDialog(id);
            }

        }
    }

    /**
     * Opens the store directly, bypassing showDialog's guard, and overwrites dialog even if
     * another one is attached. addProps refreshes that prop's button and resumes play;
     * coinNotEnough switches to the coin store.
     */
    public void showPropDialog(final int id){
        GameHandle.gamePause();
        dialog=new StorePropDialog(new StorePropDialog.StorePropDialogListener() {
            @Override
            public void addProps() {
                propBtns[id].update();
                GameHandle.gameResume();
            }

            @Override
            public void coinNotEnough() {
                showCoinDialog();
            }
        },id);
        addActor(dialog);
    }

    /**
     * Detaches the attached dialog, such as the prop store when reached from coinNotEnough,
     * pauses, and resumes only when the coin store closes. addCoins does nothing here.
     */
    public void showCoinDialog(){
        if(dialog!=null && dialog.getParent()!=null){
            dialog.remove();
        }
        GameHandle.gamePause();
        dialog=new StoreCoinDialog(new StoreCoinDialog.StoreCoinDialogListener() {
            @Override
            public void addCoins(int value) {

            }

            @Override
            public void close() {
                GameHandle.gameResume();
            }
        });
        addActor(dialog);
        AudioProcess.playSound("audio/UI_beep.ogg",1);
    }

    public void setGameUIStageListener(GameUIStageListener gameUIStageListener) {
        this.gameUIStageListener = gameUIStageListener;
    }

    /**
     * Always refreshes the menu and map. Only during play, and only when auto is true, does it
     * advance tutorial hints: the speed-up hint once the start step is done and AI points are
     * above zero, and the prop hint once speed-up is done but the prop step is not.
     */
    public void update(boolean auto){
        gameMenu.update();
        worldMap.update();
        if(GameHandle.getStatus()== GameHandle.GameStatus.gaming) {
            if(auto && Setting.settingData.isTutorial && !Setting.tutorial[TutorialUtils.PRESS_SPEED_UP]
                    && Setting.tutorial[TutorialUtils.PRESS_START_BUTTON] && GameHandle.evolutHandle.getAiPoints()>0){
                GameHandle.tutorialUtils.setParent(getRoot(),speedControl, TutorialUtils.PRESS_SPEED_UP);
                GameHandle.tutorialUtils.update(TutorialUtils.PRESS_SPEED_UP,true,0,-70);
            }
            if(auto && Setting.settingData.isTutorial && Setting.tutorial[TutorialUtils.PRESS_SPEED_UP] && !Setting.tutorial[TutorialUtils.PROP_BUTTON]){
                GameHandle.tutorialUtils.setParent(getRoot(),propBtns[0],TutorialUtils.PROP_BUTTON);
                GameHandle.tutorialUtils.update(TutorialUtils.PROP_BUTTON);
            }
        }

    }

    /**
     * Passes -1 as the value; only the CountryInfoDialog and EventDialog branches read it.
     */
    private <T>void showDialog(Class<T> type) {
        showDialog(type,-1);
    }

    /**
     * Returns without effect after success or failure, or while the tracked dialog is still
     * attached, so at most one dialog opened here is showing at a time.
     */
    private <T>void showDialog(Class<T> type, Object obj){

        if(GameHandle.status== GameHandle.GameStatus.success || GameHandle.status== GameHandle.GameStatus.faliure|| (dialog!=null && dialog.getParent()!=null)){
            return;
        }

            if (type == MoreDialog.class) {
                dialog = new MoreDialog(GameHandle.worldHandler, handle.getEvolutHandle());
            } else if (type == EvolutionDialog.class) {
                dialog = new EvolutionDialog();
            } else if (type == NewsDialog.class) {
                // Its return value is discarded; the list is then read from the static
                // GameHandle.newsHandler.
                handle.getNewsHandler();
                dialog = new NewsDialog(GameHandle.newsHandler.newsAchiList);
            } else if (type == CountryInfoDialog.class) {
                // obj must be a CountryHandle, or the cast throws ClassCastException.
                dialog = new CountryInfoDialog((CountryHandle) obj);
            }else if(type == EventDialog.class){
                dialog=new EventDialog((EventDataHandle) obj);
                AudioProcess.playSound("audio/event-show.ogg",1);
            } else if (type == PauseDialog.class) {
                // Only the pause dialog gets a 0.6 dimming layer and the shared end listener.
                dialog = new PauseDialog(screen);
                dialog.needBlackLayer(0.6f);
                ((PauseDialog) dialog).setListener(endListener);
            }

            addActor(dialog);
            dialog.show();
            // Re-adding the ticker and pause controls moves them above the news dialog, keeping
            // them visible and tappable, so a ticker tap can close it.
            if (dialog instanceof NewsDialog) {
                addActor(news);
                addActor(pauseBtnBg);
                addActor(pauseBtn);
            }

            if(Setting.settingData.isTutorial && !Setting.tutorial[TutorialUtils.CLICK_OK_BUTTON])
                GameHandle.tutorialUtils.update(TutorialUtils.CLICK_OK_BUTTON);
            if(Setting.settingData.isTutorial && !Setting.tutorial[TutorialUtils.EVO_ELEMENT_TOUCH])
                GameHandle.tutorialUtils.update(TutorialUtils.EVO_ELEMENT_TOUCH);
    }

    /**
     * Always returns true. It does nothing while a tutorial step is active or the game has ended;
     * otherwise it closes the open dialog or, if none is attached, opens the pause dialog.
     */
    boolean keyback(){
        //教程中不能进行任何操作
        if(!Setting.settingData.isTutorial || !GameHandle.tutorialUtils.isTutoring()){
            if(GameHandle.status== GameHandle.GameStatus.faliure
                    || GameHandle.status== GameHandle.GameStatus.success)
                return true;

            if(dialog!=null && dialog.getParent()!=null){
                dialog.close();
            }else {
                pause();
            }
        }
        return true;
    }

    /**
     * After a 1-second stage action it shows SuccessDialog, then one second later a RateDialog
     * when isRate is set. Each step overwrites dialog, so the last one added is the one tracked.
     */
    public void success(){
        addAction(Actions.sequence(Actions.delay(1),Actions.run(new Runnable() {
            @Override
            public void run() {
                dialog=new SuccessDialog(endListener);
                addActor(dialog);

                if(Setting.settingData.isRate){
                    addAction(Actions.sequence(Actions.delay(1),Actions.run(new Runnable() {
                        @Override
                        public void run() {
                            dialog=new RateDialog();
                            addActor(dialog);
                        }
                    })));
                }
            }
        })));

    }

    /**
     * Type 0 goes straight to the dialog. Any other type first shows a tap-to-continue message
     * that reuses tex, layer and infos, and the tap calls showFaliureDialog(1) whatever the
     * original type.
     */
    public void failure(int type){
        if(type==0)
            showFaliureDialog(type);
        else {

            layer = new Actor();
            layer.setBounds(0, 0, Constant.WIDTH, Constant.HEIGHT);
            tex = new BaseActor(Resource.common.getTextureAtlas().findRegion("dialog-bg-red"));
            tex.setPosition((800 - tex.getWidth()) / 2, 170);
            addActor(layer);
            addActor(tex);

            ButtonListener listener = new ButtonListener() {
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    showFaliureDialog(1);
                }
            };

            infos = new InfoLabel[2];
            for (int i = 0; i < infos.length; i++) {
                infos[i] = new InfoLabel();
                infos[i].setAlignment(Align.left);
                infos[i].setSize(tex.getWidth(), 30);
                infos[i].setTouchable(Touchable.disabled);
                addActor(infos[i]);
            }
            // The first label sits 50 above the panel bottom here, against 80 in the briefing, and
            // only that label is given text.
            infos[0].setPosition(tex.getX() + 10, tex.getY() + 50);
            infos[1].setPosition(tex.getX() + 70, tex.getY() + 37);
            infos[0].setFontScale(0.8f);
            infos[1].setFontScale(0.75f);
            infos[0].setText(Setting.robotName+" is too affensive but bad at spread, so human beings defeat "+Setting.robotName+" with huge-crowd strategy.");
            tex.addListener(listener);
            layer.addListener(listener);

        }
    }

    /**
     * Type 1 arrives from the overlay tap and removes it first. Both paths then wait 1 second
     * before adding FaliureDialog.
     */
    private void showFaliureDialog(int type){

        if(type==1){
            tex.remove();
            layer.remove();
            for(int i=0;i<infos.length;i++){
                infos[i].remove();
            }
        }

        addAction(Actions.sequence(Actions.delay(1),Actions.run(new Runnable() {
            @Override
            public void run() {
                dialog=new FaliureDialog(endListener);
                addActor(dialog);
            }
        })));

    }

    /**
     * Music is paused only during play. The pause dialog is still requested otherwise, subject to
     * showDialog's guard.
     */
    public void pause(){
        if(GameHandle.status== GameHandle.GameStatus.gaming){
            screen.pauseMusic();
        }
        showDialog(PauseDialog.class);
    }

    public void achieved(){

        // The stamp grows from 0.4 to 1.2 scale with swingOut over 0.5 seconds, holds for 1.2
        // seconds, fades to 0.2 alpha over 0.6 seconds, then removes itself. It ignores touch so
        // it never blocks taps beneath it.
        final BaseActor achieveMark = new BaseActor(Resource.common.getTextureAtlas().findRegion("achievement-done"), 165, 240);
        achieveMark.setScale(0.4f);
        achieveMark.setTouchable(Touchable.disabled);
        achieveMark.addAction(Actions.sequence(Actions.scaleTo(1.2f, 1.2f, 0.5f, Interpolation.swingOut),
                Actions.delay(1.2f),Actions.alpha(0.2f,0.6f),
                Actions.run(new Runnable() {
                    @Override
                    public void run() {
                        achieveMark.remove();
                    }
                })));
        addActor(achieveMark);


    }

    @Override
    public void dispose() {
        super.dispose();

    }

    public interface DialogListener{
        void show();
        void close();
    }

    /**
     * Implemented here by endListener and handed to the pause, success and failure dialogs.
     */
    public interface EndDialogListener{
        void retry();
        void next();
        void menu();
        void resume();
    }

    public interface GameUIStageListener{
        void startSpread(int countryId);
    }

}
