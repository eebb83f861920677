// Stand-in for AOSP Launcher3's UserHandleCompat (com.android.launcher3.compat): the user profile an item belongs to.
package com.android.launcher3.compat;

import android.os.Process;
import android.os.UserHandle;

public final class UserHandleCompat {

    private final UserHandle user;

    private UserHandleCompat(UserHandle user) {
        this.user = user;
    }

    public static UserHandleCompat myUserHandle() {
        return new UserHandleCompat(Process.myUserHandle());
    }

    public static UserHandleCompat fromUser(UserHandle user) {
        return user == null ? null : new UserHandleCompat(user);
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
}
