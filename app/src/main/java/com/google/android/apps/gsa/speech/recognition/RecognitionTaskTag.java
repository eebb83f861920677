/*
 * Declares an empty class with no fields or methods.
 */
package com.google.android.apps.gsa.speech.recognition;

public class RecognitionTaskTag {
}
