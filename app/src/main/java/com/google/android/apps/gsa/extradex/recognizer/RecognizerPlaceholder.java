/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package com.google.android.apps.gsa.extradex.recognizer;

public class RecognizerPlaceholder {
}
