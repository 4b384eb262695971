/*
 * Draws an infection bar and a death bar over a fixed background, as three nine-patch actors at
 * one position. It is not an actor itself: setParent adds the bars to a group in the order
 * background, infected, dead, so the death bar draws on top. update scales each coloured bar by
 * MAX, so a degree of 1 fills the 165-wide background.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.jalnolia.plague.utils.MyNinePatch;

public class CouInfoPrograssbar {
	MyNinePatch patchBg;
	MyNinePatch patchUser;
	MyNinePatch patchDeath;
	
	NinePatchActor barBg;
	NinePatchActor barUser;
	NinePatchActor barDeath;
	
	private final int MAX=165;
	
	public CouInfoPrograssbar(TextureRegion bgRegion,TextureRegion userRegion,TextureRegion deathRegion) {
		patchBg=new MyNinePatch(bgRegion,7,7,0,0);
		patchUser=new MyNinePatch(userRegion,7,7,0,0);
		patchDeath=new MyNinePatch(deathRegion,7,7,0,0);
		
		patchBg.setAnchorX(0);
		patchUser.setAnchorX(0);
		patchDeath.setAnchorX(0);
		
		barBg=new NinePatchActor(patchBg);
		barBg.setWidth(MAX);
		barUser=new NinePatchActor(patchUser);		
		barDeath=new NinePatchActor(patchDeath);
	}
	
	public void update(float infectDegree,float deathDegree){
		
		
		// Degrees of 0.4 and 0.1 give widths of 66 and 16.5.
		barUser.setWidth(infectDegree*MAX);
		barDeath.setWidth(deathDegree*MAX);
	}
	
	public void setParent(Group parent){
		parent.addActor(barBg);
		parent.addActor(barUser);
		parent.addActor(barDeath);		
	}
	public void setPosition(float x,float y){
		barBg.setPosition(x, y);
		barUser.setPosition(x, y);
		barDeath.setPosition(x, y);
	}

}
