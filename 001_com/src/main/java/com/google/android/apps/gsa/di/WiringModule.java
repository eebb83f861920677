package com.google.android.apps.gsa.di;

/**
 * Has no members. The numbered WiringModule$ classes are separate classes that only share this
 * name.
 */
public class WiringModule {
}
