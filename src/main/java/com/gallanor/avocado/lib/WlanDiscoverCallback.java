package com.gallanor.avocado.lib;

import android.net.nsd.NsdServiceInfo;

/**
 * Network service discovery of printers; only resolved printers of a supported model reach
 * onServiceResolved.
 */
public interface WlanDiscoverCallback {
    void onDiscoveryStarted();

    void onStartDiscoveryFailed(String serviceType, int errorCode);

    void onStopDiscoveryFailed(String serviceType, int errorCode);

    /**
     * A found service is not yet resolved and may be of any model.
     */
    void onServiceFound(NsdServiceInfo serviceInfo);

    void onServiceLost(NsdServiceInfo serviceInfo);

    /**
     * Only resolved printers of a supported model arrive here; the others are not reported.
     */
    void onServiceResolved(NsdServiceInfo serviceInfo);

    void onDiscoveryStopped(String serviceType);

    void onResolveFailed(NsdServiceInfo serviceInfo, int errorCode);
}
