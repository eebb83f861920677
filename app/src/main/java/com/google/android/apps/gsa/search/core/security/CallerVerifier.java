package com.google.android.apps.gsa.search.core.security;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;

/**
 * Lets a binder call through only from this app itself or from an app signed with the same key.
 */
public class CallerVerifier {
    private final Context context;

    public CallerVerifier(Context context) {
        this.context = context;
    }

    /** Throws SecurityException for any other caller. */
    public void verifyCaller(int callingUid) {
        int myUid = Process.myUid();
        if (callingUid != myUid
                && this.context.getPackageManager().checkSignatures(myUid, callingUid) != PackageManager.SIGNATURE_MATCH) {
            throw new SecurityException("Caller uid " + callingUid + " is not allowed");
        }
    }
}
