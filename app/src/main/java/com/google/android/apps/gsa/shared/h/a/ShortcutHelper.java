/*
 * Holds no fields or methods; ShortcutConnectionListener only keeps a reference to one.
 */
package com.google.android.apps.gsa.shared.h.a;

public class ShortcutHelper {
}
