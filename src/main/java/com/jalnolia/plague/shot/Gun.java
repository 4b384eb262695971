/*
 * Draws and runs the twin guns of the shooting view on an 800 by 480 area, with the right gun
 * mirroring the left. fire starts the recoil actions and the inner MyAnimation, which fires
 * another shot each time its magazine frame changes, until stop. Each shot plays a sound and, if
 * aimed set an enemy, calls its shotted and clears the aim. While not firing, only the sniper
 * scope acts. The group draws nothing in draw, so its owner must call mydraw.
 */
package com.jalnolia.plague.shot;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;

public class Gun extends Group {
    public boolean fire = false;
    float x = 100;
    float y = 0;
    /**
     * Static and shared by all guns. It sets both the magazine frame length and the recoil timing,
     * which are read when a gun is built.
     */
    public static float duration = 0.1f;
    BaseActor gunLeft = new BaseActor(Resource.shotAsset.getTextureAtlas().findRegion("jiqiang"), x, y);
    BaseActor gunRight;
    Action actionLeft;
    Action actionRight;
    public MyAnimation animation;
    SniperScope sniperScope;
    Enemy aimedEnemy;

    public Gun() {
        TextureRegion region = new TextureRegion(Resource.shotAsset.getTextureAtlas().findRegion("jiqiang"));
        region.flip(true, false);
        // Mirrored about the 800-wide screen: with x = 100 and a gun width of 216, the right gun
        // sits at 800 - 316 = 484.
        gunRight = new BaseActor(region, 800f - (x + 216), y);
        addActor(gunLeft);
        addActor(gunRight);
        // Recoil loop: the gun kicks 8.29 left and 6.26 down in half a duration (0.05 s) and
        // returns in a full duration (0.1 s). The right gun's loop mirrors it, kicking to 492.29.
        actionLeft = Actions.forever(Actions.sequence(
                Actions.moveTo(x - 8.29f, y - 6.26f, duration / 2f, Interpolation.bounce),
                Actions.moveTo(x, y, duration, Interpolation.bounce)
        ));
        actionRight = Actions.forever(Actions.sequence(
                Actions.moveTo(800f - (x - 8.29f + 216), y - 6.26f, duration / 2f, Interpolation.bounce),
                Actions.moveTo(800f - (x + 216), y, duration, Interpolation.bounce)
        ));
        animation = new MyAnimation();
        gunLeft.addAction(actionLeft);
        gunRight.addAction(actionRight);
        gunLeft.setOrigin(0, 0);
        gunRight.setOrigin(200, 0);
        sniperScope = new SniperScope();
        addActor(sniperScope);
        setBounds(0, 0, 800f, 480f);
    }

    public void fire() {
        // Repeated calls while firing are ignored, so while fire stays on, this shoots once and
        // later shots come only from magazine frame changes.
        if (!fire) {
            fire = true;
            actionLeft.restart();
            actionRight.restart();
            // The recoil stays on the guns from the constructor; it is added only if taken off.
            if (actionLeft.getActor() == null) gunLeft.addAction(actionLeft);
            if (actionRight.getActor() == null) gunRight.addAction(actionRight);
            animation.fire();
            shoot();
        }
    }

    public void stop() {
        if (fire) {
            fire = false;
            animation.stop();
            // The recoil actions stay attached but stop advancing once act no longer calls
            // super.act, so the guns are put back at rest here rather than left mid-kick.
            gunLeft.setPosition(x, y);
            gunRight.setPosition(800f - (x + 216), y);
            sniperScope.stop();
        }
    }

    /**
     * Empty so the stage's normal draw skips the gun. mydraw draws the children and then the
     * muzzle flash and magazines on top.
     */
    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
    }

    public void mydraw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        animation.draw(batch);
    }

    @Override
    public void act(float delta) {
        // Child actions, including the recoil and the scope, advance only while firing; otherwise
        // only the scope acts.
        if (fire) {
            super.act(delta);
            animation.update(delta, x, y);
        } else {
            sniperScope.act(delta);
        }
    }

    public void aimed(Enemy enemy) {
        aimedEnemy = enemy;
        sniperScope.aimed();
    }

    public void unAimed() {
        sniperScope.unAimed();
        aimedEnemy = null;
    }

    @Override
    public Actor hit(float x, float y, boolean touchable) {
        // Only a box around the scope's x and y counts as a hit, widened by offset with fixed
        // margins (5 and 7 horizontally, 10 and 20 vertically). The children are never tested, and
        // a hit returns the gun itself.
        return !touchable || getTouchable() == Touchable.enabled ?
                x >= sniperScope.x - sniperScope.offset + 5 && x < sniperScope.x + sniperScope.offset + 7 &&
                        y >= sniperScope.y - sniperScope.offset - 10 && y < sniperScope.y + sniperScope.offset + 20 ?
                        this : null : null;
    }

    private void shoot() {
        AudioProcess.playSound("audio/shoot.ogg", 1f);
        // Clearing the aim means later shots damage nothing until aimed is called again.
        if (aimedEnemy != null){
            aimedEnemy.shotted();
            aimedEnemy = null;
        }
    }

    /**
     * Uses the gun's fire flag, x, y, scope and shoot. It cycles three magazine frames, fires on
     * each frame change and draws a muzzle flash for a few draw calls after each shot.
     */
    public class MyAnimation {
        Animation magazineAnimation;
        TextureRegion magazineRegionLeft, magazineRegionRight;
        float stateTime;
        float[] angles = {-37.18f, 187.17f, 55.62f};

        int index = 0;
        /**
         * Counts down the draw calls left for the muzzle flash: a value of 3 draws it on four
         * calls (3, 2, 1, 0).
         */
        int frameTime = 2;
        TextureRegion[] regionsLeft = new TextureRegion[3];
        TextureRegion[] regionsRight = new TextureRegion[3];
        TextureRegion bulletRegion;
        float X, Y;

        public MyAnimation() {
            this.initMagazine();
            bulletRegion = Resource.shotAsset.getTextureAtlas().findRegion("jiqiangtx");
            X = x;
            Y = y;
        }

        public void initMagazine() {
            int i;
            for (i = 1; i <= regionsLeft.length; i++) {
                regionsLeft[i - 1] = Resource.shotAsset.getTextureAtlas().findRegion("zidan" + i);
            }
            for (i = 0; i < regionsLeft.length; i++) {
                regionsRight[i] = new TextureRegion(regionsLeft[i]);
                regionsRight[i].flip(true, false);
            }
            // Three frames of duration each, looped, so the index cycles 0, 1, 2, 0 with a full
            // cycle of 0.3 s.
            magazineAnimation = new Animation(duration, regionsLeft);
            magazineAnimation.setPlayMode(Animation.LOOP);
            // Index starts at frame 0, the frame at stateTime 0, so the first update after fire
            // does not add a second shot to the one fire already made.
            index = magazineAnimation.getKeyFrameIndex(0);
            magazineRegionLeft = regionsLeft[index];
            magazineRegionRight = regionsRight[index];
        }

        public void fire() {
            stateTime = 0;
            frameTime = 3;
        }

        public void stop() {
            stateTime = 0;
            index = 0;
        }

        public void update(float delta, float x, float y) {
            if (fire) {
                stateTime += delta;
                X = x;
                Y = y;
                int frameIndex = magazineAnimation.getKeyFrameIndex(stateTime);
                // Example: at stateTime 0.12 the frame becomes 1, which differs from index 0, so
                // one shot is fired and the flash is reset. The frame stays at 1 until 0.2.
                if (frameIndex != index) {
                    index = frameIndex;
                    frameTime = 3;
                    sniperScope.fire();
                    shoot();
                }
                magazineRegionLeft = regionsLeft[index];
                magazineRegionRight = regionsRight[index];
            }
        }

        public void draw(SpriteBatch batch) {
            if (fire && frameTime >= 0) {
                // The flash is a 200 by 200 region rotated about its centre by the angle for the
                // current frame. The right flash is placed at 800 - (X + 108) - 202 to mirror the
                // left one at 108 + X.
                batch.draw(bulletRegion, 108 + X, Y + 25, 100, 100, 200, 200, 1, 1, angles[index]);
                batch.draw(bulletRegion, 800f - (X + 108) - 202, Y + 25, 100, 100, 200, 200, 1, 1, angles[index]);
                frameTime--;
            }
            // Magazines are drawn whether or not the gun is firing, using the frame left by the
            // last update.
            batch.draw(magazineRegionLeft, X + 102, Y + 20);
            batch.draw(magazineRegionRight, 800f - (X + 102 + 40), Y + 20);
        }
    }
}
