/*
 * A Label that uses the snow style unless another style is given. Its setText wraps text by
 * inserting newlines whenever a line would reach the label width, counting the lines in line.
 */
package com.jalnolia.plague.actors;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.jalnolia.plague.resource.Resource;

	public class InfoLabel extends Label{
		
		public InfoLabel(){
			super("",Resource.snowStyle.getStyle());
		}
		public InfoLabel(LabelStyle style) {
			super("",style);
		}
		public InfoLabel(CharSequence text, LabelStyle style) {
			super(text, style);
		}
		public InfoLabel(String str){
			super(str,Resource.snowStyle.getStyle());
		}
		/**
		 * Line count from the last setText or setText_Cn call; reset to 1, then raised by 1 for
		 * each inserted break.
		 */
		public int line=1;
		@Override
		public void draw(SpriteBatch batch, float parentAlpha) {
			super.draw(batch, parentAlpha);
		}
		@Override
		public void setText(CharSequence newText) {
			// wrap word by word, inserting a line break when the label width is exceeded
			String[] strs=newText.toString().split(" ");
			line=1;
			StringBuilder tex=new StringBuilder();
			BitmapFont font = getStyle().font;
			float oldLength=0;
			for(int i=0;i<strs.length;i++){
				// The width measured up to the last break is subtracted, so only the current line
				// is compared: with width 100 and 70 used, a word that brings the line to 105
				// starts a new one. With width 0, a break precedes every word, and each word,
				// including the first, gets a leading space.
				if((font.getBounds(tex.toString()+" "+strs[i]).width)*getFontScaleX()-oldLength>=getWidth()){
					tex.append('\n');
					oldLength=font.getBounds(tex.toString()).width*getFontScaleX();
					line++;
				}
				tex.append(" "+strs[i]);
			}
			super.setText(tex.toString());
		}
		public void setText_Cn(CharSequence newText) {
			// same wrapping, character by character
			String[] strs=newText.toString().split("");
			line=1;
			StringBuilder tex=new StringBuilder();
			BitmapFont font = getStyle().font;
			float oldLength=0;
			for(int i=0;i<strs.length;i++){
				// Unlike setText, widths here are not multiplied by the font scale, and a space
				// still precedes each character.
				if((font.getBounds(tex.toString()+" "+strs[i]).width)-oldLength>=getWidth()){
					tex.append('\n');
					oldLength=font.getBounds(tex.toString()).width;
					line++;
				}
				tex.append(" "+strs[i]);
			}
			super.setText(tex.toString());
		}
}
