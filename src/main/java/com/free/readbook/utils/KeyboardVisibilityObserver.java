package com.free.readbook.utils;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Watches the content view of every activity for the soft keyboard coming up or going down and
 * posts a KeyboardVisibleEvent on each change. The keyboard counts as shown when it hides more than
 * a quarter of the content's height.
 */
public class KeyboardVisibilityObserver {

    private static final KeyboardVisibilityObserver INSTANCE = new KeyboardVisibilityObserver();

    private final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> listeners = new HashMap<>();

    private KeyboardVisibilityObserver() {
    }

    public static KeyboardVisibilityObserver getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                watch(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ViewTreeObserver.OnGlobalLayoutListener listener = listeners.remove(activity);
                if (listener != null) {
                    content(activity).getViewTreeObserver().removeOnGlobalLayoutListener(listener);
                }
            }
        });
    }

    private View content(Activity activity) {
        return activity.findViewById(android.R.id.content);
    }

    private void watch(Activity activity) {
        if (listeners.containsKey(activity)) {
            return;
        }
        final View content = content(activity);
        if (content == null) {
            return;
        }
        ViewTreeObserver.OnGlobalLayoutListener listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean visible;

            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                content.getWindowVisibleDisplayFrame(rect);
                int fullHeight = content.getRootView().getHeight();
                if (fullHeight == 0) {
                    return;
                }
                boolean nowVisible = fullHeight - rect.height() > fullHeight / 4;
                if (nowVisible != visible) {
                    visible = nowVisible;
                    EventBus.getDefault().post(new KeyboardVisibleEvent(nowVisible));
                }
            }
        };
        content.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        listeners.put(activity, listener);
    }
}
