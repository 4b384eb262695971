/*
 * Static registry of the game's sound effects and music, keyed by asset path. perpare clears the
 * lists, registers one SoundAsset per SoundName path and one MusicAsset per MusicName path, and
 * creates a two-slot sound queue. load then loads every asset directly, whereas loading queues
 * them on an AssetManager and loadingFinished collects them once it is done. playSound only queues
 * a name, and update, called each frame, plays at most one queued sound when more than 100 ms have
 * passed since the last. Music calls look assets up by name.
 */
package com.jalnolia.plague.resource;

import com.badlogic.gdx.assets.AssetManager;
import com.jalnolia.plague.PlagueIncGame;

import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;

public class AudioProcess {
    public static class SoundName {
        public static final String uiBtn = "audio/UI_beep.ogg";
        public static final String eventBtn = "audio/event.ogg";
        public static final String eventClose = "audio/event-close.ogg";
        public static final String showEvent = "audio/event-show.ogg";
        public static final String countryTouch = "audio/beepCountry.ogg";
        public static final String slide = "audio/UI_change.ogg";
        public static final String evoluted = "audio/activateSkill.ogg";
        public static final String dnaShow = "audio/getEnergy.ogg";
        public static final String floatbtnTouch = "audio/clickGetEnergy.ogg";
        public static final String enemy_die = "audio/enemy-die.ogg";
        public static final String enemy_shoted = "audio/enemyshoted.ogg";
        public static final String player_shoted = "audio/playershoted.ogg";
        public static final String player_shoot = "audio/shoot.ogg";
        public static final String reload = "audio/reload.ogg";

        /**
         * Lists every SoundName constant; a new path must also be added here, or it is never
         * registered and getSoundAsset returns null for it.
         */
        public static ArrayList<String> getAllSoundName() {
            ArrayList<String> names = new ArrayList<>();
            names.add(countryTouch);
            names.add(dnaShow);
            names.add(eventBtn);
            names.add(eventClose);
            names.add(showEvent);
            names.add(floatbtnTouch);
            names.add(evoluted);
            names.add(uiBtn);
            names.add(slide);
            names.add(enemy_shoted);
            names.add(player_shoted);
            names.add(player_shoot);
            names.add(enemy_die);
            names.add(reload);
            return names;
        }
    }

    public static class MusicName {
        public static final String menu = "audio/menu.ogg";
        public static final String game = "audio/game.ogg";
        public static final String factory = "audio/playerfactory.ogg";
        public static final String bgBuildingTop = "audio/bgbuildingtop.ogg";
        public static final String bgEnemy = "audio/bgenemy.ogg";

        public static ArrayList<String> getAllMusciName() {
            ArrayList<String> names = new ArrayList<>();
            names.add(menu);
            names.add(game);
            names.add(factory);
            names.add(bgBuildingTop);
            names.add(bgEnemy);
            return names;
        }
    }

    public static ArrayList<SoundAsset> soundAssets = new ArrayList<>();
    public static ArrayList<MusicAsset> musicAssets = new ArrayList<>();

    public static ArrayList<String> music_names, sound_names;

    /**
     * Minimum gap in milliseconds between two sound starts.
     */
    private static final long soundTimeSpan = 100;
    private static long soundStartTime = 0;

    public static void perpare() {
        // Clearing first keeps repeated calls from registering the same paths twice.
        clear();
        sound_names = SoundName.getAllSoundName();
        for (String s : sound_names) {
            soundAssets.add(Asset.registerSoundAsset(s));
        }
        music_names = AudioProcess.MusicName.getAllMusciName();
        for (String s : music_names) {
            musicAssets.add(Asset.registerMusicAsset(s));
        }
        // Capacity 2: offer fails once two names wait, so e.g. three playSound calls in one frame
        // queue two and drop the third.
        soundQueue = new ArrayBlockingQueue<String>(2);
    }

    public static void load() {
        // load runs perpare itself, so callers need not call it first.
        perpare();
        for (SoundAsset sound : soundAssets) {
            sound.load();
        }
        for (MusicAsset music : musicAssets) {
            music.load();
        }
    }

    public static void loading(AssetManager assetManager) {
        perpare();
        for (SoundAsset sound : soundAssets) {
            sound.loading(assetManager);
        }
        for (MusicAsset music : musicAssets) {
            music.loading(assetManager);
        }
    }

    /**
     * Must run after the AssetManager has finished the loads queued by loading, so each asset can
     * fetch its object.
     */
    public static void loadingFinished(AssetManager assetManager) {
        for (SoundAsset sound : soundAssets) {
            sound.finished(assetManager);
        }
        for (MusicAsset music : musicAssets) {
            music.finished(assetManager);
        }
    }
    /**
     * Plays right away on the caller's thread, but first spins until 100 ms have passed since the
     * last sound, blocking the caller.
     */
    public static void playSound_old(String soundName, float volume) {
        if (Setting.settingData.soundOn) {
            SoundAsset soundAsset;
            for (int i = 0; i < AudioProcess.soundAssets.size(); i++) {
                soundAsset = AudioProcess.soundAssets.get(i);
                if (soundAsset.name.equals(soundName)) {
                    while(System.currentTimeMillis() - soundStartTime < AudioProcess.soundTimeSpan){

                    }
                    if(System.currentTimeMillis() - soundStartTime >= AudioProcess.soundTimeSpan){
                        soundAsset.play(volume);
                        AudioProcess.soundStartTime = System.currentTimeMillis();
                    }
                    break;
                }
            }
        }
    }

    public static Queue<String> soundQueue;

    public static void playSound(String name, float volume) {
        if (Setting.settingData.soundOn && soundQueue != null) {
            //将需要播放的音效名称记录进缓冲区中，等待播放
            if(soundQueue.offer(name)){
                SoundAsset sa = getSoundAsset(name);
                if(sa != null){
                    sa.setVolume(0.2f*volume);
                }
            }
        }
    }
    /**
     * 每帧调用，尝试播放缓冲区中的音效
     * @param game
     */
    public static void update(PlagueIncGame game){
        // soundQueue is created only in perpare, so update needs perpare to have run.
        if(!soundQueue.isEmpty()){
            //判断可播放性
            if(System.currentTimeMillis() - soundStartTime > AudioProcess.soundTimeSpan){
                //尝试播放
                String name = soundQueue.poll();
                SoundAsset sa = getSoundAsset(name);
                if(sa != null){
                    game.playSound(sa);
                }
                // The timer restarts even when no asset matched, so an unknown name still takes up
                // a 100 ms slot.
                soundStartTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Linear search by path; returns null for a name that was never registered.
     */
    public static SoundAsset getSoundAsset(String name){
        SoundAsset asset = null;
        for(int i = 0 ;i < soundAssets.size();i++){
            asset = soundAssets.get(i);
            if(asset.name.equals(name)){
                return asset;
            }
        }
        return null;
    }

    /**
     * Drops pending sounds but keeps the registered assets, unlike clear.
     */
    public static void reset(){
        if(soundQueue!=null){
            soundQueue.clear();
        }
    }

    public static void clear() {
        if(soundQueue!=null){
            soundQueue.clear();
        }
        soundAssets.clear();
        musicAssets.clear();
    }


    /**
     * Does nothing when music is turned off or the name is unknown; only the first match is
     * played.
     */
    public static void playMusicLoop(String musicName) {
        if (Setting.settingData.musicOn) {
            for (MusicAsset music : musicAssets) {
                if (music.name.equals(musicName)) {
                    music.playMusicLoop();
                    break;
                }
            }
        }
    }

    public static void pauseMusic(String musicName) {
        for (MusicAsset music : musicAssets) {
            if (music.name.equals(musicName)) {
                music.pauseMusic();
                break;
            }
        }
    }

    public static void stopMusic(String musicName) {
        for (MusicAsset music : musicAssets) {
            if (music.name.equals(musicName)) {
                music.stopMusic();
                break;
            }
        }
    }

    public static void pauseAllMusic() {
        for (MusicAsset music : musicAssets) {
            music.pauseMusic();
        }
    }

    public static void stopAllMusic() {
        for (MusicAsset music : musicAssets) {
            music.stopMusic();
        }
    }

    /**
     * Disposes each asset's music and sound objects directly while leaving both lists filled.
     */
    public static void destory() {
        for (int i = 0; i < musicAssets.size(); i++) {
            musicAssets.get(i).music.dispose();
        }
        for (int i = 0; i < soundAssets.size(); i++) {
            soundAssets.get(i).sound.dispose();
        }
    }

}
