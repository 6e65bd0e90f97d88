// Stand-in for AgentWeb (com.just.agentweb.IUrlLoader), which is not served here: loads content
// into an AgentWeb's WebView.
package com.just.agentweb;

import java.util.Map;

public interface IUrlLoader {

    /** Loads the URL, sending these extra HTTP headers with the request. */
    void loadUrl(String url, Map<String, String> headers);

    /** Shows the given data (e.g. an HTML string) as the page. */
    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);
}
