/*
 * Asset-manager loader that creates a new WorldMapData in loadAsync and hands it back from
 * loadSync; the file contents are never read. The two calls share the data field, so they must run
 * in the order AssetManager uses, loadAsync first.
 */
package com.jalnolia.plague.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.jalnolia.plague.data.WorldMapData;

public class MapDataLoader extends AsynchronousAssetLoader<WorldMapData, MapDataLoader.MapParameters> {
	WorldMapData data;

	public MapDataLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync(AssetManager assetManager, String fileName, FileHandle fileHandle, MapParameters worldDataParameters) {
		//初始化异步加载所需资源
		data = new WorldMapData();
	}

	/**
	 * Returns whatever loadAsync stored; called alone it would return null or an earlier instance.
	 */
	@Override
	public WorldMapData loadSync(AssetManager assetManager, String fileName, FileHandle fileHandle, MapParameters worldDataParameters) {
		//在这个方法中可以获取到异步加载的内容并进行处理，只有将data返回时，才会真正的进入完成manager.update()
		return data;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, MapParameters parameter) {
		// Null means this asset needs no other assets loaded before it.
		return null;
	}

	class MapParameters extends AssetLoaderParameters<WorldMapData> {

	}
}
