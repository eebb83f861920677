package com.google.android.libraries.gsa.dynamicloading.wrapper;

import android.os.IInterface;

/**
 * Binder interface of an object handed between the app and code it loads, such as a Context or a
 * View. Only a wrapper from the same process can be unwrapped, through ObjectWrappers.unwrap.
 */
public interface ObjectWrapper extends IInterface {
    String DESCRIPTOR = "com.google.android.libraries.gsa.dynamicloading.wrapper.IObjectWrapper";
}
