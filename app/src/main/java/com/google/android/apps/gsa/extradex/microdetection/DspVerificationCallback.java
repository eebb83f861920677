/*
 * Runs once the audio component has loaded for a DSP trigger when flags 645 and 842 are both on.
 * It builds a session that copies the DSP data's start offset, sample rate and encoding, with
 * endpointing and hotword enabled and speaker awareness taken from flag 493. It opens an audio
 * source from that session and adds it to the stream list, which handleIntent created empty. It
 * then arms the five-second cancel timeout, marks car mode active and starts verification. Because
 * of the timeout, the source is closed even if verification never reports a result.
 */
package com.google.android.apps.gsa.extradex.microdetection;

import com.google.android.apps.gsa.shared.extradex.ExtraDexLoadCallback;
import com.google.android.apps.gsa.speech.audio2.AudioControl;
import com.google.android.apps.gsa.speech.audio.dsp.DspAudioData;
import com.google.android.apps.gsa.speech.session.SessionConfigBuilder;

import java.util.List;

class DspVerificationCallback extends ExtraDexLoadCallback
{
    final DspAudioData dspData;
    final List streams;
    final MicroDetectionWorker worker;
    
    DspVerificationCallback(final MicroDetectionWorker worker, final String s, final DspAudioData dspData, final List streams) {
        super(s);
        this.worker = worker;
        this.dspData = dspData;
        this.streams = streams;
    }
    
    @Override
    public void onSuccess(final Object o) {
        final AudioControl audioSessionManager = (AudioControl)o;
        final MicroDetectionWorker worker = this.worker;
        final DspAudioData dspData = this.dspData;
        final boolean boolean1 = this.worker.experimentFlags.getBoolean(493);
        final SessionConfigBuilder sessionConfigBuilder = new SessionConfigBuilder();
        sessionConfigBuilder.startOffset = dspData.startOffset;
        sessionConfigBuilder.sampleRate = dspData.sampleRate;
        sessionConfigBuilder.encoding = dspData.encoding;
        sessionConfigBuilder.endpointing = true;
        sessionConfigBuilder.hotwordEnabled = true;
        sessionConfigBuilder.mode = 0;
        sessionConfigBuilder.keepAlive = false;
        sessionConfigBuilder.speakerAware = boolean1;
        // createAudioSource may return null. The check below keeps null out of the stream list,
        // but verification still starts, with an empty list in that case.
        worker.dspAudioSource = audioSessionManager.createAudioSource(sessionConfigBuilder.build(), new DspChunkListener());
        if (this.worker.dspAudioSource != null) {
            this.streams.add(this.worker.dspAudioSource);
        }
        // Posted before verification starts. HotwordResultListener cancels it only for a
        // speaker-verified result under flags 645 and 842; otherwise it closes the source after
        // 5000 ms.
        this.worker.uiTaskRunner.runUiDelayed(this.worker.cancelDspRunnable, 5000L);
        this.worker.hotwordState.setCarModeActive(true);
        this.worker.startVerification(this.dspData.sampleRate, false, this.streams, this.worker.hotwordResultCallback);
    }
}
