/*
 * Holds a required d_2 package checker; the constructor throws on null, so gjK is never null.
 */
package com.google.android.gms.identity.accounts.api;

import com.google.android.gms.common.internal.Preconditions;

public final class c_2 {
    final d_2 gjK;

    public c_2(d_2 packageChecker) {
        Preconditions.checkNotNull(packageChecker, "Callbacks must not be null.");
        this.gjK = packageChecker;
    }
}
