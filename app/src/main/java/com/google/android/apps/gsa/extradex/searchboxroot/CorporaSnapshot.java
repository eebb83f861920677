/*
 * Holds a bundle of corpus names mapped to integer states, plus a flag that IcingInitTask fills
 * with the storage-low state.
 */
package com.google.android.apps.gsa.extradex.searchboxroot;

import android.os.Bundle;

public class CorporaSnapshot {
    public final Bundle corporaBundle;
    public final boolean loggingEnabled;

    public CorporaSnapshot(Bundle corporaBundle, boolean loggingEnabled) {
        this.corporaBundle = corporaBundle;
        this.loggingEnabled = loggingEnabled;
    }
}
