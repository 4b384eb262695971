/*
 * Builds the robot setup view inside the menu: a name bar, a robot figure, five component slots,
 * three prop rows with Buy buttons, a coin label, and back and Fight buttons. Tapping a slot opens
 * a RobotUpdateDialog, whose callbacks change the robot and the slot icon. Buying a prop deducts
 * coins and refreshes the counts through update, and a player short of coins is sent to the coin
 * store. The open dialog is held in menuscreen.dialog, which showUpdateDialog, showCoinDialog and
 * back all read or replace. Once Fight or back sets status to -1, neither button acts again.
 */
package com.jalnolia.plague.screen;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.MyFlurry;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.CoinLabel;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.MyLabel;
import com.jalnolia.plague.actors.Robot;
import com.jalnolia.plague.actors.RobotUpdateDialog;
import com.jalnolia.plague.actors.TextButton;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.actors.baseactor.BaseGroup;
import com.jalnolia.plague.dialog.StoreCoinDialog;
import com.jalnolia.plague.dialog.StorePropDialog;
import com.jalnolia.plague.global.Constant;
import com.jalnolia.plague.handlers.RobotHandle;
import com.jalnolia.plague.keyboard.KeyBoardPanel;
import com.jalnolia.plague.keyboard.TextBar;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

public class RobotGroup extends BaseGroup {
	TextBar bar;
	Robot robot;
	PropActor actor;
	PropActor actor1;
	PropActor actor2;
	/**
	 * Anchor for the five slot lines; each line is placed at an offset from this point.
	 */
	float headX = 235,headY = 385;
	public BaseActor back;
	BaseActor[] lines;
	BaseActor[] btns;
	BaseActor textBg;
	InputAdapter textInput;
	BaseActor lineLight;
	/**
	 * Captions indexed like the slots, so names[i] labels slot i.
	 */
	String[] names={"Shield","Damage","Reload Time","HP","Magazine"};
	/**
	 * Stays null unless init shows the first-slot hint.
	 */
	BaseActor updateHint=null;
	CoinLabel coin;
	SpriteBatch batch;
	KeyBoardPanel keyBoardPanel;
	
	public RobotGroup(final MenuScreen screen) {
		super(screen);
		setBounds(0, 0, Constant.WIDTH, Constant.HEIGHT);
		batch=PlagueIncGame.getSpriteBatch();
		init();
	}

	public void init() {
		initBg();
		robot=new Robot();
		addActor(robot);
		initProp();
		
		lines=new BaseActor[5];
		for (int i = 0; i < lines.length; i++) {
			// Slot i uses the line region named by Constant.Robot_Component[i].
			lines[i]=new BaseActor(Resource.menu.getTextureAtlas().findRegion("line-"+Constant.Robot_Component[i]));
			lines[i].setColor(1, 1, 1, 0.4f);
			addActor(lines[i]);
		}
		// Each slot index has its own hand-placed offset from the anchor.
		lines[0].setPosition(headX-130, headY-80);
		lines[4].setPosition(headX-150, headY-170);
		lines[2].setPosition(headX-130, headY-310);
		lines[3].setPosition(headX-10, headY-95);
		lines[1].setPosition(headX+62, headY-220);	
		BaseActor[] cubes=new BaseActor[5];
		btns=new BaseActor[5];
		for (int i = 0; i < cubes.length; i++) {
			cubes[i]=new BaseActor(Resource.menu.getTextureAtlas().findRegion("cube-bg"),0,0);
			addActor(cubes[i]);
			// By default the cube sits left of and below its line; slots 3, 1 and 4 override that
			// position below.
			cubes[i].setPosition(lines[i].getX()-55, lines[i].getY()-16);
			if(i==3)
				cubes[i].setPosition(lines[i].getX()+136, lines[i].getY()-16);
			else if(i==1)
				cubes[i].setPosition(lines[i].getX()+65, lines[i].getY()-55);
			else if(i==4)
				cubes[i].setPosition(lines[i].getX()-23, lines[i].getY()-55);

			// The icon shows the component currently chosen for slot i, looked up through
			// Setting.settingData.robot_id[i].
			btns[i]=new BaseActor(Resource.common.getTextureAtlas().findRegion(RobotHandle.RobotComPonentName[Setting.settingData.robot_id[i]]), cubes[i].getX()+12, cubes[i].getY()+8);
			// Fixed icon size; the update callback applies it again after changing the region.
			btns[i].setSize(30, 35);
			InfoLabel nameLabel=new InfoLabel();
			nameLabel.setAlignment(Align.center);
			nameLabel.setFontScale(0.5f);
			nameLabel.setSize(100, 50);
			nameLabel.setPosition(btns[i].getX()-38, btns[i].getY()-45);
			nameLabel.setText(names[i]);
			// The icon and the cube open the same update dialog. Both listeners are built with i,
			// and their value is what showUpdateDialog receives.
			btns[i].addListener(new ButtonListener(btns[i],i) {
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					// A tap on any slot acknowledges the hint: the flag is saved as true, so init
					// will not add the marker again, and the marker is removed.
					if (updateHint!=null) {						
						Setting.settingData.isrobotUpdateHint=true;
						updateHint.remove();
					}
					showUpdateDialog(value);
				}
			});
			cubes[i].addListener(new ButtonListener(btns[i],i) {
				@Override
				public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					if (updateHint!=null) {						
						Setting.settingData.isrobotUpdateHint=true;
						updateHint.remove();
					}
					showUpdateDialog(value);
					// Only the cube tap plays the beep.
					AudioProcess.playSound("audio/UI_beep.ogg",1.0f);
				}
			});
			addActor(btns[i]);
			addActor(nameLabel);
			// The hint marker is added only to slot 0, and only when stars[0] is above zero and
			// the hint has not been acknowledged.
			if (Setting.settingData.stars[0]>0&&!Setting.settingData.isrobotUpdateHint&&i==0) {
				updateHint=new BaseActor(Resource.common.getTextureAtlas().findRegion("gantanhao"), btns[0].getX()+20, btns[0].getY()+24);
				addActor(updateHint);
			}
		}
		
		coin=new CoinLabel("", Resource.snowStyle.getStyle(), new CoinLabel.CoinLabelListener() {
			
			@Override
			public void showStoreDialog() {
				showCoinDialog();
				MyFlurry.flurryLog_Money("jump_diamond_direct","1");
			}
		});
		addActor(coin);
	}
	
	private void initBg() {
		blacklayer(1);
		InfoLabel title=new InfoLabel();
		title.setBounds(90, 425, 400, 40);
		title.setFontScale(0.8f);
		title.setText("PLEASE INPUT ROBOT NAME");
		addActor(title);
		BaseActor down=new BaseActor(Resource.common.getTextureAtlas().findRegion("robot-bottom"), 28, 5);
		// RGB 32, 92, 104 on the 0-255 scale, converted to the 0-1 range.
		down.setColor(32/255f, 92/255f, 104/255f, 1);
		addActor(down);
		
		back=new BaseActor(Resource.common.getTextureAtlas().findRegion("back"), 5, 430);
		addActor(back);
		back.addListener(new ButtonListener(back) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,
					int button) {
				super.touchUp(event, x, y, pointer, button);
				if (isTouched) {
					back();
				}
			}
		});
		
		TextButton start=new TextButton("Fight", Resource.snowStyle.getStyle(),Resource.common.getTextureAtlas().findRegion("button-bg-big"));
		start.setPosition(620,10);
		addActor(start);
		start.addListener(new ButtonListener(start) {
			@Override
			public void touchUp(InputEvent event, float x, float y, int pointer,int button) {
				super.touchUp(event, x, y, pointer, button);
				// Setting status to -1 makes repeated Fight taps do nothing; the typed name is
				// copied from the bar into Setting.robotName.
				if(status!=-1){
					status=-1;
					menuscreen.robotSelect();
					Setting.robotName=bar.getText();
					AudioProcess.playSound("audio/UI_beep.ogg",1.0f);
					// The level is logged 1-based, so level 0 is sent as "1".
					MyFlurry.flurryLog_level("level_enter",""+(Setting.level+1));
				}
			}	
		});
		
		bar=new TextBar(140, 382, 210, 50, Resource.snowStyle.getStyle().font);
		bar.setFontScale(0.8f);
		// The bar ignores touches. nameBg, added after it and placed over it, takes the taps
		// instead.
		bar.setTouchable(Touchable.disabled);
		addActor(bar);
		// Prefills the bar with the saved name, one character at a time through append.
		if(!Setting.robotName.equals("")&&!Setting.robotName.equals(""))
			for (int i = 0; i < Setting.robotName.length(); i++) {
				bar.append(""+Setting.robotName.charAt(i));
			}
		
		BaseActor nameBg=new BaseActor(Resource.menu.getTextureAtlas().findRegion("prop-input-name"), 120, 385);
		addActor(nameBg);
		ButtonListener listener=new ButtonListener() {
			@Override
			public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (isTouched) {
					// Each tap creates and adds a new keyboard panel bound to bar.
					keyBoardPanel=new KeyBoardPanel(bar,0,-10,800,240);
					addActor(keyBoardPanel);
				}
			}
		};
		nameBg.addListener(listener);
	}
	public void initProp(){
		// Three prop rows with ids 0 to 2, stacked 100 units apart.
		actor=new PropActor(0,450, 320);
		addActor(actor);
		actor1=new PropActor(1,450,220);
		addActor(actor1);
		actor2=new PropActor(2,450,120);
		addActor(actor2);
	}
	@Override
	public void setStatus(int status) {
		this.status=status;
	}

	private void showUpdateDialog(int value){
		// Storing the dialog in menuscreen.dialog lets back close it.
		menuscreen.dialog=new RobotUpdateDialog(value);
		addActor(menuscreen.dialog);
		// Re-adding back and coin moves them to the end of the child list, so they are drawn over
		// the dialog and stay tappable.
		addActor(back);
		addActor(coin);
		((RobotUpdateDialog) menuscreen.dialog).setListener(new RobotUpdateDialog.RobotUpdateListener() {
			@Override
			public void update(int type, int id) {
				// type is the slot index: the robot takes component id, and btns[type] switches to
				// that component's icon.
				robot.setConpontent(type, id);
				btns[type].setRegion(Resource.common.getTextureAtlas().findRegion(RobotHandle.RobotComPonentName[id]));
				btns[type].setSize(30, 35);
			}
			@Override
			public void updateCoins() {
				RobotGroup.this.update();
			}
			@Override
			public void showCoinDialog() {
				// The update dialog is removed before the coin store opens, so only one dialog is
				// on screen.
				menuscreen.dialog.remove();
				RobotGroup.this.showCoinDialog();
			}
		});
	}
	
	public void showCoinDialog(){
		// A store opens only when the current dialog is not a StoreCoinDialog or has been
		// detached, so repeated taps while a store is open do nothing.
		if(!(menuscreen.dialog instanceof StoreCoinDialog)||menuscreen.dialog.getParent()==null){
			menuscreen.dialog=new StoreCoinDialog(new StoreCoinDialog.StoreCoinDialogListener() {
				@Override
				public void addCoins(int value) {
					update();
				}
				@Override
				public void close() {
				}
			});
			addActor(menuscreen.dialog);
			// The coin label is re-added so it is drawn above the store.
			addActor(coin);
			AudioProcess.playSound("audio/UI_beep.ogg",1.0f);
		}
	}
	
	@Override
	protected void update() {
		super.update();
		// Each prop row re-reads its owned count from the settings.
		actor.update();
		actor1.update();
		actor2.update();
	}
	
	public static interface RobotGroupListener{
		public void robotChoose();
		public void start();
		public void back();
	}
	/**
	 * One row for prop id: its mark, owned count, price and description from StorePropDialog, and
	 * a Buy button.
	 */
	public class PropActor extends Group{
		MyLabel coin;
		BaseActor coinMark;
		MyLabel numLabel;
		InfoLabel desc;
		TextButton buyButton;
		int id;
		public PropActor(int id,float x,float y) {
			this.id=id;
			setPosition(x, y);
			PropMark mark=new PropMark(id);
			mark.setPosition(-3, 8);
			BaseActor bg=new BaseActor(Resource.menu.getTextureAtlas().findRegion("prop-bg"),0,0);
			addActor(bg);
			addActor(mark);
			coinMark=new BaseActor(Resource.common.getTextureAtlas().findRegion("coinbg-small"),116,2);
			addActor(coinMark);
			
			coin=new MyLabel(""+StorePropDialog.prices[id], Resource.snowStyle.getStyle());
			coin.setFontSize(22);
			coin.setBounds(150, 0, 60, 30);
			addActor(coin);
			numLabel=new MyLabel(""+Setting.settingData.getProp(id), Resource.snowStyle.getStyle());
			numLabel.setFontSize(26);
			numLabel.setAlignment(Align.left);
			numLabel.setColor(1, 231/255f, 231/255f, 1);
			numLabel.setBounds(81, 9,30, 30);
			desc=new InfoLabel();
			desc.setFontScale(0.6f);
			desc.setAlignment(Align.left);
			desc.setBounds(116, 25, 200, 80);
			desc.setText(StorePropDialog.desc[id]);
			addActor(desc);
			
			addActor(numLabel);
			
			buyButton=new TextButton("Buy", Resource.snowStyle.getStyle(),Resource.common.getTextureAtlas().findRegion("button-bg-small"));
			addActor(buyButton);
			buyButton.setPosition(238, 4);
			buyButton.addListener(new ButtonListener(buyButton) {
				@Override
				public void touchUp(InputEvent event, float x, float y,int pointer, int button) {
					super.touchUp(event, x, y, pointer, button);
					if(isTouched){
						// For example, with a price of 30 and 100 coins the count rises by 1, the
						// coins drop to 70 and every row refreshes. With fewer coins than the
						// price, the coin store opens instead.
						if(Setting.settingData.getCoins()>=StorePropDialog.prices[id]){
							Setting.settingData.addProp(id, 1);
							Setting.settingData.addCoins(-StorePropDialog.prices[id]);							
							RobotGroup.this.update();
							if (id == 0) {
								MyFlurry.flurryLog_Robot("invasion_buy","1");
							}else if (id == 1) {
								MyFlurry.flurryLog_Robot("fatalCode_buy","1");
							}else if (id == 2) {
								MyFlurry.flurryLog_Robot("turnBackClock_buy","1");
							}
						}else{
							showCoinDialog();
							MyFlurry.flurryLog_Money("jump_diamond_item","1");
						}
					}
				}		
			});
		}
		
		public void update(){
			numLabel.setText(""+Setting.settingData.getProp(id));
		}
	}
	
	public static class PropMark extends Group{
		public float baseScale=1;
		BaseActor mark;
		BaseActor chenghao;
		public PropMark(int id) {
			// Ids 0 to 2 map to regions prop-mark1 to prop-mark3.
			mark=new BaseActor(Resource.common.getTextureAtlas().findRegion("prop-mark"+(id+1)),0,0);
			chenghao=new BaseActor(Resource.common.getTextureAtlas().findRegion("chenghao"),65,5);
			setSize(mark.getWidth()+10, mark.getHeight());
			addActor(mark);
			addActor(chenghao);
		}
		
		@Override
		public void setScale(float scaleXY) {
			// Every scale is multiplied by baseScale: with baseScale 0.5, setScale(2) gives 1.
			super.setScale(baseScale*scaleXY);
		}
	}

	@Override
	public boolean back() {
		// A dialog that is still attached is closed first, and false is returned while the group
		// stays.
		if(menuscreen.dialog!=null&&menuscreen.dialog.getParent()!=null){
			menuscreen.dialog.close();
			return false;
		}else{
			// Otherwise the view fades back once to a new LevelGroup through setGroup, and true is
			// returned.
			if (status!=-1) {
				status=-1;
				menuscreen.setGroup(new LevelGroup(menuscreen));
				AudioProcess.playSound("audio/UI_beep.ogg",1.0f);
			}
		}
		return true;
	}
}
