package com.google.android.apps.gsa.shared.ui;

/**
 * The type of CoreComponent.getNotifier; no line of the app reads a member of it,
 * so it declares none.
 */
public class Notifier {
}
