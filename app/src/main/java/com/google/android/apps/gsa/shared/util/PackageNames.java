package com.google.android.apps.gsa.shared.util;

/** Checks of Android application package names. */
public final class PackageNames {
    private PackageNames() {
    }

    /**
     * Whether the name is a valid application package name: two or more dot-separated parts, each
     * starting with a letter and holding only letters, digits and underscores.
     */
    public static boolean isValid(String packageName) {
        if (packageName == null || packageName.isEmpty()) {
            return false;
        }
        String[] parts = packageName.split("\\.", -1);
        if (parts.length < 2) {
            return false;
        }
        for (String part : parts) {
            if (part.isEmpty() || !Character.isLetter(part.charAt(0))) {
                return false;
            }
            for (int i = 1; i < part.length(); i++) {
                char c = part.charAt(i);
                if (!Character.isLetterOrDigit(c) && c != '_') {
                    return false;
                }
            }
        }
        return true;
    }
}
