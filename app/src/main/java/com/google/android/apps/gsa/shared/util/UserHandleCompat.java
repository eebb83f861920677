package com.google.android.apps.gsa.shared.util;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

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

    /** The users of the device as the app sees them; set once the app's searchbox is set up. */
    private static volatile UserManager userManager;

    public static void initialize(Context context) {
        userManager = (UserManager) context.getApplicationContext().getSystemService(Context.USER_SERVICE);
    }

    /** The user this process runs as. */
    public static UserHandleCompat getInstance() {
        return myUserHandle();
    }

    /** This user has a work profile beside it (more than one profile is linked to it). */
    public boolean hasWorkProfile() {
        UserManager manager = userManager;
        return manager != null && manager.getUserProfiles().size() > 1;
    }
}
