/*
 * Holds the scoped map view: a background, a large scope-window frame and the enemies made by
 * EnemyHandler, all moved together by repositioning this group. Each act applies a slow idle sway
 * unless scaling, plus a short square shake while shoted is set. Every move passes through
 * setPositionOffset, which clamps the position, moves the origin and re-runs the gun's aim test on
 * every enemy. setGun must be called before the first act, since the sway moves the group on its
 * first frame. setSceneListener must be called before any enemy reports a hit or a success.
 */
package com.jalnolia.plague.shot;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.utils.Array;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.utils.MyRandom;
import com.jalnolia.plague.utils.PhysicsBodyEditor;

public class Scene extends Group {

	public interface SceneListener {

		public void shoted();

		public void success();
	}

	private SceneListener sceneListener;

	private float max_scale = 2.5f;// 最大缩放倍率
	/**
	 * Lower clamp limits for the group position. The upper limits are fixed inside
	 * setPositionOffset.
	 */
	private int minX = -621;// 最小x轴距离
	private int minY = -758;// 最小y轴距离
	private float maxX_aimed;// 最大x轴瞄准位置
	private float maxY_aimed;// 最大y轴瞄准位置
	private float minX_aimed;// 最小x轴瞄准位置
	private float minY_aimed;// 最小y轴瞄准位置
	private float startX;
	private float startY;

	/**
	 * Starting position of the group, applied in the constructor.
	 */
	private int centerX = -112;// 中心点X轴，拖所用
	private int centerY = -272;// 中心点Y轴，拖所用

	boolean aimed;
	boolean scaling;

	ShotMapBg bg;

	float pic_x;
	float pic_y;

	BaseActor window;

	EnemyHandler handler;

	Gun gun;

	Array<Enemy> players;

	public int sceneId;// 当前场景ID

	boolean shoted;
	boolean warn;

	public Scene(ShotEventData event) {
		aimed = false;
		scaling = false;
		shoted = false;
		warn = false;
		setSize(Constant.WIDTH, Constant.HEIGHT);
		setOrigin(getWidth() / 2, getHeight() / 2);

		// Reads the character at index 5 of the layout string as a single decimal digit: '3' minus
		// 48 gives 3.
		sceneId = event.getLayout().charAt(5) - 48;// 获取地图ID
		bg = new ShotMapBg("s" + sceneId + "_bg");// 获取地图背景
		PhysicsBodyEditor.initSceneBounds(sceneId);// 获取碰撞信息
		addActor(bg);

		// 实例化敌人管理器
		handler = new EnemyHandler(event);
		// 为放大镜添加窗口图片
		window = new BaseActor(Resource.shotAsset.getTextureAtlas().findRegion("window"), -400, -240);
		window.setSize(1824, 1504);
		addActor(window);
		window.setTouchable(Touchable.disabled);

		setPosition(centerX, centerY);

		// Holds the enemies despite the name. enemyListener is a field initializer, so it is
		// already set when the constructor body passes it here.
		players = handler.creatEnemy(enemyListener);

		for (int i = 0; i < players.size; i++) {
			addActor(players.get(i));
		}
	}

	public void warn() {
		if (!warn) {
			for (int i = 0; i < players.size; i++) {
				players.get(i).warn();
			}
			warn = true;
		}
	}

	public void setGun(Gun gun) {
		this.gun = gun;
	}

	Enemy.EnemyListener enemyListener = new Enemy.EnemyListener() {

		@Override
		public void shotted(float aimedx, float aimedy) {
			sceneListener.shoted();
			shoted = true;
			// A hit raises the shake amplitude to 6 and sets two rounds. act then runs shotShake
			// each frame.
			shakeAmplitude = 6;
			shakeRounds = 2;
		}

		@Override
		public void success() {
			sceneListener.success();
		}
	};

	int direction;
	int shakeAmplitude = 3;
	int shakeRounds = 2;

	/**
	 * Each shake runs four directions twice at amplitude shakeAmplitude, which is 8 frames, then
	 * lowers shakeAmplitude and ends.
	 */
	private void shotShake() {
		if (shakeAmplitude > 0) {// 抖动幅度
			if (shakeRounds > 0) {// 抖动次数2次
				switch (direction) {
				case 0:
					// The four offsets add up to zero in both axes, so each full round returns to
					// the start position unless a clamp cuts one of them.
					this.setPositionOffset(-shakeAmplitude, shakeAmplitude);
					break;
				case 1:
					this.setPositionOffset(shakeAmplitude, shakeAmplitude);
					break;
				case 2:
					this.setPositionOffset(shakeAmplitude, -shakeAmplitude);
					break;
				case 3:
					this.setPositionOffset(-shakeAmplitude, -shakeAmplitude);
					break;
				}
				direction++;
				if (direction > 3) {
					direction = 0;
					shakeRounds--;
				}
			} else {
				// Each pass through this branch lowers the amplitude by one and clears shoted, so
				// only one amplitude level is played per hit.
				shakeAmplitude--;
				shakeRounds = 2;
				shoted = false;
			}
		}
	}

	public void sniper(float x, float y) {
	}

	public void setSceneListener(SceneListener sceneListener) {
		this.sceneListener = sceneListener;
	}

	public void unSniper() {
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!scaling) {
			shake();
		}
		if (shoted) {
			shotShake();
		}
	}

	public void setPositionOffset(float deltaX, float deltaY) {
		float min_x = minX;
		float min_y = minY;
		float max_x = 397;
		float max_y = 214;
		float oldX = getX();
		float oldY = getY();
		// A target exactly on a limit matches none of the branches and leaves that axis unchanged.
		// Beyond a limit, the position is pinned to that limit.
		if (oldX + deltaX < max_x && getX() + deltaX > min_x) {
			this.setX(oldX + deltaX);
		} else if (oldX + deltaX < min_x) {
			this.setX(min_x);
		} else if (oldX + deltaX > max_x) {
			this.setX(max_x);
		}

		if (oldY + deltaY < max_y && oldY + deltaY > min_y) {
			this.setY(oldY + deltaY);
		} else if (oldY + deltaY < min_y) {
			this.setY(min_y);
		} else if (oldY + deltaY > max_y) {
			this.setY(max_y);
		}

		// 计算原点坐标
		this.setOrigin(pic_x - (getX() - startX), pic_y - (getY() - startY));

		if (players != null) {
			// Clears the old aim, then aims at each enemy whose position in the parent's
			// coordinates hits the gun. With several hits, aimed is called once for each.
			gun.unAimed();
			for (int i = 0; i < players.size; i++) {
				Actor targetA = gun.hit(getX() + players.get(i).getX(), getY() + players.get(i).getY(), true);
				if (targetA != null) {
					gun.aimed(players.get(i));
				}
			}
		}
	}

	public void shoted() {
		// Starts the hit shake at whatever amplitude is left. The recoil counters set here are
		// read only by recoil().
		shoted = true;
		recoilStatus = 0;
		backtime = 0;
		recoilY = -8;
	}

	float recoilY = -10;// 后坐力偏移量
	int recoilStatus = 0;// 当前后坐力状态
	int backtime = 0;// 回退状态时间

	private void recoil() {
		if (recoilStatus == 0) {
			this.setPositionOffset(0, recoilY);
			recoilY += 1.5f;
			if (recoilY >= 0) {
				recoilStatus = 1;
			}
		} else {
			backtime++;
			this.setPositionOffset(0, 0.5f);
			if (backtime >= 60) {
				shoted = false;
			}
		}
	}

	private int renderNum = 0;
	int renderRanX = 0;
	int renderRanY = 0;
	int renderMax = 140;
	float dis = 0.02f;

	private void shake() {
		// A new random drift of 0 to 19 per axis is picked at the start of each 280-call cycle.
		if (renderNum == 0) {
			renderRanX = MyRandom.getInstance().nextInt(20);
			renderRanY = MyRandom.getInstance().nextInt(20);
		}
		if (renderNum % 4 == 0) {
			if (renderNum < renderMax) {
				// Moves every 4th call: 35 steps outward over calls 0 to 139, then 35 steps back
				// over 140 to 279. With drift 10 and dis 0.02, that is 0.2 units per step, 7 units
				// out and 7 back.
				this.setPositionOffset(renderRanX * dis, renderRanY * dis);
			} else if (renderMax < renderMax * 2) {
				this.setPositionOffset(-renderRanX * dis, -renderRanY * dis);
			}
		}
		renderNum++;
		if (renderNum == renderMax * 2) {
			renderNum = 0;
		}
	}

	public void breath() {
		dis = 0.02f;
	}

	public void noBreath() {
		// Cuts the sway to 0.3 of normal, so a 7-unit drift becomes 2.1.
		dis = 0.006f;
	}

}
