/*
 * Runs the heads-up layer of the shooting mode: health, armor, countdown, ammo count, and the fire
 * and reload buttons, all over the whole screen. Each act during Gaming advances the clock, spends
 * a bullet every Gun.duration seconds while firing, and adds bullets in steps during a reload.
 * shoted() takes damage from armor first, then HP, updates both bars and puts up a hurt overlay.
 * setListener must be called before play, because game over and an exhausted hit call the listener
 * without a null check. The first fire also tells the Scene to warn its enemies.
 */
package com.jalnolia.plague.shot;

import static com.badlogic.gdx.scenes.scene2d.actions.Actions.*;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.EventListener;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.MyLabel;
import com.jalnolia.plague.actors.PrograssBarActor;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.utils.MyNinePatch;
import com.jalnolia.plague.utils.MyRandom;
import com.jalnolia.plague.utils.TutorialUtils;

public class Player extends Group {

	public interface PlayerListener {
		void gameover();
	}

	/**
	 * Read once from GameHandle.robotHandle when the Player is built, and used as the divisor for
	 * the HP bar percentage.
	 */
	final int maxHP = GameHandle.robotHandle.HP;// 原始生命值
	int currentHP;// 当前生命值
	final int maxAromor = GameHandle.robotHandle.shield; // 原始护甲值
	int curruntAromor;// 当前护甲值

	/**
	 * The constructor overwrites this, so the field's limitTime starts from 60 until the first act
	 * recomputes it from the real GAMETIME.
	 */
	float GAMETIME = 60;
	int limitTime = (int) GAMETIME;// 剩余时间
	int maxBulletNum = GameHandle.robotHandle.magezine;// 原始子弹数量
	int bulletNum;// 当前子弹数量
	boolean fire;// 是否开火
	/**
	 * Seconds piled up since the last bullet. fire() sets it to 10, so the first shoot call spends
	 * a bullet at once whenever Gun.duration is 10 or less.
	 */
	float fireInterfal;// 开火间隔
	boolean loadMagazine;// 是否在换弹
	/**
	 * Bullets added per reload tick, worked out in loadMagazine.
	 */
	public int loadInterval;// 换弹间隔步长
	/**
	 * A countdown in act calls, not seconds: one reload tick every 20 frames.
	 */
	int timeInterval;// 换弹时间间隔
	float stateTime;// 时间记录
	PlayerListener listener;

	Scene scene;// 记录场景对象

	BaseActor[] cubeTop;
	BaseActor[] cubeBottom;

	Sprite bg;

	PrograssBarActor hpPrograss;
	PrograssBarActor armorPrograss;

	Sprite[] shotedRegions;
	BaseActor hurt;
	BaseActor hurted1;
	BaseActor hurted2;

	InfoLabel hpLabel;
	MyLabel time;
	InfoLabel bulletNumLabel;

	PrograssBarActor prograss;
	MyLabel reload;

	Gun gun;// 枪

	TextureRegion loadBgRegion;
	TextureRegion hpRegion;

	ShotButton shootButton;
	MagazineButton magazineButton;
	Actor touchLayer;

	/**
	 * The parameter limitTime hides the field of the same name, so the time label shows the passed
	 * value directly.
	 */
	public Player(int limitTime, Scene scene) {
		currentHP = maxHP;
		curruntAromor = maxAromor;
		timeInterval = 20;
		bulletNum = maxBulletNum;
		loadMagazine = false;
		loadInterval = 1;
		this.GAMETIME = limitTime;
		this.scene = scene;
		setSize(Constant.WIDTH, Constant.HEIGHT);
		initBg();

		// 血条的实现

		MyNinePatch patch = new MyNinePatch(Resource.common.getTextureAtlas().findRegion("white"), 7, 7, 0, 0);
		patch.setAnchorX(0);

		hpPrograss = new PrograssBarActor(patch);
		hpPrograss.setColor(0.7764706f, 0.17254902f, 0.07450981f, 1f);
		hpPrograss.setSize(260, 17);
		hpPrograss.setPosition(34, 480 - 27);
		addActor(hpPrograss);
		// 护甲值
		armorPrograss = new PrograssBarActor(patch);
		armorPrograss.setColor(0.90588236f, 0.8117647f, 0f, 1f);
		armorPrograss.setSize(260, 17);
		// Same bounds as the HP bar but added later, so the yellow armor bar is drawn over the red
		// one and hides it until armor drops.
		armorPrograss.setPosition(34, 480 - 27);
		addActor(armorPrograss);

		hpPrograss.setPercent(1);
		armorPrograss.setPercent(1);

		shotedRegions = new Sprite[3];
		initHurt();

		hpLabel = new InfoLabel("HP");
		hpLabel.setColor(hpPrograss.getColor());
		addActor(hpLabel);
		hpLabel.setSize(60, 60);
		hpLabel.setFontScale(0.6f);
		hpLabel.setPosition(9, 425);
		// 时间文本
		time = new MyLabel(limitTime + "S", Resource.snowStyle.getStyle());
		time.setAlignment(Align.right);
		time.setPosition(340, 480 - 58);
		time.setSize(100, 60);
		time.setFontSize(50);
		addActor(time);
		// 子弹数量文本
		bulletNumLabel = new InfoLabel();
		bulletNumLabel.setAlignment(Align.right);
		bulletNumLabel.setSize(150, 60);
		bulletNumLabel.setText(bulletNum + "/" + maxBulletNum);
		BaseActor bulletMark = new BaseActor(Resource.shotAsset.getTextureAtlas().findRegion("kaiqiang"), 800 - 310, 480 - 48 - 25);
		bulletMark.setOrigin(0, 0);
		bulletMark.setScale(0.6f);
		addActor(bulletMark);
		bulletNumLabel.setPosition(800 - 280, 480 - 58 - 2);
		addActor(bulletNumLabel);

		MyNinePatch patchBg = new MyNinePatch(Resource.shotAsset.getTextureAtlas().findRegion("loading"), 7, 7, 0, 0);
		patchBg.setAnchorX(0);

		// 换弹时的滚动条
		prograss = new PrograssBarActor(patchBg);
		prograss.setPosition(315, 235);

		reload = new MyLabel("Reload", Resource.snowStyle.getStyle());
		reload.setSize(100, 50);
		reload.setPosition(350, 235);
		reload.setFontSize(32);
		// Makes the label blink forever: half a second fading out, half a second fading back in.
		reload.addAction(forever(sequence(alpha(0, 0.5f), alpha(1, 0.5f))));

		loadBgRegion = Resource.shotAsset.getTextureAtlas().findRegion("loadBg");
		hpRegion = Resource.shotAsset.getTextureAtlas().findRegion("hp-bg");

		initCube();
		initGun();
		initBtn();
	}

	private void initGun() {
		gun = new Gun();
		addActor(gun);
	}

	private void initHurt() {
		hurt = new BaseActor();
		// Builds the three hurt sprites (hurt0 to hurt2) at double size. shoted() picks one at
		// random for a normal hit.
		for (int i = 0; i < shotedRegions.length; i++) {
			shotedRegions[i] = new Sprite(Resource.shotAsset.getTextureAtlas().findRegion("hurt" + i));
			shotedRegions[i].setSize(shotedRegions[i].getWidth() * 2, shotedRegions[i].getHeight() * 2);
		}
		hurted1 = new BaseActor(Resource.shotAsset.getTextureAtlas().findRegion("hurt3"), 20, 100);
		hurted1.setSize(hurted1.getWidth() * 2, hurted1.getHeight() * 2);
		hurted2 = new BaseActor(Resource.shotAsset.getTextureAtlas().findRegion("hurt4"), 300, 120);
		hurted2.setSize(hurted2.getWidth() * 2, hurted2.getHeight() * 2);
		hurt.setTouchable(Touchable.disabled);
		hurted1.setTouchable(Touchable.disabled);
		hurted2.setTouchable(Touchable.disabled);
	}

	private void initBg() {
		bg = new Sprite(Resource.shotAsset.getTextureAtlas().findRegion("shotmenuBg"));
		bg.setColor(0.5882353f, 0.98039216f, 1, 1);
		// Full-screen invisible actor that receives map drag input. initBtn adds it before the
		// buttons, so the buttons sit above it and are hit first.
		touchLayer = new Actor();
		touchLayer.setBounds(0, 0, Constant.WIDTH, Constant.HEIGHT);
	}

	public void start() {
		if (Setting.settingData.isTutorial && !Setting.tutorial[TutorialUtils.MOVE_FINGER]) {
			GameHandle.tutorialUtils.setParent(this, touchLayer, TutorialUtils.MOVE_FINGER);
			GameHandle.tutorialUtils.update(TutorialUtils.MOVE_FINGER);
			BaseActor hand = GameHandle.tutorialUtils.hand;
			float originX = hand.getX();
			float originY = hand.getY();
			// Tutorial hand slides 100 units right over 1 s, then snaps back in 0.2 s, repeating.
			hand.addAction(forever(sequence(moveTo(originX + 100, originY, 1), moveTo(originX, originY, 0.2f))));
		}
	}

	public void addShotTutorial() {
		if (Setting.settingData.isTutorial && !Setting.tutorial[TutorialUtils.PRESS_SHOT_BUTTON]) {
			GameHandle.tutorialUtils.setParent(this, shootButton, TutorialUtils.PRESS_SHOT_BUTTON);
			GameHandle.tutorialUtils.update(TutorialUtils.PRESS_SHOT_BUTTON);
		}
	}

	@Override
	public boolean addListener(EventListener listener) {
		// Map listeners go on the touch layer instead of the group. Touches that land on a button
		// then bubble up through the group only, never through the layer, so dragging the map
		// never triggers from a button press.
		if (listener instanceof ShotStage.MapEventListener) {
			return touchLayer.addListener(listener);
		}
		return super.addListener(listener);
	}

	private void initBtn() {
		addActor(touchLayer);
		shootButton = new ShotButton();
		shootButton.addListener(new ButtonListener(shootButton) {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				// Returning true keeps the touch so this listener also gets the matching touchUp,
				// which stops firing.
				super.touchDown(event, x, y, pointer, button);
				fire();
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				stopFire();
				// The shot tutorial ends on the first release of the fire button, and the game
				// resumes from the tutorial pause.
				if (Setting.settingData.isTutorial && !Setting.tutorial[TutorialUtils.PRESS_SHOT_BUTTON]) {
					GameHandle.tutorialUtils.tutorialEnd(TutorialUtils.PRESS_SHOT_BUTTON);
					GameHandle.gameResume();
				}
			}

			@Override
			public void reset() {
				super.reset();
				stopFire();
			}
		});
		addActor(shootButton);
		magazineButton = new MagazineButton();
		addActor(magazineButton);
		magazineButton.addListener(new ButtonListener(magazineButton) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (isTouched) {
					// Reloads only if the release still counts as a touch on the button, according
					// to the ButtonListener's isTouched flag.
					loadMagazine();
				}
			}
		});
	}

	// 开始开火
	private void fire() {
		// Ignored while reloading. Re-adding the magazine button moves it to the end of the child
		// list, so it draws above the other children.
		if (!loadMagazine) {
			addActor(magazineButton);
			// 未处于换弹模式
			if (!fire) {
				fire = true;
				gun.fire();
				// Scene.warn acts only on its first call, so enemies are warned once per scene.
				scene.warn();
				fireInterfal = 10;
			}
		}
	}

	// 停止开火
	private void stopFire() {
		if (fire) {
			fire = false;
			gun.stop();
		}
	}

	// 装弹特效的实现
	private void initCube() {
		cubeTop = new BaseActor[6];// 装弹特效
		int i = 0;
		for (i = 0; i < cubeTop.length; i++) {
			cubeTop[i] = new BaseActor(Resource.common.getTextureAtlas().findRegion("white"));
			cubeTop[i].setBounds(25, i * 10 + 260, 51, 7);
			cubeTop[i].setColor(0.80784315f, 1, 1, 0);
			addActor(cubeTop[i]);
			// Each bar fades in after i*0.4 s with alpha 0.5-0.08*i (0.5 for i=0, 0.18 for i=4).
			// For i from 0 to 4 the two delays add to 3.6 s, so the bars repeat in step. Top bars
			// stack upward from y 260 and bottom bars downward from 240.
			cubeTop[i].addAction(forever(sequence(delay(i * 0.4f), alpha(0.5f - i * 0.08f), delay((4 - i) * 0.4f + 2f), alpha(0))));
		}
		cubeBottom = new BaseActor[6];// 装弹特效
		for (i = 0; i < cubeBottom.length; i++) {
			cubeBottom[i] = new BaseActor(Resource.common.getTextureAtlas().findRegion("white"));
			cubeBottom[i].setBounds(25, 240 - i * 10, 51, 7);
			cubeBottom[i].setColor(0.80784315f, 1, 1, 0);
			addActor(cubeBottom[i]);
			cubeBottom[i].addAction(forever(sequence(delay(i * 0.4f), alpha(0.5f - i * 0.08f), delay((4 - i) * 0.4f + 2f), alpha(0))));
		}
	}

	// 开始换弹
	public void loadMagazine() {
		// 弹匣未满
		if (bulletNum < maxBulletNum && !loadMagazine) {
			if (fire) {
				stopFire();
			}
			loadMagazine = true;
			AudioProcess.playSound("audio/reload.ogg", 1);
			addActor(prograss);
			addActor(reload);
			int offset = maxBulletNum - bulletNum;
			// Spreads the missing bullets over reloadTime*3 ticks. For example, 30 missing with
			// reloadTime 2 gives 30/6 = 5 bullets per tick, so 6 ticks, which is 120 frames.
			// Truncation can give 0, hence the floor of 1.
			loadInterval = (int) (offset / (GameHandle.robotHandle.reloadTime * 3));
			if (loadInterval < 1) {// 尽量控制最慢速度的限制
				loadInterval = 1;
			}
		}
	}

	@Override
	public void act(float delta) {
		// Outside Gaming neither the clock nor child actions advance, so the blinking, the fades
		// and the bar animation all freeze.
		if (ShotStage.GAMESTATUS == ShotStage.GamesStatus.Gaming) {
			super.act(delta);
			stateTime += delta;
			// Whole seconds left, rounded up: with GAMETIME 60, stateTime 59.5 gives 1 and 60 gives 0.
			limitTime = (int) Math.ceil(GAMETIME - stateTime);
			if (limitTime <= 0) {
				// Fires on every act while time is up and the status is still Gaming, so the
				// listener must change the status to avoid repeated calls.
				listener.gameover();
			}
			if (limitTime < 0) {
				limitTime = 0;
			}
			shoot(delta);
			time.setText(limitTime + "S");
			if (loadMagazine) {
				timeInterval--;
				if (timeInterval <= 0) {
					timeInterval = 20;
					// bulletNum can overshoot the maximum by up to loadInterval-1. loaded() sets
					// it back to exactly maxBulletNum before the label and bar are updated.
					bulletNum += loadInterval;
					if (bulletNum >= maxBulletNum) {
						loaded();
						bulletNumLabel.setText(bulletNum + "/" + maxBulletNum);
					} else {
						bulletNumLabel.setText(bulletNum + "/" + maxBulletNum);
					}
					prograss.setPercent((float) bulletNum / maxBulletNum);
				}
			}
		}
	}

	// 装弹完成
	public void loaded() {
		loadMagazine = false;
		bulletNum = maxBulletNum;
		prograss.remove();
		reload.remove();
	}

	private void shoot(float delta) {
		if (fire) {
			if (!loadMagazine) {
				fireInterfal += delta;
				// Spends one bullet each time the piled-up time reaches Gun.duration. Resetting to
				// 0 throws away any extra time left in that frame.
				if (fireInterfal < Gun.duration) {
					return;
				}else {
					fireInterfal = 0;
					bulletNum--;
					update();
					if (bulletNum <= 0) {
						// An empty magazine starts a reload automatically, and that reload stops
						// firing.
						loadMagazine();
					}
				}
			}
		}
	}

	// 更新子弹数量显示
	private void update() {
		bulletNumLabel.setText(bulletNum + "/" + maxBulletNum);
	}

	// 中弹
	public boolean shoted() {
		boolean hit = false;
		// When both are already 0 this signals game over and returns false without changing
		// anything. A hit that drives HP to 0 still returns true, and it takes the next hit to end
		// the game.
		if (curruntAromor <= 0 && currentHP <= 0) {// 护甲值和血量同时为0
			listener.gameover();
		} else {
			if (curruntAromor > 0) {
				// Damage beyond the remaining armor is not carried over to HP. With armor 3 and
				// DAMAGE 5, armor clamps to 0 and HP is unchanged.
				curruntAromor -= Enemy.DAMAGE;
			} else {
				currentHP -= Enemy.DAMAGE;
			}

			if (currentHP < 0) {
				currentHP = 0;
			}
			if (curruntAromor < 0) {
				curruntAromor = 0;
			}

			AudioProcess.playSound("audio/playershoted.ogg", 1f);
			if (curruntAromor <= 0) {
				bg.setColor(1, 0.0627451f, 0, 1);
			}

			hpPrograss.setPercent((float) currentHP / maxHP);
			armorPrograss.setPercent((float) curruntAromor / maxAromor);

			// Exactly armor 1 or exactly HP 5 shows the fixed crack overlays. Any other result
			// shows a random hurt sprite at x 0 to 499, y 0 to 299.
			if (curruntAromor == 1 || currentHP == 5) {
				if (curruntAromor == 1) {
					addActor(hurted1);
				}
				if (currentHP == 5) {
					addActor(hurted2);
				}
			} else {
				int hurtId = MyRandom.getInstance().nextInt(3);
				hurt.setRegion(shotedRegions[hurtId]);
				int x = MyRandom.getInstance().nextInt(500);
				int y = MyRandom.getInstance().nextInt(300);
				hurt.setPosition(x, y);
				// Clearing first restarts the 3 s fade when hits come in quick succession, instead
				// of letting an old fade-and-remove sequence finish.
				hurt.clearActions();
				hurt.addAction(alpha(1));
				addActor(hurt);
				hurt.addAction(sequence(alpha(0, 3), run(new Runnable() {

					@Override
					public void run() {
						hurt.remove();
					}
				})));
				
			}
			hit = true;
		}
		return hit;
	}

	public void setListener(PlayerListener listener) {
		this.listener = listener;
	}

	@Override
	public void draw(SpriteBatch batch, float parentAlpha) {
		// The gun is drawn first, so the background sprite, the HP backing (x = 800*0.00625 = 5),
		// the reload backing and the children all cover it.
		gun.mydraw(batch, parentAlpha);
		bg.draw(batch);
		batch.draw(hpRegion, 800 * 0.00625f, 440);
		// The reload backing is drawn untinted, beneath the children.
		batch.setColor(1, 1, 1, 1);
		if (loadMagazine) {
			batch.draw(loadBgRegion, getX() - 423, getY() + 68);
		}
		super.draw(batch, parentAlpha);
		// Resets the tint the children may leave.
		batch.setColor(1, 1, 1, 1);
	}

	public int getCurrentHP() {
		return currentHP;
	}

}
