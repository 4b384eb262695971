/*
 * Credits dialog on the shared settings background: the constructor adds a dark layer, moves the
 * close button, and places four text rows 50 units apart, from y 280 down to 130. Closing runs the
 * BaseDialog close, which notifies any listener and resumes the game, and then removes the dialog.
 */
package com.jalnolia.plague.dialog;

import com.jalnolia.plague.actors.InfoLabel;
import com.jalnolia.plague.resource.Resource;

public class CreditsDialog extends BaseDialog {
	String[] name = { "Product Manager           Robin",
			"Engineer                         Sam",
			"Artist                               Casey",
			"Quality Assurance          Morgan", };

	public CreditsDialog() {
		super(Resource.common.getTextureAtlas().findRegion("dialog-setting-bg"),
				Resource.common.getTextureAtlas().findRegion("dialog-close"));
		needBlackLayer(0.9f);
		close.setPosition(612, 358);
		InfoLabel[] names = new InfoLabel[name.length];
		for (int i = 0; i < names.length; i++) {
			names[i] = new InfoLabel();
			names[i].setBounds(180, 280 - i * 50, 420, 40);
			names[i].setText(name[i]);
			addActor(names[i]);
		}
	}

	@Override
	public void close() {
		super.close();
		remove();
	}

}
