package com.google.android.libraries.velour.api;

/** Something a plug-in's host tears down when the plug-in goes away. */
public interface Destroyable {
    void destroy();
}
