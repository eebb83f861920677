package com.google.android.libraries.velour.dynloader;

/**
 * Gives a class loader plus lookups of classes and native libraries by name.
 */
public interface ClassSource {
  ClassLoader getClassLoader();
  
  Class findClass(String name);
  
  Class loadLocalClass(String name, boolean resolve);
  
  String findLocalLibrary(String name);
}
