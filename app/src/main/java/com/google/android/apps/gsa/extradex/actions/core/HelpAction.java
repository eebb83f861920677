/*
 * Holds a help answer (a title, an unmodifiable list of HelpExample protos and a footer query) and
 * carries it across a Parcel. writeToParcel writes the base fields, the two strings, a count and
 * one serialized byte array per example, and the Parcel constructor reads them back in that same
 * order.
 */
package com.google.android.apps.gsa.extradex.actions.core;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.search.shared.actions.AbstractVoiceAction;
import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.actions.model.HelpExample;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The answer to asking what can be said: a title, the examples of actions to try, and a footer
 * with a query of its own (such as where to find more). Help without examples shows only the
 * footer.
 */
public class HelpAction extends AbstractVoiceAction {
    /**
     * Android uses this to rebuild instances from a Parcel; it hands each Parcel to the protected
     * constructor.
     */
    public static final Parcelable.Creator<HelpAction> CREATOR = new Parcelable.Creator<HelpAction>() {
        @Override
        public HelpAction createFromParcel(Parcel in) {
            return new HelpAction(in);
        }

        @Override
        public HelpAction[] newArray(int size) {
            return new HelpAction[size];
        }
    };

    public final String title;
    public final List<HelpExample> examples;
    public final String footerQuery;

    public HelpAction(String title, List<HelpExample> examples, String footerQuery) {
        this.title = title;
        // Copies the list before wrapping it, so later changes to the caller's list do not show
        // here; a null list throws NullPointerException.
        this.examples = Collections.unmodifiableList(new ArrayList<>(examples));
        this.footerQuery = footerQuery;
    }

    protected HelpAction(Parcel in) {
        // Base fields come first, then title, footer, count and examples. This order must match
        // writeToParcel, or every later read is misaligned.
        super(in);
        title = in.readString();
        footerQuery = in.readString();
        int count = in.readInt();
        List<HelpExample> read = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            try {
                // Each example is read as the byte array writeByteArray wrote; one unparsable
                // example fails the whole read with IllegalArgumentException.
                read.add(HelpExample.parseFrom(in.createByteArray()));
            } catch (InvalidProtocolBufferNanoException e) {
                throw new IllegalArgumentException("Bad help example", e);
            }
        }
        examples = Collections.unmodifiableList(read);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(title);
        dest.writeString(footerQuery);
        dest.writeInt(examples.size());
        for (HelpExample example : examples) {
            // Each example goes out as its serialized proto bytes, which parseFrom in the Parcel
            // constructor reads back.
            dest.writeByteArray(MessageNano.toByteArray(example));
        }
    }
}
