// Stand-in for PLDroidPlayer (com.pili.pldroid.player.AVOptions), which is not served here: named
// integer options for a PLVideoTextureView. The player reads "open-retry-times" (how often it
// reopens a stream that failed) and keeps the others as given.
package com.pili.pldroid.player;

import java.util.HashMap;
import java.util.Map;

public class AVOptions {

    private final Map<String, Integer> mOptions = new HashMap<>();

    public void setInteger(String key, int value) {
        mOptions.put(key, value);
    }

    /** The value set for the key, or defaultValue when none was set. */
    public int getInteger(String key, int defaultValue) {
        Integer value = mOptions.get(key);
        return value == null ? defaultValue : value;
    }
}
