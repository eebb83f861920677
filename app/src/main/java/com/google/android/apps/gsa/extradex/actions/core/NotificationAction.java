package com.google.android.apps.gsa.extradex.actions.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.search.shared.actions.errors.SearchError;
import com.google.android.apps.gsa.shared.search.Query;

/**
 * What a follow-on query on an error card turns into: the failed query is retried in the
 * background and a notification tells its result. It is shown as an error card with flag 8192,
 * the notification state, and carries the query that asked for it.
 */
public class NotificationAction extends SearchError {
    /** The flag of the notification state on an error card. */
    public static final long FLAG_NOTIFICATION = 8192L;

    public static final Parcelable.Creator<NotificationAction> CREATOR =
            new Parcelable.Creator<NotificationAction>() {
                @Override
                public NotificationAction createFromParcel(Parcel in) {
                    return new NotificationAction(in);
                }

                @Override
                public NotificationAction[] newArray(int size) {
                    return new NotificationAction[size];
                }
            };

    public NotificationAction(Query query) {
        super(query, 0);
        this.flags = FLAG_NOTIFICATION;
    }

    protected NotificationAction(Parcel in) {
        super(in);
    }
}
