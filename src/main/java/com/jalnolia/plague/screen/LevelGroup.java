/*
 * Builds the level-select map of the menu: a horizontally scrollable strip of level buttons, a
 * slide-in panel describing the chosen level, a coin counter and buttons for achievements, daily
 * bonus and going back. Touching a level button calls LevelWidge.btnClicked, which spins that
 * button's circle, records it in levelId and asks InfoPanel to open with its goals. The panel's
 * button stores the level in Setting.level and switches the screen to a RobotGroup. Panning or
 * releasing on the empty map closes the panel through closeInfoPanel. Dialogs are kept in
 * menuscreen.dialog, and back() closes an open dialog first, then the panel, and only then returns
 * to StartGroup.
 */
package com.jalnolia.plague.screen;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ActorGestureListener;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.ActorEvent;
import com.jalnolia.plague.actors.CoinLabel;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.TextButton;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.actors.baseactor.BaseGroup;
import com.jalnolia.plague.dialog.AchievementDialog;
import com.jalnolia.plague.dialog.DaliyBonusDialog;
import com.jalnolia.plague.dialog.StoreCoinDialog;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;
import com.jalnolia.plague.test.chinese.LevelInfo;
import com.jalnolia.plague.utils.MyNum;

public class LevelGroup extends BaseGroup
{
	BaseActor achieveBtn;
	
	//返回按钮
	public BaseActor back;
	
	//每日奖励按钮
	BaseActor bonusBtn;
	
	CoinLabel coin;
	
	LevelInfo info;
	
	//选择关卡后弹出的信息面板
	public InfoPanel infoPanel;
	
	//关卡地图
	public LevelWidge levelWidge;
	
	/**
	 * Index of the selected level button on the map, or -1 when none is selected;
	 * LevelWidge.btnClicked keeps it in step with the spinning button.
	 */
	int currentLevel=0;
	
	public int levelId=-1;
	
	/**
	 * Positions of one block of four buttons; level i uses row i%4 and is shifted right by
	 * (i/4)*472, the x of the last row, so level 5 lands at (231+472, 116) = (703, 116).
	 */
	final int[][] LEVEL_POSITION=
		{
			{100,295},
			{231,116},
			{345,243},
			{472,126}
			
		};
	/**
	 * Offsets of the dots drawn from a button toward the next level, chosen by the button's id%4;
	 * the first pattern has four dots and the others three.
	 */
	final int[][][] POINT_POSITION=
		{
			{
				{35,-60},
				{50,-84},
				{65,-108},
				{80,-132}
			},
			
			{
				{38,38},
				{56,56},
				{74,74}
			},
			
			{
				{38,-52},
				{56,-70},
				{74,-88}
			},
			{
				{32,46},
				{48,76},
				{64,106}
			}
		};
	public LevelGroup(MenuScreen screen)
	{
		super(screen);
		init();
	}
	@Override
	public void show()
	{
		super.show();
		setVisible(true);
		// Selects the highest level recorded in Setting, which spins its button and opens the info
		// panel for it.
		levelWidge.btnClicked(Setting.getMaxLevel());
		PlagueIncGame.showFeatureView();
	}
	private void init()
	{
		setBounds(0, 0, Constant.WIDTH, Constant.HEIGHT);
		// The culling area covers the group's own bounds.
		setCullingArea(new Rectangle(0,0,getWidth(),getHeight()));
		
		levelWidge=new LevelWidge();
		// Added first so it is drawn beneath the panel, the coin label and the buttons.
		addActor(levelWidge);
		
		
		infoPanel=new InfoPanel();
		infoPanel.setVisible(false);
		infoPanel.setPosition(700,72);

		coin=new CoinLabel("dfafa",Resource.snowStyle.getStyle(),new CoinLabel.CoinLabelListener()
		{
			
			@Override
			public void showStoreDialog()
			{
				showCoinDialog();
			}
		});
		addActor(coin);
		addActor(infoPanel);
		
		achieveBtn=new BaseActor(Resource.menu.getTextureAtlas().findRegion("button-achieve"),150,400);
		addActor(achieveBtn);
		achieveBtn.addListener(new ButtonListener(achieveBtn){
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if(isTouched)
				{
					AudioProcess.playSound("audio/UI_beep.ogg", 1);
					PlagueIncGame.closeFeatureView();
					// The dialog is kept on the screen so back() and showCoinDialog can find and
					// close it later.
					menuscreen.dialog=new AchievementDialog();
					addActor(menuscreen.dialog);
				}
			}
		});
		
		bonusBtn=new BaseActor(Resource.menu.getTextureAtlas().findRegion("button-daliy-bonus"),56,400);
		bonusBtn.addListener(new ButtonListener(bonusBtn)
		
		{
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (!isTouched) return;
				AudioProcess.playSound("audio/UI_beep.ogg", 1);
				PlagueIncGame.closeFeatureView();
				menuscreen.dialog=new DaliyBonusDialog();
				// The feature view closed above is shown again once the daily bonus dialog closes.
				menuscreen.dialog.setDialogListener(new GameUIStage.DialogListener()
				{		
					@Override
					public void show()
					{
					}
					
					@Override
					public void close()
					{
						PlagueIncGame.showFeatureView();
					}
				});
				addActor(menuscreen.dialog);
			}
		}
				
				);
		addActor(bonusBtn);
		
		//添加返回按钮
		back=new BaseActor(Resource.common.getTextureAtlas().findRegion("back"),5,430);
		addActor(back);
		back.addListener(new ButtonListener(back)
		{
			@Override
			public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if(isTouched)
				{
					AudioProcess.playSound("audio/UI_beep.ogg", 1);
					back();
				}
			}
		});
		
	}
	/**
	 * Handles one back press in order of depth: an attached dialog is closed, otherwise an open
	 * info panel is closed and the selection cleared, both returning false; otherwise the group
	 * switches to StartGroup and returns true.
	 */
	@Override
	public boolean back()
	{
		if (menuscreen.dialog!=null&&menuscreen.dialog.getParent()!=null)
		{
			menuscreen.dialog.close();
			return false;
		}
		 if(infoPanel.open)
		{
			levelWidge.btnClicked(-1);
			infoPanel.close();
		return false;
		}
		else
		{
			// A status of -1 marks that the switch already happened, so a second back press does
			// not create another StartGroup.
			if(status==-1)
			{
				return true;
			}
			status=-1;
			menuscreen.setGroup(new StartGroup(menuscreen));
			PlagueIncGame.closeFeatureView();
			return true;
		}
	}
	public void showCoinDialog()
	{
		// A new store dialog is made unless a StoreCoinDialog is already the current dialog and
		// still attached, so repeated taps on the coin label open only one.
		if (!(menuscreen.dialog instanceof StoreCoinDialog)||menuscreen.dialog.getParent()==null)
		{
			menuscreen.dialog=new StoreCoinDialog(new StoreCoinDialog.StoreCoinDialogListener()
			{
				
				@Override
				public void close()
				{
					PlagueIncGame.showFeatureView();
				}
				@Override
				public void addCoins(int value)
				{
					// Buying coins calls update() so the group redraws its state with the new
					// total.
					update();
				}
			});
			addActor(menuscreen.dialog);
			// Adding the coin label again puts it after the dialog, so it is drawn on top and
			// stays visible.
			addActor(coin);
			AudioProcess.playSound("audio/UI_beep.ogg", 1);
			PlagueIncGame.closeFeatureView();
		}
	}
	@Override
	public void setStatus(int status)
	{
		this.status=status;
	}
	/**
	 * One level marker on the map; its position is its centre, since the mark, circle and hit area
	 * are all laid out around the actor's point.
	 */
	public class LevelBtn extends Group implements ActorEvent
	{
		BaseActor hand;
		BaseActor circle;
		Sprite[] starsBg;
		Sprite[] stars;
		Sprite dot;
		TextureRegion mark;
		/**
		 * Derived from the saved star count: negative gives -1, zero gives 0, positive gives 1,
		 * and initUi picks the mark image from it.
		 */
		int status=-1;
		int id;
		int starsNum=0;
		int typeId=0;
		MyNum num;
		public LevelBtn(int id)
		{
			this.id=id;
			// Without transform, the sprites drawn directly with the batch use the parent's
			// coordinates, so setPosition and draw add getX() and getY() themselves.
			setTransform(false);
			starsNum=Setting.settingData.stars[id];
			if(starsNum<0)
			{
				status=-1;
			}
			else if(starsNum==0)
			{
				status=0;
			}
			else
			{
				status=1;
			}
			typeId=id%4;
			setSize(66,68);
			initUi();
		}
		private void initUi()
		{
			if(status==-1)
			{
				mark=Resource.menu.getTextureAtlas().findRegion("level-locked");
			}
			else if(status==0)
			{
				mark=Resource.menu.getTextureAtlas().findRegion("level-passed");
			}
			else
			{
				mark=Resource.menu.getTextureAtlas().findRegion("level-unlock");
			}
			// The 79-pixel circle is shifted by half its size and rotates about its own centre,
			// which sits on the button's point.
			circle=new BaseActor(Resource.menu.getTextureAtlas().findRegion("level-circle"),-39.5f,-39.5f);
			circle.setOrigin(39.5f, 39.5f);
			addActor(circle);
			stars=new Sprite[3];
			starsBg=new Sprite[3];
			dot=new Sprite(Resource.menu.getTextureAtlas().findRegion("level-dot"));

			for (int i = 0; i < 3; i++)
			{
				starsBg[i]=new Sprite(Resource.common.getTextureAtlas().findRegion("star-bg"));
				stars[i]=new Sprite(Resource.common.getTextureAtlas().findRegion("star-sprite"));
			}
			num=new MyNum(id+1);
			if(Setting.settingData.isTutorial&&id==0)
			{
				// During the tutorial a bouncing arrow points at the first level: it drops 20
				// pixels in 0.3 s and returns in 0.1 s, forever.
				hand=new BaseActor(Resource.common.getTextureAtlas().findRegion("arrow"), getX()-25, getY()+60);
				hand.addAction(Actions.forever(Actions.sequence(Actions.moveTo(hand.getX(), hand.getY()-20, 0.3f),Actions.moveTo(hand.getX(), hand.getY(), 0.1f))));
				addActor(hand);
			}
		}
		@Override
		public void setPosition(float x, float y)
		{
			super.setPosition(x, y);
			for (int i = 0; i < 3; i++)
			{
				// Stars are spaced 30 pixels apart, and the middle one (i=1) is raised 8 pixels,
				// giving an arc above the button.
				starsBg[i].setPosition(x-46+i*30, i%2*8+y+40);
				stars[i].setPosition(x-54+i*30, i%2*8+y+29);
			}
			num.setPosition(x,y);
		}
		@Override
		public void draw(SpriteBatch batch, float parentAlpha)
		{
			batch.draw(mark,getX()-32.5f, getY()-32.5f);
			// The last level has no following level, so no trail of dots is drawn after it.
			if(id<Setting.settingData.allLevelNum-1)
			for (int i = 0; i < POINT_POSITION[typeId].length; i++)
			{
				dot.setPosition(getX()+POINT_POSITION[typeId][i][0], getY()+POINT_POSITION[typeId][i][1]);
				dot.draw(batch);
			}
			for (int i = 0; i < 3; i++)
			{
				starsBg[i].draw(batch);
				// All three star backgrounds are drawn, and gold stars are drawn over the first
				// starsNum of them.
				if(i<starsNum)
				{
					stars[i].draw(batch);
				}
			}
			num.draw(batch, parentAlpha);
			super.draw(batch,parentAlpha);
		}
		@Override
		public void addAction(Action action)
		{
			// Every action given to the button runs on the circle, so selected() spins only the
			// circle and reset() stops it by clearing the circle's actions.
			circle.addAction(action);
		}
		@Override
		public void touchDown()
		{
		}
		@Override
		public void touchUp()
		{
		}
		@Override
		public Actor hit(float x, float y, boolean touchable)
		{
			float width = getWidth();
			float height = getHeight();
			// The hit area is the button's 66×68 size centred on its point, so a touch counts when
			// x is in [-33, 33) and y is in [-34, 34).
			return (touchable && getTouchable() != Touchable.enabled) ? null
					: x >= -width / 2 && x < width / 2 && y >= -height / 2 && y < height / 2 ? this : null;
		}
		/**
		 * Returns false for a locked level and starts nothing; otherwise the circle turns once
		 * every 2 seconds forever.
		 */
		public boolean selected()
		{
			if(starsNum<0)
			{
				return false;
			}
			addAction(Actions.forever(Actions.sequence(Actions.rotateTo(0), Actions.rotateTo(360, 2))));
			return true;
		}
		public void reset()
		{
			circle.getActions().clear();
		}
	}
	class LevelWidge extends Group
	{
		TextureRegion bgRegion;
		Actor close;
		LevelBtn[] marks;
		public LevelWidge()
		{
			// The map is 4000 pixels wide; the full-size invisible actor takes pans and touches
			// that miss the level buttons, which are added after it and so are hit-tested first.
			setBounds(0,0,4000, 480);
			close=new Actor();
			close.setBounds(0,0,4000, 480);
			addActor(close);
			close.addListener(new MapEventListener());
			initUi();
		}
		private void initUi()
		{
			bgRegion=Resource.menu.getTextureAtlas().findRegion("level-bg");

			// Thirty buttons are placed in blocks of four, each block 472 pixels to the right of
			// the previous one.
			marks=new LevelBtn[30];
			for (int i = 0; i < marks.length; i++)
			{
				marks[i]=new LevelBtn(i);
				float totalX=i/4*LEVEL_POSITION[3][0];
				marks[i].setPosition(LEVEL_POSITION[i%4][0]+totalX,LEVEL_POSITION[i%4][1]);
				addActor(marks[i]);
				marks[i].addListener(new ButtonListener(marks[i],i)
				{
					@Override
					public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
						super.touchUp(event, x, y, pointer, button);
						if(isTouched)
						{
							AudioProcess.playSound("audio/activateSkill.ogg", 1);
							btnClicked(value);
						}
					}
				});
			}
		}
		public void btnClicked(int index)
		{
			// Choosing the level that is already selected does nothing, so the panel is not
			// refreshed and the spin is not restarted.
			if (index==levelId)
			{
				return;
			}
			if(index==-1)
			{
				if(levelId!=-1)
				marks[levelId].reset();
				levelId=index;
			}
			else
			{
				// A locked level makes selected() return false, so the current selection and the
				// panel stay as they were.
				if(marks[index].selected())
				{
					infoPanel.open(index);
					if(levelId!=-1)
					marks[levelId].reset();
					levelId=index;
					// scroll the map so the selected level is not hidden behind the info panel
					if(marks[index].getX()+levelWidge.getX()>450)
					{
						// Places the selected button at screen x 400; with the map at 0, a button
						// at x 703 moves the map to -303.
						levelWidge.setX(400-levelWidge.marks[index].getX());
					}
				}
			}
		}
		public void btnReset(int index)
		{
			marks[index].setScale(1);
		}
		@Override
		public void draw(SpriteBatch batch, float parentAlpha)
		{
			batch.setColor(getColor());
			drawBg(batch);
			super.draw(batch, parentAlpha);
		}
		public void drawBg(SpriteBatch batch)
		{
			// Five 800-pixel tiles, overlapped by one or two pixels at each seam, cover the
			// 4000-pixel map at x offsets 0, 799, 1598, 2398 and 3198.
			batch.draw(bgRegion,getX(),0);
			batch.draw(bgRegion,getX()+800-1,0);
			batch.draw(bgRegion,getX()+800*2-2,0);
			batch.draw(bgRegion,getX()+800*3-2,0);
			batch.draw(bgRegion,getX()+800*4-2,0);
		}
	}
	class MapEventListener extends ActorGestureListener
	{
		@Override
		public void pan (InputEvent event, float x, float y, float deltaX, float deltaY) {
			super.pan(event, x, y, deltaX, deltaY);
			// A drag that would push the map past 0 or below -3200 is dropped whole instead of
			// clamped, so the map's 800-pixel right end never passes the right edge of the screen.
			if(levelWidge.getX()+deltaX>0)
			{
				return;
			}
			if(levelWidge.getX()+deltaX<-3200)
			{
				return;
			}
			levelWidge.setX(levelWidge.getX()+deltaX);
			// Any accepted pan also closes the info panel and clears the selection.
			closeInfoPanel();
		}
		@Override
		public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
			super.touchUp(event, x, y, pointer, button);
			closeInfoPanel();
		}
	}
	public void closeInfoPanel()
	{
		infoPanel.close();
		levelWidge.btnClicked(-1);
	}
	/**
	 * Side panel showing the selected level's number, logo, three goals and a star for each goal
	 * reached; it is hidden at x 700 and slides to x 477 while open.
	 */
	class InfoPanel extends Group
	{
		TextureRegion bgRegion;
		Sprite[] stars_dark;
		Sprite[] stars;
		BaseActor levelText;
		TextButton select;
		InfoLabel[] infos;
		MyNum numText;
		int id;
		Sprite logo;
		public boolean open=false;
		
		public InfoPanel()
		{
			initUi();
		}
		private void initUi()
		{
			bgRegion=Resource.menu.getTextureAtlas().findRegion("level-descri");
			setSize(330,399);

			stars=new Sprite[3];
			stars_dark=new Sprite[3];
			infos=new InfoLabel[3];
			levelText=new BaseActor(Resource.menu.getTextureAtlas().findRegion("text-level"),30, 330);
			numText=new MyNum(id);
			numText.setPosition(levelText.getX()+120,levelText.getY()+15);
			addActor(levelText);
			addActor(numText);
			logo=new Sprite();
			logo.setSize(267,116);
			logo.setPosition(20, 280);
			for (int i = 0; i < stars.length; i++)
			{
				stars[i]=new Sprite(Resource.common.getTextureAtlas().findRegion("star-sprite"));
				stars_dark[i]=new Sprite(Resource.common.getTextureAtlas().findRegion("star-dark-big"));
				stars_dark[i].setSize(stars[i].getWidth()-14,stars[i].getHeight()-14);
				infos[i]=new InfoLabel();
				infos[i].setFontScale(0.7f);
				infos[i].setSize(260,40);
				// Goal lines are stacked 56 pixels apart, starting at y 206.
				infos[i].setPosition(getX()+56, getY()+206-i*56);
				infos[i].setColor(0.9137255f,0.1882353f,0.19607843f, 1f);
				addActor(infos[i]);
			}
			select=new TextButton("Next", Resource.snowStyle.getStyle(),Resource.common.getTextureAtlas().findRegion("button-bg-big"));
			select.setPosition(82, 25);
			select.setFontSize(36);
			addActor(select);
			select.addListener(new ButtonListener(select)
			{
				@Override
				public void touchUp (InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					if(isTouched)
					{
						AudioProcess.playSound("audio/UI_beep.ogg", 1);
						levelSelect(id);
					}
				}
			});
		}
		private void levelSelect(int id)
		{
			// The chosen level goes into Setting.level before RobotGroup is created.
			Setting.level=id;

			menuscreen.setGroup(new RobotGroup(menuscreen));
			PlagueIncGame.closeFeatureView();
		}
		public void close()
		{
			if(open)
			{
				open=false;
				// Slides back to x 700 in 0.03 s and hides only when the move ends, so the panel
				// is seen leaving.
				addAction(Actions.sequence(Actions.moveTo(700, 72,0.03f),Actions.run(new Runnable()
				{
					@Override
					public void run()
					{
						setVisible(false);
					}
				})	));
			}
		}
		public void open(int id)
		{
			// A panel that is already open just shows the new level without sliding again.
			if (open)
			{
				setInfos(id);
			}
			else
			{
				open=true;
				setVisible(true);
				addAction(Actions.moveTo(477, 72,0.1f));
				setInfos(id);
			}
		}
		private void setInfos(int id)
		{
			this.id=id;
			numText.setValue(id+1);
			logo.setRegion(Resource.menu.getTextureAtlas().findRegion("level-logo-"+(id+1)));
			infos[0].setText("Destroy "+Resource.levelData[id].name);
			// A value of -1 means the level has no such limit; with a time limit, the third line
			// shows the time-machine limit if it has one and otherwise the information-point goal;
			// without one, lines two and three show the time-machine limit and the points goal.
			if(Resource.levelData[id].timeLimit!=-1)
			{
				infos[1].setText("Time spent less than "+Resource.levelData[id].timeLimit+" days");
				if(Resource.levelData[id].timemachineLimit!=-1)
				{
					infos[2].setText("Time machine progress less than "+Resource.levelData[id].timemachineLimit+"%");
				}
				else
				{
					infos[2].setText("Get aggregated "+Resource.levelData[id].informationPoints+" information points");
				}
			}
			else
			{
				infos[1].setText("Time machine progress less than "+Resource.levelData[id].timemachineLimit+"%");
				infos[2].setText("Get aggregated "+Resource.levelData[id].informationPoints+" information points");
			}
		}
		@Override
		public void draw(SpriteBatch batch, float parentAlpha)
		{
			batch.setColor(getColor());
			batch.draw(bgRegion, getX(), getY(),getOriginX(), getOriginY(), getWidth(), getHeight(), getScaleX(),getScaleY(), getRotation());
			logo.setPosition(getX()+27, 323);
			logo.draw(batch);
			for (int i = 0; i < stars.length; i++)
			{
				stars[i].setPosition(getX()+13,getY()+ 200-i*56);
				stars_dark[i].setPosition(getX()+20, getY()+209-i*56);
				stars_dark[i].draw(batch);
				// The gold star for each goal comes from the saved per-level flags, indexed by the
				// panel's current level id.
				if(Setting.settingData.levelStars[id][i])
				{
					stars[i].draw(batch);
				}
			}
			super.draw(batch, parentAlpha);
		}
	}
}
