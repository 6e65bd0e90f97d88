// Stand-in for AgentWeb (com.just.agentweb.WebLifeCycle), which is not served here: passes the
// Activity's pause, resume and destroy on to an AgentWeb's WebView.
package com.just.agentweb;

public interface WebLifeCycle {

    void onResume();

    void onPause();

    void onDestroy();
}
