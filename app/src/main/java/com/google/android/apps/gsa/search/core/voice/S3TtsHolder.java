/*
 * Mutable holder for one TtsSynthesizer. It stays null until S3TtsSynthesizerFunction first fills
 * it.
 */
package com.google.android.apps.gsa.search.core.voice;

import com.google.android.apps.gsa.search.core.tts.TtsSynthesizer;

public class S3TtsHolder {
    TtsSynthesizer s3TtsSynthesizer;
}
