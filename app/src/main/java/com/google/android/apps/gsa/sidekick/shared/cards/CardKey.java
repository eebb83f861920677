/*
 * Builds a Parcelable value key for a card. fromCard picks the name-based form for identified
 * cards and the hash form otherwise. equals, hashCode and both parcel methods cover the same three
 * fields, so a key survives a parcel round trip and still matches.
 */
package com.google.android.apps.gsa.sidekick.shared.cards;

import com.google.common.base.Objects;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.apps.gsa.shared.util.HashUtil;

import java.util.Arrays;

/**
 * Identifies a card. Identified {@link Card2}s are keyed by their class name
 * and identifier, all others by a hash of their card data.
 */
public final class CardKey implements Parcelable {
    public static final Creator CREATOR
            = new Creator<CardKey>() {
        @Override
        public CardKey createFromParcel(Parcel in) {
            return new CardKey(in);
        }
        @Override
        public CardKey[] newArray(int size) {
            return new CardKey[size];
        }
    };
 
    /* Set for identified cards, null otherwise */
    public final String adapterName;
    /**
     * The card's identifier string; null in hash-form keys.
     */
    public final String instanceName;
 
    /* Hash of the card data for cards without identifiers, 0 otherwise */
    public final long hash;
 
    public static CardKey fromCard(Card2 card) {
        if (card.isIdentified()) {
            // Keyed by runtime class name plus identifier, so cards of different classes with the
            // same identifier get different keys; the hash is left at 0.
            return new CardKey(card.getClass().getName(), card.getIdentifier());
        } else {
            // Only the data's hash is kept, so two unidentified cards whose data hash alike get
            // equal keys.
            return new CardKey(HashUtil.hash(card.getCardData()));
        }
    }
 
    private CardKey(String adapterName, String instanceName) {
        this.adapterName = adapterName;
        this.instanceName = instanceName;
        hash = 0L;
    }
 
    private CardKey(long hash) {
        this.adapterName = null;
        this.instanceName = null;
        this.hash = hash;
    }
 
    /**
     * Reads the fields in the same order writeToParcel writes them; changing one order without the
     * other scrambles restored keys.
     */
    CardKey(Parcel in) {
        adapterName = in.readString();
        instanceName = in.readString();
        hash = in.readLong();
    }
 
    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[]{ adapterName, instanceName, hash });
    }
 
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || !(obj instanceof CardKey)) {
            return false;
        }
        final CardKey other = (CardKey)obj;
        return Objects.equal(adapterName, other.adapterName)
                && Objects.equal(instanceName, other.instanceName)
                && (hash == other.hash);
    }
 
    @Override
    public int describeContents() {
        return 0;
    }
 
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(adapterName);
        dest.writeString(instanceName);
        dest.writeLong(hash);
    }
 
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName()).append('{');
        // A null adapterName marks the hash form, printed e.g. as CardKey{hash=42}; otherwise it
        // prints e.g. CardKey{adapter=<class name>, instance=no-cards}.
        if (adapterName == null) {
            sb.append("hash=").append(hash);
        } else {
            sb.append("adapter=").append(adapterName).
            append(',').append(" instance=").append(instanceName);
        }
        sb.append('}');
        return sb.toString();
    }
}
