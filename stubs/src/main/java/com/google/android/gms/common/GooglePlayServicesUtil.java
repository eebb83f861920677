// Stand-in for Play services' client library (com.google.android.gms.common.GooglePlayServicesUtil):
// error names, and the check that a package is signed with one of the certificates that this
// package's gec tables hold.
package com.google.android.gms.common;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Arrays;

/**
 * Names connection error codes and checks that an installed package has exactly one signing
 * certificate whose bytes equal a non-empty entry in one of the gec tables; any other package,
 * including one not installed, gives false.
 */
public final class GooglePlayServicesUtil {
    private static final ByteCodec[][] KNOWN = {
            ag.gec, ba.gec, bc.gec, bg.gec, bi.gec, bj.gec, bp.gec, bs.gec, bx.gec, by.gec, cb.gec,
            cc_2.gec, cd.gec, cg.gec, ch.gec, ci.gec, ck.gec, cp.gec, cr.gec, ct.gec, cu.gec, cv.gec,
            cy.gec, cz.gec, db.gec, dc.gec, df.gec, do_.gec, dr.gec, ds.gec, dt.gec, q.gec, s.gec,
            u.gec, w.gec, y.gec};

    private GooglePlayServicesUtil() {
    }

    /** Whether the package is installed and signed with one known certificate. */
    public static boolean c(PackageManager packageManager, String packageName) {
        PackageInfo info;
        try {
            info = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
        if (info.signatures == null || info.signatures.length != 1) {
            return false;
        }
        byte[] certificate = info.signatures[0].toByteArray();
        for (ByteCodec[] table : KNOWN) {
            for (ByteCodec known : table) {
                byte[] bytes = known.getBytes();
                if (bytes.length > 0 && Arrays.equals(bytes, certificate)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The name of a connection error code. */
    public static String getErrorString(int errorCode) {
        switch (errorCode) {
            case 0: return "SUCCESS";
            case 1: return "SERVICE_MISSING";
            case 2: return "SERVICE_VERSION_UPDATE_REQUIRED";
            case 3: return "SERVICE_DISABLED";
            case 4: return "SIGN_IN_REQUIRED";
            case 5: return "INVALID_ACCOUNT";
            case 6: return "RESOLUTION_REQUIRED";
            case 7: return "NETWORK_ERROR";
            case 8: return "INTERNAL_ERROR";
            case 9: return "SERVICE_INVALID";
            case 10: return "DEVELOPER_ERROR";
            case 11: return "LICENSE_CHECK_FAILED";
            case 13: return "CANCELED";
            case 14: return "TIMEOUT";
            case 15: return "INTERRUPTED";
            case 16: return "API_UNAVAILABLE";
            default: return "UNKNOWN_ERROR_CODE(" + errorCode + ")";
        }
    }
}
