/*
 * Animates an actor as a streak of light moving to a target point, reshaping a TextureRegion's U
 * coordinates as it goes. begin reads the actor's start position and the region's size and UVs,
 * then rotates the actor toward the target. update splits progress at progressPoint: before it the
 * region is uncovered from its right edge; after it the actor moves and the drawn part shrinks to
 * nothing. end removes the actor. A region must be set before the action starts, since reset
 * clears it.
 */
package com.jalnolia.plague.action;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.actions.TemporalAction;
import com.jalnolia.plague.utils.MyMath;

public class LightMoveAction extends TemporalAction {
	float startX, startY, endX, endY;
	float progressPoint;
	float distance;
	double rotation;

	TextureRegion region;
	float minU, minV, maxU, maxV;
	float regionWidth, regionHeight;

	public LightMoveAction(TextureRegion region, float x, float y, float duration) {
		this.region = region;
		minU = region.getU();
		minV = region.getV();
		maxU = region.getU2();
		maxV = region.getV2();

		regionWidth = region.getRegionWidth();
		regionHeight = region.getRegionHeight();

		setDuration(duration);
		endX = x;
		endY = y;
	}

	public LightMoveAction() {
	}

	@Override
	protected void begin() {
		// Size and UVs are read again here because pooled instances from MyActions get their
		// region through setRegion, not through the constructor.
		regionWidth = region.getRegionWidth();
		regionHeight = region.getRegionHeight();

		startX = actor.getX();
		startY = actor.getY();

		minU = region.getU();
		minV = region.getV();
		maxU = region.getU2();
		maxV = region.getV2();

		distance = (float) MyMath.distance(startX, startY, endX, endY);
		// atan alone only gives angles between -90 and 90 degrees, so π is added when the target
		// lies to the left. With equal x the division gives an infinite slope, and atan returns
		// ±90 degrees.
		rotation = Math.atan((endY - startY) / (endX - startX));
		if (endX - startX >= 0) {
			rotation = Math.atan((endY - startY) / (endX - startX));
		} else {
			rotation = Math.atan((endY - startY) / (endX - startX)) + Math.PI;
		}
			// This is the share of the duration spent uncovering the region: a width of 100 and a
			// distance of 300 give 0.25.
			progressPoint = regionWidth / (regionWidth + distance);

		actor.setRotation((float) (rotation / Math.PI * 180));

	}

	@Override
	protected void update(float percent) {

		if (percent < progressPoint) {
			// U slides from maxU down to minU, so the visible part grows from the right edge.
			region.setU(maxU - (maxU - minU) * percent / progressPoint);
			// When the region is longer than the path, U2 is cut so that the shown length equals
			// the distance.
			if (region.getRegionWidth() > distance) {
				region.setRegion(maxU - (maxU - minU) * percent / progressPoint, minV, maxU, maxV);
				region.setU2(region.getU() + distance / regionWidth * (maxU - minU));
			}
		} else {
			// This is the distance still to travel, from the full distance at progressPoint down
			// to 0 at the end; once it is shorter than the region, U2 is cut to match.
			float currentDis = distance - distance * (percent - progressPoint) / (1 - progressPoint);

			actor.setPosition(startX + (endX - startX) * (percent - progressPoint) / (1 - progressPoint), startY
					+ (endY - startY) * (percent - progressPoint) / (1 - progressPoint));

			if (currentDis < regionWidth) {
				region.setU2(currentDis / regionWidth * (maxU - minU)+minU);

			}
		}

	}

	public void setPosition(float x, float y) {
		endX = x;
		endY = y;
	}

	public void setRegion(TextureRegion region) {
		this.region = region;

	}

	@Override
	protected void end() {
		super.end();
		actor.remove();
	}

	@Override
	public void reset() {
		super.reset();
		region = null;

	}

}
