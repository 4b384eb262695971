package com.jalnolia.plague.resource;

import com.badlogic.gdx.assets.AssetManager;

/**
 * A file the game loads, named by its path. load() reads it at once; loading() queues it on an
 * AssetManager and finished() takes it from there once the manager is done.
 */
public abstract class Asset {
	protected String name;

	public abstract void load();

	public abstract void loading(AssetManager assetManager);

	public abstract void finished(AssetManager assetManager);

	public abstract void dispose(AssetManager assetManager);

	public static TextureAtlasAsset registerTextureAtlasAsset(String path) {
		return new TextureAtlasAsset(path);
	}

	public static LabelStyleAsset registerLabelStyleAsset(String path) {
		return new LabelStyleAsset(path);
	}

	public static SoundAsset registerSoundAsset(String path) {
		return new SoundAsset(path);
	}

	public static MusicAsset registerMusicAsset(String path) {
		return new MusicAsset(path);
	}
}
