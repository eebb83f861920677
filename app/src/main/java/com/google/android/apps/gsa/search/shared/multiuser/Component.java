package com.google.android.apps.gsa.search.shared.multiuser;

import android.graphics.Bitmap;
import android.os.IInterface;

import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;

import java.util.List;

/**
 * The callback that the work profile's data service answers each call through (binder interface
 * com.google.android.apps.gsa.search.shared.multiuser.IMultiUserDataCallback). Each call ends
 * with one of these methods; release alone says the call is done with no value.
 */
public interface Component extends IInterface {
    String DESCRIPTOR = "com.google.android.apps.gsa.search.shared.multiuser.IMultiUserDataCallback";
    int TRANSACTION_RELEASE = 1;
    int TRANSACTION_RETURN_LIST = 2;
    int TRANSACTION_RETURN_EVENTS = 3;
    int TRANSACTION_RETURN_CALENDAR = 4;
    int TRANSACTION_RETURN_BITMAP = 5;

    void release();

    void returnList(List list);

    void returnEvents(ProtoParcelable events);

    void returnCalendar(ProtoParcelable calendar);

    void returnBitmap(Bitmap bitmap);
}
