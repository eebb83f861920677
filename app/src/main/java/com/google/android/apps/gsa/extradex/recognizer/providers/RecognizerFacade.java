/*
 * Package-private alias of RecognitionSession that RecognizerComponent implements; it adds no
 * methods.
 */
package com.google.android.apps.gsa.extradex.recognizer.providers;

import com.google.android.apps.gsa.extradex.recognizer.endpoint.voicesearch.RecognitionSession;

interface RecognizerFacade extends RecognitionSession
{
}
