/*
 * Keeps a WorldData loaded through an AssetManager under the path in name. load does nothing, so
 * the data arrives only through loading followed by finished. loading always queues a new load,
 * unloading any existing entry first, and dispose only drops the reference.
 */
package com.jalnolia.plague.resource;

import com.badlogic.gdx.assets.AssetManager;
import com.jalnolia.plague.data.WorldData;

public class EvolutionAsset extends Asset {
    WorldData data;
    float volume = 1.0f;

    public EvolutionAsset(WorldData worldData, String name) {
        this.data = worldData;
        this.name = name;
    }

    public EvolutionAsset(String name){
        this.name = name;
    }

    @Override
    public void load() {

    }

    @Override
    public void loading(AssetManager assetManager) {
        // An entry already loaded is unloaded before the new load is queued instead of being
        // reused.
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

    @Override
    public void dispose(AssetManager assetManager) {
        // Only the reference is dropped; the AssetManager entry is not unloaded here.
        if (data != null) {
            data = null;
        }
    }
}
