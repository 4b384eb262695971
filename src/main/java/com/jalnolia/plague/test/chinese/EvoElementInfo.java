/*
 * Lays out a fixed-position info panel with a name, a description, a point label and a point icon,
 * and fills it through setInfo. The widgets are only created here. setParent adds all four to a
 * Group in the order icon, point text, name, description, which is also the order they are drawn.
 */
package com.jalnolia.plague.test.chinese;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.resource.Resource;

public class EvoElementInfo {
	InfoLabel nameLabel;
	InfoLabel descriptionLabel;
	InfoLabel pointLabel;
	BaseActor pointActor;
	
	public EvoElementInfo(){
		//初始化信息标签
		nameLabel=new InfoLabel();
		nameLabel.setFontScale(0.8f);
		nameLabel.setSize(140, 30);
		nameLabel.setPosition(637,340);
		nameLabel.setAlignment(Align.center);
		nameLabel.setColor(Color.RED);
	
		descriptionLabel=new InfoLabel();
		descriptionLabel.setSize(155,260);
		descriptionLabel.setPosition(628,106);
		descriptionLabel.setAlignment(Align.left	,Align.top);
		descriptionLabel.setColor(0.78431372549f,0.78823529411f, 0.78823529411f, 0.9f);
		descriptionLabel.setFontScale(0.6f);
		
		pointLabel=new InfoLabel();
		pointLabel.setSize(100, 20);
		pointLabel.setPosition(680,106);
		pointLabel.setColor(0.78431372549f,0.78823529411f, 0.78823529411f, 0.9f);
		pointLabel.setFontScale(0.8f);
		
		pointActor=new BaseActor(Resource.common.getTextureAtlas().findRegion("dialog-evolution-point"),635,92);
	}

	public void setInfo(StringBuilder name,String description,String point,int type) {
		// A null or empty point clears the label. Otherwise type 0 shows a plus, type 1 a minus
		// and any other type no sign, so point "5" with type 1 reads "( -5 )" and with type 0
		// reads "( +5 )".
		if(point!=null&&!point.equals("")){
			if(type==0)
				pointLabel.setText("( +"+point+" )");
			else if(type==1)
				pointLabel.setText("("+" -"+point+" )");
			else
				pointLabel.setText("("+" "+point+" )");
		}else
			pointLabel.setText("");	
		// name must not be null, because toString is called on it.
		nameLabel.setText(name.toString());
		descriptionLabel.setText(description);
	}

	public void setParent(Group parent) {
		parent.addActor(pointActor);
		parent.addActor(pointLabel);
		parent.addActor(nameLabel);
		parent.addActor(descriptionLabel);
	}
}
