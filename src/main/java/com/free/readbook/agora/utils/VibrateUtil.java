/*
 * Starts and stops a repeating vibration through the system Vibrator service, keeping a static
 * flag so that a stop request cancels only after a start has been recorded. Callers pair
 * openVirate with closeVirate, and that flag is shared by every caller and context.
 */
package com.free.readbook.agora.utils;

import android.content.Context;
import android.os.Vibrator;

public class VibrateUtil
{
    private static boolean isVirating;

    private static void vibrate(Context context, long milliseconds)
    {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vib.hasVibrator())
        {
            vib.vibrate(milliseconds);
        }
    }

    /**
     * Devices without a vibrator are skipped; repeat is an index into pattern where the cycle
     * restarts, or -1 for a single pass.
     */
    private static void vibrate(Context context, long[] pattern, int repeat)
    {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vib.hasVibrator())
        {
            vib.vibrate(pattern, repeat);
        }
    }

    private static void virateCancle(Context context)
    {
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.cancel();
    }

    public static void openVirate(Context context)
    {
        isVirating = true;
        // Repeat index 0 loops the whole pattern until closeVirate cancels it.
        VibrateUtil.vibrate(context, new long[]{100, 200, 100, 200}, 0);
    }

    public static void closeVirate(Context context)
    {
        if (isVirating)
        {
            isVirating = false;
            VibrateUtil.virateCancle(context);
        }
    }

}
