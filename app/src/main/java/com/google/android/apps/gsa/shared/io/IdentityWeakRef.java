/*
 * Weak reference whose equality and hash follow the referent's identity instead of its equals.
 * Once cleared, such references compare equal to each other, because both get() calls return null.
 */
package com.google.android.apps.gsa.shared.io;

import java.lang.ref.WeakReference;

final class IdentityWeakRef extends WeakReference {
  public IdentityWeakRef(Object referent) {
    super(referent);
  }

  @Override
  public final boolean equals(Object o) {
    boolean z = true;
    if (this == o) {
      return true;
    }
    if ((o == null) || (getClass() != o.getClass())) {
      return false;
    }
    if (get() != ((IdentityWeakRef) o).get()) {
      z = false;
    }
    return z;
  }

  @Override
  public final int hashCode() {
    return System.identityHashCode(get());
  }
}
