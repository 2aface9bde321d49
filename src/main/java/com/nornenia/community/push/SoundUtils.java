/*
 * Process-wide holder of one SoundPool that plays a single bundled sound; init must run before
 * play, which otherwise uses a null pool.
 */
package com.nornenia.community.push;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.mifc.o.R;

public class SoundUtils {

    private SoundPool m_SoundPool;
    private int m_nSoundId;

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that creation thread-safe.
     */
    private static class Holder {
        private static final SoundUtils instance = new SoundUtils();
    }

    private SoundUtils() {
    }

    public static SoundUtils getInstance() {
        return Holder.instance;
    }

    @SuppressWarnings("deprecation")
    public void init(Context context) {
        m_SoundPool = new SoundPool(1, AudioManager.STREAM_SYSTEM, 0);
        // SoundPool loads asynchronously, so a play call before loading completes may produce no
        // sound.
        m_nSoundId = m_SoundPool.load(context, R.raw.new_ticket_male, 1);
    }

    public void play() {
        // Full volume on both channels, lowest priority, no loop, normal rate.
        m_SoundPool.play(m_nSoundId, 1, 1, 0, 0, 1);
    }

    public void playSound(int nIndex) {
        if (nIndex == 1) {
            play();
        }
    }

}
