package com.google.android.apps.gsa.shared.util;

/** What the app knows of packages by their name alone. */
public final class PackageUtil {
    /** The package of this search app, which the code names in its explicit intents. */
    public static final String SEARCH_PACKAGE = "com.skt.rsm.navibox";

    private PackageUtil() {
    }

    /** Whether the package is the search app itself. */
    public static boolean isSearchPackage(String packageName) {
        return SEARCH_PACKAGE.equals(packageName);
    }
}
