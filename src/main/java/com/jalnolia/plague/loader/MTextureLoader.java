package com.jalnolia.plague.loader;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.TextureLoader;

/**
 * Loads every texture queued on the game's AssetManager. scale is chosen at start from the GPU's
 * texture limit and the screen size (0.5 on weak devices, else 1).
 */
public class MTextureLoader extends TextureLoader {
	public static float scale = 1;

	public MTextureLoader(FileHandleResolver resolver) {
		super(resolver);
	}
}
