package com.google.android.apps.gsa.shared.extension.impl;

/** The helper that the results page's extension receives. */
public class ExtensionHelper {
}
