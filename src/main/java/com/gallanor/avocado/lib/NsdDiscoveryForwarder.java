/*
 * Relays NsdManager discovery events to a WlanDiscoverCallback and keeps the manager's
 * wlanDiscovering flag in step. It also starts resolving every found service, so resolve results
 * reach the same callback through NsdResolveForwarder.
 */
package com.gallanor.avocado.lib;

import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;

public class NsdDiscoveryForwarder implements NsdManager.DiscoveryListener {
    public final AvocadoManager manager;
    public final WlanDiscoverCallback callback;

    public NsdDiscoveryForwarder(AvocadoManager manager, WlanDiscoverCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void onDiscoveryStarted(String serviceType) {
        AvocadoManager.setWlanDiscovering(manager, true);
        callback.onDiscoveryStarted();
    }

    @Override
    public void onStartDiscoveryFailed(String serviceType, int errorCode) {
        try {
            // After a failed start, this tries to unregister the listener. NsdManager throws
            // IllegalArgumentException for a listener it does not hold, and that exception is
            // ignored.
            AvocadoManager.getNsdManager(manager).stopServiceDiscovery(this);
        } catch (IllegalArgumentException ignored) {
        }

        callback.onStartDiscoveryFailed(serviceType, errorCode);
        AvocadoManager.setWlanDiscovering(manager, false);
    }

    @Override
    public void onServiceFound(NsdServiceInfo serviceInfo) {
        callback.onServiceFound(serviceInfo);
        // Resolution starts right after the found event, so the callback sees onServiceFound
        // before any result for that service.
        AvocadoManager.resolveWlanService(manager, serviceInfo, callback);
    }

    @Override
    public void onServiceLost(NsdServiceInfo serviceInfo) {
        callback.onServiceLost(serviceInfo);
    }

    @Override
    public void onDiscoveryStopped(String serviceType) {
        AvocadoManager.setWlanDiscovering(manager, false);
        callback.onDiscoveryStopped(serviceType);
    }

    @Override
    public void onStopDiscoveryFailed(String serviceType, int errorCode) {
        try {
            // The wlanDiscovering flag is left unchanged when stopping fails.
            AvocadoManager.getNsdManager(manager).stopServiceDiscovery(this);
        } catch (IllegalArgumentException ignored) {
        }

        callback.onStopDiscoveryFailed(serviceType, errorCode);
    }
}
