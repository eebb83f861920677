/*
 * Pairs an input stream with a sample rate, both fixed in the constructor.
 */
package com.google.android.apps.gsa.speech.audio2;

import java.io.InputStream;

public class AudioInputReader {

	public final int sampleRate;
	public final InputStream stream;
	
	public AudioInputReader(InputStream stream, int sampleRate) {
		 this.stream = stream;
		 this.sampleRate = sampleRate;
	}
}
