package com.free.readbook.utils;

import android.content.Context;

import com.blankj.utilcode.util.SPUtils;

/**
 * Int values kept in the same default SPUtils file as every other saved key, so the
 * SPUtils.getInstance().clear() done on logout clears them too. getInt gives -1 for a key never
 * saved.
 */
public class SPUtil {

    public static void putInt(Context context, String key, int value) {
        SPUtils.getInstance().put(key, value);
    }

    public static int getInt(Context context, String key) {
        return SPUtils.getInstance().getInt(key);
    }
}
