/*
 * An animated scene2d enemy runs a small state machine keyed on status, and act advances stateTime
 * while the game is not paused. Each state handler picks the body frame from its EnemyRegion
 * array, may step the actor sideways and may switch status. The usual flow is random walking, then
 * warn() starts a warning, and after that the enemy runs or stands and shoots. shotted() lowers hp
 * and starts the death animation; when it ends, the listener hears success once the shared static
 * enemyNum reaches 0. The static MaxHp, HITRATE, enemyNum and the listener must be set by the
 * caller before enemies are built or die.
 */
package com.jalnolia.plague.shot;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Polygon;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.jalnolia.plague.actors.NinePatchActor;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.utils.MyNinePatch;
import com.jalnolia.plague.utils.MyRandom;
import com.jalnolia.plague.utils.PhysicsBodyEditor;

public class Enemy extends Actor {

	/**
	 * Read by the constructor as the starting hp and used as the divisor when the HP bar is
	 * rescaled, so it must be set before any Enemy is created.
	 */
	public static int MaxHp;


	/**
	 * Count of living enemies shared by all instances; each enemy lowers it once, at the moment it
	 * starts dying.
	 */
	private static int enemyNum;


	/**
	 * Holds a single animation frame; each animation is stored as an array of these.
	 */
	public class EnemyRegion {
		public TextureRegion region;
	}

	public static int DAMAGE;
	/**
	 * Chance from 0 to 1 that a shot hits; for example 0.3 passes when nextInt(100) gives 0 to 29,
	 * which is 30 of 100 values.
	 */
	public static float HITRATE;
	/**
	 * Seconds spent in the current state; every state change sets it back to 0 so the frame index
	 * restarts.
	 */
	protected float stateTime;
	public enum PlayerStatus {
		free, deathing, run_right, run_left, stand_shoot, walk_left, walk_right, warning, dead
	}

	protected PlayerStatus status = PlayerStatus.free;

	EnemyRegion enemyRegion;

	EnemyRegion[] runRight;// 8
	EnemyRegion[] death;// 7
	EnemyRegion[] runLeft;// 8
	EnemyRegion[] standShoot;// 9
	EnemyRegion[] walkLeft;// 10
	EnemyRegion[] walkRight;// 10
	EnemyRegion[] warning;

	/**
	 * Seconds per animation frame; a walk cycle is 10 frames times 0.16, which is 1.6 s, and a
	 * warning is 14 times 0.1, which is 1.4 s.
	 */
	final float WALK = 0.16f;
	final float RUN = 0.08f;
	final float WARNING = 0.1f;
	final float STANDSHOOT = 0.1f;
	final float DEATHING = 0.06f;
	/**
	 * WALKSPEED is multiplied by base_scale in the constructor but RUNSPEED is not; both are moved
	 * once per frame change, not once per second.
	 */
	float WALKSPEED = 2.5f, RUNSPEED = 5;

	protected int regionId = 0, maxRegionNum = 0;
	protected float INTERVAL = 1.0f;
	/**
	 * Replaced by the template actor's scaleX in initActor; sizes, offsets and the HP bar width
	 * are all multiplied by it.
	 */
	private float base_scale = 0.35f;
	boolean isWarning = false;
	/**
	 * damage is copied from robotHandle when the enemy is built. enemyRegionId is the current
	 * frame index, and handlers compare it with its previous value to catch frame changes.
	 */
	int damage = GameHandle.robotHandle.damage, enemyRegionId;
	/**
	 * True while a delayed restart of stand_shoot is scheduled; it stops a second delay from being
	 * queued.
	 */
	boolean waitShoot = false;
	public int hp;
	Animation blood;
	Animation fire;
	TextureRegion lightRegion;
	TextureRegion bloodRegion,fireRegion;
	NinePatchActor hpActor;
	TextureRegion bloodBgRegion;
	/**
	 * Index 0 is the plain shadow, 1 is shadow1 and 2 is a horizontally mirrored copy of shadow1.
	 */
	TextureRegion[] shadow;
	public float centerX,centerY;
	Animation light;
	float lightRotation;
	private EnemyListener listener;
	TextureRegion[] aniRegions;

	/**
	 * initActor must run first: base_scale, the size and the name it sets are used by the
	 * WALKSPEED scaling, bindRegions, centerX/centerY and initHP.
	 */
	public Enemy(Actor actor) {
		initActor(actor);
		hp = MaxHp;

		WALKSPEED *= base_scale;

		// The sheet is cut into 23x23 cells, and the top-left 4x4 cells are taken row by row as 16
		// frames, lasting 0.48 s at 0.03 s each.
		TextureRegion[][] regions = Resource.shotAsset.getTextureAtlas().findRegion("blood").split(23, 23);
		TextureRegion[] bloodRegions = new TextureRegion[16];
		for (int i = 0; i < 4; i++) {
			for (int j = 0; j < 4; j++) {
				bloodRegions[i * 4 + j] = regions[i][j];
			}
		}
		blood = new Animation(0.03f, bloodRegions);

		// Only the first row of the 22x20 cells becomes the muzzle-fire animation.
		regions = Resource.shotAsset.getTextureAtlas().findRegion("enemy-shoot").split(22, 20);
		fire = new Animation(0.05f, regions[0]);

		bindRegions();

		initRandomDirection();

		shadow = new TextureRegion[3];
		shadow[0] = Resource.shotAsset.getTextureAtlas().findRegion("shadow");
		TextureRegion region = Resource.shotAsset.getTextureAtlas().findRegion("shadow1");
		shadow[1] = region;
		// The flip is applied to a copy, so shadow[1] keeps its original facing.
		shadow[2] = new TextureRegion(region);
		shadow[2].flip(true, false);

		centerX = getWidth() / 2;
		centerY = getHeight() / 2;

		this.setScale(1f);

		// A one-frame animation, so isAnimationFinished turns true after 0.1 s.
		light = new Animation(0.1f, Resource.shotAsset.getTextureAtlas().findRegion("enemy-shoot0"));

		initHP();
	}

	/**
	 * Position, scale and name come from the template actor, and the origin is centred on the box.
	 * For example, scale 0.5 gives a 19 x 26.5 box with its origin at 9.5, 13.25.
	 */
	private void initActor(Actor actor) {
		setPosition(actor.getX(), actor.getY());
		base_scale = actor.getScaleX();
		setSize(38 * base_scale, 53 * base_scale);
		setOrigin(getWidth() / 2, getHeight() / 2);
		setName(actor.getName());
	}

	/**
	 * The bar's full width, 25 * base_scale, stands for full hp, and shotted shrinks it in
	 * proportion.
	 */
	private void initHP() {

		bloodBgRegion = Resource.shotAsset.getTextureAtlas().findRegion("enemy-blood-bg");

		MyNinePatch patch = new MyNinePatch(Resource.shotAsset.getTextureAtlas().findRegion("enemy-blood"), 1, 1, 0,
				0);
		patch.setAnchorX(0);
		patch.setAnchorY(0);
		hpActor = new NinePatchActor(patch);
		hpActor.setWidth(25 * base_scale);
	}

	/**
	 * The HP bar is a sibling actor in the same group, added whenever the enemy gets a parent; the
	 * state handlers reposition it every frame.
	 */
	protected void setParent(Group parent) {
		super.setParent(parent);
		parent.addActor(hpActor);
	}

	/**
	 * isWarning is never cleared in this class, so an enemy can enter the warning state at most
	 * once, and never while dying or dead.
	 */
	public void warn() {
		if (!isWarning && status != PlayerStatus.deathing && status != PlayerStatus.dead) {
			isWarning = true;
			status = PlayerStatus.warning;
			stateTime = 0.0f;
			enemyRegionId = 0;
		}
	}

	/**
	 * The sprite set comes from the last character of the name: '7' gives ('7'-'1')%5+1 = 2, so
	 * the frames are named "anim2_...". Frame indexes passed to findRegion start at 1.
	 */
	private void bindRegions() {
		getRandomPlayerType();
		String name = getName();		
		int typeId = ((name.charAt(name.length()-1)-'1')%5)+1;
		death = new EnemyRegion[7];
		for (int i = 0; i < death.length; i++) {
			death[i] = new EnemyRegion();
			death[i].region = Resource.shotAsset.getTextureAtlas().findRegion("anim"+ typeId + "_dead", i + 1);
		}

		runRight = new EnemyRegion[8];
		for (int i = 0; i < runRight.length; i++) {
			runRight[i] = new EnemyRegion();
			runRight[i].region = Resource.shotAsset.getTextureAtlas().findRegion("anim"+ typeId + "_runright", i + 1);
		}

		runLeft = new EnemyRegion[8];
		for (int i = 0; i < runLeft.length; i++) {
			runLeft[i] = new EnemyRegion();
			runLeft[i].region = Resource.shotAsset.getTextureAtlas().findRegion("anim"+ typeId + "_runleft", i + 1);
		}

		standShoot = new EnemyRegion[9];
		for (int i = 0; i < standShoot.length; i++) {
			standShoot[i] = new EnemyRegion();
			standShoot[i].region = Resource.shotAsset.getTextureAtlas().findRegion("anim"+ typeId + "_standshoot",
					i + 1);
		}

		walkLeft = new EnemyRegion[10];
		for (int i = 0; i < walkLeft.length; i++) {
			walkLeft[i] = new EnemyRegion();
			walkLeft[i].region = Resource.shotAsset.getTextureAtlas().findRegion("anim"+ typeId + "_walkleft", i + 1);
		}

		walkRight = new EnemyRegion[10];
		for (int i = 0; i < walkRight.length; i++) {
			walkRight[i] = new EnemyRegion();
			walkRight[i].region = Resource.shotAsset.getTextureAtlas().findRegion("anim"+ typeId + "_walkright", i + 1);
		}

		warning = new EnemyRegion[14];
		for (int i = 0; i < warning.length; i++) {
			warning[i] = new EnemyRegion();
			warning[i].region = Resource.shotAsset.getTextureAtlas().findRegion("anim"+ typeId + "_warning", i + 1);
		}
	}

	/**
	 * 随机获取游戏角色类型
	 * 
	 * @return 返回随机出的type
	 */
	private int getRandomPlayerType() {
		return MyRandom.getInstance().nextInt(4)+1;
	}

	/**
	 * 设置随机出现的行走方向
	 */
	private void initRandomDirection() {
		// This runs at construction and after every finished walk cycle, so the enemy may keep
		// walking the same way.
		boolean walkLeft = MyRandom.getInstance().nextBoolean();
		if (walkLeft) {
			status = PlayerStatus.walk_left;
		} else {
			status = PlayerStatus.walk_right;
		}
	}

	/**
	 * 用于绘制不同状态下的角色动画
	 */
	@Override
	public void act(float delta) {
		// Returning before super.act freezes both stateTime and queued actions, including the
		// delayed shooting restart.
		if (ShotStage.GAMESTATUS == ShotStage.GamesStatus.Pause) {
			return;
		}
		super.act(delta);
		stateTime += delta;
		switch (status) {
		case warning:
			warning();
			break;
		case stand_shoot:
			stand_shoot();
			break;
		case walk_left:
			walk_left();
			break;
		case walk_right:
			walk_right();
			break;
		case deathing:
			deathing();
			break;
		case run_left:
			run_left();
			break;
		case run_right:
			run_right();
			break;
		default:
			break;
		}
		autoMove();
		// The muzzle fire starts three shooting frames (0.3 s) into stand_shoot and is cleared
		// once its own animation ends.
		if (status == PlayerStatus.stand_shoot && stateTime >= STANDSHOOT * 3) {
			if (fire.isAnimationFinished(stateTime - STANDSHOOT * 3)) {
				fireRegion = null;
			} else {
				fireRegion = fire.getKeyFrame(stateTime - STANDSHOOT * 3);
			}
		}
	}

	/**
	 * @param keyFrames
	 *            图片帧数
	 * @param stateTime
	 *            状态时间
	 * @param frameDuration
	 *            帧数间隔时间
	 * @return 返回适应的图片索引
	 */
	public int getKeyFrameIndex(EnemyRegion[] keyFrames, float stateTime, float frameDuration) {
		// The index is clamped to the last frame. With 10 frames at 0.16 s, stateTime 0.5 gives
		// frame 3, and 2.0 gives 12, clamped to 9.
		int i;
		if (keyFrames.length == 1) {
			i = 0;
		} else {
			int frameNumber = (int) (stateTime / frameDuration);
			i = Math.min(keyFrames.length - 1, frameNumber);
		}
		return i;
	}

	/**
	 * 动画是否结束
	 * 
	 * @param keyFrames
	 *            图片帧数
	 * @param stateTime
	 *            状态时间
	 * @param frameDuration
	 *            帧数间隔时间
	 * @return 返回是否结束
	 */
	public boolean isAnimationFinished(EnemyRegion[] keyFrames, float stateTime, float frameDuration) {
		// True once the raw frame number passes the last index; 10 frames at 0.16 s turn true at
		// 1.6 s.
		int frameNumber = (int) (stateTime / frameDuration);
		return keyFrames.length - 1 < frameNumber;
	}

	protected void autoMove() {
		if (status == PlayerStatus.free) {
			regionId = 0;
		}
	}

	public void collision(float x,float y) {
		if (status == PlayerStatus.deathing || status == PlayerStatus.dead) {
			return;
		}
	}

	/**
	 * The hp > 0 guard means hits after death are ignored and enemyNum drops only once. The bar
	 * width is hp/MaxHp of full width: hp 60 of 100 at scale 0.5 gives 7.5. Dying removes the bar,
	 * clears the effects and resets stateTime so the death frames start at 0.
	 */
	public void shotted() {
		if(hp > 0){
			this.hp -= damage;
			hpActor.setWidth((float) hp / MaxHp * 25 * base_scale);
			if (hp <= 0 && status != PlayerStatus.deathing && status != PlayerStatus.dead) {
				hpActor.remove();
				AudioProcess.playSound("audio/enemy-die.ogg", 1f);
				status = PlayerStatus.deathing;
				lightRegion = null;
				fireRegion = null;
				stateTime = 0.0f;
				enemyRegionId = 0;
				enemyNum--;
			}
		}
		
	}

	/**
	 * deathing() calls this only while status is deathing, and it moves status to dead, so the
	 * success check runs once per enemy.
	 */
	private void death() {
		if (status == PlayerStatus.deathing) {
			status = PlayerStatus.dead;
			bloodRegion = null;
			
			// success fires only when the count reaches exactly 0, once. setListener must be called
			// before the last enemy finishes dying.
			if(enemyNum == 0 && ShotStage.GAMESTATUS != ShotStage.GamesStatus.Success){
				listener.success();
			}
		}
	}

	/**
	 * The actor steps only when the frame index changes, so one 1.6 s cycle moves it 10 steps; at
	 * base scale 0.35 that is 10 x 0.875 = 8.75 units. If the new position fails checkBounds, x is
	 * restored and the walk reverses.
	 */
	private void walk_right() {
		if (isAnimationFinished(walkRight, stateTime, WALK)) {
			stateTime = 0.0f;
			initRandomDirection();
		} else {
			int old = enemyRegionId;
			enemyRegionId = getKeyFrameIndex(walkRight, stateTime, WALK);
			enemyRegion = walkRight[enemyRegionId];
			if (old != enemyRegionId) {
				float startX = getX();
				setX(startX + WALKSPEED);
				if (!checkBounds()) {
					stateTime = 0.0f;
					status = PlayerStatus.walk_left;
					setX(startX);
				}
			}
		}
		hpActor.setPosition(getX() - 19 * base_scale, getY() + 38 * base_scale);

	}

	private void walk_left() {
		if (isAnimationFinished(walkLeft, stateTime, WALK)) {
			stateTime = 0.0f;
			initRandomDirection();
		} else {
			int old = enemyRegionId;
			enemyRegionId = getKeyFrameIndex(walkLeft, stateTime, WALK);
			enemyRegion = walkLeft[enemyRegionId];
			if (old != enemyRegionId) {
				float startX = getX();
				setX(startX - WALKSPEED);
				if (!checkBounds()) {
					stateTime = 0.0f;
					status = PlayerStatus.walk_right;
					setX(startX);
				}
			}
		}
		hpActor.setPosition(getX() - 19 * base_scale, getY() + 38 * base_scale);
	}

	/**
	 * One run cycle lasts 8 x 0.08 = 0.64 s and covers up to 8 x 5 = 40 units. At the end there is
	 * an even chance of stopping to shoot; otherwise a new cycle starts in the same direction.
	 */
	private void run_left() {
		if (isAnimationFinished(runLeft, stateTime, RUN)) {
			stateTime = 0.0f;
			if (MyRandom.getInstance().nextBoolean()) {
				status = PlayerStatus.stand_shoot;
			}
		} else {
			int old = enemyRegionId;
			enemyRegionId = getKeyFrameIndex(runLeft, stateTime, RUN);
			enemyRegion = runLeft[enemyRegionId];
			if (old != enemyRegionId) {
				float startX = getX();
				setX(startX - RUNSPEED);
				if (!checkBounds()) {
					stateTime = 0.0f;
					status = PlayerStatus.run_right;
					setX(startX);
				}
			}
		}
		hpActor.setPosition(getX() - 14 * base_scale, getY() + 38 * base_scale);
	}

	private void run_right() {
		if (isAnimationFinished(runRight, stateTime, RUN)) {
			stateTime = 0.0f;
			if (MyRandom.getInstance().nextBoolean()) {
				status = PlayerStatus.stand_shoot;
			}
		} else {
			int old = enemyRegionId;
			enemyRegionId = getKeyFrameIndex(runRight, stateTime, RUN);
			enemyRegion = runRight[enemyRegionId];
			if (old != enemyRegionId) {
				float startX = getX();
				setX(startX + RUNSPEED);
				if (!checkBounds()) {
					stateTime = 0.0f;
					status = PlayerStatus.run_left;
					setX(startX);
				}
			}
		}
		hpActor.setPosition(getX() - 24 * base_scale, getY() + 38 * base_scale);
	}

	/**
	 * The frame is picked before the finish check, and clamping holds the body on its last death
	 * frame. Blood plays from stateTime 0 alongside it.
	 */
	private void deathing() {
		enemyRegionId = getKeyFrameIndex(death, stateTime, DEATHING);
		enemyRegion = death[enemyRegionId];
		if (isAnimationFinished(death, stateTime, DEATHING)) {
			death();
		}

		if (status == PlayerStatus.deathing || status == PlayerStatus.dead) {
			bloodRegion = blood.getKeyFrame(stateTime);
			if (blood.isAnimationFinished(stateTime)) {
				bloodRegion = null;
			}
		}

	}

	/**
	 * After the 1.4 s warning, nextInt(3) gives each of run_left, run_right and stand_shoot an
	 * equal chance.
	 */
	private void warning() {
		enemyRegionId = getKeyFrameIndex(warning, stateTime, WARNING);
		enemyRegion = warning[enemyRegionId];
		if (isAnimationFinished(warning, stateTime, WARNING)) {
			int choice = MyRandom.getInstance().nextInt(3);
			if (choice == 0) {
				status = PlayerStatus.run_left;
			} else if (choice == 1) {
				status = PlayerStatus.run_right;
			} else {
				status = PlayerStatus.stand_shoot;
			}
			stateTime = 0.0f;
			enemyRegionId = 0;
		}
		hpActor.setPosition(getX() - 19 * base_scale, getY() + 38 * base_scale);
	}

	/**
	 * The flash starts after four frames (0.4 s). The shot fires once per cycle, on the change
	 * into frame 4. After 9 frames (0.9 s), a 2-in-7 chance waits 2 to 5 s and replays the
	 * shooting; otherwise the enemy goes back to warning.
	 */
	private void stand_shoot() {
		int old = enemyRegionId;
		if (stateTime > STANDSHOOT * 4) {
			lightRegion = light.getKeyFrame(stateTime - STANDSHOOT * 4);
			if (light.isAnimationFinished(stateTime - STANDSHOOT * 4)) {
				lightRegion = null;
			}
		}
		enemyRegionId = getKeyFrameIndex(standShoot, stateTime, STANDSHOOT);
		enemyRegion = standShoot[enemyRegionId];
		if (old != enemyRegionId && enemyRegionId == 4) {
			shoot(getX(), getY());
		}
		if (isAnimationFinished(standShoot, stateTime, STANDSHOOT)) {
			if (!waitShoot) {
				int rand = MyRandom.getInstance().nextInt(7);
				if (rand < 2) {
					waitShoot = true;
					float delayTime = (MyRandom.getInstance().nextInt(4) + 2);
					addAction(Actions.sequence(Actions.delay(delayTime), Actions.run(new Runnable() {
						@Override
						public void run() {
							stateTime = 0.0f;
							enemyRegionId = 0;
							waitShoot = false;
						}
					})));
				}else{
					status = PlayerStatus.warning;
					stateTime = 0.0f;
					enemyRegionId = 0;
				}
			} 
		}
		hpActor.setPosition(getX() - 19 * base_scale, getY() + 38 * base_scale);
	}

	/**
	 * The hit test uses HITRATE and reports the enemy's own position. The flash gets a new random
	 * angle on every shot, hit or miss.
	 */
	protected void shoot(float x, float y) {
		if (MyRandom.getInstance().nextInt(100) < HITRATE * 100) {
			if(listener != null){
				listener.shotted(x, y);
			}
		}

		lightRotation = MyRandom.getInstance().nextInt(360);
	}

	/**
	 * 判断当前坐标是否在边界内
	 * 
	 * @return 是否在边界内
	 */
	private boolean checkBounds() {
		// Fails if any of four edge points (left, right, bottom or top of the centre) lies inside
		// a scene polygon, whose units are coordinates divided by 1024, or if x is within 10 of 0
		// or 1024. With no polygons the x limits are not checked either, since that test sits
		// inside the loop.
		for (int i = 0; i < PhysicsBodyEditor.scenePolygon.length; i++) {
			Polygon polygon = PhysicsBodyEditor.scenePolygon[i];
			if (polygon.contains((this.getX() - this.getWidth() / 2) / 1024, this.getY() / 1024)
					|| polygon.contains((this.getX() + this.getWidth() / 2) / 1024, this.getY() / 1024)
					|| polygon.contains(this.getX() / 1024, (this.getY() - this.getHeight() / 2) / 1024)
					|| polygon.contains(this.getX() / 1024, (this.getY() + this.getHeight() / 2) / 1024)
					|| this.getX() <= 10 || this.getX() >= 1014) {
				return false;
			}
		}
		return true;
	}

	public void setListener(EnemyListener listener) {
		this.listener = listener;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		super.draw(batch, parentAlpha);
		batch.setColor(this.getColor());
		if (enemyRegion != null) {
			if (status != PlayerStatus.deathing && status != PlayerStatus.dead) {
				batch.draw(enemyRegion.region, getX() - getOriginX(), getY() - getOriginY(), getOriginX(),
						getOriginY(), enemyRegion.region.getRegionWidth() * base_scale,
						enemyRegion.region.getRegionHeight() * base_scale, getScaleX(), getScaleY(), getRotation());
				TextureRegion shadowRegion;
				if (status == PlayerStatus.stand_shoot) {
					if (enemyRegionId == 2 || enemyRegionId == 3 || enemyRegionId == 4 || enemyRegionId == 5
							|| enemyRegionId == 6) {
						shadowRegion = shadow[2];
					} else {
						if (enemyRegionId == 0 || enemyRegionId == 8) {
							shadowRegion = shadow[1];
						} else {
							shadowRegion = shadow[0];
						}
					}
				} else if (status == PlayerStatus.warning) {
					if (enemyRegionId == 0 || enemyRegionId == 1) {
						shadowRegion = shadow[0];
					} else {
						shadowRegion = shadow[1];
					}
				} else {
					shadowRegion = shadow[0];
				}
				batch.draw(shadowRegion, getX() - 20 * base_scale, getY() - 28 * base_scale, getOriginX() * base_scale,
						getOriginY() * base_scale, shadowRegion.getRegionWidth() * base_scale,
						shadowRegion.getRegionHeight() * base_scale, getScaleX(), getScaleY(), getRotation());
			} else {
				batch.draw(enemyRegion.region, getX() - getOriginX(), getY() - getOriginY(), getOriginX(),
						getOriginY(), enemyRegion.region.getRegionWidth() * base_scale,
						enemyRegion.region.getRegionHeight() * base_scale, getScaleX(), getScaleY(), getRotation());
			}
		}

		drawBlood(batch);

		drawFire(batch);

		drawhp(batch);
	}

	private void drawBlood(SpriteBatch batch) {
		// The blood appears 0.25 s after death starts; its offsets are not scaled by base_scale.
		if (bloodRegion != null && stateTime > 0.25f) {
			batch.draw(bloodRegion, this.getX() - 20, this.getY() - 8, this.getOriginX(), this.getOriginY(),
					bloodRegion.getRegionWidth(), bloodRegion.getRegionHeight(), this.getScaleX(), this.getScaleY(),
					this.getRotation());
		}
	}

	private void drawFire(SpriteBatch batch) {
		if (fireRegion != null) {
			batch.draw(fireRegion, getX() - 14 * base_scale, getY() - 10 * base_scale, this.getOriginX(),
					this.getOriginY(), this.getWidth(), this.getHeight(), this.getScaleX() * 0.6f,
					this.getScaleY() * 0.6f, this.getRotation());
		}
		// The flash pivots at 0, 22 and uses the random angle chosen in shoot.
		if (lightRegion != null) {
			batch.draw(lightRegion, getX() + 0 * base_scale, getY() + 0 * base_scale, 0, 22,
					lightRegion.getRegionWidth(), lightRegion.getRegionHeight(), this.getScaleX(),
					this.getScaleY(), lightRotation);
		}
	}

	private void drawhp(SpriteBatch batch) {
		// Draws only the bar's background; the fill is the separate hpActor.
		if (status != PlayerStatus.dead && status != PlayerStatus.deathing) {
			batch.draw(bloodBgRegion, getX() - 3, getY() + 14 * base_scale);
		}
	}
	
	/**
	 * success is called when the last enemy finishes dying; shotted is called for each shot that
	 * hits, with the shooter's x, y.
	 */
	public static interface EnemyListener{
		public void success();
		public void shotted(float x,float y);
	}

	/**
	 * Shared by every enemy, so it should equal the number of enemies created, and be set before
	 * any of them dies.
	 */
	public static void setEnemyNum(int enemyNum) {
		Enemy.enemyNum = enemyNum;
	}
	
}
