/*
 * Checked failure of a JarStoreDatabase operation; being a JarLoadException, it can be caught
 * together with other load failures.
 */
package com.google.android.apps.gsa.velour;

import com.google.android.apps.gsa.shared.velour.JarLoadException;

/**
 * Exception thrown during JarStore operations.
 */
public class JarStoreException extends JarLoadException {
  public JarStoreException(String str, Throwable th) {
    super(str, th);
  }
}
