/*
 * Animates a rocket flying along a 60-degree circular arc from start to end, leaving a dashed
 * trail. The constructor computes the arc's points about 15 units apart, puts the rocket on the
 * first point and aims it at the second. Every tenth of a second, act drops a dash and aims the
 * rocket at the next point. After the last point, the actor removes itself.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.jalnolia.plague.utils.MyMath;

public class MissileActor extends Actor {
    byte startDraw = 1,endDraw = 1;
    Vector2 start,end,circleCenter;
    TextureRegion region;
    Sprite lines[];
    Vector2 vectors[];
    float time;
    double angle = 0,distance;
    float velocity = 150f;
    MyRock rocket;
    float oldX,oldY;
    public MissileActor(Vector2 start, Vector2 end, TextureRegion region, TextureRegion rocketRegion){
        this.start = start;
        this.end = end;
        this.region = region;
        init();
        rocket = new MyRock(rocketRegion,vectors[0].x,vectors[0].y);
        oldX = vectors[0].x;
        oldY = vectors[0].y;
        rocket.setDestination(vectors[1].x, vectors[1].y);
        rocket.setOrigin(10,6);
    }

    private void init(){
        calculatCenter();
        initDashLine();
    }

    private void initDashLine(){
        // There is one point per 15 units of chord. The constructor reads vectors[0] and
        // vectors[1], so the chord must be at least 30 long.
        int size = (int)(distance / 15f);
        lines = new Sprite[size];
        for(int i = 0;i < lines.length;i++){
            lines[i] = new Sprite(region);
            lines[i].setOrigin(2.5f, 1.25f);
        }

        vectors = new Vector2[size];
        double offsetAngle = Math.PI / 3 / size;
        for (int i = 0;i < lines.length;i++){
            if(end.x - start.x >= 0){
                // Point 0 is the start: seen from the centre, the start lies at angle plus 120
                // degrees and the end at angle plus 60. i stops at size - 1, so the last point
                // falls one step short of the end. Subtracting 2.5 and 1.25, the dash origin, puts
                // a sprite's origin on the arc. Example: start (0,0) and end (150,0) give size 10,
                // centre (75, -129.9) and 6-degree steps.
                double pointAngle = Math.PI * 2 / 3 + angle - i * offsetAngle;
                vectors[i] = new Vector2((float)(Math.cos(pointAngle) * distance) + circleCenter.x - 2.5f,
                        (float)(Math.sin(pointAngle) * distance) + circleCenter.y - 1.25f);
            }else{
                double pointAngle = angle - Math.PI * 2 / 3  + i * offsetAngle;
                vectors[i] = new Vector2((float)(Math.cos(pointAngle) * distance) + circleCenter.x - 2.5f,
                        (float)(Math.sin(pointAngle) * distance) + circleCenter.y - 1.25f);
            }
        }
    }

    //计算圆心,半径
    private void calculatCenter(){
        // Start, end and centre form an equilateral triangle, so the radius equals the chord and
        // the arc spans 60 degrees. Left-going chords turn the other way, so a horizontal shot
        // bulges toward positive y in both directions. x == 0 is handled separately because y / x
        // has no finite value there.
        distance =  MyMath.distance(start.x,start.y,end.x, end.y);
        //设定圆心角为60度
        float x = end.x - start.x;
        float y = end.y - start.y;
        circleCenter = new Vector2();
        if(x > 0){
            angle = Math.atan(y / x);
            circleCenter.x = (float)(start.x + distance * Math.cos(angle - Math.PI / 3));
            circleCenter.y = (float)(start.y + distance * Math.sin(angle - Math.PI / 3));
        }else if(x < 0){
            angle = Math.atan(y / x) + Math.PI;
            circleCenter.x = (float)(start.x + distance * Math.cos(angle + Math.PI / 3));
            circleCenter.y = (float)(start.y + distance * Math.sin(angle + Math.PI / 3));
        }else{
            // A vertical chord points up or down with the sign of y.
            angle = y < 0 ? -Math.PI / 2 : Math.PI / 2;
            circleCenter.x = (float)(start.x + distance * Math.cos(angle - Math.PI / 3));
            circleCenter.y = (float)(start.y + distance * Math.sin(angle - Math.PI / 3));
        }
    }

    @Override
    public void act(float delta) {
        time += delta;
        float x = rocket.getX();
        float y = rocket.getY();
        // The rocket moves in a straight line along its heading at 150 units per second, about 15
        // units per 0.1-second step. Arc points are about 15.7 apart: the chord times pi/3,
        // divided by chord/15.
        x += velocity * delta * Math.cos(rocket.direction);
        y += velocity * delta * Math.sin(rocket.direction);
        rocket.setPosition(x, y);

        // Each dash is laid where the rocket was at the previous drop and turned to its current
        // heading. endDraw counts the dashes laid so far and is also the index of the next target.
        if(time > 0.1f){
            if(endDraw < vectors.length){
                lines[endDraw].setPosition(oldX, oldY);
                oldX = rocket.getX();
                oldY = rocket.getY();
                lines[endDraw].setRotation(rocket.getRotation());
                endDraw++;
                if(endDraw < vectors.length){
                    rocket.setDestination(vectors[endDraw].x, vectors[endDraw].y);
                }
                time = 0;
            }else{
                remove();
            }
        }
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        Color color = getColor();
        batch.setColor(color.r,color.g,color.b,color.a * parentAlpha);
        // lines[0] is never placed, so drawing starts at startDraw, which is 1.
        for(int i = startDraw;i < endDraw;i++){
            if(lines[i] != null)
                lines[i].draw(batch);
        }
        rocket.draw(batch);
    }

    public static class MyRock extends Sprite{
        float startX,startY,destX,destY;
        /**
         * Heading in radians, measured from the previous destination to the new one rather than
         * from the rocket's actual position.
         */
        double direction;

        public MyRock(TextureRegion region,float x,float y){
            super(region);
            destX = x;
            destY = y;
            startX = x;
            startY = y;
            setPosition(x, y);
        }

        public MyRock(){

        }

        public void setStart(float x,float y){
            startX = x;
            startY = y;
            setPosition(x, y);
        }

        public void setDestination(float x,float y){
            // The pi offset for a negative dx lets atan cover all four quadrants. A vertical move
            // gets pi/2 or 3pi/2 directly.
            startX = destX;
            startY = destY;
            destX = x;
            destY = y;
            if(destX - startX > 0){
                direction = Math.atan((destY - startY) / (destX - startX));
            }else if(destX - startX < 0){
                direction = Math.atan((destY - startY) / (destX - startX)) + Math.PI;
            }else{
                if(destY - startY > 0){
                    direction = Math.PI / 2;
                }else{
                    direction = Math.PI * 3 / 2;
                }
            }
            setRotation((float)(direction / Math.PI * 180));
        }

        @Override
        public void draw(SpriteBatch spriteBatch) {
            // The stored position is the rocket's centre. It is shifted by the (10, 6) origin only
            // while drawing, then restored so act keeps stepping from the centre.
            float x = getX(),y = getY();
            setPosition(x - 10, y - 6);
            super.draw(spriteBatch);
            setPosition(x, y);
        }
    }
}
