/*
 * Declares no members, so instances carry no state or behavior.
 */
package com.google.android.apps.gsa.shared.util;

public class PreferenceChangeListener {
}
