package com.lzx.starrysky.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for StarrySky's progress timer: while started, runs the update task on the main thread
 * at once and then every second.
 */
public class TimerTaskManager {
    private static final long PROGRESS_UPDATE_INTERVAL_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable updateProgressTask;
    private boolean running;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) {
                return;
            }
            if (updateProgressTask != null) {
                updateProgressTask.run();
            }
            handler.postDelayed(this, PROGRESS_UPDATE_INTERVAL_MS);
        }
    };

    public void setUpdateProgressTask(Runnable task) {
        updateProgressTask = task;
    }

    public void startToUpdateProgress() {
        if (running) {
            return;
        }
        running = true;
        handler.post(tick);
    }

    public void stopToUpdateProgress() {
        running = false;
        handler.removeCallbacks(tick);
    }
}
