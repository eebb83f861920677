/*
 * Empty class with no fields or methods.
 */
package com.google.android.apps.gsa.extradex.recognizer.audiostream;

public class RecognizerPlaceholder {
}
