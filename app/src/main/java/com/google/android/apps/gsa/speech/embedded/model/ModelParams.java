package com.google.android.apps.gsa.speech.embedded.model;

/**
 * What a request asks of the on-device model beyond its locale and endpointer type; a model
 * lookup without params takes any model of that locale and type.
 */
public class ModelParams {
}
