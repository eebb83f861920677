package com.google.android.apps.gsa.plus;

/**
 * The type of CoreComponent.getPlusAccount; no line of the app reads a member of it,
 * so it declares none.
 */
public class PlusAccount {
}
