package com.google.android.apps.gsa.search.core.services;

import android.content.Context;
import android.os.Process;

import com.google.android.apps.gsa.search.core.security.CallerVerifier;

/**
 * The caller check of a service's binder: verifyCaller lets through this app and the apps signed
 * with its key (CallerVerifier); the privileged calls are for this app's own uid alone, and any
 * other allowed caller is restricted.
 */
public class CallerChecker extends CallerVerifier {
    public CallerChecker(Context context) {
        super(context);
    }

    /** Throws SecurityException for any caller but this app itself. */
    public void verifyPrivilegedCaller(int callingUid) {
        if (isRestrictedCaller(callingUid)) {
            throw new SecurityException("Caller uid " + callingUid + " is not privileged");
        }
    }

    /** Whether the caller is another app than this one. */
    public boolean isRestrictedCaller(int callingUid) {
        return callingUid != Process.myUid();
    }
}
