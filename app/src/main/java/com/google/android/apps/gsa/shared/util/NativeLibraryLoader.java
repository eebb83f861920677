package com.google.android.apps.gsa.shared.util;

import java.util.HashSet;
import java.util.Set;

/** Loads the app's native libraries, each once per process. */
public final class NativeLibraryLoader {
  private static final Set<String> loaded = new HashSet<>();

  private NativeLibraryLoader() {
  }

  /** Loads the library of that name unless it is loaded; throws UnsatisfiedLinkError if absent. */
  public static synchronized void loadLibrary(String name) {
    if (!loaded.contains(name)) {
      System.loadLibrary(name);
      loaded.add(name);
    }
  }
}
