/*
 * Supplies a ClassLoader along with lookups of classes and native libraries by name.
 */
package com.google.android.libraries.velour.dynloader;

public interface ClassSource {
  ClassLoader getClassLoader();
  
  Class superFindClass(String name);
  
  Class superLoadClass(String name, boolean resolve);
  
  String superFindLibrary(String name);
}
