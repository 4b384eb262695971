/*
 * Holds a Texture that comes from one of two paths. Either the AssetManager supplies it (loading
 * queues it, finished fetches it), or load builds it straight from an internal file. Both paths
 * set linear min and mag filtering, and dispose releases it through whichever path applies.
 */
package com.jalnolia.plague.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;

public class TextureAsset extends Asset {
	Texture tex;
	boolean useMipMap = false;

	public TextureAsset(String name, boolean mipmap) {
		this.name = name;
		useMipMap = mipmap;
	}

	public Texture getTexture() {
		return tex;
	}

	@Override
	public void loading(AssetManager assetManager) {
		// Already loaded means unload and queue again, so the image is read from file anew instead
		// of reused.
		if (assetManager.isLoaded(name, Texture.class)) {
			assetManager.unload(name);
			assetManager.load(name, Texture.class);
		} else {
			assetManager.load(name, Texture.class);
		}
	}

	@Override
	public void finished(AssetManager assetManager) {
		// While the manager has not finished, tex keeps whatever it held before.
		if (assetManager.isLoaded(name)) {
			tex = assetManager.get(name, Texture.class);
			tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		}
	}

	@Override
	public void dispose(AssetManager assetManager) {
		// Clears tex, so getTexture returns null until the next load. A texture from the manager is
		// unloaded there.
		if (tex != null) {
			if (assetManager.isLoaded(name)) assetManager.unload(name);
			else tex.dispose();
			tex = null;
		}
	}

	@Override
	public void load() {
		// 不经过AssetManager，直接从文件加载纹理
		tex = new Texture(Gdx.files.internal(name));
		tex.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}
}
