/*
 * Holds the name, description and point-cost labels and the point icon for an evolution info
 * panel, each at a fixed position. setInfo fills in the text for the selected element. setParent
 * adds all four actors to a group, so it must be called before they can appear.
 */
package com.jalnolia.plague.evolution;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.MyLabel;
import com.jalnolia.plague.actors.baseactor.BaseActor;

public class EvoElementInfo {
    MyLabel nameLabel;
    MyLabel descriptionLabel;
    MyLabel pointLabel;
    BaseActor pointActor;
    StringBuilder name;
    StringBuilder description;

    public EvoElementInfo(Label.LabelStyle style, TextureAtlas evoAtlas) {
        nameLabel = new MyLabel("", style);
        nameLabel.setFontSize(15f);
        nameLabel.setSize(200, 30);
        nameLabel.setPosition(585, 318);

        descriptionLabel = new MyLabel("", style);
        descriptionLabel.setSize(150, 10);
        descriptionLabel.setPosition(614, 283);
        descriptionLabel.setFontSize(14);
        descriptionLabel.setAlignment(Align.top, Align.left);
        descriptionLabel.setColor(0.78431374f, 0.7882353f, 0.7882353f, 0.9f);

        pointLabel = new MyLabel("", style);
        pointLabel.setSize(100, 20);
        pointLabel.setPosition(646, 118);
        pointLabel.setFontSize(16);
        pointLabel.setColor(0.78431374f, 0.7882353f, 0.7882353f, 0.9f);

        pointActor = new BaseActor(evoAtlas.findRegion("dialog-evolution-point"), 625, 119);

    }

    /**
     * Works on copies of the builders, so the caller's builders are not changed by the line break.
     * A null or empty point clears the cost text; otherwise the cost is shown in parentheses.
     */
    public void setInfo(StringBuilder newName, StringBuilder newDescription, String point) {
        name = new StringBuilder(newName);
        description = new StringBuilder(newDescription);
        int length = name.length();
        if (point != null && !point.equals("")) {
            pointLabel.setText("( " + point + " )");
        } else {
            pointLabel.setText("");
        }

        // Searches back from index 14 to 1 and inserts the newline before the first space found,
        // so that space starts the second line. For a 20-character name with a space at index 9,
        // line one holds 9 characters; with no space in that range the name stays on one line.
        if (length > 14) {// insert a line break
            for (int i = 14; i > 0; i--) {
                if (name.charAt(i) == ' ') {
                    name.insert(i, '\n');
                    break;
                }
            }

        }
        nameLabel.setText(name.toString());
        descriptionLabel.setText(description);
    }

    /**
     * Add order is draw order, so the description is drawn on top of the icon and the other
     * labels.
     */
    public void setParent(Group parent) {
        parent.addActor(pointActor);
        parent.addActor(pointLabel);
        parent.addActor(nameLabel);
        parent.addActor(descriptionLabel);
    }
}
