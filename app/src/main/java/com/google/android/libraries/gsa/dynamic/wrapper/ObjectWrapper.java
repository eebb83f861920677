package com.google.android.libraries.gsa.dynamic.wrapper;

import com.google.android.libraries.gsa.dynamicloading.wrapper.ObjectWrappers;
import com.google.android.libraries.gsa.voiceplate.shared.VoicePlateView;
import com.google.android.libraries.gsa.voiceplate.shared.VoicePlateViewStub;

/** Wraps an object of this process, such as a view or a Runnable, for a binder call. */
public class ObjectWrapper extends VoicePlateViewStub implements IObjectWrapper {
    public ObjectWrapper(Object wrapped) {
        super(wrapped);
    }

    /** The object that a wrapper of this process holds. */
    public static Object unwrap(VoicePlateView wrapper) {
        return ObjectWrappers.unwrap(wrapper);
    }
}
