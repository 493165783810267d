// Stand-in for AgentWeb 4.x (com.just.agentweb), not served on Maven Central: only the members this app calls.
package com.just.agentweb;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps http(s) pages in the WebView; other schemes go to another app unless DISALLOW. */
public class DefaultWebClient extends WebViewClient {

    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }

    private final OpenOtherPageWays ways;

    DefaultWebClient(OpenOtherPageWays ways) {
        this.ways = ways;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
            return false;
        }
        // ASK opens the other app unasked here; AgentWeb prompts first.
        if (ways != OpenOtherPageWays.DISALLOW) {
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, uri)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (Exception ignored) {
                // no app for this scheme
            }
        }
        return true;
    }
}
