package com.google.android.apps.gsa.search.core;

/**
 * The search core's services as the language detector's factory hands them in. The detector reads
 * none of them yet, so the class holds no member.
 */
public class CoreSearchServices {
}
