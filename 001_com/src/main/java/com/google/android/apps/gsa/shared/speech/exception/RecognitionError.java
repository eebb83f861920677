package com.google.android.apps.gsa.shared.speech.exception;

public class RecognitionError {
}
