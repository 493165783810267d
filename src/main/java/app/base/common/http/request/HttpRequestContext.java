package app.base.common.http.request;

import android.content.Context;

/**
 * The screen a request is made for: its callbacks show their loading dialog over it.
 */
public interface HttpRequestContext {

    /**
     * A null here makes callbacks skip their loading dialog.
     */
    Context getContext();
}
