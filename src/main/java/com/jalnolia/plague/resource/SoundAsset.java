/*
 * Holds one sound effect, filled at once by load() or taken from the AssetManager by finished()
 * after loading() queued it; until then the field is null and play does nothing.
 */
package com.jalnolia.plague.resource;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Sound;

/**
 * A sound effect. play() uses the volume last given to setVolume and does nothing before the sound
 * is loaded.
 */
public class SoundAsset extends Asset {
	Sound sound;
	/**
	 * Full volume until setVolume; only play() reads it.
	 */
	float volume = 1;

	public SoundAsset(String name) {
		this.name = name;
	}

	@Override
	public void load() {
		sound = Gdx.audio.newSound(Gdx.files.internal(name));
	}

	@Override
	public void loading(AssetManager assetManager) {
		assetManager.load(name, Sound.class);
	}

	@Override
	public void finished(AssetManager assetManager) {
		if (assetManager.isLoaded(name)) {
			sound = assetManager.get(name, Sound.class);
		}
	}

	@Override
	public void dispose(AssetManager assetManager) {
		if (sound != null) {
			assetManager.unload(name);
			sound = null;
		}
	}

	public void setVolume(float volume) {
		this.volume = volume;
	}

	public void play() {
		// Hands the stored volume on, so the null check lives in play(float) alone.
		play(volume);
	}

	public void play(float volume) {
		if (sound != null) {
			sound.play(volume);
		}
	}
}
