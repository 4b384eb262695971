/*
 * Draws a one-line text field with a BitmapFont and a blinking cursor, and edits it through
 * append, backSpace and clear. It keeps the raw typed text, plus displayText, which is the
 * word-capitalised copy that is drawn and returned. When the content is too wide, displayText
 * drops leading characters; cursor indexes into displayText. The font may be shared, so each
 * method that measures or draws applies this bar's scale with setOldFontScale and then restores
 * the font's scale with resetOldFontScale. These calls must stay paired. append rejects input that
 * would overflow and reports it through the listener.
 */
package com.jalnolia.plague.keyboard;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.FloatArray;
import com.badlogic.gdx.utils.TimeUtils;
import com.jalnolia.plague.resource.Resource;

public class TextBar extends CWidget {
    float avaiWidth;      // 能用的宽
    /**
     * Raw text as typed, not capitalised; getText returns displayText instead.
     */
    private String text;
    float offsetX = 5f;

    private TextureRegion cursorTex;

    private String displayText;
    /**
     * Position in displayText (0 to its length) and index into glyphPositions when placing the
     * cursor.
     */
    private int cursor;
    private float fontHeight;
    float fontX;

    private final FloatArray glyphAdvances = new FloatArray();
    private final FloatArray glyphPositions = new FloatArray();

    BitmapFont font;
    /**
     * The old values save the font's own scale while this bar's fontScaleX and fontScaleY are
     * applied.
     */
    float fontScaleX = 1, fontScaleY = 1, oldFontScaleX, oldFontScaleY = 1;

    boolean cursorOn = true;    // 光标是否显示
    private float blinkTime = 0.42f;    // 闪烁时间
    private long lastBlink;

    TextBarListener listener;

    public TextBar(float x, float y, float width, float height, BitmapFont font) {
        super(x, y, width, height);
        text = "";
        cursor = 0;
        this.font = font;
        init();
    }

    public void setFontScale(float fontScaleX, float fontScaleY) {
        this.fontScaleX = fontScaleX;
        this.fontScaleY = fontScaleY;
        // Only fontHeight is re-measured here; glyph positions keep the old scale until the next
        // edit recomputes them.
        caculateFontHeight();
    }

    public void setFontScale(float fontScale) {
        fontScaleY = fontScale;
        fontScaleX = fontScale;
        caculateFontHeight();
    }

    public void setListerner(TextBarListener listener) {
        this.listener = listener;
    }

    public void caculateFontHeight(){
        setOldFontScale();
        // The sample mixes tall and descending letters so the measured height covers a full line
        // at this bar's scale.
        fontHeight = font.getBounds("AjphPg").height;
        resetOldFontScale();
    }

    public void setOldFontScale() {
        oldFontScaleX = font.getScaleX();
        oldFontScaleY = font.getScaleY();
        // A second call before resetOldFontScale would save this bar's scale as the "old" one, so
        // the font's original scale would be lost.
        font.setScale(fontScaleX, fontScaleY);
    }

    public void resetOldFontScale() {
        font.setScale(oldFontScaleX, oldFontScaleY);
    }

    private void init() {
        setOldFontScale();
        cursorTex = Resource.menu.getTextureAtlas().findRegion("ncursor");
        fontHeight = font.getBounds("AjphPg").height;
        displayText = text;
        font.computeGlyphAdvancesAndPositions(displayText, glyphAdvances, glyphPositions);
        cursor = text.length();
        // Width minus padding on both sides; for example a bar 300 wide gives 290.
        avaiWidth = getWidth() - offsetX * 2;
        resetOldFontScale();
    }

    public void append(String str) {
        setOldFontScale();
        float needWidth = font.getBounds(text + str).width;
        // With avaiWidth 290 the limit is 290 - 10 - 20 = 260 px at this bar's scale; the font
        // scale is restored before the early return.
        if (needWidth > (avaiWidth - offsetX * 2 - 20)) {         // 会越界
            if (listener != null) {
                listener.over();
            }
            resetOldFontScale();
            return;
        }

        // Maps the display cursor into text by adding the number of hidden leading characters; for
        // example, text length 12, displayText length 10 and cursor 4 give 6.
        int tempCursor = cursor + text.length() - displayText.length();
        String before = text.substring(0, tempCursor);
        String after = text.substring(tempCursor);
        text = before.concat(str).concat(after);

        before = displayText.substring(0, cursor);
        after = displayText.substring(cursor);
        displayText = before.concat(str).concat(after);

        // fontX centres displayText; each leading character dropped by the loop also moves the
        // cursor left by one, so it stays on the same character.
        fontX = (avaiWidth - offsetX * 2 - font.getBounds(displayText).width) / 2;
        while (fontX < offsetX) {
            displayText = displayText.substring(1);
            fontX = (avaiWidth - offsetX * 2 - font.getBounds(displayText).width) / 2;
            cursor--;
        }
        // The cursor steps past the inserted character; the keys always send exactly one.
        cursor++;
        // Capitalising after trimming makes the first visible character upper case.
        displayText = upperWordLetter(displayText);
        font.computeGlyphAdvancesAndPositions(displayText, glyphAdvances, glyphPositions);
        resetOldFontScale();
    }

    public void backSpace() {
        setOldFontScale();
        int tempCursor = cursor + text.length() - displayText.length();

        // Removes the character before the cursor; at position 0 nothing is removed.
        text = text.substring(0, (tempCursor > 0) ? tempCursor - 1 : 0).concat(text.substring(tempCursor));

        displayText = displayText.substring(0, (cursor > 0) ? cursor - 1 : 0).concat(displayText.substring(cursor));
        // If a hidden character exists, the window is rebuilt from text to show one more. For
        // example, text "abcdefg" shown as "cdefg" with cursor 5 becomes "abcdef"/"cdef"; start =
        // 6 - 4 - 1 = 1, so displayText becomes "bcdef" and the cursor ends at 5.
        if (displayText.length() < text.length()) {
            int start = (text.length() - displayText.length()) - 1;
            int end = displayText.length() + start + 1;
            displayText = text.substring(start, end);
            cursor++;
        }
        // Steps back over the deleted character without going below 0.
        if (cursor > 0) {
            cursor--;
        }
        fontX = (avaiWidth - offsetX * 2 - font.getBounds(displayText).width) / 2;
        displayText = upperWordLetter(displayText);
        font.computeGlyphAdvancesAndPositions(displayText, glyphAdvances, glyphPositions);
        resetOldFontScale();
    }

    @Override
    public void clear() {
        // Does not call the inherited clear, so children and actions of the widget are kept.
        text = "";
        displayText = "";
        cursor = 0;
        font.computeGlyphAdvancesAndPositions(displayText, glyphAdvances, glyphPositions);
    }

    public String getText() {
        // This is the capitalised and possibly trimmed text, which KeyBoardPanel stores as the
        // name.
        return displayText;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        font.setColor(Color.WHITE);
        setOldFontScale();
        if (displayText != null)
            font.draw(batch, displayText, getX() + fontX + offsetX, getY() + (getHeight() + fontHeight) / 2);
        blink();
        if (cursorOn) {
            float startX;
            if (displayText != null) {
                // A trimmed display is placed using the stored fontX; otherwise the centring
                // offset is recomputed from avaiWidth and the current width.
                if (displayText.length() < text.length())
                    startX = getX() + fontX + offsetX + glyphPositions.get(cursor);
                else startX = getX() + glyphPositions.get(cursor) + (avaiWidth - font.getBounds(displayText).width) / 2;
            } else
                startX = getX() + avaiWidth / 2;
            // The cursor image is stretched to 1.3 times the font height and centred vertically in
            // the bar.
            batch.draw(cursorTex, startX, getY() + (getHeight() - fontHeight * 1.3f) / 2.f, cursorTex.getRegionWidth(), fontHeight * 1.3f);
        }
        resetOldFontScale();
        super.draw(batch, parentAlpha);
    }

    /**
     * 重点： boolean isStartUpper 用来判断前面一个字符是否为空格
     */
    private String upperWordLetter(String str) {
        // Example: "HELLO WORLD" becomes "Hello World". The first character keeps its case or is
        // raised, later capitals not after a space are lowered, and the capital after the space is
        // kept.
        char[] ch = str.toCharArray();
        boolean isStartUpper = false;
        for (int i = 0; i < ch.length; i++) {
            if (i == 0 && ch[i] != ' ') {
                if (ch[i] >= 97 && ch[i] <= 122) {
                    ch[i] -= 32;
                }
            } else if (ch[i] == ' ') {                          // 上一个字符为空格的时候就标记下一个需要大写
                isStartUpper = true;
            } else if (ch[i] >= 97 && ch[i] <= 122) {     // A对应65，Z对应A+25，a对应97，z对应a+25
                if (isStartUpper) {
                    ch[i] -= 32;
                    isStartUpper = false;
                }
            } else if (!isStartUpper) {    // 当大写字母的时候，如果上一个字符不为空格，就把字符转成小写
                ch[i] += 32;
            } else {            // 当大写字母的时候，如果上一个字符为空格，就不用转了，直接继续
                isStartUpper = false;
            }
        }
        return String.valueOf(ch);
    }

    private void blink() {
        long time = TimeUtils.nanoTime();
        // Nanoseconds are converted to seconds; the cursor toggles every 0.42 s, checked only when
        // draw calls this method.
        if ((time - lastBlink) / 1000000000f > blinkTime) {
            cursorOn = !cursorOn;
            lastBlink = time;
        }
    }

    public interface TextBarListener {
        void over();
    }

    @Override
    public void initUIs() {

    }

    @Override
    public void initStates() {

    }
}
