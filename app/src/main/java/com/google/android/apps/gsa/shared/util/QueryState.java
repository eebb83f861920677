package com.google.android.apps.gsa.shared.util;

import android.content.Context;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

/** Which user of the device this app's profile belongs to. */
public final class QueryState {
    private QueryState() {
    }

    /**
     * The primary user of this profile group: the parent of this profile, or this user when it is
     * no profile of another; null when that cannot be told.
     */
    public static UserHandleCompat getPrimaryUser(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        if (userManager == null) {
            return null;
        }
        UserHandle me = Process.myUserHandle();
        UserHandle parent = userManager.getProfileParent(me);
        if (parent != null) {
            return UserHandleCompat.fromUser(parent);
        }
        return userManager.isManagedProfile() ? null : UserHandleCompat.fromUser(me);
    }
}
