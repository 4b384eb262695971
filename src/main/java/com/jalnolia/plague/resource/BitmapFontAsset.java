/*
 * Holds one BitmapFont read from the path in name, loaded either directly from an internal file by
 * load or through an AssetManager by loading followed by finished. getFont returns null until one
 * of these has run, and again after dispose.
 */
package com.jalnolia.plague.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.BitmapFont;

public class BitmapFontAsset extends Asset{
    BitmapFont font;

    public BitmapFont getFont()
    {
        return font;
    }

    public BitmapFontAsset(String name)
    {
        this.name = name;
    }

    @Override
    public void load() {
        font = new BitmapFont(Gdx.files.internal(name),false);
    }

    @Override
    public void loading(AssetManager assetManager) {
        if(!assetManager.isLoaded(name,BitmapFont.class)){
            assetManager.load(name,BitmapFont.class);
        }
    }

    @Override
    public void finished(AssetManager assetManager) {
        // Checks by name only, without the type used in loading.
        if(assetManager.isLoaded(name)){
            font = assetManager.get(name,BitmapFont.class);
        }
    }

    @Override
    public void dispose(AssetManager assetManager) {
        // Setting font to null makes a second dispose do nothing and lets getFont report that no
        // font is held.
        if(font != null){
            font.dispose();
            font = null;
        }
    }
}
