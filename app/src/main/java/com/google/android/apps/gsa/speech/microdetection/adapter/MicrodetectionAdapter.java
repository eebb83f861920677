package com.google.android.apps.gsa.speech.microdetection.adapter;

/**
 * The type of CoreComponent.getMicrodetectionAdapter; no line of the app reads a member of it,
 * so it declares none.
 */
public class MicrodetectionAdapter {
}
