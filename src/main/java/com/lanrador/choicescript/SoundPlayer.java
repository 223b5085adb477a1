/*
 * Plays one sound at a time from the game's assets for page script, through methods exposed to
 * JavaScript. Starting a sound first releases any earlier player, and the mediaPlayer field holds
 * the current one or null.
 */
package com.lanrador.choicescript;

import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.pzbxyqlthgf.smahEmYkTGL;

import java.io.IOException;

public class SoundPlayer {

	static {
		smahEmYkTGL.classesab0(272);
	}	
	
	final ChoiceScriptActivity activity;
	MediaPlayer mediaPlayer;
	
	SoundPlayer(ChoiceScriptActivity activity) {
		this.activity = activity;
	}

	@JavascriptInterface
	public void playSound(String filename) {
		stop();
		// Names are relative to the mygame asset folder, so "a.mp3" opens "mygame/a.mp3"; closing
		// the descriptor after setDataSource leaves playback unaffected.
		try (AssetFileDescriptor file = activity.getAssets().openFd("mygame/" + filename)) {
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			mediaPlayer.prepare();
			mediaPlayer.start();
		} catch (IOException e) {
			Log.w(activity.LOG_TAG, "Can't play " + filename, e);
		}
	}

	@JavascriptInterface
	public void stop() {
		// release() stops playback too, in whatever state the player is.
		if (mediaPlayer != null) {
			mediaPlayer.release();
			// Clearing the field lets stop() run again without touching a released player.
			mediaPlayer = null;
		}
	}

}
