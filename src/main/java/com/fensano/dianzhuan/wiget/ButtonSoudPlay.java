/*
 * Plays the standard key-click sound through the audio service, and does nothing if the service
 * cannot be obtained.
 */
package com.fensano.dianzhuan.wiget;

import android.content.Context;
import android.media.AudioManager;

public class ButtonSoudPlay {
    /**
     * 播放系统按键音
     */
    public static void playViewSould(Context context) {
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (am != null) am.playSoundEffect(AudioManager.FX_KEY_CLICK);
    }
}
