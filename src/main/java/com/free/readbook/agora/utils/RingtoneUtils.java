package com.free.readbook.agora.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

/**
 * Rings the phone's default ringtone for an incoming call; VibrateUtil is its vibration twin.
 * init picks the ringtone, start plays it until stop is called.
 */
public class RingtoneUtils
{
    private static Ringtone ringtone;

    public static void init(Context context)
    {
        stop();
        Uri uri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        ringtone = RingtoneManager.getRingtone(context.getApplicationContext(), uri);
    }

    public static void start()
    {
        if (ringtone != null && !ringtone.isPlaying())
        {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            {
                ringtone.setLooping(true);
            }
            ringtone.play();
        }
    }

    public static void stop()
    {
        if (ringtone != null && ringtone.isPlaying())
        {
            ringtone.stop();
        }
    }
}
