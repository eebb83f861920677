package com.google.android.sidekick.shared.renderingcontext;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.google.android.sidekick.shared.remoteapi.CardRenderingContext;
import com.google.protobuf.nano.MessageNano;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * The notification part of a CardRenderingContext: which entries have a notification posted, so
 * that a card can offer to add or dismiss it. Entries are told apart by their encoded bytes.
 */
public class NotificationContext implements Parcelable {
    /** The key it is stored under in a CardRenderingContext. */
    public static final String KEY = "notification_context";

    public static final Parcelable.Creator<NotificationContext> CREATOR = new Parcelable.Creator<NotificationContext>() {
        @Override
        public NotificationContext createFromParcel(Parcel in) {
            NotificationContext context = new NotificationContext();
            ArrayList<String> keys = new ArrayList<>();
            in.readStringList(keys);
            context.presentKeys.addAll(keys);
            return context;
        }

        @Override
        public NotificationContext[] newArray(int size) {
            return new NotificationContext[size];
        }
    };

    private final Set<String> presentKeys = new HashSet<>();

    /** The notification context of renderingContext, or null when it has none. */
    public static NotificationContext fromRenderingContext(CardRenderingContext renderingContext) {
        return renderingContext == null ? null : (NotificationContext) renderingContext.getSpecificRenderingContext(KEY);
    }

    public final synchronized boolean hasNotification(MessageNano entry) {
        return this.presentKeys.contains(keyOf(entry));
    }

    public final synchronized void setNotificationPresent(MessageNano entry, boolean present) {
        if (present) {
            this.presentKeys.add(keyOf(entry));
        } else {
            this.presentKeys.remove(keyOf(entry));
        }
    }

    private static String keyOf(MessageNano entry) {
        return Base64.encodeToString(MessageNano.toByteArray(entry), Base64.NO_WRAP);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public synchronized void writeToParcel(Parcel out, int flags) {
        out.writeStringList(new ArrayList<>(this.presentKeys));
    }
}
