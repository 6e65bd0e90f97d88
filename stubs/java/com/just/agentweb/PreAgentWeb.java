// Stand-in for AgentWeb (com.just.agentweb.PreAgentWeb), which is not served here: an AgentWeb
// whose WebView is in place, before its first page is loaded.
package com.just.agentweb;

public class PreAgentWeb {

    private final AgentWeb mAgentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.mAgentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    /** Loads the URL, unless it is null or empty. */
    public AgentWeb go(String url) {
        if (url != null && !url.isEmpty()) {
            mAgentWeb.getWebView().loadUrl(url);
        }
        return mAgentWeb;
    }
}
