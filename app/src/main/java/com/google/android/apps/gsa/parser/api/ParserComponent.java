package com.google.android.apps.gsa.parser.api;

import com.google.android.apps.gsa.common.markers.Marker;
import com.google.android.apps.gsa.speech.engine.listener.RecognitionListener;

/**
 * The embedded parser's scope for the voice search worker, built on the task handler (and so the
 * executor) of the parser's corpus. The recognizer takes it as the marker of an embedded session.
 * It compiles the grammar of the spoken language that the session recognizes with.
 */
public interface ParserComponent extends Marker, RecognitionListener {
}
