/*
 * Plays the slot game's audio: a looping background track through MediaPlayer and seven short
 * effects through a SoundPool, all loaded in the constructor. playSound picks an effect by a key
 * from 1 to 7. release frees both players, after which none of the other methods should be called.
 */
package com.pingan.wanlitong.business.laba.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.pingan.wanlitong.R;

import java.util.HashMap;

public class SoundPlayer implements SoundPool.OnLoadCompleteListener {

	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundIds;
	private MediaPlayer backgroundPlayer;

	public SoundPlayer(Context context) {
		initSounds(context);
	}

	
	@SuppressLint("UseSparseArrays")
    private void initSounds(Context context) {
		backgroundPlayer = MediaPlayer.create(context, R.raw.labanew_background);
		backgroundPlayer.setLooping(true);
		
		// Up to 10 effects can sound at once, on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
		soundPool.setOnLoadCompleteListener(this);
		
		soundIds = new HashMap<Integer, Integer>();
		// SoundPool loads sounds asynchronously and onLoadComplete does nothing, so an effect
		// played right after construction may be silent.
		soundIds.put(1, soundPool.load(context, R.raw.labanew_go, 1));
		soundIds.put(2, soundPool.load(context, R.raw.labanew_add, 1));
		soundIds.put(3, soundPool.load(context, R.raw.labanew_otherbtn, 1));
		soundIds.put(4, soundPool.load(context, R.raw.labanew_singlewheel_stop, 1));
		soundIds.put(5, soundPool.load(context, R.raw.labanew_failed, 1));
		soundIds.put(6, soundPool.load(context, R.raw.labanew_2or10times, 1));
		soundIds.put(7, soundPool.load(context, R.raw.labanew_bigaward, 1));
	}

	@Override
	public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
		
	}
	
	private void playPoolSound(int soundID, float volumeLeft, float volumeRight, int priority, int loop, float rate) {
		soundPool.play(soundID, volumeLeft, volumeRight, priority, loop, rate);
	}
	
	public void playSound(int key, int loop) {
		// A key outside 1 to 7 returns null here, and unboxing it throws NullPointerException.
		int soundId = soundIds.get(key);
		// Plays at full volume on both channels, priority 1 and normal rate; loop 0 plays once and
		// -1 repeats until stopped.
		playPoolSound(soundId, 1f, 1f, 1, loop, 1f);
	}

	public boolean isBackgroundPlaying() {
		return backgroundPlayer.isPlaying();
	}

	public void startBackground() {
		backgroundPlayer.start();
	}

	public void pauseBackground() {
		// Seeking to 0 after pausing makes the next startBackground play the track from the
		// beginning, so this works as a stop.
		backgroundPlayer.pause();
		backgroundPlayer.seekTo(0);
	}
	
	public void release() {
		soundPool.release();
		backgroundPlayer.release();
	}
	
	public SoundPool getSoundPool() {
		return soundPool;
	}
}
