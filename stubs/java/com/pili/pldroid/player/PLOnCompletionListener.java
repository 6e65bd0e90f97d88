// Stand-in for PLDroidPlayer (com.pili.pldroid.player.PLOnCompletionListener), which is not served
// here: told when the video has played to its end.
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
