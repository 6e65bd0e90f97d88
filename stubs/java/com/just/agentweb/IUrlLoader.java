// Stand-in for AgentWeb (com.just.agentweb.IUrlLoader), which is not served here: loads content
// into an AgentWeb's WebView.
package com.just.agentweb;

public interface IUrlLoader {

    /** Shows the given data (e.g. an HTML string) as the page. */
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
}
