package com.vector.update_app;

/**
 * Stand-in for update-app's check callback, called on the main thread: onBefore, then (after the
 * answer) onAfter, parseJson, and hasNewApp or noNewApp.
 */
public abstract class UpdateCallback {

    /** Turns the server's answer into update information; null when it can't be read. */
    protected abstract UpdateAppBean parseJson(String json);

    public abstract void onBefore();

    public abstract void onAfter();

    public abstract void noNewApp(String error);

    protected abstract void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager);
}
