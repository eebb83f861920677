package com.google.android.apps.gsa.base;

/**
 * The source that a LastLocationStore is built around (LocationSourceProvider hands it in). No
 * caller reads anything from it, so it holds no members.
 */
public class LocationSourceHolder {
}
