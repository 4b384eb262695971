/*
 * Builds the world overview panel with a population graph, a cure section and a situation
 * indicator. The constructor lays out axis labels, legend and titles, then calls initGraph (only
 * when world records exist), initCure and initSitution in that order. initGraph samples
 * Record.getWorldRecord() into two filled polygons of infected and dead shares of the population.
 * draw paints the children first, then the graph backdrop, the polygons through the shared polygon
 * batch, and finally the legend squares. The backdrop, polygons and legend squares are sprites
 * rather than children, so draw places them in the parent's coordinates, not the group's.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.badlogic.gdx.utils.ShortArray;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.data.Record;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.global.MyColor;
import com.jalnolia.plague.handlers.CureHandle;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.utils.MyNinePatch;

public class OverallGroup extends Group {
    /**
     * Upper bound on plotted sample points; with fewer records than this, every record becomes its
     * own point.
     */
    int maxX = 6;
    PolygonSprite polygonSpriteInfect;
    PolygonSprite polygonSpriteDeath;
    String PIC_PRE="overall-";
    boolean hasGraph=false;
    /**
     * Ten vertical-axis labels from 10% to 100%, plus six horizontal labels that initGraph may
     * renumber.
     */
    InfoLabel[] percentLabel=new InfoLabel[10];
    InfoLabel[] dayLabel=new InfoLabel[6];
    TextButton population;
    /**
     * Legend squares for the three series, drawn directly in draw rather than added as children.
     */
    Sprite[] graphmarks;
    /**
     * Backdrop for the graph; it has the same 187x256 size and (209,107) position as the polygon
     * sprites, so the fills sit exactly on it.
     */
    Sprite blueBg;
    UnDiscoverdBtn undiscoverd;
    PopularBtn popular;
    WarBtn war;
    public OverallGroup() {

        // The group spans 540x390 at (146,40); child actors below are placed in this local space.
        setBounds(146,40,540,390);
        BaseActor bg=new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE+"coordinate"),44,40);
        addActor(bg);
        population=new TextButton("Population",Resource.snowStyle.getStyle(),Resource.common.getTextureAtlas().findRegion("text-bg"));
        addActor(population);
        population.setPosition(10,365);
        blueBg= new Sprite(Resource.common.getTextureAtlas().findRegion("white"));
        blueBg.setSize(187, 256);
        blueBg.setPosition(209, 107);
        blueBg.setColor(MyColor.BLUEDEEP);

        graphmarks=new Sprite[3];
        for(int i=0;i<graphmarks.length;i++)
        {
            graphmarks[i]=new Sprite(Resource.common.getTextureAtlas().findRegion("white"));
            graphmarks[i].setSize(15,15);
        }
        graphmarks[0].setColor(0.3529411764705882f, 0.8352941176470588f, 0.8156862745098039f,1f);
        graphmarks[1].setColor(0.6862745098039216f, 0.16862745098039217f, 0.18039215686274512f,1f);
        graphmarks[2].setColor(0.43529411764705883f, 0.443137254901961f, 0.443137254901961f,1f);
        // These sprites are drawn by draw, not as children, so the group's offset is added to
        // reach the parent's space; for example, the first square lands at (161,60).
        graphmarks[0].setPosition(getX()+15, getY() + 20f);
        graphmarks[1].setPosition(getX()+170, getY() + 20f);
        graphmarks[2].setPosition(getX()+70, getY() - 7f);
        InfoLabel[] markNames=new InfoLabel[3];
        for(int i=0;i<markNames.length;i++)
        {
            markNames[i]=new InfoLabel();
            // Converts a legend square back into local space for its label and shifts the label 15
            // to the right and 12 down; for the first square this gives (30,8).
            markNames[i].setBounds(graphmarks[i].getX() - getX() + 15f, graphmarks[i].getY() - getY() - 12f, 240,40);
            markNames[i].setFontScale(0.58f);
            markNames[i].setAlignment(Align.left);
            markNames[i].setText(Constant.GRAPH_MARK[i]);
            addActor(markNames[i]);
            markNames[i].setColor(graphmarks[i].getColor());
        }
        for(int i=0;i<percentLabel.length;i++)
        {
            percentLabel[i]=new InfoLabel();
            percentLabel[i].setAlignment(Align.right);
            // Rows step 25.5 upward from y=78, so "10%" sits at 78 and "100%" at 307.5.
            percentLabel[i].setBounds(4,78+i*25.5f,50,30);
            percentLabel[i].setFontScale(0.5f);
            percentLabel[i].setText((i+1)*10+"%");
            addActor(percentLabel[i]);
            percentLabel[i].setColor(0.3529411764705882f, 0.8352941176470588f, 0.8156862745098039f, 1f);
        }
        for(int i=0;i<dayLabel.length;i++)
        {
            dayLabel[i] =new InfoLabel();
            dayLabel[i].setAlignment(Align.center);
            // Default day ticks read 5, 10 ... 30; initGraph overwrites them only for long
            // histories.
            dayLabel[i].setBounds(66+i*30,35,50,30);
            dayLabel[i].setFontScale(0.4f);
            dayLabel[i].setText(""+(i+1)*5);
            addActor(dayLabel[i]);
            dayLabel[i].setColor(0.3529411764705882f, 0.8352941176470588f, 0.8156862745098039f, 1f);
        }
        // initGraph divides by the record count, so it only runs when at least one record exists.
        // hasGraph also gates drawing of the polygons.
        if(Record.getWorldRecord().size<=0)
            hasGraph=false;
        else
        {
            hasGraph=true;
            initGraph();
        }
        initCure();
        initSitution();

    }
    private void initCure()
    {
        TextButton cure=new TextButton(Setting.robotName+" Elimination",Resource.snowStyle.getStyle(),Resource.common.getTextureAtlas().findRegion("text-bg"));
        cure.setFontScale(0.8f);
        addActor(cure);
        cure.setPosition(320,365);
        InfoLabel cureLabel=new InfoLabel();
        cureLabel.setBounds(330, 300, 270, 60);
        cureLabel.setAlignment(Align.left);
        cureLabel.setColor(0.24705882352941178f, 0.5333333333333333f, 0.592156862745098f, 1f);
        cureLabel.setFontScale(0.7f);
        InfoLabel timeMachineInfo=new InfoLabel();
        timeMachineInfo.setFontScale(1f);
        timeMachineInfo.setSize(270,70);
        timeMachineInfo.setPosition(336,250);
        timeMachineInfo.setAlignment(Align.left);
        addActor(timeMachineInfo);

        addActor(cureLabel);
        // The countdown is shown only while the cure is in progress or finished; otherwise the
        // panel only reports that nothing has been found.
        if(GameHandle.cureHandle.status== CureHandle.CureState.CURING|| GameHandle.cureHandle.status== CureHandle.CureState.CURED)
        {
            cureLabel.setText("The cure for " + Setting.robotName + " will be avaliable in ");
            // Remaining days are limitTime minus elapsed days; a negative result is displayed as
            // Integer.MAX_VALUE days.
            int time=GameHandle.cureHandle.limitTime - GameHandle.cureHandle.days;
            if (time < 0)
                time=Integer.MAX_VALUE;
            timeMachineInfo.setText(time+" days");
        }
        else
            cureLabel.setText(Setting.robotName+" has not been found!");
        BaseActor prograssBg= new BaseActor(Resource.common.getTextureAtlas().findRegion("prograssbar-bg"),340,230);
        addActor(prograssBg);
        InfoLabel curePecentLabel=new InfoLabel();
        curePecentLabel.setBounds(525, 240, 100, 20);
        curePecentLabel.setAlignment(Align.right);
        // The fraction is truncated, not rounded; for example, 0.456 shows "45%".
        curePecentLabel.setText((int) (GameHandle.cureHandle.getPercent() * 100)+"%");
        curePecentLabel.setFontScale(0.65f);
        addActor(curePecentLabel);
        MyNinePatch patchBg=new MyNinePatch(Resource.common.getTextureAtlas().findRegion("prograss-blue"),7,7,7,7);
        patchBg.setAnchorX(0);
        PrograssBarActor barBg=new PrograssBarActor(patchBg);
        barBg.setWidth(221);
        barBg.setPosition(342, 247);
        // The bar uses the same fraction as the percentage label, so the two always agree.
        barBg.setPercent(GameHandle.cureHandle.getPercent());
        addActor(barBg);
    }
    private void initSitution()
    {
        TextButton sitution=new TextButton("Situation",Resource.snowStyle.getStyle(),Resource.common.getTextureAtlas().findRegion("text-bg"));
        addActor(sitution);
        sitution.setPosition(320,170);
        addActor(new BaseActor(Resource.game.getTextureAtlas().findRegion("overall-brid"),295,40));
        undiscoverd=new UnDiscoverdBtn();
        addActor(undiscoverd);
        popular=new PopularBtn();
        addActor(popular);
        war=new WarBtn();
        addActor(war);
        // At most one indicator animates: below 100,000,000 infected and 10,000,000 dead it is the
        // undiscovered one, at or above the infection mark with deaths still below it the popular
        // one, and otherwise the war one. With no world data, none plays.
        if(GameHandle.worldHandler.data != null)
            if(GameHandle.worldHandler.getInfectNum()<100000000L&&GameHandle.worldHandler.getDeath()<10000000L)
                undiscoverd.play();
            else if(GameHandle.worldHandler.getInfectNum()>=100000000L&&GameHandle.worldHandler.getDeath()<10000000L)
                popular.play();
            else
                war.play();
    }
    private void initGraph()
    {
        // Each point pairs an x on a 0–60 scale with the infected and dead counts as fractions of
        // the current world population.
        int size=Record.getWorldRecord().size;
        long population= GameHandle.worldHandler.getPopulation();
        float[] xIndex;
        float[] yIndexInfect;
        float[] yIndexDeath;
        int offset,i;
        if(size<maxX)
        {
            xIndex=new float[size];
            yIndexInfect=new float[size];
            yIndexDeath=new float[size];
            // For sizes 1 to 5, 60 divides evenly, so the last point always reaches 60; for
            // example, 4 records give x = 15, 30, 45, 60.
            offset=60/size;
            for(i=0;i<size;i++)
            {
                xIndex[i]=(i+1)*offset;
                yIndexInfect[i] = (float) Record.getWorldRecord().get(i).infectNum / (float) population;
                yIndexDeath[i] = (float) Record.getWorldRecord().get(i).deathNum / (float) population;// 死亡人口占比
            }
        }
        else
        {
            xIndex=new float[maxX];
            yIndexInfect=new float[maxX];
            yIndexDeath=new float[maxX];
            // size/maxX is an integer division, so dis is whole and ceil has no effect; for
            // example, 20 records give dis 3 and sample indices 0, 3, 6, 9, 12, 15.
            float dis=size/maxX;
            for(i=0;i<maxX;i++)
            {
                xIndex[i]=(i+1)*10;
                yIndexInfect[i] = (float) Record.getWorldRecord().get((int) Math.ceil(i * dis)).infectNum / (float) population; // 感染人口占比
                yIndexDeath[i] = (float) Record.getWorldRecord().get((int) Math.ceil(i * dis)).deathNum / (float) population;// 死亡人口占比
            }
            // The sixth point is replaced by the newest record, so the curve always ends at the
            // latest state; with 20 records that is index 19 instead of 15.
            yIndexInfect[maxX-1] = (float) Record.getWorldRecord().get(Record.getWorldRecord().size-1).infectNum / (float) population; // 感染人口占比
            yIndexDeath[maxX-1] = (float) Record.getWorldRecord().get(Record.getWorldRecord().size-1).deathNum / (float) population;// 死亡人口占比
        }
        // Ticks are renumbered only when each sixth of the history exceeds 5 records; for example,
        // 42 records give offset 7 and ticks 0, 7, 14 ... 35.
        offset=Record.getWorldRecord().size/6;
        if(offset>5)
        {
            for(i=0;i<dayLabel.length;i++)
            {
                dayLabel[i].setText(""+i*offset);
            }
        }
        // The outline is (0,0), then one vertex per point, then (187,0), so each polygon closes
        // along the baseline and fills the area under its curve.
        int length=xIndex.length*2+4;
        float[] vexInfect=new float[length];
        float[] vexDeath=new float[length];
        vexInfect[0] = 0;
        vexDeath[0]=0;
        vexInfect[1]=0;
        vexDeath[1]=0;
        vexInfect[length-2]=187;
        vexDeath[length-2]=187;
        vexInfect[length-1]=0;
        vexDeath[length-1]=0;
        for(i=2;i<vexInfect.length-2;i+=2)
        {
            // x maps 0–60 onto the 187-pixel width and the population fraction onto the 256-pixel
            // height; for example, x 30 with a 25% share becomes (93.5, 64).
            vexInfect[i]=xIndex[i/2-1]/60*187;
            vexDeath[i]= xIndex[i/2-1]/60*187;
            vexInfect[i+1]=yIndexInfect[i/2-1]*256;
            vexDeath[i+1]=yIndexDeath[i/2-1]*256;
        }
        // Ear clipping turns each outline into triangle indices, which PolygonRegion needs to fill
        // a polygon that is not convex.
        EarClippingTriangulator triangulator=new EarClippingTriangulator();
        ShortArray svinfect=triangulator.computeTriangles(vexInfect);
        ShortArray svdeath=triangulator.computeTriangles(vexDeath);
        TextureRegion region= Resource.common.getTextureAtlas().findRegion("white");
        PolygonRegion polygonRegionInfect=new PolygonRegion(region,vexInfect,svinfect.toArray());
        PolygonRegion polygonRegionDeath=new PolygonRegion(region,vexDeath,svdeath.toArray());
        polygonSpriteInfect=new PolygonSprite(polygonRegionInfect);
        polygonSpriteDeath=new PolygonSprite(polygonRegionDeath);
        polygonSpriteInfect.setSize(187,256);
        polygonSpriteDeath.setSize(187,256);
        polygonSpriteInfect.setColor(0.6156862745098039f, 0.22745098039215686f, 0.23921568627450981f, 1f);
        polygonSpriteDeath.setColor(0.21568627450980393f, 0.21568627450980393f, 0.21568627450980393f, 1f);
        polygonSpriteInfect.setPosition(209,107);
        polygonSpriteDeath.setPosition(209,107);
    }
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // Children are drawn first, so the backdrop, polygons and legend squares all paint over
        // them.
        super.draw(batch, parentAlpha);
        blueBg.draw(batch,1);
        if(hasGraph)
        {
            // The sprite batch is ended before the polygon batch begins, so the two never draw at
            // the same time.
            batch.end();
            PolygonSpriteBatch polygonBatch= PlagueIncGame.getPolygonBatch();
            // Blending is turned off so the fills are drawn opaque, and turned back on after use
            // because PlagueIncGame hands out this same batch to other callers.
            polygonBatch.disableBlending();
            // Copying the sprite batch's projection makes the polygon coordinates land in the same
            // space as the other sprites.
            polygonBatch.setProjectionMatrix(batch.getProjectionMatrix());
            polygonBatch.begin();
            polygonSpriteInfect.draw(polygonBatch);
            // The death fill is drawn after the infection fill, so it covers the lower part of the
            // infected area.
            polygonSpriteDeath.draw(polygonBatch);
            polygonBatch.end();
            polygonBatch.enableBlending();
            // The sprite batch is begun again so that the legend squares, and whatever the caller
            // draws next, can keep using it.
            batch.begin();
        }
        for(int i=0;i<graphmarks.length;i++)
            graphmarks[i].draw(batch);
    }
}
