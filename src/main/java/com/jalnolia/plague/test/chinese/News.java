/*
 * Scrolls a news line as a wide label. While addNews is set, each frame shifts the label left, and
 * every few frames one more character of newsContent is copied into a 500-char buffer. Once x
 * reaches 222, each step also blanks a leading character. When every character is blanked,
 * scrolling stops and the NewsListener's newsEnd is called.
 */
package com.jalnolia.plague.test.chinese;

import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.MyLabel;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.screen.GameScreen;

public class News extends MyLabel{

	BaseActor bg;
	
	char[] strs=new char[500];
	char[] newsContent;
	
	byte timer;
	int start,end;
	int index=0;

	private int interval;
	float right=638;
	boolean addNews=false;
	
	NewsListener listener;
	
	private final int NORMAL_SPEED =6;
	private final int RAPID_SPEED =3;
	private final float NORMAL_MOVESPEED =1.87f;
	private final float RAPID_MOVESPEED =2.1f;
	private float speed=NORMAL_MOVESPEED;

	public News(Label.LabelStyle style) {
		super("", style);
		interval= NORMAL_SPEED;
		setBounds(218, 443, 4400, 38);
		setFontSize(50f);
		setAlignment(Align.left);
		setTouchable(Touchable.disabled);
	}

	public void setNews(String str){
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(addNews){
			//判断是否加速
			if(!GameScreen.isSpeedUp()){
				speed= NORMAL_MOVESPEED;
				interval= NORMAL_SPEED;
			}else{
				speed= RAPID_MOVESPEED;
				interval= RAPID_SPEED;
			}

			newsScrol();
		}
	}
	private void newsScrol() {
		timer++;
		boolean rollState=true;
		boolean state=true;
		float x=getX();
		

		
		// A roll step runs after more than interval frames: every 7 frames at NORMAL_SPEED and
		// every 4 frames at RAPID_SPEED. When x is at or below 222, that step frame moves by speed
		// minus 1 (for example 0.87 instead of 1.87), and the label does not move on the frame
		// where roll reports the end.
		if(timer>interval&&rollState){
			timer=0;
			if(x>222){
				rollState=roll(false);
				state=true;
			}else{
				rollState=roll(true);
				state=false;
			}
		}
		
		if(rollState){
			if(state)
				x-=speed;
			else
				x-=speed-1;
			setX(x);
		}
	}

	private boolean roll(boolean status){
		boolean rollState=true;
		if(status){
			if(start<newsContent.length){
				// start and end index the same buffer: new characters are written at end and
				// blanked at start, so the visible text is the stretch between them.
				strs[start]=' ';
				start++;
			}else{
				rollState=false;
				addNews=false;
				listener.newsEnd();
			}
		}
		if(index<newsContent.length){
			strs[end]=newsContent[index];
			end++;
			index++;
		}
		setText(new String(strs));
		return rollState;
	}
	
	public void setListener(NewsListener listener) {
		this.listener = listener;
	}

	public interface NewsListener{
		void newsEnd();
	}
}
