package com.google.android.apps.gsa.speech.audio2;

import java.io.IOException;
import java.io.InputStream;

/** Opens the input stream that an audio source captures from (a microphone, a file, a URI). */
public interface InputStreamFactory {
    InputStream createInputStream() throws IOException;
}
