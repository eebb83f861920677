/*
 * Checked exception carrying a message and cause for a jar load failure.
 */
package com.google.android.apps.gsa.shared.velour;

public class JarLoadException extends Exception {
    public JarLoadException(String str, Throwable th) {
        super(str, th);
    }
}
