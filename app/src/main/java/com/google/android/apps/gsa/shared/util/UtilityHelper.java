/*
 * Adds nothing to SearchUtils; it only gives that type a class.
 */
package com.google.android.apps.gsa.shared.util;

public class UtilityHelper implements SearchUtils {
}
