package com.google.android.libraries.gsa.dynamicloading.wrapper;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/** The binder that carries one wrapped object within this process. */
public class ObjectWrapperStub extends Binder implements ObjectWrapper {
    final Object wrapped;

    public ObjectWrapperStub(Object wrapped) {
        this.wrapped = wrapped;
        attachInterface(this, DESCRIPTOR);
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    /**
     * The wrapper behind a binder: the local one when the binder is in this process, else a
     * wrapper that only carries the binder.
     */
    public static ObjectWrapper asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        if (local instanceof ObjectWrapper) {
            return (ObjectWrapper) local;
        }
        return new RemoteObjectWrapper(binder);
    }

    /** A wrapper that lives in another process; its object cannot be reached from here. */
    static final class RemoteObjectWrapper implements ObjectWrapper {
        private final IBinder remote;

        RemoteObjectWrapper(IBinder remote) {
            this.remote = remote;
        }

        @Override
        public IBinder asBinder() {
            return remote;
        }
    }
}
