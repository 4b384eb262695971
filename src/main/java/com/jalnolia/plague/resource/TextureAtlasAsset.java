/*
 * Holds a TextureAtlas, either fetched from the AssetManager after loading and finished or built
 * directly by load. Unlike TextureAsset, loading queues the atlas only when it is not yet loaded,
 * so repeated calls reuse the loaded atlas. load builds one only when none is held.
 */
package com.jalnolia.plague.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TextureAtlasAsset extends Asset {
	TextureAtlas tAtlas;

	public TextureAtlasAsset(String name) {
		this.name = name;
	}

	public TextureAtlas getTextureAtlas() {
		return tAtlas;
	}

	@Override
	public void load() {
		if (tAtlas == null)
			tAtlas = new TextureAtlas(Gdx.files.internal(name));
	}

	@Override
	public void loading(AssetManager assetManager) {
		// An atlas the manager already holds is left as is, not reloaded.
		if (!assetManager.isLoaded(name, TextureAtlas.class)) {
			assetManager.load(name, TextureAtlas.class);
		}
	}

	@Override
	public void finished(AssetManager assetManager) {
		if (assetManager.isLoaded(name)) {
			tAtlas = assetManager.get(name, TextureAtlas.class);
		}
	}

	@Override
	public void dispose(AssetManager assetManager) {
		// Only while a reference is held: unloads from the manager, or disposes an atlas load() made.
		if (tAtlas != null) {
			if (assetManager.isLoaded(name)) assetManager.unload(name);
			else tAtlas.dispose();
			tAtlas = null;
		}
	}

	public void release() {
	}
}
