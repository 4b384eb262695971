/*
 * Builds a full-screen achievement list: a dark layer, a title image, a back button and a scroll
 * pane with one row per achievement, read from GameHandle.achievementHandle.achievementsMap under
 * keys 1 to 14. Each row is an InfoItem that picks its images and colours once, in its
 * constructor, from the achieved flag and ID of its AchievementDataHandle, so a row does not
 * follow later changes to that data. Closing removes the dialog from its parent and asks
 * PlagueIncGame for the feature view.
 */
package com.jalnolia.plague.dialog;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.PlagueIncGame;
import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.handlers.AchievementDataHandle;
import com.jalnolia.plague.handlers.GameHandle;
import com.jalnolia.plague.listener.ButtonListener;
import com.jalnolia.plague.resource.AudioProcess;
import com.jalnolia.plague.resource.Resource;

public class AchievementDialog extends BaseDialog {

	public AchievementDialog() {
		initUi();
	}

	private void initUi() {
		needBlackLayer(0.92f);
		BaseActor name = new BaseActor(Resource.menu.getTextureAtlas()
				.findRegion("dialog-achieve-title"), 66, 430);
		addActor(name);

		// Row count; the loop reads map keys 1 to length, so each of keys 1 to 14 must be present,
		// because InfoItem reads fields of its argument at once.
		int length = 14;
		Table table = new Table();
		// A default ScrollPaneStyle sets no background or scroll bar drawables, so only the rows
		// are visible.
		ScrollPane.ScrollPaneStyle style = new ScrollPane.ScrollPaneStyle();
		ScrollPane pan = new ScrollPane(table, style);
		pan.setSize(760, 424);

		InfoItem[] item = new InfoItem[length];
		for (int i = 0; i < length; i++) {
			item[i] = new InfoItem(
					GameHandle.achievementHandle.achievementsMap.get(i + 1));
			// Each cell is 62 high while InfoItem sets its own height to 60. Fourteen rows take 14
			// * 62 = 868 units, more than the 424-high pane, so the list scrolls.
			table.add(item[i]).width(720).height(62);
			table.row();
		}
		pan.setPosition(13, 0);
		addActor(pan);

		BaseActor back = new BaseActor(Resource.common.getTextureAtlas()
				.findRegion("back"), 5, 430);
		addActor(back);
		back.addListener(new ButtonListener(back) {
			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (isTouched) {
					close();
					AudioProcess.playSound("audio/UI_beep.ogg", 1);
				}
			}
		});
	}

	/**
	 * Left empty; the no-argument BaseDialog constructor used here never calls show, so opening
	 * this dialog does not pause the game.
	 */
	@Override
	public void show() {

	}

	/**
	 * Unlike BaseDialog.close, this neither notifies a DialogListener nor resumes the game; it
	 * only removes the dialog and switches to the feature view.
	 */
	@Override
	public void close() {
		remove();
		PlagueIncGame.showFeatureView();

	}

	/**
	 * One 720 by 60 achievement row. Children draw in the order added: the mark at the left, the
	 * name and description backgrounds from x 58 and 260, the status dot near x 680, then the two
	 * labels on top.
	 */
	public static class InfoItem extends WidgetGroup {
		AchievementDataHandle data;

		InfoLabel name;
		InfoLabel content;

		BaseActor markBg;

		public InfoItem(AchievementDataHandle data) {
			this.data = data;
			BaseActor nameBg = new BaseActor(Resource.common.getTextureAtlas()
					.findRegion("white"));
			nameBg.setBounds(58, 0, 196, 58);

			setBounds(0, 0, 720, 60);
			if (data.achieved) {
				markBg = new BaseActor(Resource.menu.getTextureAtlas()
						.findRegion("mark-achievement-achieved"));
			} else {
				markBg = new BaseActor(Resource.menu.getTextureAtlas()
						.findRegion("mark-achievement"));
			}

			addActor(markBg);

			BaseActor descBg = new BaseActor(Resource.common.getTextureAtlas()
					.findRegion("white"));
			descBg.setBounds(260, 0, 479, 58);

			// Alternates shading by ID: even IDs get the lighter grey and odd IDs the darker, e.g.
			// ID 4 gets 0.3 and ID 5 gets 0.16.
			if (data.ID % 2 == 0) {
				nameBg.setColor(0.3f, 0.3f, 0.3f, 0.8f);
				descBg.setColor(0.3f, 0.3f, 0.3f, 0.8f);
			} else {
				nameBg.setColor(0.16f, 0.16f, 0.16f, 0.8f);
				descBg.setColor(0.16f, 0.16f, 0.16f, 0.8f);
			}

			// Achieved rows replace the stripe with one tint, so this must run after the stripe
			// colours are set.
			if (data.achieved) {
				nameBg.setColor(0.3764706f, 0.06666667f, 0.078431375f, 0.8f);
				descBg.setColor(0.3764706f, 0.06666667f, 0.078431375f, 0.8f);
			}

			addActor(nameBg);
			addActor(descBg);

			// Achieved rows get a red dot with the tick added after it, so the tick draws on top;
			// other rows get only a grey dot.
			if (data.achieved) {
				BaseActor dot = new BaseActor(Resource.menu.getTextureAtlas()
						.findRegion("dot-red"), 680, 4);
				addActor(dot);
				BaseActor tick = new BaseActor(Resource.menu.getTextureAtlas()
						.findRegion("mark-get"), 682, 10);
				addActor(tick);
			} else {
				BaseActor dot = new BaseActor(Resource.menu.getTextureAtlas()
						.findRegion("dot-gray"), 680, 4);
				addActor(dot);
			}

			name = new InfoLabel();
			name.setAlignment(Align.left);
			name.setBounds(66, 0, 260, 58);
			name.setText(data.data.name);
			name.setFontScale(0.7f);
			name.setColor(0.44313726f, 0.45882353f, 0.46666667f, 1);
			addActor(name);

			content = new InfoLabel();
			content.setAlignment(Align.left);
			content.setBounds(264, 0, 509, 58);
			content.setText(data.data.description);
			content.setFontScale(0.7f);
			content.setColor(0.44313726f, 0.45882353f, 0.46666667f, 1);
			addActor(content);

			// Same override order as the backgrounds: grey text first, then red for achieved rows.
			if (data.achieved) {
				name.setColor(0.9137255f, 0.1882353f, 0.19607843f, 1);
				content.setColor(0.9137255f, 0.1882353f, 0.19607843f, 1);
			}
		}

		public void setText(String text, String subtext, String extra) {

		}
	}
}
