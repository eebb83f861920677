package com.google.android.libraries.velour.internal;

/** One hold on a ReloadingLock, named for the work that holds it. */
public final class ReloadingToken {
    public final String reason;

    ReloadingToken(String reason) {
        this.reason = reason;
    }

    @Override
    public String toString() {
        return "ReloadingToken{" + reason + "}";
    }
}
