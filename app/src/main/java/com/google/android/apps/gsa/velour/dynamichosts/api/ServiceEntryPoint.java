package com.google.android.apps.gsa.velour.dynamichosts.api;

/**
 * The entry point of a plug-in that runs a dynamic service; a plug-in's entry point interface
 * extends it. No line of the app reads a member of it, so it declares none.
 */
public interface ServiceEntryPoint {
}
