/*
 * An actor that fills a polygon with a texture using a PolygonSprite drawn on the game's shared
 * PolygonSpriteBatch. The normal draw does nothing; owners must call myDraw while that batch is
 * active. The sprite comes either from the region constructor or from setRegion, which rebuilds it
 * with the vertices shifted by the actor's position.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.g2d.PolygonRegion;
import com.badlogic.gdx.graphics.g2d.PolygonSprite;
import com.badlogic.gdx.graphics.g2d.PolygonSpriteBatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.ShortArray;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.utils.MyMath;

public class PolygonBaseActor extends Actor {
    Polygon polygon;
    PolygonRegion polygonRegion;
    PolygonSpriteBatch polygonBatch;
    ShortArray array;
    TextureRegion textureRegion;
    PolygonSprite sprite;
    private boolean drawable=true;
    /**
     * Builds the sprite at once from the raw vertices, with no position offset applied.
     */
    public PolygonBaseActor(TextureRegion region, Polygon polygon)
    {
        this.polygon=polygon;
        polygonBatch= PlagueIncGame.getPolygonBatch();
        polygonRegion=new PolygonRegion(region,polygon.getVertices(),MyMath.computeTriangles(polygon.getVertices()).toArray());
        sprite=new PolygonSprite(polygonRegion);
    }
    public PolygonBaseActor() {
        super();
    }
    /**
     * Only triangulates the polygon; no sprite exists until setRegion is called, so myDraw draws
     * nothing before then.
     */
    public PolygonBaseActor(Polygon polygon){
        super();
        setPolygon(polygon);
    }
    public void setPolygon(Polygon polygon)
    {
        this.polygon=polygon;
        polygonBatch=PlagueIncGame.getPolygonBatch();
        array=MyMath.computeTriangles(polygon.getVertices());
    }
    public void act(float delta)
    {
        super.act(delta);
        // Resetting the sprite to the origin each frame keeps placement coming only from the
        // vertex offsets baked in by newPolygonRegion.
        if (sprite!=null)
            sprite.setPosition(0,0);
    }
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // drawing is done through myDraw with the polygon batch
    }
    /**
     * Draws onto the shared batch fetched at construction or in setPolygon, so that batch must be
     * between begin and end.
     */
    public void myDraw(PolygonSpriteBatch batch)
    {
        if(sprite!=null)
            sprite.draw(polygonBatch);
    }
    public void setDrawable(boolean drawable){
        this.drawable=drawable;
    }
    public void setRegion(TextureRegion tex)
    {
        newPolygonRegion(tex);
    }
    /**
     * Needs a polygon to be set first, because it reads the polygon's vertices.
     */
    private void newPolygonRegion(TextureRegion region)
    {
        System.out.println(region.getRegionHeight());
        float[] old=polygon.getVertices();
        float[] verteics=new float[old.length];
        // Even indices are x and odd ones y; for example, vertex (10,5) on an actor at (100,200)
        // becomes (110,205).
        for(int i=0;i<verteics.length;i++)
        {
            if(i%2==0)
                verteics[i]=old[i]+getX();
            else
                verteics[i]=old[i]+getY();
            System.out.println(verteics[i]);
        }
        polygonRegion=new PolygonRegion(region,verteics,MyMath.computeTriangles(verteics).toArray());
        // Reuses the existing sprite by replacing its region, and creates one only on first use.
        if(sprite==null)
            sprite=new PolygonSprite(polygonRegion);
        else
            sprite.setRegion(polygonRegion);
    }
}
