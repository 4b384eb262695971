/*
 * Builds a statistics panel as a scene2d Group, filled entirely in the constructor: a robot
 * figure, three evolution progress bars, a background, a name label, caption labels, a radar sweep
 * and four value labels are added in that order, and children draw in the order they are added.
 * All shown values are read once at construction from Setting, GameHandle.worldHandler and
 * GameHandle.evolutHandle, and no method here refreshes them afterwards. The private init methods
 * only create and place children, so a change to one layout does not affect the others.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.utils.MyNinePatch;

public class StatGroup extends Group
{
    /**
     * Prefix for atlas region names, e.g. "stat-" + "bg" gives "stat-bg".
     */
    String PIC_PRE="stat-";
    /**
     * Index-matched with titleLabels; entries 2 and 3 sit above infoLabels[2] and [3], which show
     * the infect and death counts.
     */
    String [] titleNames={"BIRTH PLACE","BIRTH DAY","Under Control","Been Annithilated"};
    PrograssBarActor invasive;//入侵度
    PrograssBarActor autonomy;//自主度
    PrograssBarActor destructive;//破坏度
    InfoLabel titleLabels[],evoLabels[],infoLabels[];//进化度名字  //数据名字
    InfoLabel nameLabel;//名字
    BaseActor robotUp,robotScan;//雷达上，雷达

    public StatGroup()
    {
        // Child positions below are relative to this group's origin at (160,30), so negative
        // offsets such as the background's (-30,-27) reach outside these bounds.
        this.setBounds(160, 30, 540, 390);

        initRobot();
        initEvoPrograssBar();
        initBg();
        nameLabel=new InfoLabel();
        nameLabel.setAlignment(Align.center);
        nameLabel.setFontScale(1.1f);
        nameLabel.setColor(0.88235295f,0.19607843f,0.19607843f,1);
        nameLabel.setBounds(22,370,240,60);
        nameLabel.setText(Setting.robotName);
        addActor(nameLabel);
        initTitles();
        robotUp=new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"robot-up"),350,286);
        addActor(robotUp);
        robotScan=new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"robot-scan"),466,292);
        // Pivot inside the sweep region, so the rotation turns around that point instead of the
        // bottom-left corner.
        robotScan.setOrigin(2,12);
        robotScan.addAction(Actions.forever(Actions.rotateTo(-360,3)));
        addActor(robotScan);
        addActor(new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"search"),458,296));
        initInfoLabels();
    }

    /**
     * 项目初始化,分离
     */
    private void initInfoLabels(){
        // Right-aligned in 200-wide boxes, so each value ends at x+200; each sits 33 below its
        // title (318 to 285, 235 to 202, 134 to 90 is 44, 50 to 5 is 45).
        infoLabels =new InfoLabel[4];
        for(int i=0;i< infoLabels.length;i++){
            infoLabels[i] =new InfoLabel();
            infoLabels[i].setAlignment(Align.right);
            infoLabels[i].setFontScale(0.7f);
            infoLabels[i].setSize(200,40);
            addActor(infoLabels[i]);
        }
        infoLabels[0].setPosition(84,285);
        infoLabels[1].setPosition(84,202);
        infoLabels[2].setPosition(389,90);
        infoLabels[3].setPosition(389,5);

        infoLabels[0].setText(Setting.birthPlace.toString());
        infoLabels[1].setText(Setting.birthDay.toString());
        // Concatenating with an empty string turns the numeric count into text.
        infoLabels[2].setText(""+ GameHandle.worldHandler.getInfectNum());
        infoLabels[3].setText(""+ GameHandle.worldHandler.getDeath());
    }

    /**
     * 标题初始化 分离
     */
    private void initTitles(){
        titleLabels =new InfoLabel[4];
        for(int i=0;i< titleLabels.length;i++){
            titleLabels[i] =new InfoLabel();
            titleLabels[i].setAlignment(Align.left);
            titleLabels[i].setFontScale(0.8f);
            titleLabels[i].setSize(200,40);
            addActor(titleLabels[i]);
            titleLabels[i].setText(titleNames[i]);
        }
        titleLabels[0].setPosition(-5,318);
        titleLabels[1].setPosition(-5,235);
        titleLabels[2].setPosition(340,134);
        titleLabels[2].setColor(0.34901962f,0.83137256f,0.8117647f,1);
        titleLabels[3].setPosition(340,50);
        titleLabels[3].setColor(0.34901962f,0.83137256f,0.8117647f,1);

        evoLabels =new InfoLabel[3];
        for(int i=0;i< evoLabels.length;i++){
            evoLabels[i] =new InfoLabel();
            evoLabels[i].setAlignment(Align.left);
            evoLabels[i].setFontScale(0.7f);
            evoLabels[i].setSize(200,40);
            addActor(evoLabels[i]);
            // Places the captions at y 154, 97 and 40 for i 0..2, just above the bars at 146, 89
            // and 33.
            evoLabels[i].setPosition(10,154-57*i);
            evoLabels[i].setColor(0.34901962f,0.83137256f,0.8117647f,1);
        }
        evoLabels[0].setText("Invasive");
        evoLabels[1].setText("Autonomy");
        evoLabels[2].setText("Destructive");
    }

    /**
     * 背景
     */
    private void initBg(){
        BaseActor bg = new BaseActor(Resource.country.getTextureAtlas().findRegion(PIC_PRE + "bg"), -30, -27);
        bg.setSize(663,480);
        addActor(bg);
    }

    private void initRobot(){
        Robot robot = new Robot();
        robot.setPosition(343,200);
        robot.setScale(0.54f);
        addActor(robot);
    }
    /**
     * 进化度进度条
     */
    private void initEvoPrograssBar(){
        MyNinePatch invasivePatch = new MyNinePatch(Resource.common.getTextureAtlas().findRegion("prograssbar-red"), 7, 7, 0, 0);
        invasivePatch.setAnchorX(0);
        invasive =new PrograssBarActor(invasivePatch);

        MyNinePatch autonomyPatch = new MyNinePatch(Resource.common.getTextureAtlas().findRegion("prograssbar-green"), 7, 7, 7, 0);
        autonomyPatch.setAnchorX(0);
        autonomy =new PrograssBarActor(autonomyPatch);
        // Dividing by 100f forces float division even if the value is an integer, so a value of 50
        // becomes 0.5.
        autonomy.setPercent(GameHandle.evolutHandle.autonomyValue/100f);

        MyNinePatch destructivePatch = new MyNinePatch(Resource.common.getTextureAtlas().findRegion("prograssbar-pure"), 7, 7, 7, 0);
        destructivePatch.setAnchorX(0);
        destructive =new PrograssBarActor(destructivePatch);
        destructive.setPercent(GameHandle.evolutHandle.destructivesValue/100f);

        // All three bars are 214 wide at x 40; their y steps down 57 and then 56.
        invasive.setWidth(214);
        this.addActor(invasive);
        invasive.setPercent(GameHandle.evolutHandle.invasiveValue/100f);
        this.addActor(autonomy);autonomy.setWidth(214);
        invasive.setPosition(40,146);
        autonomy.setPosition(40,89);
        destructive.setPosition(40,33);
        destructive.setWidth(214);
        this.addActor(destructive);
    }
}
