package com.google.android.apps.gsa.search.shared.multiuser;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.Process;
import android.os.UserHandle;
import android.os.UserManager;

import com.google.android.apps.gsa.shared.util.AndroidVersion;
import com.google.android.apps.gsa.shared.util.UserHandleCompat;
import com.google.android.apps.gsa.shared.util.config.GsaConfig;
import com.google.android.libraries.clock.impl.SystemClock;

import java.util.List;

/**
 * The data service that the app runs in the work profile, and the helpers with which the personal
 * profile finds that profile and binds to it (WorkDataConnection).
 */
public class WorkDataService extends Service {
    /** Found one or more work profiles. */
    public static final int PROFILES_FOUND = 1;
    /** This user has no other profile. */
    public static final int NO_PROFILES = 2;
    /** Profiles are not supported here: binding is never tried. */
    public static final int UNSUPPORTED = 4;

    /** UNSUPPORTED where the platform has no managed profiles (before API 21). */
    public static int profileStatus = AndroidVersion.SDK_INT < 21 ? UNSUPPORTED : 0;

    /**
     * Adds the other profiles of this user to {@code profiles} and returns PROFILES_FOUND, or
     * NO_PROFILES when there are none, or UNSUPPORTED.
     */
    public static int getWorkProfiles(Context context, List profiles, GsaConfig config) {
        if (profileStatus == UNSUPPORTED) {
            return UNSUPPORTED;
        }
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        UserHandle me = Process.myUserHandle();
        for (UserHandle user : userManager.getUserProfiles()) {
            if (!user.equals(me)) {
                profiles.add(UserHandleCompat.fromUser(user));
            }
        }
        return profiles.isEmpty() ? NO_PROFILES : PROFILES_FOUND;
    }

    /** Binds to a service of the other profile; false when the platform refuses it. */
    public static boolean bindServiceAsUser(Context context, Intent intent, ServiceConnection connection, int flags,
            UserHandleCompat user) {
        try {
            return context.bindServiceAsUser(intent, connection, flags, user.getUser());
        } catch (SecurityException e) {
            return false;
        }
    }

    /**
     * The work side's binder, over this profile's calendar data: what WorkDataConnection binds to
     * from the personal profile.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return new WorkDataServiceBinder(this, new WorkCalendarDataProvider(this), new SystemClock());
    }
}
