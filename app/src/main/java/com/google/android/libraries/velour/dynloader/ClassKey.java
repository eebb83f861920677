/*
 * Key pairing a class name with a Class object. Equality compares both parts, nulls included, and
 * the hash is built from the same two fields, so equal keys hash alike.
 */
package com.google.android.libraries.velour.dynloader;

import java.util.Arrays;

public class ClassKey {
  public final String name;
  public final Class type;
  
  public ClassKey(String name, Class type) {
    this.name = name;
    this.type = type;
  }
  
  @Override
  public boolean equals(Object other) {
    if (other != null && other instanceof ClassKey) {
      ClassKey key = (ClassKey)other;
      return equals(name, key.name) && equals(type, key.type);
    }
    return false;
  }
  
  /**
   * Null-tolerant comparison: two nulls are equal, and a null never equals a non-null value.
   */
  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }
  
  @Override
  public int hashCode() {
    return Arrays.hashCode(new Object[] {name, type});
  }
}
