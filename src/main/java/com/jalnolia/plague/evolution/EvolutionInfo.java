/*
 * Builds the stat panel of the evolution screen: a point bar with a numeric readout, four
 * captions, and three pairs of bars for invasive (red), autonomy (green) and destructive (pure).
 * In each pair, a solid bar shows the current value from GameHandle.evolutHandle. A second bar at
 * 40% alpha, with the same position and width, previews a pending change. The constructor creates
 * and lays out every actor, then fills the solid bars through setInfos. setParent must be called
 * before anything shows. setInfos refreshes the solid bars, setInfosVirual previews current values
 * plus deltas, and resetInfosVirual sets the preview bars back to the current values.
 */
package com.jalnolia.plague.evolution;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.PointPrograssBar;
import com.jalnolia.plague.actors.PrograssBarActor;
import com.jalnolia.plague.global.MyColor;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.utils.MyNinePatch;

/**
 * 进化页面信息
 *
 */
public class EvolutionInfo{
	/**图片名前缀*/
	String PIC_PRE = "dialog-evolution-";
	/**信息点数和信息点的百分比*/
	PointPrograssBar pointInfoActor;
	/**
	 * Solid bar for the current invasive value; the V field beside it is the faded preview bar,
	 * which sits exactly beneath it.
	 */
	PrograssBarActor invasiveInfoActor;
	PrograssBarActor invasiveInfoActorV;
	PrograssBarActor autonomyInfoActor;
	PrograssBarActor autonomyInfoActorV;
	PrograssBarActor destructiveInfoActor;
	PrograssBarActor destructiveInfoActorV;
	InfoLabel pointLabel;
	InfoLabel [] names;
	
	public EvolutionInfo(){
		pointInfoActor = new PointPrograssBar(Resource.common.getTextureAtlas().findRegion("prograss-point"), 0);
		pointInfoActor.setPosition(149, 412);
		// Each bar is given its own patch instance, so the solid bar and the preview bar of one
		// stat are built from two patches cut from the same region.
		MyNinePatch patch = new MyNinePatch(Resource.common.getTextureAtlas().findRegion(PIC_PRE+"markbg-red"),4,4,0,0);
		patch.setAnchorX(0);
		MyNinePatch patchV = new MyNinePatch(Resource.common.getTextureAtlas().findRegion(PIC_PRE+"markbg-red"),4,4,0,0);
		patchV.setAnchorX(0);
		invasiveInfoActor = new PrograssBarActor(patch);
		invasiveInfoActor.setPosition(287.8f, 422);
		invasiveInfoActor.setWidth(122);
		invasiveInfoActorV = new PrograssBarActor(patchV);
		invasiveInfoActorV.setPosition(287.8f, 422);
		invasiveInfoActorV.setWidth(122);
		// Alpha 0.4 fades only the preview bar. Where the preview is longer than the solid bar,
		// the extra length shows as a pale extension.
		invasiveInfoActorV.setColor(1, 1, 1, 0.4f);
		patch = new MyNinePatch(Resource.common.getTextureAtlas().findRegion(PIC_PRE+"markbg-green"),4,4,0,0);
		patch.setAnchorX(0);
		patchV = new MyNinePatch(Resource.common.getTextureAtlas().findRegion(PIC_PRE+"markbg-green"),4,4,0,0);
		patchV.setAnchorX(0);
		autonomyInfoActor = new PrograssBarActor(patch);
		autonomyInfoActor.setPosition(465, 422);
		autonomyInfoActor.setWidth(122);
		autonomyInfoActorV = new PrograssBarActor(patchV);
		autonomyInfoActorV.setPosition(465, 422);
		autonomyInfoActorV.setWidth(122);
		autonomyInfoActorV.setColor(1, 1, 1, 0.4f);
		patch = new MyNinePatch(Resource.common.getTextureAtlas().findRegion(PIC_PRE+"markbg-pure"),4,4,0,0);
		patchV = new MyNinePatch(Resource.common.getTextureAtlas().findRegion(PIC_PRE+"markbg-pure"),4,4,0,0);
		patch.setAnchorX(0);
		patchV.setAnchorX(0);
		destructiveInfoActor = new PrograssBarActor(patch);
		destructiveInfoActor.setPosition(642, 422);
		destructiveInfoActor.setWidth(122);
		destructiveInfoActorV = new PrograssBarActor(patchV);
		destructiveInfoActorV.setPosition(642, 422);
		destructiveInfoActorV.setWidth(122);
		destructiveInfoActorV.setColor(1, 1, 1, 0.4f);
		//显示信息点数
		pointLabel = new InfoLabel(GameHandle.evolutHandle.getAiPoints()+"");
		pointLabel.setSize(60, 20);
		pointLabel.setFontScale(0.8f);
		pointLabel.setPosition(190, 410);
		pointLabel.setColor(MyColor.GRAY);
		pointLabel.setAlignment(Align.right);
		// Four captions, one above the point bar and one above each stat bar. The explicit
		// positions set after the loop decide where each caption finally sits.
		names = new InfoLabel[4];
		for(int i=0;i<names.length;i++){
			names[i] = new InfoLabel();
			names[i].setSize(200,40);
			names[i].setAlignment(Align.left);
			names[i].setPosition(i*140 + 140, 424);
			names[i].setFontScale(0.6f);
		}
		names[0].setText("Information");
		names[0].setPosition(140, 424);
		names[1].setText("Invasive");
		names[1].setPosition(275, 424);
		names[2].setText("Autonomy");
		names[2].setPosition(450, 424);
		names[3].setText("Destructive");
		names[3].setPosition(630, 424);
		// Fills only the solid bars and the readout; the preview bars are set only by
		// resetInfosVirual or setInfosVirual.
		setInfos();
	}
	public void setParent(Group parent){
		parent.addActor(pointInfoActor);
		parent.addActor(pointInfoActor);
		// Each preview bar is added before its solid bar, so the solid bar draws on top and the
		// preview shows only where it extends further.
		parent.addActor(invasiveInfoActorV);
		parent.addActor(invasiveInfoActor);
		parent.addActor(autonomyInfoActorV);
		parent.addActor(autonomyInfoActor);
		parent.addActor(destructiveInfoActorV);
		parent.addActor(destructiveInfoActor);
		parent.addActor(pointLabel);
		for(int i=0;i<names.length;i++){
			parent.addActor(names[i]);
		}
	}
	/**
	 * Stat values are on a 0–100 scale and are divided by 100 for setPercent; for example, an
	 * invasiveValue of 45 gives 0.45.
	 */
	public void setInfos(){
		pointInfoActor.setPoints(GameHandle.evolutHandle.getAiPoints());
		pointLabel.setText(GameHandle.evolutHandle.getAiPoints()+"");
		invasiveInfoActor.setPercent(GameHandle.evolutHandle.invasiveValue/100.0f);
		autonomyInfoActor.setPercent(GameHandle.evolutHandle.autonomyValue/100.0f);
		destructiveInfoActor.setPercent(GameHandle.evolutHandle.destructivesValue/100.0f);
	}
	/**
	 * 重置虚拟仪表值
	 */
	public void resetInfosVirual(){
		invasiveInfoActorV.setPercent(GameHandle.evolutHandle.invasiveValue/100.0f);
		autonomyInfoActorV.setPercent(GameHandle.evolutHandle.autonomyValue/100.0f);
		destructiveInfoActorV.setPercent(GameHandle.evolutHandle.destructivesValue/100.0f);
	}
	/**
	 * The arguments are deltas added to the current stats, not absolute values. For example, an
	 * invasiveValue of 45 with invasiveValue_p 10 gives (45 + 10) / 100 = 0.55 on the preview bar,
	 * while the solid bar stays at 0.45.
	 */
	public void setInfosVirual(float invasiveValue_p,float autonomyValue_p,float destructivesValue_p){
		invasiveInfoActorV.setPercent((GameHandle.evolutHandle.invasiveValue+invasiveValue_p)/100.0f);
		autonomyInfoActorV.setPercent((GameHandle.evolutHandle.autonomyValue+autonomyValue_p)/100.0f);
		destructiveInfoActorV.setPercent((GameHandle.evolutHandle.destructivesValue+destructivesValue_p)/100.0f);	
	}
	
}
