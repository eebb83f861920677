/*
 * Decides whether a package matches one of a fixed set of registered entries, by package name and
 * by its single signing certificate, and optionally whether a given uid is listed for that entry.
 * Each TrustedPackage adds itself to the shared builder as it is constructed in the static block.
 * The builder is turned into the lookup map only afterwards, so the order of the static
 * declarations matters. findTrustedPackage does all the matching, and the two public methods wrap
 * it.
 */
package com.google.android.nowdev;

import com.google.common.collect.ImmutableMap;
import android.content.pm.PackageInfo;


import java.util.Iterator;

public final class PackageVerifier {
    /**
     * Filled by the TrustedPackage constructor, so it must be assigned before any entry is
     * created; two entries with the same name would make build() throw.
     */
    static final ImmutableMap.Builder registry;
    private static final TrustedPackage nowdevPackage;
    private static final TrustedPackage trustedTestProxyPackage;
    private static final TrustedPackage uiTestsPackage;
    private static final TrustedPackage evalEmulatorPackage;
    private static final TrustedPackage ratingAppPackage;

    static {
        registry = new ImmutableMap.Builder();
        nowdevPackage = new TrustedPackage("com.google.android.nowdev", ByteConstants.nowdevSignature, false, new Integer[0]);
        trustedTestProxyPackage = new TrustedPackage("com.google.android.gsa.trustedtestproxy", ByteConstants.trustedTestProxySignature, false, new Integer[]{127, 20, 131, 50, 129, 119, 85, 86, 79, 51, 54, 53, 30, 12, 16, 32, 14, 124, 55, 121, 56, 128, 80, 57, 58, 11, 29, 15, 13, 31, 60, 76, 77, 78, 67, 68, 69, 70, 71, 72, 73, 74, 61, 62, 114, 40, 42, 43, 126, 19, 81, 82, 66, 83, 91, 92, 93, 10, 101, 103, 104, 109, 110, 105, 106, 107, 108, 5, 113, 115, 120, 125, 94, 130});
        uiTestsPackage = new TrustedPackage("com.google.android.apps.gsa.uitests", new byte[0], true, new Integer[]{127, 20, 131, 50, 129, 119, 85, 86, 79, 51, 54, 53, 30, 12, 16, 32, 14, 124, 55, 121, 56, 128, 80, 57, 58, 11, 29, 15, 13, 31, 60, 76, 77, 78, 67, 68, 69, 70, 71, 72, 73, 74, 61, 62, 114, 40, 42, 43, 126, 19, 81, 82, 66, 83, 91, 92, 93, 10, 101, 103, 104, 109, 110, 105, 106, 107, 108, 5, 113, 115, 120, 125, 94, 130, 136});
        evalEmulatorPackage = new TrustedPackage("com.google.android.apps.eval.emulator", new byte[0], false, new Integer[]{61, 76, 77, 78, 67, 68, 69, 70, 71, 72, 73, 74, 20, 12, 30, 16, 32, 14, 57});
        ratingAppPackage = new TrustedPackage("com.raterhub.mera", ByteConstants.ratingAppSignature, false, new Integer[]{99, 20, 133, 134, 135, 57, 64, 98});
    }

    /**
     * Static initializers run in textual order, so this runs after the static block and sees all
     * five entries; an entry created after this line would never reach the map.
     */
    private static final ImmutableMap packagesByName = registry.build();

    private static TrustedPackage findTrustedPackage(PackageInfo args) {
        TrustedPackage trustedPackage = null;
        TrustedPackage trustedPackage2 = (TrustedPackage) packagesByName.get(args.packageName);
        if (trustedPackage2 == null) {
            // No exact match: look for an entry that also accepts sub-packages of its name.
            Iterator it = packagesByName.values().iterator();
            while (it.hasNext()) {
                TrustedPackage trustedPackage3 = (TrustedPackage) it.next();
                // Only entries with prefixMatch set take part, and the appended dot matters:
                // com.google.android.apps.gsa.uitests.demo matches the uitests entry while
                // com.google.android.apps.gsa.uitestsx does not. If several entries match, the
                // map's insertion order decides which wins.
                if (trustedPackage3.prefixMatch && args.packageName.startsWith(String.valueOf(trustedPackage3.name).concat("."))) {
                    trustedPackage2 = trustedPackage3;
                    break;
                }
            }
        }
        // A name match alone is not enough: the package must carry exactly one signature and it
        // must equal the registered one, otherwise null is returned.
        if (trustedPackage2 != null && args.signatures.length == 1 && trustedPackage2.signature.equals(args.signatures[0])) {
            trustedPackage = trustedPackage2;
        }
        return trustedPackage;
    }

    public static boolean verifyPackageInfo(PackageInfo pkg) {
        return findTrustedPackage(pkg) != null;
    }

    public static boolean isPackageAllowedForUid(int uid, PackageInfo pkg) {
        TrustedPackage trustedPackage = findTrustedPackage(pkg);
        // The nowdev entry lists no uids but is accepted for any uid; every other entry needs the
        // uid in its allowedUids set.
        return trustedPackage != null && (trustedPackage == nowdevPackage || trustedPackage.allowedUids.contains(uid));
    }
}
