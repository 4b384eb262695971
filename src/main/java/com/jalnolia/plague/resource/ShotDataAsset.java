/*
 * Asset that has the AssetManager queue a WorldData at name and, once loading finishes, keeps the
 * loaded object in data. load is empty, so this asset gets data only through the manager or the
 * two-argument constructor.
 */
package com.jalnolia.plague.resource;

import com.badlogic.gdx.assets.AssetManager;
import com.jalnolia.plague.data.WorldData;

public class ShotDataAsset extends Asset {
	float v=1f;
	WorldData data;

	public ShotDataAsset(WorldData data, String path) {
		this.data = data;
		this.name = path;
	}
	public ShotDataAsset(String name) {
		this.name = name;
	}

	@Override
	public void load() {

	}

	@Override
	public void loading(AssetManager assetManager) {
		// An entry that is already loaded is unloaded and queued again, so the file is read fresh.
		if (assetManager.isLoaded(name, WorldData.class)) {
			assetManager.unload(name);
			assetManager.load(name, WorldData.class);
		} else {
			assetManager.load(name, WorldData.class);
		}
	}

	@Override
	public void finished(AssetManager assetManager) {
		if (assetManager.isLoaded(name)) {
			data = assetManager.get(name, WorldData.class);
		}

	}

	/**
	 * Only drops the reference; the manager entry is not unloaded here.
	 */
	@Override
	public void dispose(AssetManager assetManager) {
		if (data != null) {
			data = null;
		}
	}
}
