/*
 * Lays out one row of the news list: an optional tinted background strip and a label holding the
 * news description. The text is wrapped by inserting line breaks at spaces near every maxWorldNum
 * characters. The row height then grows with the number of lines.
 */
package com.jalnolia.plague.event;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.WidgetGroup;
import com.badlogic.gdx.scenes.scene2d.utils.Align;
import com.jalnolia.plague.actors.MyLabel;
import com.jalnolia.plague.actors.baseactor.BaseActor;
import com.jalnolia.plague.data.NewsEventData;

public class NewsInfoItem extends WidgetGroup {
    MyLabel labels;
    BaseActor bg;
    StringBuilder newsContent;

    /**
     * Target characters per line; the constructor argument always replaces this default.
     */
    byte maxWorldNum = 45;

    public NewsInfoItem(TextureRegion continentFlag, Label.LabelStyle titleStyle, NewsEventData data, TextureRegion bgRegion, byte maxWorldNum) {
        this.setBounds(0, 0, 534, 50);
        this.maxWorldNum = maxWorldNum;
        if (bgRegion != null) {
            bg = new BaseActor(bgRegion, 0, 0);
            bg.setColor(0.015686275F, 0.0627451F, 0.078431375F, 0.6F);
            bg.setSize(400, this.getHeight());
            bg.setPosition(110f, 0f);
            addActor(bg);
        }

        if (data != null) {
            init(titleStyle, data);
        }
    }

    private void init(Label.LabelStyle style, NewsEventData data) {
        newsContent = new StringBuilder(data.getDescription());
        // k is the number of breaks to attempt, counted on the unwrapped text; 100 characters with
        // maxWorldNum 45 give k = 2.
        int k = newsContent.length() / maxWorldNum;
        int n = maxWorldNum;
        // Text up to maxWorldNum + 2 characters stays on one line.
        if (newsContent.length() > maxWorldNum + 2) {
            for (int i = 1; i <= k && n < newsContent.length(); i++) {
                // Walks back from position n to the nearest space; the newline goes right after
                // that space, so the space stays at the end of the line.
                while (newsContent.charAt(n) != ' ') {
                    n--;
                }

                if (newsContent.length() > n + 1) {
                    newsContent.insert(n + 1, '\n');
                }
                // The next line starts after the break just inserted.
                n += maxWorldNum + 2;
            }

        }
        // Height follows k, not the breaks actually inserted: k = 2 gives 2 * 15 + 25 = 55, and k
        // = 0 gives 25.
        if (k > 0) {
            setHeight(k * 15 + 25);
        } else {
            setHeight(25);
        }
        if (bg != null) {
            bg.setHeight(this.getHeight());
        }

        labels = new MyLabel(newsContent.toString(), style);
        labels.setFontSize(14F);
        labels.setAlignment(Align.left);
        // The label is 10 shorter than the row and sits 5 up, leaving a 5-unit margin above and
        // below.
        labels.setHeight(getHeight() - 10);
        labels.setWidth(300);
        labels.setPosition(110f, 5f);
        labels.setColor(0.24705882f, 0.5411765f, 0.6f, 1f);
        addActor(labels);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
    }

    public void setText(String text) {

    }

}
