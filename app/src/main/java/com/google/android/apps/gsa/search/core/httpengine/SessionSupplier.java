package com.google.android.apps.gsa.search.core.httpengine;

import com.google.android.apps.gsa.shared.io.ConnectivityContext;
import com.google.android.apps.gsa.shared.io.EngineSelector;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.io.HttpEngineCache;
import com.google.android.apps.gsa.shared.io.HttpEngineConfig;
import com.google.common.base.Supplier;

/**
 * Supplies the connectivity context of requests that name none: the device's network as it is at
 * the time of the request, read from the network state.
 */
class SessionSupplier implements Supplier {
    private final FileStore networkState;

    private final ConnectivityContext deviceNetwork = new ConnectivityContext() {
        @Override
        public boolean isConnected() {
            return networkState.isConnected();
        }

        @Override
        public String toString() {
            return "DeviceNetwork";
        }
    };

    /** The selector, config and engine cache are those of the engines that ask; the context needs none of them. */
    SessionSupplier(EngineSelector engineSelector, HttpEngineConfig config, HttpEngineCache engineCache,
            FileStore networkState) {
        this.networkState = networkState;
    }

    @Override
    public Object get() {
        return this.deviceNetwork;
    }
}
