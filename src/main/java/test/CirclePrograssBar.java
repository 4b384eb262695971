/*
 * Draws a texture as a radial progress fill. setPercentage turns a percentage into a ray from the
 * image centre, finds where that ray leaves the image's box, and stores a polygon covering the
 * swept area. draw then renders only that polygon through the game's polygon batch. As percent
 * goes from 0 to 100, the sweep starts at the left-centre point and runs down, right, up and back
 * to the left. Nothing is drawn until setPercentage has produced vertices.
 */
package test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.EarClippingTriangulator;
import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.utils.ShortArray;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.utils.MyLog;

public class CirclePrograssBar extends Image {
	/**
	 * Corners and centre of the actor's box in local coordinates, taken from its size at
	 * construction.
	 */
	private Vector2 center, centerLeft, leftTop, leftBottom, rightBottom,
			rightTop;

	private PolygonSpriteBatch polyBatch;

	private TextureRegion texture;
	private float[] vertices;

	private Vector2 intersectPoint;
	/**
	 * Set as a side effect of IntersectPoint and read by setPercentage straight after that call.
	 */
	private IntersectAt intersectAt;
	String TAG = "CirclePrograssBar";

	public enum IntersectAt {
		NONE, TOP, BOTTOM, LEFT, RIGHT;
	}

	public CirclePrograssBar(TextureRegion texture) {
		super(texture);
		this.texture = texture;
		polyBatch = PlagueIncGame.getPolygonBatch();

		center = new Vector2(getWidth() / 2, getHeight() / 2);

		centerLeft = new Vector2(0, getHeight() / 2);
		leftTop = new Vector2(0, getHeight());
		leftBottom = new Vector2(0, 0);
		rightBottom = new Vector2(getWidth(), 0);
		rightTop = new Vector2(getWidth(), getHeight());
	}

	/**
	 * Edges are tested in the order top, bottom, left, right, so at a corner the first match wins;
	 * if no edge is crossed it returns null and sets NONE.
	 */
	private Vector2 IntersectPoint(Vector2 line) {
		Vector2 v = new Vector2();

		if (Intersector.intersectSegments(leftTop, rightTop, center,
				line, v))
			intersectAt = IntersectAt.TOP;
		else if (Intersector.intersectSegments(leftBottom, rightBottom, center,
				line, v)) {
			intersectAt = IntersectAt.BOTTOM;
		} else if (Intersector.intersectSegments(leftTop, leftBottom, center,
				line, v))
			intersectAt = IntersectAt.LEFT;
		else if (Intersector.intersectSegments(rightTop, rightBottom, center,
				line, v))
			intersectAt = IntersectAt.RIGHT;
		else {
			intersectAt = IntersectAt.NONE;
			v = null;
		}
		return v;
	}

	public void setPercentage(float percent) {
		if (MyLog.ON)
			Gdx.app.log(TAG, "percent : " + percent);

		float angle;

		// Maps 0% to -180° (pointing left), 25% to -90° (down), 50% to 0° (right) and 75% to 90°
		// (up).
		angle = convertToRadians(-180);
		angle += convertToRadians(360 * percent / 100);
		float len;

		// use the longer side to use as len
		if (getWidth() > getHeight()) {
			len = getWidth();
		} else {
			len = getHeight();
		}

		// Using the longer side as the ray length keeps the ray's end outside the box, since the
		// half-diagonal is always shorter than the longer side.
		float dy = (float) (Math.sin(angle) * len);
		float dx = (float) (Math.cos(angle) * len);

		Vector2 line = new Vector2(center.x + dx, center.y + dy);

		intersectPoint = IntersectPoint(line);

		// Each polygon starts at the centre and the left-centre point, then walks the corners in
		// sweep order up to the hit point.
		if (intersectAt == IntersectAt.TOP) {
			vertices = new float[] { center.x, center.y, centerLeft.x, centerLeft.y,
					leftBottom.x, leftBottom.y, rightBottom.x, rightBottom.y,
					rightTop.x, rightTop.y, intersectPoint.x, intersectPoint.y };
		} else if (intersectAt == IntersectAt.BOTTOM) {
			vertices = new float[] { center.x, center.y, centerLeft.x, centerLeft.y,
					leftBottom.x, leftBottom.y, intersectPoint.x,
					intersectPoint.y };
		} else if (intersectAt == IntersectAt.LEFT) {
			// the upper half of the left edge is reached only at the end of the sweep
			if (intersectPoint.y >= getHeight() / 2 - 1 && percent > 75) {
				// On a 100x100 image at 10%, the ray meets the left edge near y 13.7, below the
				// centre, so the else branch makes a triangle; the -1 allows for float error near
				// 100%, where the hit y is about 50.
				vertices = new float[] { center.x, center.y, centerLeft.x,
						centerLeft.y, leftBottom.x, leftBottom.y,
						rightBottom.x, rightBottom.y, rightTop.x, rightTop.y,
						leftTop.x, leftTop.y, intersectPoint.x,
						intersectPoint.y };
			} else {
				vertices = new float[] { center.x, center.y, centerLeft.x,
						centerLeft.y, intersectPoint.x, intersectPoint.y };
			}
		} else if (intersectAt == IntersectAt.RIGHT) {
			vertices = new float[] { center.x, center.y, centerLeft.x, centerLeft.y,
					leftBottom.x, leftBottom.y, rightBottom.x, rightBottom.y,
					intersectPoint.x, intersectPoint.y };
		} else {
			vertices = null;
		}
	}

	@Override
	public void draw(SpriteBatch batch, float alpha) {
		Color c = getColor();
		polyBatch.setProjectionMatrix(batch.getProjectionMatrix());
		polyBatch.setColor(c.r, c.g, c.b, c.a);
		if (vertices != null) {
			// The sprite batch is ended before the polygon batch begins and is restarted
			// afterwards for later actors; Image's own draw is never called, so only the polygon
			// shows.
			batch.end();
			drawMe();
			batch.begin();
		}
	}

	public void drawMe() {

		polyBatch.setColor(this.getColor());
		// The vertices are triangulated again and a new sprite is built on every frame.
		EarClippingTriangulator e = new EarClippingTriangulator();
		ShortArray triangles = e.computeTriangles(vertices);
		PolygonRegion polyReg = new PolygonRegion(texture, vertices, triangles.toArray());
		PolygonSprite poly = new PolygonSprite(polyReg);

		// Copying the actor's transform makes the polygon follow its position and rotation.
		poly.setOrigin(getOriginX(), getOriginY());
		poly.setPosition(getX(), getY());
		poly.setRotation(getRotation());
		poly.setColor(getColor());

		polyBatch.begin();
		poly.draw(polyBatch);
		polyBatch.end();
	}

	float convertToDegrees(float angleInRadians) {
		return angleInRadians * (180 / MathUtils.PI);
	}

	/**
	 * setPercentage uses this for its angle, e.g. -180 gives -π.
	 */
	float convertToRadians(float angleInDegrees) {
		return angleInDegrees * (MathUtils.PI / 180);
	}
}
