package com.google.android.libraries.gsa.dynamicloading.wrapper;

/** Unwraps objects handed over as ObjectWrapper binders. */
public final class ObjectWrappers {
    private ObjectWrappers() {
    }

    /** The wrapped object, or null for a null wrapper; a wrapper from another process throws. */
    public static Object unwrap(ObjectWrapper wrapper) {
        if (wrapper == null) {
            return null;
        }
        if (wrapper instanceof ObjectWrapperStub) {
            return ((ObjectWrapperStub) wrapper).wrapped;
        }
        throw new IllegalArgumentException("Cannot unwrap an object from another process: " + wrapper);
    }
}
