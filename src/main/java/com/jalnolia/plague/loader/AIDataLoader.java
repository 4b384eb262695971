/*
 * Asset-manager loader that ignores the file and returns a new EvolutHandle on which checkElements
 * has already run. loadAsync does nothing, so all the work happens in loadSync. The data field
 * keeps the last instance created. getDependencies returns null, so no other assets are loaded
 * first.
 */
package com.jalnolia.plague.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;
import com.jalnolia.plague.evolution.EvolutHandle;

public class AIDataLoader extends AsynchronousAssetLoader<EvolutHandle, AIDataLoader.AIParameters> {
	EvolutHandle data;

	public AIDataLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync(AssetManager assetManager, String fileName, FileHandle fileHandle, AIParameters aiParameters) {
		//初始化异步加载所需资源
	}

	@Override
	public EvolutHandle loadSync(AssetManager assetManager, String fileName, FileHandle fileHandle, AIParameters aiParameters) {
		//在这个方法中可以获取到异步加载的内容并进行处理，只有将data返回时，才会真正的进入完成manager.update()
		data = new EvolutHandle();
		// checkElements runs on the thread calling loadSync, which AssetManager runs during
		// update.
		data.checkElements();
		return data;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AIParameters parameter) {
		return null;
	}

	class AIParameters extends AssetLoaderParameters<EvolutHandle> {

	}
}
