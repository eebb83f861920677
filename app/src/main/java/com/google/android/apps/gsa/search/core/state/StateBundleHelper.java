/*
 * Abstract contract for getting Android Bundles, either for a given Query or the current one, and
 * writing integer code and status values into them, plus a timestamp.
 */
package com.google.android.apps.gsa.search.core.state;

import android.os.Bundle;

import com.google.android.apps.gsa.shared.search.Query;

public abstract class StateBundleHelper {
    abstract Bundle bundleFor(Query query);

    abstract Bundle getBundle();

    abstract void putCode(Bundle bundle, int code);

    abstract void putStatus(Bundle bundle, int status);

    abstract void setTimestamp(long timestamp);
}
