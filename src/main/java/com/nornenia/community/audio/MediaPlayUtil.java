/*
 * Records microphone audio to a file and plays an audio file back, through one shared instance
 * that holds at most one MediaRecorder and one MediaPlayer. Starting either one first stops and
 * releases the previous one. Each stop method releases the object and clears the field, so calling
 * it again does nothing.
 */
package com.nornenia.community.audio;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.support.v4.content.ContextCompat;

import com.nornenia.community.utils.LogUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 录音与播放 (网页中的语音留言)
 */
public class MediaPlayUtil {
	private static final String TAG = "MediaPlayUtil";
	private MediaRecorder mRecorder;
	private MediaPlayer mPlayer;

	private static class Holder {
		/**
		 * Created on the first getInstance call, through the holder-class idiom.
		 */
		private static final MediaPlayUtil instance = new MediaPlayUtil();
	}

	public static MediaPlayUtil getInstance() {
		return Holder.instance;
	}

	/**
	 * 是否有录音权限
	 */
	public static boolean isHasPermission(Context context) {
		return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
	}

	/**
	 * 录音文件名: 用户ID_时间.mp3
	 */
	public static String getRandomFileName(String userId) {
		// For user "42" this gives "/42_", then 17 digits of date and time down to milliseconds,
		// then ".mp3". The leading slash lets the name be appended to a directory path.
		return "/" + userId + "_" + new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date()) + ".mp3";
	}

	public boolean startRecord(String path) {
		// Keeps to one recording at a time. On any failure the partly set-up recorder is released
		// and false is returned.
		stopRecord();
		try {
			mRecorder = new MediaRecorder();
			mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
			mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			mRecorder.setOutputFile(path);
			mRecorder.prepare();
			mRecorder.start();
			return true;
		} catch (Exception e) {
			LogUtils.e(TAG, "startRecord:" + e.getMessage());
			stopRecord();
			return false;
		}
	}

	public void stopRecord() {
		if (mRecorder != null) {
			try {
				// MediaRecorder.stop throws when no valid audio was captured, for example right
				// after start. The error is logged and the recorder is still released.
				mRecorder.stop();
			} catch (Exception e) {
				LogUtils.e(TAG, "stopRecord:" + e.getMessage());
			}
			mRecorder.release();
			mRecorder = null;
		}
	}

	public void play(String path) {
		// Stops any current playback first, so only one clip plays at a time.
		stop();
		try {
			mPlayer = new MediaPlayer();
			mPlayer.setDataSource(path);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IOException e) {
			LogUtils.e(TAG, "play:" + e.getMessage());
			stop();
		}
	}

	public void stop() {
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}
}
