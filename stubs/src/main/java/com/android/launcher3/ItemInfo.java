// Stand-in for AOSP Launcher3's ItemInfo (com.android.launcher3): something the launcher can place on a
// screen, with its title and the user it belongs to.
package com.android.launcher3;

import com.android.launcher3.compat.UserHandleCompat;

public class ItemInfo {

    public CharSequence title;
    public UserHandleCompat user;

    public ItemInfo() {
        this.user = UserHandleCompat.myUserHandle();
    }
}
