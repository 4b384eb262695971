package com.jalnolia.plague.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;

/**
 * A music track. Play, pause and stop do nothing before the music is loaded, since a pause can
 * come while the assets still load.
 */
public class MusicAsset extends Asset {
	Music music;

	public MusicAsset(String name) {
		this.name = name;
	}

	@Override
	public void load() {
		music = Gdx.audio.newMusic(Gdx.files.internal(name));
	}

	@Override
	public void loading(AssetManager assetManager) {
		assetManager.load(name, Music.class);
	}

	@Override
	public void finished(AssetManager assetManager) {
		if (assetManager.isLoaded(name)) {
			music = assetManager.get(name, Music.class);
		}
	}

	@Override
	public void dispose(AssetManager assetManager) {
		if (music != null) {
			assetManager.unload(name);
			music = null;
		}
	}

	public void playMusicLoop() {
		if (music != null) {
			music.setLooping(true);
			music.play();
		}
	}

	public void pauseMusic() {
		if (music != null) {
			music.pause();
		}
	}

	public void stopMusic() {
		if (music != null) {
			music.stop();
		}
	}
}
