package com.google.android.sidekick.shared.remoteapi;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.util.concurrent.ListenableFuture;

/**
 * What cards are rendered with: whether they may be edited or acted on, and the specific
 * rendering contexts (navigation, notifications, training) stored under their keys. It travels
 * in parcels to the remote cards view; the auth token future stays on this side.
 */
public class CardRenderingContext implements Parcelable {
    /** Shared by the views that are given no context of their own. */
    public static final CardRenderingContext DEFAULT = new CardRenderingContext();

    public static final Parcelable.Creator<CardRenderingContext> CREATOR = new Parcelable.Creator<CardRenderingContext>() {
        @Override
        public CardRenderingContext createFromParcel(Parcel in) {
            CardRenderingContext context = new CardRenderingContext();
            context.editable = in.readInt() != 0;
            context.enabled = in.readInt() != 0;
            Bundle contexts = in.readBundle(CardRenderingContext.class.getClassLoader());
            if (contexts != null) {
                context.specificContexts.putAll(contexts);
            }
            return context;
        }

        @Override
        public CardRenderingContext[] newArray(int size) {
            return new CardRenderingContext[size];
        }
    };

    private final Bundle specificContexts = new Bundle();
    private final ListenableFuture authTokenFuture;
    boolean editable = true;
    boolean enabled = true;

    public CardRenderingContext() {
        this(null);
    }

    /** The future gives the auth token that card images and actions are fetched with. */
    public CardRenderingContext(ListenableFuture authTokenFuture) {
        this.authTokenFuture = authTokenFuture;
    }

    public final void setEditable(boolean editable) {
        this.editable = editable;
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /** Whether the cards shown under this context take no clicks. */
    public final boolean areClicksDisabled() {
        return !this.enabled;
    }

    /** The specific context stored under key, or null when there is none. */
    public final Parcelable getSpecificRenderingContext(String key) {
        synchronized (this.specificContexts) {
            return this.specificContexts.getParcelable(key);
        }
    }

    /** The navigation state that the cards are rendered under, or null when there is none. */
    public final com.google.android.sidekick.shared.renderingcontext.NavigationContext getState() {
        return com.google.android.sidekick.shared.renderingcontext.NavigationContext.from(this);
    }

    /** Stores the specific context under key, in place of any stored before. */
    public final void putSpecificRenderingContext(String key, Parcelable context) {
        synchronized (this.specificContexts) {
            this.specificContexts.putParcelable(key, context);
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.editable ? 1 : 0);
        out.writeInt(this.enabled ? 1 : 0);
        synchronized (this.specificContexts) {
            out.writeBundle(this.specificContexts);
        }
    }
}
