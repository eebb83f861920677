// Stand-in for Play services' client library (com.google.android.gms.common.UserRecoverableException):
// an error that the user can resolve through the given intent.
package com.google.android.gms.common;

import android.content.Intent;

public class UserRecoverableException extends Exception {
    private final Intent intent;

    public UserRecoverableException(String message, Intent intent) {
        super(message);
        this.intent = intent;
    }

    public Intent getIntent() {
        return this.intent == null ? null : new Intent(this.intent);
    }
}
