/*
 * Builds a full-screen scene2d dialog that spreads evolution elements over three pages and lets
 * the player page through them, pick one and evolve or degrade it. Construction runs initElements
 * first. It makes one EvolutionElement for each level-matching handle in GameHandle.evolutHandle,
 * files it into a page by attribute type and records in effect which pages got any element.
 * Touching an element selects it and fills the two info panels. The Evolve button passes the
 * selection to evolutHandle.evolute and then resyncs every element. The page index is written back
 * to evolutHandle, so a new dialog reopens on the last page unless a pending tutorial forces page
 * 0.
 */
package com.jalnolia.plague.evolution;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.Line;
import com.jalnolia.plague.actors.MyLabel;
import com.jalnolia.plague.actors.TextButton;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.data.AIAttributeData;
import com.jalnolia.plague.dialog.BaseDialog;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.test.chinese.EvoElementInfo;
import com.jalnolia.plague.utils.TutorialUtils;

import java.util.HashMap;

public class EvolutionDialog extends BaseDialog {
    /**
     * Prefix for atlas region names; EvolutionElement builds its region names from it as well.
     */
    static String PIC_PRE="dialog-evolution-";
    BaseActor back;
    /**
     * Keyed by element ID; creatDashLine and elementChange look elements up here, and updateUI
     * walks every value, including elements on pages not on stage.
     */
    HashMap<Integer,EvolutionElement> elements;
    /**
     * One Group per page, with that page's line group added to it before any element, so lines
     * draw beneath the elements.
     */
    Group[] evoGroups,lineGroups;
    /**
     * Page on stage, 0 to 2, indexing evoGroups, effect and GROUP_NAME alike.
     */
    int currentGroup=0;
    /**
     * Null until an element is tapped; changeGroup clears it again.
     */
    EvolutionElement selected;
    TextButton evolueBtn;
    MoveButton btnLeft,btnRight;
    /**
     * effect[i] is true once page i received an element (0 invasion, 1 destruction, 2 autonomy);
     * leftMove and rightMove skip pages left false.
     */
    boolean[] effect={false,false,false};
    MyLabel nameLabel;
    public String[] GROUP_NAME=new String[]{"Invasion","Destruction","Features"};
    Array<EvoLine> lines;
    EvolutionInfo evolutionInfo;
    EvoElementInfo elementInfo;

    public EvolutionDialog(){
        super(Resource.common.getTextureAtlas().findRegion(PIC_PRE+"bg"),null);
        setBgSize(Constant.WIDTH,Constant.HEIGHT);
        needBlackLayer(1);
        lines=new Array<>();
        init();
        // Runs as a stage action, so it fires only once the dialog is acting, 0.2 seconds later,
        // when elements and buttons all exist.
        addAction(Actions.sequence(Actions.delay(0.2f),Actions.run(new Runnable() {
            @Override
            public void run() {
                // Element 1 is used as the touch target only while it is still in state 0; if it
                // is already evolved, the element and button stages are both marked done, so the
                // tutorial does not wait on a tap it cannot use.
                if(Setting.settingData.isTutorial&& Setting.tutorial[TutorialUtils.EVOLUTION_BTN]
                    &&!Setting.tutorial[TutorialUtils.EVO_ELEMENT_TOUCH]){
                        EvolutionElement actor=elements.get(1);
                        if(actor.state==0) {
                            GameHandle.tutorialUtils.setParent(actor.getParent(), actor, TutorialUtils.EVO_ELEMENT_TOUCH);
                            GameHandle.tutorialUtils.update(TutorialUtils.EVO_ELEMENT_TOUCH, true, 0, -60);
                        }else{
                            Setting.tutorial[TutorialUtils.EVO_BUTTON_TOUCH]=true;
                            Setting.tutorial[TutorialUtils.EVO_ELEMENT_TOUCH]=true;
                        }
                }
                if(Setting.settingData.isTutorial&&Setting.tutorial[TutorialUtils.EVOLUTION_BTN_Dest]
                        &&!Setting.tutorial[TutorialUtils.EVOLUTION_RIGHT_BTN]){
                    GameHandle.tutorialUtils.setParent(btnRight.getParent(),btnRight, TutorialUtils.EVOLUTION_RIGHT_BTN);
                    GameHandle.tutorialUtils.update(TutorialUtils.EVOLUTION_RIGHT_BTN,true,-8,-46);
                }
            }
        })));
    }

    /**
     * Order matters: initInfos reads currentGroup, which initElements sets, and adding the back
     * button last keeps it above the page group.
     */
    private void init(){
        initElements();
        initBtns();
        initEvoLuteBtn();
        initInfos();
        back=new BaseActor(Resource.common.getTextureAtlas().findRegion("back"),12,410);
        addActor(back);
        back.addListener(new ButtonListener(back){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                // Closes only when ButtonListener's own touchUp leaves isTouched set.
                if(isTouched) {
                    close();
                }
            }
        });
    }

    /**
     * evolutionInfo shows the current stats, and elementInfo shows the selected element's name,
     * description and cost.
     */
    private void initInfos(){
        evolutionInfo=new EvolutionInfo();
        evolutionInfo.setParent(this);
        elementInfo=new EvoElementInfo();
        elementInfo.setParent(this);
        evolutionInfo.setInfos();
        initElementInfo();
        nameLabel=new MyLabel(GROUP_NAME[currentGroup], Resource.snowStyle.getStyle());
        nameLabel.setSize(100,30);
        nameLabel.setFontSize(24);
        nameLabel.setPosition(264,25);
        addActor(nameLabel);
        // Disabled so taps over the label fall through to the actors beneath it.
        nameLabel.setTouchable(Touchable.disabled);
    }

    /**
     * A translucent strip sits behind the page name, flanked by the two arrows at x 204 and x 410.
     * Both arrows blink forever, fading out over 1 second and back in over 1 second.
     */
    private void initBtns(){
        BaseActor whiteBg=new BaseActor(Resource.common.getTextureAtlas().findRegion("white"),240,20);
        whiteBg.setSize(155,35);
        whiteBg.setColor(1,1,1,0.15f);
        whiteBg.setTouchable(Touchable.disabled);
        addActor(whiteBg);
        btnLeft=new MoveButton(Resource.common.getTextureAtlas().findRegion(PIC_PRE+"nextbtn"),204,20);
        btnLeft.addAction(Actions.forever(Actions.sequence(Actions.alpha(0,1),Actions.alpha(1,1))));
        // The left arrow reuses the right arrow's region, mirrored horizontally.
        btnLeft.flip(true,false);
        btnRight=new MoveButton(Resource.common.getTextureAtlas().findRegion(PIC_PRE+"nextbtn"),410,20);
        btnRight.addAction(Actions.forever(Actions.sequence(Actions.alpha(0,1),Actions.alpha(1,1))));
        btnLeft.addListener(new ButtonListener(btnLeft){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if(isTouched) {
                    AudioProcess.playSound("audio/UI_beep.ogg",1);
                    leftMove();
                }
            }
        });
        btnRight.addListener(new ButtonListener(btnRight){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if(isTouched) {
                    rightMove();
                    AudioProcess.playSound("audio/UI_beep.ogg",1);
                    // The right-arrow tutorial stage ends on the first real tap of this arrow.
                    if(Setting.settingData.isTutorial&& !Setting.tutorial[TutorialUtils.EVOLUTION_RIGHT_BTN]){
                        GameHandle.tutorialUtils.tutorialEnd(TutorialUtils.EVOLUTION_RIGHT_BTN);
                    }
                }
            }
        });
        // changeGroup adds these again after each page swap; addActor appends them to the end of
        // the children, keeping them above the new page.
        addActor(btnLeft);
        addActor(btnRight);
    }

    private void initEvoLuteBtn(){
        evolueBtn=new TextButton("Evolve", Resource.snowStyle.getStyle(),
                Resource.common.getTextureAtlas().findRegion("button-bg-big"));
        evolueBtn.addListener(new ButtonListener(evolueBtn){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                if(isTouched) {
                    evoluteBtnTouched();
                }
            }
        });
        evolueBtn.setPosition(624,17);
        addActor(evolueBtn);
    }

    /**
     * Pages are 573 by 325 with transform off, so their children draw without a group transform.
     */
    private void initElements(){
        elements=new HashMap<>();
        evoGroups=new Group[Constant.EVOGROUP_NUM];
        lineGroups=new Group[Constant.EVOGROUP_NUM];
        for(int i=0;i<evoGroups.length;i++){
            evoGroups[i]=new Group();
            lineGroups[i]=new Group();
            evoGroups[i].setTransform(false);
            lineGroups[i].setTransform(false);
            evoGroups[i].setBounds(0,0,573,325);
            lineGroups[i].setBounds(0,0,573,325);
            evoGroups[i].addActor(lineGroups[i]);
        }
        for(EvolutHandle.ElementHandle handle:GameHandle.evolutHandle.data.values()){
            // Elements with level type 0 appear on every level; others appear only when the type
            // equals Setting.level + 1, so on level 2 types 0 and 3 are kept. An element of any
            // other attribute type still goes into the map and gets a listener, but joins no page.
            if(handle.data.getLevelType()!=0&&handle.data.getLevelType()!= Setting.level+1){
                continue;
            }
            EvolutionElement temp=new EvolutionElement(handle);
            elements.put(temp.getID(),temp);
            if(handle.data.getType()== AIAttributeData.INVASION){
                evoGroups[0].addActor(temp);
                effect[0]=true;
            }else if(handle.data.getType()== AIAttributeData.DESTRUCT){
                evoGroups[1].addActor(temp);
                effect[1]=true;
            }else if(handle.data.getType()==AIAttributeData.AUTONOMY){
                evoGroups[2].addActor(temp);
                effect[2]=true;
            }
            temp.addListener(new ButtonListener(temp){
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    if(isTouched){
                        elementTouched((EvolutionElement) btn);
                    }
                }
            });
        }
        // While any of the three tutorial stages is pending, the dialog opens on page 0,
        // overriding the stored page.
        if(Setting.settingData.isTutorial&&(!Setting.tutorial[TutorialUtils.EVO_BUTTON_TOUCH]
                ||!Setting.tutorial[TutorialUtils.EVO_ELEMENT_TOUCH]
                ||!Setting.tutorial[TutorialUtils.EVOLUTION_RIGHT_BTN])) {
            GameHandle.evolutHandle.currentGroup = 0;
        }
        currentGroup=GameHandle.evolutHandle.currentGroup;
        // Only the current page is attached; the others stay detached until changeGroup swaps them
        // in.
        addActor(evoGroups[currentGroup]);
    }

    /**
     * Tapping the element that is already selected does nothing. Otherwise the previous selection
     * loses its scale and spin, the tutorial moves from the element stage to the button stage, and
     * the panels and button label are refreshed for the new selection.
     */
    private void elementTouched(EvolutionElement select){
        if (selected != select) {
            if(selected!=null) {
                selected.reset();
            }
            if(Setting.settingData.isTutorial&& Setting.tutorial[TutorialUtils.EVOLUTION_BTN]
                    && !Setting.tutorial[TutorialUtils.EVO_ELEMENT_TOUCH]){
                GameHandle.tutorialUtils.tutorialEnd(TutorialUtils.EVO_ELEMENT_TOUCH);
                GameHandle.tutorialUtils.setParent(this,evolueBtn,TutorialUtils.EVO_BUTTON_TOUCH);
                GameHandle.tutorialUtils.update(TutorialUtils.EVO_BUTTON_TOUCH);
            }
            selected = select;
            setInfosVirual(selected.handle);
            setElementInfo(selected.handle);
            updateUI();
            AudioProcess.playSound("audio/UI_beep.ogg",1);
        }
    }

    /**
     * Adds a line between the centres of elements from and to into the line group of the page
     * holding from. Equal IDs, or an ID not in the map, add nothing.
     */
    private void creatDashLine(int from,int to){
        System.out.println(from+"  "+to);
        if(from==to){
            return;
        }
        EvolutionElement elementFrom=elements.get(from);
        EvolutionElement elementTo=elements.get(to);
        if(elementFrom==null||elementTo==null){
            return;
        }
        Group parent=elementFrom.getParent();
        EvoLine actor=new EvoLine(Resource.common.getTextureAtlas().findRegion("line"),
                elementFrom.getCenterPosition(),elementTo.getCenterPosition(),from,to);
        lines.add(actor);
        actor.setOffset(22,20);
        actor.setHeight(1.5f);
        for(int i=0;i<evoGroups.length;i++){
            if(parent==evoGroups[i]){
                lineGroups[i].addActor(actor);
                break;
            }
        }
    }

    /**
     * evolute returns 1 for an upgrade and 2 for a degrade; any other value leaves the element's
     * look alone, though the panels are still refreshed.
     */
    private void evoluteBtnTouched(){
        if(selected!=null){
            int mark= GameHandle.evolutHandle.evolute(selected.handle,false);
            if(mark==1){
                selected.upgrade();
                AudioProcess.playSound("audio/activateSkill.ogg",1);
            }else if(mark==2){
                selected.degrade();
            }
            evolutionInfo.setInfos();
            updateUI();
            setElementInfo(selected.handle);
            // close returns early while isTutoring reports EVO_BUTTON_TOUCH, so the stage is ended
            // before the dialog closes.
            if(Setting.settingData.isTutorial&&GameHandle.tutorialUtils.isTutoring(TutorialUtils.EVO_BUTTON_TOUCH)){
                GameHandle.tutorialUtils.tutorialEnd(TutorialUtils.EVO_BUTTON_TOUCH);
                close();
            }
        }
    }

    /**
     * An evolved element (status 1) shows the degradation DNA for its type in mode 0. Any other
     * status shows the evolve cost from getCost in mode 1.
     */
    private void setElementInfo(EvolutHandle.ElementHandle handle){
        if(handle.status==1) {
            elementInfo.setInfo(handle.data.getName(), handle.data.getDescription(),GameHandle.evolutHandle.DEGRADATION_DNA[handle.data.getType()]+"",0);
        }else{
            elementInfo.setInfo(handle.data.getName(), handle.data.getDescription(),GameHandle.evolutHandle.getCost(handle)+"",1);
        }
    }

    /**
     * An evolved element clears the stat preview; any other element previews its intrusive,
     * autonomy and destructiveness values.
     */
    private void setInfosVirual(EvolutHandle.ElementHandle handle){
        if(handle.status==1){
            evolutionInfo.resetInfosVirual();
        }else{
            AIAttributeData temp=handle.data;
            evolutionInfo.setInfosVirual(temp.getIntrusive(),temp.getAutonomy(),temp.getDestructiveness());
        }
    }

    /**
     * Prompt for pages 0 and 1 in mode 2 with no cost; on page 2 the panel keeps whatever it
     * showed before.
     */
    private void initElementInfo(){
        if(currentGroup==0){
            elementInfo.setInfo(new StringBuilder("Select"),"Use information points to upgrade robot's new functions.","",2);
        }else if(currentGroup==1){
            elementInfo.setInfo(new StringBuilder("Select"),"Use information points to upgrade robot's new functions.","",2);
        }
    }

    /**
     * Steps back one group, past empty groups; stepping below 0 restarts at 2 and walks down past
     * empty groups again. With effect {true,false,false}, 0 goes to 2, then 1, then 0.
     */
    private void leftMove(){
        int old=currentGroup;
        currentGroup--;
        while(currentGroup>=0&&!effect[currentGroup]) currentGroup--;
        if(currentGroup<0){
            currentGroup=2;
            while (currentGroup>=0&&!effect[currentGroup]){
                currentGroup--;
                if(currentGroup<0){
                    currentGroup=2;
                }
            }
        }
        changeGroup(old,currentGroup);
        GameHandle.evolutHandle.currentGroup=currentGroup;
        initElementInfo();
    }

    /**
     * Steps forward past empty pages; moving past 2 wraps to 0. With effect {true,false,true}, 0
     * goes to 2 and 2 goes back to 0.
     */
    private void rightMove(){
        int old=currentGroup;
        currentGroup++;
        while(currentGroup<3&&!effect[currentGroup]){
            currentGroup++;
        }
        if(currentGroup>2){
            currentGroup=0;
        }
        GameHandle.evolutHandle.currentGroup=currentGroup;
        changeGroup(old,currentGroup);
        initElementInfo();
    }

    /**
     * Drops the selection, swaps the attached page and relabels it. The first time page 1 is shown
     * during the tutorial, a dark full-screen layer and a red panel of explanation go on top.
     */
    private void changeGroup(int oldGroup,int newGroup){
        if(selected!=null){
            selected.reset();
            selected=null;
        }
        evoGroups[oldGroup].remove();
        addActor(evoGroups[newGroup]);
        addActor(btnLeft);
        addActor(btnRight);
        nameLabel.setText(GROUP_NAME[newGroup]);
        if(newGroup==1&&Setting.settingData.isTutorial&&!Setting.tutorial[TutorialUtils.EVOLUTION_DEST_SHOW]){
            final BaseActor layer=new BaseActor(Resource.common.getTextureAtlas().findRegion("white"));
            layer.setColor(0,0,0,0.6f);
            layer.setBounds(0,0,Constant.WIDTH,Constant.HEIGHT);
            final BaseActor tex=new BaseActor(Resource.common.getTextureAtlas().findRegion("dialog-bg-red"));
            // Centred horizontally, then shifted 60 left, at height 140.
            tex.setPosition((Constant.WIDTH-tex.getWidth())/2-60,140);
            addActor(layer);
            addActor(tex);
            final InfoLabel infos=new InfoLabel();
            infos.setAlignment(Align.left);
            infos.setBounds(tex.getX()+10,tex.getY(),tex.getWidth(),140);
            infos.setFontScale(0.7f);
            // Disabled so taps on the text reach the panel or the layer, whose shared listener
            // removes all three actors and marks the stage shown.
            infos.setTouchable(Touchable.disabled);
            infos.setText("The higher the robot’s destructiveness level, the faster the elimination; " +
                    "the higher the autonomy level, the faster the development of human's research on robot");
            addActor(infos);
            ButtonListener listener=new ButtonListener(){
                @Override
                public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                    super.touchUp(event, x, y, pointer, button);
                    tex.remove();
                    infos.remove();
                    layer.remove();
                    Setting.tutorial[TutorialUtils.EVOLUTION_DEST_SHOW]=true;
                }
            };
            tex.addListener(listener);
            layer.addListener(listener);
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);
    }

    /**
     * Ignored during the element and button tutorial stages. An open child dialog is closed first;
     * otherwise the dialog closes, leaves the stage and notifies its listener.
     */
    @Override
    public void close() {
        if(Setting.settingData.isTutorial&&(GameHandle.tutorialUtils.isTutoring(TutorialUtils.EVO_BUTTON_TOUCH)
                ||GameHandle.tutorialUtils.isTutoring(TutorialUtils.EVO_ELEMENT_TOUCH)))return;
        if(childDialog!=null){
            childDialog.close();
        }else {
            super.close();
            remove();
            if(dialogListener!=null) {
                dialogListener.close();
            }
        }
    }

    /**
     * Only state 0 has an effect, degrading the element with that ID; other states are ignored.
     */
    public void elementChange(int id,int state){
        if(state==0){
            elements.get(id).degrade();
        }
    }

    /**
     * Needs a non-null selection. The label reads Degrade for an evolved selection and Evolve
     * otherwise, and then every element syncs its look to its handle's status.
     */
    public void updateUI(){
        if(selected.state==1){
            evolueBtn.setText("Degrade");
        }else{
            evolueBtn.setText("Evolve");
        }
        for(EvolutionElement temp:elements.values()){
            temp.update();
        }
    }

    @Override
    public void show() {
        super.show();
        if(dialogListener!=null) {
            dialogListener.show();
        }
    }

    /**
     * A Line that keeps the IDs of the two elements it joins; the -1 defaults are always replaced
     * in the constructor.
     */
    class EvoLine extends Line{
        int startIndex=-1,endIndex=-1;
        public EvoLine(TextureRegion region, Vector2 from, Vector2 to, int startIndex, int endIndex) {
            super(region, from, to);
            this.startIndex=startIndex;
            this.endIndex=endIndex;
        }
    }

    /**
     * A page arrow whose touch area is expanded by 20, and which grows to 1.1 scale while pressed.
     */
    class MoveButton extends BaseActor{
        public MoveButton(TextureRegion region, float x, float y) {
            super(region, x, y);
            expandTouchArea=true;
            expandValue=20;
        }

        @Override
        public void touchDown() {
            setScale(1.1f);
        }

        @Override
        public void touchUp() {
            setScale(1);
        }
    }
}
