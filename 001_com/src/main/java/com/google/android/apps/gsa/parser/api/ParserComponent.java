package com.google.android.apps.gsa.parser.api;

import com.google.android.apps.gsa.common.markers.Marker;

/**
 * The embedded parser's scope for the voice search worker, built on the task handler (and so the
 * executor) of the parser's corpus. The recognizer takes it as the marker of an embedded session.
 */
public interface ParserComponent extends Marker {
}
