package com.google.android.apps.gsa.shared.util.intent;

import android.content.Intent;

/** An activity result kept until its activity can deliver it. */
public class PendingActivityResult {
    public final int requestCode;
    public final int resultCode;
    public final Intent data;

    public PendingActivityResult(int requestCode, int resultCode, Intent data) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }
}
