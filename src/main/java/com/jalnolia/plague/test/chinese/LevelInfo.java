/*
 * Shows a level's name and description at fixed positions, and setParent adds both labels to a
 * Group. setInfo keeps its own builder copies of the two strings.
 */
package com.jalnolia.plague.test.chinese;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.MyLabel;
import com.jalnolia.plague.resource.Resource;

public class LevelInfo {
	MyLabel nameLabel;
	InfoLabel descriptionLabel;
	StringBuilder name,description;
	public LevelInfo(){
		//初始化信息标签
		nameLabel=new MyLabel("",Resource.snowStyle.getStyle());
		nameLabel.setSize(200, 30);
		nameLabel.setPosition(534,310);
		nameLabel.setFontSize(26f);

		descriptionLabel=new InfoLabel();
		descriptionLabel.setFontScale(1.1f);
		descriptionLabel.setWidth(150);
		descriptionLabel.setPosition(556,288);
		descriptionLabel.setAlignment(Align.top, Align.center);
		descriptionLabel.setColor(0.78431372549f,0.78823529411f, 0.78823529411f, 0.9f);
	}
	public void setInfo(String name,String description){
		this.name=new StringBuilder(name);
		this.description=new StringBuilder(description);
		// Names longer than 14 characters get one line break, inserted before the last space found
		// from index 14 down to index 1. For example, "Northern Highland Region" has its space at
		// index 8 and becomes "Northern\n Highland Region", so the second line starts with the
		// space. If no space is found, there is no break.
		if(this.name.length()>14){
			for(int i=14;i>0;i--){
				if(this.name.charAt(i)==' '){
					this.name.insert(i,'\n');
					break;
				}
			}
		}
		nameLabel.setText(this.name.toString());
		descriptionLabel.setText(this.description);
	}
	public void setParent(Group parent){
		parent.addActor(nameLabel);
		parent.addActor(descriptionLabel);
	}
}
