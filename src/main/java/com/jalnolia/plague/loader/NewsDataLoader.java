/*
 * Asset-manager loader that ignores the file and builds a new NewsHandler in loadSync, so
 * construction happens on the thread running AssetManager.update. loadAsync does nothing.
 * getDependencies returns null, so no other assets are needed.
 */
package com.jalnolia.plague.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.jalnolia.plague.handlers.NewsHandler;

public class NewsDataLoader extends AsynchronousAssetLoader<NewsHandler, NewsDataLoader.NewsParameters> {
	NewsHandler handler;

	public NewsDataLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync(AssetManager assetManager, String fileName, FileHandle fileHandle, NewsParameters newsParameters) {
		//初始化异步加载所需资源
	}

	@Override
	public NewsHandler loadSync(AssetManager assetManager, String fileName, FileHandle fileHandle, NewsParameters newsParameters) {
		//在这个方法中可以获取到异步加载的内容并进行处理，只有将data返回时，才会真正的进入完成manager.update()
		handler = new NewsHandler();
		// The handler field keeps only the most recent instance; each load makes a new one.
		return handler;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, NewsParameters parameter) {
		return null;
	}

	class NewsParameters extends AssetLoaderParameters<NewsHandler> {

	}
}
