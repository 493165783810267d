// Stand-in for AgentWeb 4.x (com.just.agentweb), not served on Maven Central: only the members this app calls.
package com.just.agentweb;

import android.webkit.WebView;

public interface WebCreator {
    WebView getWebView();
}
