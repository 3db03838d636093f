package com.game;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.oblario.R;
import com.bravotix.GameScene;

import java.util.HashMap;

/** this class is responsible for loading audio file and music file from
 * 	the resource */
public class GameSound {

	private SoundPool soundPool;
	private HashMap<Integer, Integer> soundPoolMap;
	private HashMap<Integer, Integer> streamPoolMap = new HashMap<Integer, Integer>(); // last stream of each sound
	private AudioManager mgr;
	private MediaPlayer bgMusic;
	private Boolean isMuteBoolean = false;
	private GameScene gameScene;
	/**
	 * These ids are keys of soundPoolMap; 6 has no sound, and passing it to playSound would fail
	 * on the null lookup.
	 */
	public static final int CATCH_DIAMOND = 1;
	public static final int DIAMOND_BOMB = 2;
	public static final int DIAMONDS_DOWN = 3;
	public static final int LOSE = 4;
	public static final int PUSH_DIAMOND = 5;
	public static final int FULL_TIME = 7;
	public static final int GOLD_BONUS = 8;
	public static final int LEVEL_UPGRADE = 9;
	public GameSound(GameScene gameScene) {
		this.gameScene = gameScene;
		Context context = gameScene.getMainView().getContext();
		mgr = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		// At most five effects play at once on the music stream.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 100);
		soundPoolMap = new HashMap<Integer, Integer>();
		soundPoolMap.put(CATCH_DIAMOND, soundPool.load(context, R.raw.sound_catch_diamond, 1));
		soundPoolMap.put(DIAMOND_BOMB, soundPool.load(context, R.raw.sound_diamond_bomb, 1));   
		soundPoolMap.put(DIAMONDS_DOWN, soundPool.load(context, R.raw.sound_diamonds_down, 1)); 
		soundPoolMap.put(LOSE, soundPool.load(context, R.raw.sound_lose, 1));
		soundPoolMap.put(PUSH_DIAMOND, soundPool.load(context, R.raw.sound_push_diamond, 1));
		soundPoolMap.put(FULL_TIME, soundPool.load(context, R.raw.sound_full_time, 1));
		soundPoolMap.put(GOLD_BONUS, soundPool.load(context, R.raw.sound_gold_bonus, 1));
		soundPoolMap.put(LEVEL_UPGRADE, soundPool.load(context, R.raw.sound_level_upgrade, 1));
		bgMusic = MediaPlayer.create(context, R.raw.sound_bg);
		bgMusic.setLooping(true);
	}
	/** Play the audio background music 
	 */
	public void playBgSound() {
		// While muted, background music is not started; setMute(false) starts it.
		if (!isMuteBoolean) {
			bgMusic.start();
		}
	}
	/** stop the audio background music.
	 */	
	public void stopBgSound() {
		bgMusic.pause();
	}

	/** Play the audio file
	 *  @param flag, a ID, which represents a audio file.
	 *  loop  
	 *              0 => no loop                               
	 *             -1 => loop forever     
	 *             not 0,-1 = > loop times 
	 */
	public void playSound(int flag, int loop) {
		// getting sound volume:
		if (!isMuteBoolean) {
			// Effects follow the device music volume: current 9 of max 15 plays at 0.6 on both
			// channels.
			float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			float volume = streamVolumeCurrent / streamVolumeMax;
			streamPoolMap.put(flag, soundPool.play(soundPoolMap.get(flag), volume, volume, 1, loop, 1.0f));
		}
	}
	
	/** stop all sound in gameScreen.
	 */	
	public void stopSound() {
		// Stops the last stream that each sound played on.
		for (int streamId : streamPoolMap.values()) {
			soundPool.stop(streamId);
		}
		bgMusic.pause();
	}
	
	/** mute the sound in gameScreen.
	 *  @param mute or unMute
	 */	
	public void setMute(Boolean isMute) {
		isMuteBoolean = isMute;
		// Muting stops effects and pauses the music; unmuting only resumes the music.
		if (isMuteBoolean) {
			stopSound();
		} else {
			playBgSound();
		}
	}
	
	/** clear all audio resourses of gameScreen. 
	 */
	public void dispose() {
		for (int streamId : streamPoolMap.values()) {
			soundPool.stop(streamId);
		}
		// The players are stopped before release, and the fields are nulled, so no method may be
		// used after dispose.
		bgMusic.stop();
		soundPool.release();
		soundPoolMap.clear();
		bgMusic.release();
		soundPool = null;
		soundPoolMap = null;
		bgMusic = null;
		mgr = null;
	}
}
