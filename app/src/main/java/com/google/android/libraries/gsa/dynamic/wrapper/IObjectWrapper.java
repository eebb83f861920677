package com.google.android.libraries.gsa.dynamic.wrapper;

import com.google.android.libraries.gsa.voiceplate.shared.VoicePlateView;

/** A wrapped object that the snapple view controller hands out and takes back. */
public interface IObjectWrapper extends VoicePlateView {
}
