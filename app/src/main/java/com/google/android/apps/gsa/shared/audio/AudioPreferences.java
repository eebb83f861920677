/*
 * An empty class: no fields, no methods, only the implicit constructor.
 */
package com.google.android.apps.gsa.shared.audio;

public class AudioPreferences {
}
