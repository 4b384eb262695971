/*
 * Wraps a copied TextureRegion in a scene2d Actor that draws it tinted by the actor's color,
 * shrinks it while pressed and tests hits in one of three ways: a box widened by expandValue, a
 * custom polygon, or the default bounds. The constructors that take a region size the actor to
 * that region and center the origin, so press scaling and rotation pivot on the middle. draw can
 * cancel the parent's scale, and it can draw the region with blending off by restarting the batch
 * around that change.
 */
package com.jalnolia.plague.actors.baseactor;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.jalnolia.plague.actors.ActorEvent;

/**
 * Actor类 方便使用
 */
public class BaseActor extends Actor implements ActorEvent {

     /**
      * When false, draw skips the region entirely, including the tint.
      */
     private boolean drawable = true;
     public boolean pressed = false;
     public boolean touchScale = true;
     protected TextureRegion region;
     private boolean blending = true;
     public boolean constantSize = false;
     /**触摸区域*/
     Polygon touchArea;
     /**是否扩展触摸区域*/
     public boolean expandTouchArea = false;
     /**扩展的触摸区域数值*/
     public int expandValue = 10;
     
     public BaseActor(){

     }

     public BaseActor(TextureRegion region, float x, float y){
          // The region is copied, so flip changes only this actor's copy and never the caller's
          // region.
          this.region = new TextureRegion(region);
          setBounds(x, y, region.getRegionWidth(), region.getRegionHeight());
          setOrigin(getWidth() / 2, getHeight() / 2);
     }
     
     public BaseActor(TextureRegion region, float x, float y, boolean touchscale){
          this.region = new TextureRegion(region);
          setBounds(x, y, region.getRegionWidth(), region.getRegionHeight());
          setOrigin(getWidth() / 2, getHeight() / 2);
          touchScale = touchscale;
     }

     public BaseActor(TextureRegion region){
          this(region, 0,0);
     }
     
     public BaseActor(BaseActor actor){
          this(actor.getRegion());
          setColor(actor.getColor());
     }
     @Override
     public void act(float delta) {
          super.act(delta);
          // Rotation is reset to 0, not wrapped: 365 becomes 0 rather than 5, and -370 also
          // becomes 0.
          if(getRotation() >= 360){
               setRotation(0);
          }
          if(getRotation() <= -360){
               setRotation(0);
          }
     }
     
     /**
      * constantSize时抵消父节点的缩放
      */
     @Override
     public void draw(SpriteBatch batch, float parentAlpha){
          float scale;
          if(drawable && region != null){
               scale = getScaleX();
               if(constantSize){
                    // Cancels the parent's scale: own scale 1 under a parent scaled 2 gives 0.5. A
                    // parent is required here, since getParent is used directly.
                    scale = getScaleX() / getParent().getScaleX();
               }
               Color color = getColor();
               // Tint alpha is multiplied by parentAlpha, so fading a parent also fades this
               // actor.
               batch.setColor(color.r, color.g, color.b, color.a * parentAlpha);
               super.draw(batch, parentAlpha);
               //disableBlending
               if(!blending){
                    // The batch is ended and restarted so that draws already queued keep blending
                    // and only this region is drawn without it.
                    batch.end();
                    batch.disableBlending();
                    batch.begin();
               }
               // Only scaleX is used, for both axes, so scaleY has no effect on the drawn region.
               batch.draw(region, getX(), getY(), getOriginX(), getOriginY(), getWidth(), getHeight(), scale, scale, getRotation());
               //enableBlending
               if(!blending){
                    batch.end();
                    batch.enableBlending();
                    batch.begin();
               }
          }
     }
     /**触摸区域设置为多边形*/
     public void setTouchArea(Polygon area){
          touchArea = area;
     }
     /**触摸点是否在此Actor上*/
     @Override
     public Actor hit(float x, float y, boolean touchable) {
    	 Actor actor = this;
    	 // Widened box: with expandValue 10 and width 100, local x from -10 up to but not
    	 // including 110 counts as a hit.
    	 if(expandTouchArea){
    		 // Touchability is checked only when the caller asks for it through the touchable
    		 // flag.
    		 if (touchable && this.getTouchable() != Touchable.enabled) {
    			 actor = null;
    		 }else{
    			 if(x >= 0  - expandValue && x < getWidth() + expandValue
    					 && y >= 0 - expandValue && y < getHeight() + expandValue){
    				 actor = this;
    			 }else{
    				 actor = null;
    			 }
    		 }
    	 }else{
    		 if(touchArea == null){
    			 actor = super.hit(x, y, touchable);
    		 }else{
    			 // The polygon is tested against the local coordinates that hit receives, so its
    			 // points must be relative to the actor.
    			 actor = touchArea.contains(x, y) && (!touchable || getTouchable() == Touchable.enabled) ? this : null;
    		 }
    	 }
          return actor;
     }

     @Override
     public void touchDown() {
          pressed = true;
          if(touchScale){
               // With the centered origin from the region constructors, 0.97 shrinks the actor
               // about its middle as press feedback.
               setScale(0.97f);
          }
     }
     
     @Override
     public void touchUp() {
          pressed = false;
          if(touchScale){
               setScale(1);
          }
     }
     /**是否进行绘制*/
     public void setDrawable(boolean val){
          drawable = val;
     }

     public TextureRegion getRegion() {
          return region;
     }

     public void flip(boolean x, boolean y) {
          if (region != null) {
               region.flip(x, y);
          }
     }

     public void setRegion(TextureRegion reg){
          // Only the size is updated. The origin keeps its old value, so call setOrigin again if
          // scaling and rotation must pivot on the new center.
          region = new TextureRegion(reg);
          setSize(reg.getRegionWidth(), reg.getRegionHeight());
     }
     
     public void setRegion(Sprite sprite) {
          region = new TextureRegion(sprite);
          setSize(sprite.getWidth(), sprite.getHeight());
     }
     
     public void enableBlending(){
          blending = true;
     }
     public void disableBlending(){
          // Takes effect on the next draw call.
          blending = false;
     }
}
