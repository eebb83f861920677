package com.google.android.apps.gsa.shared.io;

/**
 * The type of CoreComponent.getInputStore; no line of the app reads a member of it,
 * so it declares none.
 */
public class InputStore {
}
