/*
 * Accepts only the file whose name exactly equals the given string; a name that merely starts with
 * it does not match.
 */
package com.google.android.apps.gsa.search.core.imageloader;

import java.io.File;
import java.io.FilenameFilter;

class PrefixFilenameFilter implements FilenameFilter {
    private final String prefix;

    PrefixFilenameFilter(String str) {
        this.prefix = str;
    }

    @Override
    public boolean accept(File file, String str) {
        return this.prefix.equals(str);
    }
}
