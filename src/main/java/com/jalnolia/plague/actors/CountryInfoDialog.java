/*
 * Builds a full-screen country detail dialog from one CountryHandle. It shows the flag, spinning
 * graph rings, the infection and death gauges of CountryInfoLabel and the country's news list. It
 * also shows two point bars for the rich and info degrees, four attribute marks and a colored
 * legend. initUi, run by the constructor, lays all of this out from the handle. The back button
 * and close() go through any open child dialog first, and show() and close() notify the dialog
 * listener when one is set.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.data.CountryHandle;
import com.jalnolia.plague.dialog.BaseDialog;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.Resource;

public class CountryInfoDialog extends BaseDialog {


    final String PIC_PRE = "dialog-countryinfo-";
    CountryHandle data;
    /**
     * Order matters: indices 0 to 3 pair with the isCountryside, isCity, isLowEducation and isWar
     * checks below, and each mark sits 47 pixels right of the previous one, starting at x 33.
     */
    String[] markname = {"country", "city", "education", "war"};
    /**
     * Texts of the three left-hand captions, top to bottom at y 320, 242 and 164; the rich and
     * info bars sit under the first two, at y 293 and 214.
     */
    String[] labelName = {"RichDegree", "InfoDegree", "Other"};
    BaseActor[] marks;
    BaseActor infoLabelBg;
    CountryInfoLabel infoLabel;
    CountryNews news;


    public PointPrograssBar infoPrograss;
    public PointPrograssBar richPrograss;

    /**
     * Plain sprites rather than actors, so they are not children and draw() must render them
     * itself.
     */
    Sprite[] graphmarks;
    BaseActor back;

    public CountryInfoDialog(CountryHandle data) {
        super(Resource.game.getTextureAtlas().findRegion("dialog-countryinfo-bg"), null);
        setBgSize(Constant.WIDTH, Constant.HEIGHT);
        this.data = data;
        initUi();


    }



    public void initUi() {

        needBlackLayer(0.95f);
        //国旗
        BaseActor flag = new BaseActor(Resource.game.getTextureAtlas().findRegion(data.getName() + "Flag"), 107, 390);
        addActor(flag);
        //图表
        BaseActor graph = new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE + "graph"), 231, 160);
        addActor(graph);
        BaseActor graphCircleIn = new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE + "graphcirclein"), 236, 163);
        // The origin is the pivot the rotation action turns around; the outer ring below uses a
        // pivot at (81, -21), outside its own region.
        graphCircleIn.setOrigin(97.7f, 98.7f);
        graphCircleIn.addAction(Actions.forever(Actions.rotateTo(-360, 2)));
        BaseActor graphCircleOut = new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE + "graphcircleout"), 252.5f, 282);
        graphCircleOut.setOriginY(-21);
        graphCircleOut.setOriginX(81);

        graphCircleOut.addAction(Actions.forever(Actions.rotateTo(360, 3)));

        addActor(graphCircleIn);
        addActor(graphCircleOut);

        //右上
        BaseActor righttop = new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE + "righttop"), 484, 374);
        addActor(righttop);
        //影响面板
        BaseActor righttopIn = new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE + "circle"), 603, 385);
        righttopIn.addAction(Actions.forever(Actions.rotateTo(360, 2)));
        addActor(righttopIn);


        infoLabelBg = new BaseActor(Resource.game.getTextureAtlas().findRegion(PIC_PRE + "circle-white"), 260.8f, 188.8f);
        // Teal tint on the white circle, close to the color of the first legend entry set further
        // down.
        infoLabelBg.setColor(89 / 255f,  212/ 255f,  207 / 255f,1);
        addActor(infoLabelBg);
        infoLabel = new CountryInfoLabel(data);
        addActor(infoLabel);

        news = new CountryNews(data.getNews());
        addActor(news);

        richPrograss = new PointPrograssBar(Resource.common.getTextureAtlas().findRegion("prograss-point"), 0);
        richPrograss.setScale(1.2f);
        richPrograss.setInterval(8.3f);
        infoPrograss = new PointPrograssBar(Resource.common.getTextureAtlas().findRegion("prograss-point"), 0);
        infoPrograss.setScale(1.2f);
        infoPrograss.setInterval(8.3f);

        richPrograss.setPercent(data.getRichDegree());
        richPrograss.setPosition(128.5f, 293);
        infoPrograss.setPosition(128.5f, 214);
        infoPrograss.setPercent(data.getInfoDegree());
        addActor(richPrograss);
        addActor(infoPrograss);

        //mark




        marks = new BaseActor[4];
        for (int i = 0; i < 4; i++) {
            marks[i] = new BaseActor(Resource.game.getTextureAtlas().findRegion("mark-" + markname[i]), 33 + i * 47, 126);
            marks[i].setColor(63 / 255f, 136 / 255f, 151 / 255f, 1);
            addActor(marks[i]);
        }

        // Marks start muted teal and turn white only for attributes the country has, so a country
        // with none shows four dim marks.
        if (data.isCountryside())
            marks[0].setColor(Color.WHITE);
        if (data.isCity())
            marks[1].setColor(Color.WHITE);
        if (data.isLowEducation())
            marks[2].setColor(Color.WHITE);
        if (data.isWar())
            marks[3].setColor(Color.WHITE);

        back = new BaseActor(Resource.common.getTextureAtlas().findRegion("back"), 12, 410);
        addActor(back);
        back.addListener(new ButtonListener(back){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button){
                super.touchUp(event, x, y, pointer, button);
                // Closing waits for the listener's isTouched flag, checked after its own touchUp
                // handling has run.
                if(isTouched) {
                    CountryInfoDialog.this.close();
                }
            }
        });
        InfoLabel[] labelNames = new InfoLabel[3];
        for (int i = 0; i < 3; i++) {
            labelNames[i] = new InfoLabel();
            labelNames[i].setBounds(32, 320 - i * 78, 160, 40);
            labelNames[i].setAlignment(Align.center);
            labelNames[i].setFontScale(0.8f);
            labelNames[i].setText(labelName[i]);
            addActor(labelNames[i]);
        }

        InfoLabel[] markNames = new InfoLabel[3];
        for(int i=0;i<markNames.length;i++){
            markNames[i] = new InfoLabel();
            markNames[i].setBounds(290,120-i*35,240,40);
            markNames[i].setFontScale(0.65f);
            markNames[i].setAlignment(Align.left);
            markNames[i].setText(Constant.GRAPH_MARK[i]);
            addActor(markNames[i]);
        }
       // Legend colors match the gauges: the red and grey equal the infected and dead ring tints
       // in CountryInfoLabel, and the teal is close to the inner circle's tint.
       markNames[0].setColor(90/255f,  213/ 255f,  208 / 255f,1);
        markNames[1].setColor(175/255f,43/255f,46/255f,1);
        markNames[2].setColor(111/255f,113/255f,113/255f,1);
        graphmarks = new Sprite[3];
        for(int i=0;i<graphmarks.length;i++){
            graphmarks[i] = new Sprite(Resource.common.getTextureAtlas().findRegion("white"));
            graphmarks[i].setBounds(250,130-i*35,15,15);
            // Each square copies its legend label's color and sits 10 pixels above that label's y,
            // at x 250, left of its text.
            graphmarks[i].setColor(markNames[i].getColor());
        }
    }

    public void close() {
        // With a child dialog open, only the child closes and this dialog stays; otherwise this
        // dialog closes, leaves its parent and notifies the listener.
        if(childDialog!=null){
            childDialog.close();
        }else{
            super.close();
            this.remove();
            if (dialogListener != null) dialogListener.close();
        }
    }

    public void draw(SpriteBatch batch, float parentAlpha) {
        // Squares are drawn after the children, so they appear on top.
        super.draw(batch, parentAlpha);
        for (int i = 0; i < graphmarks.length; i++) {
            graphmarks[i].draw(batch);
        }

    }



    public void show() {
        super.show();
        if (dialogListener != null) dialogListener.show();
    }


}
