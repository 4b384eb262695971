/*
 * Builds a fixed-size world summary panel with a background, three spinning highlights over three
 * status icons with captions, and a scrolling table of country names in three columns. Everything
 * is built once in the constructor from the three country lists in GameHandle.worldHandler.data,
 * so the panel shows the lists as they were when it was created and does not refresh later. Each
 * list entry is an index that Constant.COUNTRIES turns into a display name.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.Resource;

public class WorldInfoGroup extends Group {
    /**
     * Joined with "bg", "marklight" and each picNames entry to look up regions in the common
     * atlas.
     */
    String PIC_PRE = "dialog-worldinfo-";
    /**
     * Matched by index with markNames and the three columns, so both arrays need at least three
     * entries in the same order.
     */
    String[] picNames = {
            "nonemark",
            "infectmark",
            "deathmark",
    };
    String[] markNames = {
            "NO INVADE",
            "INVADE",
            "DESTRORED"
    };

    public WorldInfoGroup() {
        setBounds(
                146,
                40,
                540,
                390
        );
        // Offset to -10,-38 and sized past the group bounds so the background frames the panel
        // edges.
        BaseActor bg = new BaseActor(Resource.common.getTextureAtlas().findRegion(PIC_PRE + "bg"), -10, -38);
        bg.setSize(663, 480);
        addActor(bg);
        BaseActor marklights[] = new BaseActor[3];
        BaseActor marklabels[] = new BaseActor[3];
        for (int i = 0; i < marklights.length; i++) {
            marklights[i] = new BaseActor(Resource.common.getTextureAtlas().findRegion(PIC_PRE + "marklight"), 74, 304);
            marklights[i].setOrigin(41.5f, 41.5f);
            // Spins each highlight endlessly, one full turn every 2 seconds, around the origin set
            // on the previous line.
            marklights[i].addAction(Actions.forever(Actions.rotateTo(360, 2)));
            // Replaces the constructor position. Highlights land at x 74, 272 and 470, while icons
            // step by 202 (72, 274, 476), so later icons drift right of their highlights.
            marklights[i].setPosition(i * 198 + 74, 320);
            marklabels[i] = new BaseActor(Resource.common.getTextureAtlas().findRegion(PIC_PRE + picNames[i]), i * 202+72, 322);

            addActor(marklabels[i]);
            // The highlight is added after its icon so it draws on top of it.
            addActor(marklights[i]);
        }
        // Pulls the third icon from 476 back to 472 so it sits closer under its highlight.
        marklabels[2].setX(marklabels[2].getX() - 4);
        InfoLabel[] markNameLabels = new InfoLabel[3];
        for (int i = 0; i < markNameLabels.length; i++) {
            markNameLabels[i] = new InfoLabel(markNames[i]);
            addActor(markNameLabels[i]);
            markNameLabels[i].setSize(120, 40);
            markNameLabels[i].setAlignment(Align.center);
            markNameLabels[i].setFontScale(0.73f);
            // Captions follow the highlight x minus 14, giving 60, 258 and 456.
            markNameLabels[i].setPosition(marklights[i].getX() - 14, 266);
        }
        markNameLabels[1].setColor(0.8627451f, 0.22352941f, 0.22352941f, 1f);
        markNameLabels[2].setColor(0.34901962f, 0.83137256f, 0.8039216f, 1);
        int uninfectNum = GameHandle.worldHandler.data.unInfectCounList.size;
        int infectedNum = GameHandle.worldHandler.data.infectedCounList.size;
        int deathNum = GameHandle.worldHandler.data.deathCounList.size;
        int itemNum;

        // row count is the longest of the three lists
        if (uninfectNum > infectedNum) {
            if (deathNum > uninfectNum) {
                itemNum = deathNum;
            } else {
                itemNum = uninfectNum;
            }
        }else {
            if (deathNum>infectedNum){
                itemNum = deathNum;
            }else {
                itemNum = infectedNum;
            }
        }
        // Short lists are padded so the pane is filled with rows. Lists of 4, 7 and 2 give 13
        // rows, while a longest list of 11 stays at 11.
        if (itemNum<10){
            itemNum = 13;
        }
        Table table = new Table();
        ScrollPane.ScrollPaneStyle scrollPaneStyle = new ScrollPane.ScrollPaneStyle();
        ScrollPane scrollPane = new ScrollPane(table, scrollPaneStyle);
        scrollPane.setSize(535, 252);
        InfoItem[] items = new InfoItem[itemNum];
        for (int i = 0; i < items.length; i++) {
            // Even rows get the striped background region and odd rows none, so row shading
            // alternates.
            if (i % 2 == 0) {
                items[i] = new InfoItem(Resource.common.getTextureAtlas().findRegion("dialog-worldinfo-item"));
            } else {
                items[i] = new InfoItem(null);
            }
            String uninfectName;
            String infectedName;
            String deathName;
            // A column shorter than the row count gets empty strings, so every row still has three
            // cells.
            if (i < uninfectNum) {
                uninfectName = Constant.COUNTRIES[GameHandle.worldHandler.data.unInfectCounList.get(i)];
            } else {
                uninfectName = "";
            }
            if (i < infectedNum) {
                infectedName = Constant.COUNTRIES[GameHandle.worldHandler.data.infectedCounList.get(i)];
            } else {
                infectedName = "";
            }
            if (i < deathNum) {
                deathName = Constant.COUNTRIES[GameHandle.worldHandler.data.deathCounList.get(i)];
            } else {
                deathName = "";
            }
            items[i].setText(uninfectName, infectedName, deathName);
            // Rows are fixed at 534 by 25, so 13 rows take 325 px, more than the 252 px pane
            // height, and the list scrolls.
            table.add(items[i]).width(534).height(25);
            table.row();
        }
        scrollPane.setPosition(33.8f, 16);
        addActor(scrollPane);
    }
}
