package com.google.android.apps.gsa.search.shared.multiuser;

import android.graphics.Bitmap;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.common.util.concurrent.SettableFuture;

import java.util.List;

/**
 * Completes a future with the answer of one call to the work profile's data service; a call that
 * ends with release completes it with null.
 */
public class FutureResultCallback extends ComponentStub {
    private final SettableFuture future;

    public FutureResultCallback(SettableFuture future) {
        this.future = future;
    }

    @Override
    public void release() {
        future.set(null);
    }

    @Override
    public void returnList(List list) {
        future.set(list);
    }

    @Override
    public void returnEvents(ProtoParcelable events) {
        future.set(events);
    }

    @Override
    public void returnCalendar(ProtoParcelable calendar) {
        future.set(calendar);
    }

    @Override
    public void returnBitmap(Bitmap bitmap) {
        future.set(bitmap);
    }
}
