// Stand-in for AOSP Launcher3's DeviceProfile (com.android.launcher3): the sizes the launcher draws with on
// this display.
package com.android.launcher3;

import android.content.Context;

public class DeviceProfile {

    static final int ICON_SIZE_DP = 48;

    public final int iconSizePx;

    public DeviceProfile(Context context) {
        this.iconSizePx = Math.round(ICON_SIZE_DP * context.getResources().getDisplayMetrics().density);
    }
}
