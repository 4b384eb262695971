/*
 * Group that shows the time left out of 24 hours since Setting.settingData.firstLoginTime, as
 * hours, minutes and seconds in three labels separated by two colon labels. act recomputes the
 * text every 10 frames, and update removes the group once the time has run out.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.resource.Resource;
import com.jalnolia.plague.resource.Setting;

public class BonusButton extends Group implements ActorEvent {
	/**
	 * 86400 seconds, one day.
	 */
	final long total = 86400;
	int tick;

	InfoLabel[] timeLabel;
	String[] strs = new String[3];

	public BonusButton() {
		setSize(60, 60);
		BaseActor mark = new BaseActor(Resource.menu.getTextureAtlas().findRegion("button-bonus"), 10, 10);
		addActor(mark);

		timeLabel = new InfoLabel[3];
		InfoLabel[] colons = new InfoLabel[2];
		for (int i = 0; i < timeLabel.length; i++) {
			timeLabel[i] = new InfoLabel();
			timeLabel[i].setSize(60, 30);
			timeLabel[i].setFontScale(0.7f);
			// The number labels sit at x -42, 3 and 48, with the colons at 12 and 43 between them.
			timeLabel[i].setPosition(i * 45 - 42, -6);
			addActor(timeLabel[i]);
			if (i < 2) {
				colons[i] = new InfoLabel();
				colons[i].setSize(20, 30);
				colons[i].setFontScale(0.7f);
				colons[i].setPosition(i * 31 + 12, -6);
				addActor(colons[i]);
				colons[i].setText(":");
			}
		}
		timeLabel[0].setAlignment(Align.right);
		timeLabel[1].setAlignment(Align.center);
		timeLabel[2].setAlignment(Align.left);
		setOrigin(getWidth() / 2, getHeight() / 2);
	}

	private void update() {
		// Seconds left: 3725 s after first login leave 82675, which is shown as 22:57:55.
		long timeInterval = total - (System.currentTimeMillis() / 1000 - Setting.settingData.firstLoginTime);
		long hour = timeInterval / 3600;
		long miniute = timeInterval / 60 - 60 * hour;
		long second = timeInterval - 60 * miniute - 60 * hour * 60;
		// Integer division truncates toward zero, so once the time is negative, hour and minute
		// are 0 and second is negative, which triggers removal; for example, -5 gives 0, 0 and -5.
		if (hour <= 0 &&miniute<=0 &&second< 0) {
			this.remove();
		}
		strs[0] = "" + (hour);
		strs[1] = "" + (miniute);
		strs[2] = "" + (second);
		// Values under 10 get a leading zero, so 7 becomes "07".
		if (hour < 10) {
			strs[0] = "0" + hour;
		}
		if (miniute < 10) {
			strs[1] = "0" + miniute;
		}
		if (second <10) {
			strs[2] = "0" + second;
		}
		timeLabel[0].setText(strs[0]);
		timeLabel[1].setText(strs[1]);
		timeLabel[2].setText(strs[2]);

	}

	@Override
	public void act(float delta) {
		super.act(delta);
		tick--;
		// tick starts at 0, so the first act updates at once, and every 10th act after that.
		if (tick <= 0) {
			tick = 10;
			update();
		}

	}

	@Override
	public void touchDown() {
		setScale(0.95f);
		
	}

	@Override
	public void touchUp() {
		setScale(1f);
		
	}

}
