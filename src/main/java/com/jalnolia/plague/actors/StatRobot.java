/*
 * Draws a filled disc of radius 103 centred at (232,320), offset by the sprite position, as a
 * polygon of 360 points triangulated by MyMath.computeTriangles and textured with the "white"
 * region. draw pauses the stage's SpriteBatch, renders the disc with the shared PolygonSpriteBatch
 * in the stage's projection, and then restarts the stage batch.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.utils.MyMath;

public class StatRobot extends Actor{
    PolygonSprite polygonSprite;//扇形实例
    PolygonSpriteBatch polygonBatch;//扇形绘制器
    TextureRegion region;
    public StatRobot(){
        region = new TextureRegion(Resource.common.getTextureAtlas().findRegion("white"));
        region.flip(false,true);
        float vertices[]=calcuVertices(232,320,103);
        PolygonRegion polygonRegion=new PolygonRegion(region,vertices,
                MyMath.computeTriangles(vertices).toArray());
        polygonSprite = new PolygonSprite(polygonRegion);
        polygonSprite.setPosition(394.5f, 16.5f);
        polygonSprite.setColor(getColor());
        polygonBatch = PlagueIncGame.getPolygonBatch();
    }

    private float[] calcuVertices(float x,float y,float r){
        // One vertex per degree with x and y interleaved, so 720 floats; for example i=90 gives
        // (x, y+r).
        float vetixes[]=new float[360*2];
        for(int i=0;i<360;i++){
            double angle=i/180d*Math.PI;
            vetixes[i*2]=(float)Math.cos(angle)*r+x;
            vetixes[i*2+1]=(float)Math.sin(angle)*r+y;
        }
        return vetixes;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // The stage batch must end before the polygon batch begins, because two batches cannot be
        // drawing at once; it is begun again at the end so later actors still draw.
        batch.end();
        batch.setColor(getColor());
        // The shared batch's default blend function, so the fill covers what lies below it.
        polygonBatch.setBlendFunction(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
        // Copying the projection puts the polygon in the same camera coordinates as the rest of
        // the stage.
        polygonBatch.setProjectionMatrix(batch.getProjectionMatrix());
        polygonBatch.setColor(getColor());
        polygonBatch.begin();
        polygonSprite.draw(polygonBatch);
        polygonBatch.end();
        batch.begin();
    }
}
