package com.google.android.apps.gsa.speech.audio.dsp;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the DSP hands over with a hotword it triggered on: how to verify it (mode 1: run speaker
 * verification on the audio, 2: take it as it is), the audio's format, and either the captured
 * bytes or the offset in the DSP's buffer from which the hotword audio can be read.
 */
public class DspAudioData implements Parcelable {
    public final int mode;
    public final int sampleRate;
    public final int encoding;
    public final int bufferSize;
    /** Where the hotword starts in the DSP's audio, in bytes; negative when audioBytes hold it. */
    public final int startOffset;
    public final byte[] audioBytes;

    public DspAudioData(int mode, int sampleRate, int encoding, int bufferSize, int startOffset, byte[] audioBytes) {
        this.mode = mode;
        this.sampleRate = sampleRate;
        this.encoding = encoding;
        this.bufferSize = bufferSize;
        this.startOffset = startOffset;
        this.audioBytes = audioBytes;
    }

    public static final Parcelable.Creator<DspAudioData> CREATOR = new Parcelable.Creator<DspAudioData>() {
        @Override
        public DspAudioData createFromParcel(Parcel in) {
            return new DspAudioData(in.readInt(), in.readInt(), in.readInt(), in.readInt(), in.readInt(),
                    in.createByteArray());
        }

        @Override
        public DspAudioData[] newArray(int size) {
            return new DspAudioData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.mode);
        out.writeInt(this.sampleRate);
        out.writeInt(this.encoding);
        out.writeInt(this.bufferSize);
        out.writeInt(this.startOffset);
        out.writeByteArray(this.audioBytes);
    }
}
