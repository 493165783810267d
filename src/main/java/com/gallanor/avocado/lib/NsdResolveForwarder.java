/*
 * Handles NsdManager resolve results for discovered services. Failures caused by an already active
 * resolve are retried through the manager, other known failures are reported, and a resolved
 * service is passed on only after its product id check.
 */
package com.gallanor.avocado.lib;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

import java.util.Map;

public class NsdResolveForwarder implements NsdManager.ResolveListener {
    public final AvocadoManager manager;
    public final WlanDiscoverCallback callback;

    public NsdResolveForwarder(AvocadoManager manager, WlanDiscoverCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode) {
        // The count lives on the manager, so every service resolved there shares it. For
        // FAILURE_ALREADY_ACTIVE, counts 0, 1 and 2 each re-resolve at once with no callback. The
        // fourth such failure sees 3, resets the count to 0 and falls through to the break, which
        // reports onResolveFailed. MAX_LIMIT and INTERNAL_ERROR are reported directly, and any
        // other code is dropped silently.
        int resolveRetry = AvocadoManager.getResolveRetryCount(manager);
        switch (errorCode) {
            case NsdManager.FAILURE_ALREADY_ACTIVE:
                if (resolveRetry < 3) {
                    AvocadoManager.incrementResolveRetryCount(manager);
                    AvocadoManager.resolveWlanService(manager, serviceInfo, callback);
                    return;
                } else {
                    AvocadoManager.setResolveRetryCount(manager, 0);
                }
            case NsdManager.FAILURE_MAX_LIMIT:
                break;
            case NsdManager.FAILURE_INTERNAL_ERROR:
                break;
            default:
                return;
        }
        callback.onResolveFailed(serviceInfo, errorCode);
    }

    @Override
    public void onServiceResolved(NsdServiceInfo serviceInfo) {
        // Only services whose "pid" is the FENNEL_ST id reach the callback. A missing "pid"
        // is skipped.
        Map<String, byte[]> serviceAttrs = serviceInfo.getAttributes();
        byte[] productId = serviceAttrs.get("pid");
        String productIdStr = productId == null ? null : new String(productId);
        if (!AvocadoManager.FENNEL_ST_PRODUCT_ID_STRING.equals(productIdStr)) {
            return;
        }

        callback.onServiceResolved(serviceInfo);
    }
}
