package com.google.android.apps.gsa.shared.util;

/**
 * The app graph's string helper.
 */
public class StringHelper {
}
