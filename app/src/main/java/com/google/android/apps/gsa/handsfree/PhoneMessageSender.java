package com.google.android.apps.gsa.handsfree;

import android.telephony.PhoneNumberUtils;

/** The sender of an SMS, known by its originating address (a phone number). */
public class PhoneMessageSender extends MessageSender {
    private final String address;

    public PhoneMessageSender(String address) {
        this.address = address == null ? "" : address;
    }

    @Override
    public String getKey() {
        return this.address;
    }

    /** The number as the user reads it, e.g. "(650) 555-1234". */
    @Override
    public String getDisplayName() {
        String formatted = PhoneNumberUtils.formatNumber(this.address, "US");
        return formatted != null ? formatted : this.address;
    }
}
