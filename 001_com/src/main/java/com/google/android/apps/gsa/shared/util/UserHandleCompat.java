package com.google.android.apps.gsa.shared.util;

import android.os.Process;
import android.os.UserHandle;

/**
 * A user (profile) of the device, as the app passes it around.
 */
public class UserHandleCompat {
    private final UserHandle user;

    public UserHandleCompat(UserHandle user) {
        this.user = user;
    }

    public static UserHandleCompat fromUser(UserHandle user) {
        return user == null ? null : new UserHandleCompat(user);
    }

    /** The user this process runs as. */
    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }

    public UserHandle getUser() {
        return user;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof UserHandleCompat && user.equals(((UserHandleCompat) other).user);
    }

    @Override
    public int hashCode() {
        return user.hashCode();
    }

    @Override
    public String toString() {
        return String.valueOf(user);
    }
}
