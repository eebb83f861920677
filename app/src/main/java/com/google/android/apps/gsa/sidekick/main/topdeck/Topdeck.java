package com.google.android.apps.gsa.sidekick.main.topdeck;

import android.app.PendingIntent;
import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.sidekick.entries.Entry;

import java.util.Arrays;

/**
 * A card shown above the search box of the search widget: its texts, icon and tap intents, the
 * entry it stands for, and which renderer draws it (viewBuilderType 1 big/small, 2 call to action,
 * 3 feedback question). It travels to the widget provider as a parcel.
 */
public class Topdeck implements Parcelable {
    public static final Parcelable.Creator<Topdeck> CREATOR = new Parcelable.Creator<Topdeck>() {
        @Override
        public Topdeck createFromParcel(Parcel in) {
            String title = in.readString();
            String secondaryText = in.readString();
            String description = in.readString();
            int icon = in.readInt();
            Bitmap iconBitmap = in.readParcelable(Bitmap.class.getClassLoader());
            PendingIntent iconIntent = PendingIntent.readPendingIntentOrNullFromParcel(in);
            PendingIntent textIntent = PendingIntent.readPendingIntentOrNullFromParcel(in);
            PendingIntent ctaIntent = PendingIntent.readPendingIntentOrNullFromParcel(in);
            PendingIntent dismissIntent = PendingIntent.readPendingIntentOrNullFromParcel(in);
            PendingIntent arrowIntent = PendingIntent.readPendingIntentOrNullFromParcel(in);
            byte[] entryBytes = in.createByteArray();
            Entry entry = null;
            if (entryBytes != null) {
                try {
                    entry = MessageNano.mergeFrom(new Entry(), entryBytes);
                } catch (InvalidProtocolBufferNanoException e) {
                    throw new IllegalArgumentException("Bad topdeck entry", e);
                }
            }
            int loggingId = in.readInt();
            int viewBuilderType = in.readInt();
            TopdeckFeedback feedback = in.readParcelable(TopdeckFeedback.class.getClassLoader());
            return new Topdeck(title, secondaryText, description, icon, iconBitmap, iconIntent, textIntent, ctaIntent,
                dismissIntent, arrowIntent, entry, loggingId, viewBuilderType, feedback);
        }

        @Override
        public Topdeck[] newArray(int size) {
            return new Topdeck[size];
        }
    };

    public final String title;
    public final String secondaryText;
    /** A shorter text that the one-line layout shows in place of the title, when set. */
    public final String description;
    /** A drawable resource, used when there is no iconBitmap. */
    public final int icon;
    public final Bitmap iconBitmap;
    public final PendingIntent iconIntent;
    public final PendingIntent textIntent;
    public final PendingIntent ctaIntent;
    /** Sent after the user dismissed the card. */
    public final PendingIntent dismissIntent;
    /** The arrow button's intent, where the dismiss button is shown as an arrow. */
    public final PendingIntent arrowIntent;
    public final Entry entry;
    public final int loggingId;
    public final int viewBuilderType;
    public final TopdeckFeedback feedback;

    public Topdeck(String title, String secondaryText, String description, int icon, Bitmap iconBitmap,
            PendingIntent iconIntent, PendingIntent textIntent, PendingIntent ctaIntent, PendingIntent dismissIntent,
            PendingIntent arrowIntent, Entry entry, int loggingId, int viewBuilderType, TopdeckFeedback feedback) {
        this.title = title;
        this.secondaryText = secondaryText;
        this.description = description;
        this.icon = icon;
        this.iconBitmap = iconBitmap;
        this.iconIntent = iconIntent;
        this.textIntent = textIntent;
        this.ctaIntent = ctaIntent;
        this.dismissIntent = dismissIntent;
        this.arrowIntent = arrowIntent;
        this.entry = entry;
        this.loggingId = loggingId;
        this.viewBuilderType = viewBuilderType;
        this.feedback = feedback;
    }

    /**
     * Identifies what the card shows: equal texts, entry type, renderer and question give the same
     * signature, so a dismiss aimed at an older card can be told from one aimed at this card.
     */
    public String getSignature() {
        int entryType = entry != null ? entry.entryType : 0;
        String question = feedback != null ? feedback.question : null;
        return Integer.toHexString(Arrays.hashCode(new Object[] {
            title, secondaryText, description, entryType, loggingId, viewBuilderType, question}));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(title);
        out.writeString(secondaryText);
        out.writeString(description);
        out.writeInt(icon);
        out.writeParcelable(iconBitmap, flags);
        PendingIntent.writePendingIntentOrNullToParcel(iconIntent, out);
        PendingIntent.writePendingIntentOrNullToParcel(textIntent, out);
        PendingIntent.writePendingIntentOrNullToParcel(ctaIntent, out);
        PendingIntent.writePendingIntentOrNullToParcel(dismissIntent, out);
        PendingIntent.writePendingIntentOrNullToParcel(arrowIntent, out);
        out.writeByteArray(entry != null ? MessageNano.toByteArray(entry) : null);
        out.writeInt(loggingId);
        out.writeInt(viewBuilderType);
        out.writeParcelable(feedback, flags);
    }
}
