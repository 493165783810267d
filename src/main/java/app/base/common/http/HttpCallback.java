/*
 * Turns an RxJava Observer into a success or failure callback. onSubscribe may open the shared
 * loading dialog. onNext and onError close it first and then call onSuccess or
 * onError(ApiException). Subclasses must implement onSuccess and may override either failure hook.
 */
package app.base.common.http;

import android.content.Context;

import com.zh.common.exception.ApiException;

import app.base.common.http.request.HttpRequestContext;
import app.device.LoadingDialogManager;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Receives one request's answer: onSuccess with the parsed body, or onError (which falls back to
 * onFailure) with an ApiException. With showLoading the loading dialog covers the request.
 */
public abstract class HttpCallback<T> implements Observer<T> {
    /**
     * May be null. The dialog is then skipped and the request still runs.
     */
    private final HttpRequestContext requestContext;
    /**
     * When false, no dialog is shown or dismissed, so it never touches a dialog opened by someone
     * else.
     */
    private final boolean showLoading;

    public HttpCallback(HttpRequestContext requestContext) {
        this(requestContext, false);
    }

    public HttpCallback(HttpRequestContext requestContext, boolean showLoading) {
        this.requestContext = requestContext;
        this.showLoading = showLoading;
    }

    public abstract void onSuccess(T t);

    /**
     * The default passes the error on, so a subclass that only overrides onFailure still gets
     * errors. Overriding this method stops onFailure from being called.
     */
    public void onError(ApiException e) {
        onFailure(e);
    }

    public void onFailure(ApiException e) {
    }

    @Override
    public void onSubscribe(Disposable d) {
        // A fragment's context is null while it is detached, so a late request shows no dialog.
        Context context = requestContext == null ? null : requestContext.getContext();
        if (showLoading && context != null) {
            LoadingDialogManager.getInstance().show(context, "");
        }
    }

    @Override
    public void onNext(T t) {
        // The dialog is closed before onSuccess runs, so the handler can finish the screen or open
        // its own UI.
        dismissLoading();
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        dismissLoading();
        // Other throwables are wrapped with code and result code -1. String.valueOf turns a null
        // message into the text "null".
        onError(e instanceof ApiException ? (ApiException) e : new ApiException(-1, -1, String.valueOf(e.getMessage())));
    }

    @Override
    public void onComplete() {
    }

    private void dismissLoading() {
        // Only a callback that opened the dialog dismisses it.
        if (showLoading) {
            LoadingDialogManager.getInstance().dismiss();
        }
    }
}
