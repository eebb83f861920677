/*
 * Receives one result as an integer code with a Bundle payload.
 */
package com.google.android.apps.gsa.search.shared.service;

import android.os.Bundle;

public interface ServiceResultCallback {
    void onBundleReceived(int code, Bundle bundle);
}
