/*
 * Shows a scrollable news list. The panel slides down from y 500 to y 138 on open and back up on
 * close, and the dialog removes itself once the panel passes y 480. A full-screen invisible actor
 * under the panel closes the dialog when tapped. Entries are listed newest first, with the last
 * element of the array at the top, and the list is padded to at least ten rows. The status byte
 * makes close run its work once, and act() completes the exit by watching the panel's y.
 */
package com.jalnolia.plague.dialog;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Array;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.handlers.EventDataHandle;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.test.chinese.NewsInfoItem;

/** 新闻列表Dialog */
public class NewsDialog extends BaseDialog
{
    int bgY = 138;// OPEN时背景的位置
    BaseActor left;

    /** Dialog的显示情况 */
    byte status = 0; // 0: open, 1: closing

    Array<EventDataHandle> list;
    
    Actor bgClose;
    Group showGroup;

    int leftY = 147;
    public NewsDialog(Array<EventDataHandle> arr)
    {
        super(Resource.common.getTextureAtlas().findRegion("white"), null);
        list = arr;
        // Added before showGroup, so it lies beneath the panel in both draw and hit order.
        bgClose = new Actor();
        bgClose.setBounds(0, 0, Constant.WIDTH, Constant.HEIGHT);
        addActor(bgClose);
        bgClose.addListener(new ButtonListener(){
            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button)
            {
                super.touchUp(event, x, y, pointer, button);
                if (isTouched) close();
            }
        });
        showGroup = new Group();
        showGroup.setBounds(6, 500, 700, 300);
        // The inherited white bg is moved into showGroup, resized to the 700 by 300 panel, and
        // tinted dark and translucent.
        bg.setSize(700, 300);
        bg.setPosition(0, 0);
        bg.setColor(0.007843138f, 0.08627451f, 0.101960786f, 0.6f);
         left = new BaseActor(Resource.common.getTextureAtlas().findRegion("white"), 4, 4);
              left.setSize(100, 295);
              left.setColor(0.1254902f, 0.20784314f, 0.21568628f, 0.7f);
        showGroup.addActor(bg);
        showGroup.addActor(left);
        // Keeps x and animates y from 500 to bgY over 0.5 seconds.
        showGroup.addAction(Actions.moveTo(showGroup.getX(), bgY, 0.5f, Interpolation.sineOut));
        addActor(showGroup);
        Table table = new Table();
        ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
        ScrollPane pane = new ScrollPane(table, style);
        pane.setPosition(0, 6);
        pane.setSize(700, 290);

        TextureRegion region = Resource.common.getTextureAtlas().findRegion("white");
        
        // Rows are padded to a minimum of ten. For example, 3 events give 10 rows: rows 0–2 show
        // list[2], list[1] and list[0], and rows 3–9 are empty items. With 14 events there are 14
        // rows.
        int length = 10;
        if (list.size > 10) length = list.size;
        NewsInfoItem[] item = new NewsInfoItem[length];
        for (int i = 0; i < length; i++)
        {
            // every other row gets a background
            TextureRegion rowBg = null;
            // Even rows get the white region as background and odd rows get none; empty padding
            // rows get none either way.
            if (i%2==0) rowBg = region;
            if (i<list.size)
            item[i] = new NewsInfoItem(null, list.get(list.size-1-i), rowBg, (byte)40);
            else
            
            item[i] = new NewsInfoItem(null, null, null, (byte)40);
            table.add(item[i]).width(700).height(item[i].getHeight());
            table.row();
            
        }

        showGroup.addActor(pane);
    }

    @Override
    public void close()
    {
        if (status != 1)
        {
            super.close();
            status = 1;
            // Returns the panel to 6,500 over 0.3 seconds; act() removes the dialog partway, once
            // y passes 480.
            showGroup.addAction(Actions.moveTo(6, 500, 0.3f, Interpolation.sineIn));
            if (dialogListener != null)
           {
               dialogListener.close();
           }
        }
    }

    @Override
    public void act(float delta)
    {
        super.act(delta);
        // Removal depends on position, not on the action finishing, so it happens as soon as the
        // panel is past 480.
        if (status == 1 && showGroup.getY() > 480) remove();
    }

    @Override
    public void show()
    {
        super.show();
        if (dialogListener != null)
        {
            dialogListener.show();
        }
    }

    
}
