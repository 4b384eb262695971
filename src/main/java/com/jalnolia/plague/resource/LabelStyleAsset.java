/*
 * Builds a Label.LabelStyle whose font is the BitmapFont at the path in name, loaded directly by
 * load or through an AssetManager by loading followed by finished. The style exists from
 * construction, so getStyle never returns null, but its font stays null until one of the load
 * paths has run.
 */
package com.jalnolia.plague.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.ui.Label;

public class LabelStyleAsset extends Asset{
    Label.LabelStyle style;

    public Label.LabelStyle getStyle() {
        return style;
    }

    public LabelStyleAsset(String name)
    {
        this.name = name;
        // Creating the style up front lets callers keep it before the font arrives; load and
        // finished fill in this same object.
        style = new Label.LabelStyle();
    }

    @Override
    public void load() {
        style.font = new BitmapFont(Gdx.files.internal(name),false);
    }

    @Override
    public void loading(AssetManager assetManager) {
        if(!assetManager.isLoaded(name,BitmapFont.class)){
            assetManager.load(name,BitmapFont.class);
        }
    }

    @Override
    public void finished(AssetManager assetManager) {
        if(assetManager.isLoaded(name)){
            style.font = assetManager.get(name,BitmapFont.class);
        }
    }

    @Override
    public void dispose(AssetManager assetManager) {
        if(style.font != null){
            style.font.dispose();
            // Clearing the font makes a repeated dispose do nothing, while the style object itself
            // stays usable.
            style.font = null;
        }
    }
}
