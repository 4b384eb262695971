/*
 * Builds one row of a news list: an optional tinted background, a description label and an
 * event-type mark, all taken from an EventDataHandle. The row is 640 by 50 unless data is given,
 * in which case init resizes it to fit the label's line count.
 */
package com.jalnolia.plague.test.chinese;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.handlers.EventDataHandle;
import com.jalnolia.plague.resource.Resource;

public class NewsInfoItem extends WidgetGroup {
	InfoLabel labels;

	byte maxWorldNum=25;
	BaseActor bg;
	BaseActor mark;

	//背景、标签
	public NewsInfoItem(TextureRegion markRegion,EventDataHandle data, TextureRegion region, byte maxWordNum){
		setBounds(0,0,640,50);

		//背景
		if (region!=null){
			bg=new BaseActor(region, 0, 0);
			bg.setColor(0.015686275f, 0.062745098f, 0.078431375f, 0.8f);
			bg.setSize(600, getHeight());
			bg.setPosition(110, 3);
			addActor(bg);
		}
		//信息
		if(data!=null){
			init(data);

			//根据数据来获取标签
			int markType=data.data.getEventType();
			// Event types above 3 use mark 1, so type 4 shows event-mark-1, while types 3 and
			// below keep their own mark.
			if(markType>3)
				markType=1;

			mark=new BaseActor(Resource.common.getTextureAtlas().findRegion("event-mark-"+markType), 44, getHeight()/2f-8);
			addActor(mark);
		}
	}


	private void init(EventDataHandle data){
		labels=new InfoLabel();
		labels.setAlignment(Align.left);
		labels.setFontScale(0.6f);
		labels.setWidth(600);
		labels.setPosition(110,5);
		labels.setColor(0.24705882352f, 0.54117647058f,0.6f, 1);
		addActor(labels);
		labels.setText(data.data.getDescription());

		// The height is 25 per label line, so 3 lines give 75. The background and label follow
		// that height, and the mark, which is added afterwards, is centred on it.
		setHeight(labels.line*25);
		if(bg!=null)
			bg.setHeight(getHeight());
		labels.setHeight(getHeight());
	}

	public void setText(String str){
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
	}
}
