/*
 * Lists a country's news events as rows of a table inside a scroll pane, giving every even row a
 * background and padding short lists with empty rows.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.jalnolia.plague.data.EventData;
import com.jalnolia.plague.resource.Resource;

public class CountryNews extends Group {
    byte status = 0;
    Array<EventData> list;

    public CountryNews(Array<EventData> list) {
        this.list = list;
        setBounds(491, 50, 276, 380);
        Table table = new Table();

        // A bare style, so the pane draws no background or scroll knobs of its own.
        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();

        ScrollPane pane = new ScrollPane(table, style);
        pane.setSize(276, 330);
        TextureRegion whiteRegion = Resource.common.getTextureAtlas().findRegion("white");
        // 至少显示10行，空行用于填充背景
        int length = 10;
        // At least ten rows: 3 events give text rows 0 to 2 and empty rows 3 to 9, while 14 events
        // give exactly 14 rows.
        if (list.size > 10) {
            length = list.size;
        }
        CountryNewsInfoItem[] item = new CountryNewsInfoItem[length];
        for (int i = 0; i < length; i++) {
            TextureRegion bgRegion = null;
            if (i % 2 == 0)
                bgRegion = whiteRegion;
            if (i < list.size)
                item[i] = new CountryNewsInfoItem(null, list.get(i), bgRegion, (byte) 45);

            else
                item[i] = new CountryNewsInfoItem(null, null, bgRegion, (byte) 45);

            // Each cell takes its item's height, which is 40 for an empty row or follows the
            // text's line count.
            table.add(item[i]).width(276).height(item[i].getHeight());
            table.row();
        }

        addActor(pane);
    }
}
