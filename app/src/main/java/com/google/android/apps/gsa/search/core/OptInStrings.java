package com.google.android.apps.gsa.search.core;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.googlequicksearchbox.R;

/**
 * What the opt-in and search screens need to know of the device: the state of Play services and
 * the texts that explain its errors, which packages may start the first-party opt-in, and whether
 * the search box can show counterfactual (prefetched) results.
 */
public class OptInStrings {
    private final Context context;

    public OptInStrings(Context context) {
        this.context = context;
    }

    /** The Play services status code: 0 when it can be used, else the ConnectionResult error. */
    public int getPlayServicesStatus() {
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this.context);
    }

    /**
     * Whether the package may start the first-party opt-in: this app, or a package signed with one
     * of the certificates that Play services knows.
     */
    public boolean isTrustedPackage(String packageName) {
        if (packageName == null) {
            return false;
        }
        return packageName.equals(this.context.getPackageName())
                || GooglePlayServicesUtil.c(this.context.getPackageManager(), packageName);
    }

    /** The text that explains the Play services error. */
    public String getErrorMessage(Resources resources, int errorCode) {
        switch (errorCode) {
            case 1:
                return resources.getString(R.string.short_google_play_services_install_required);
            case 2:
                return resources.getString(R.string.short_google_play_services_update_required);
            case 3:
                return resources.getString(R.string.short_google_play_services_enable_required);
            case 9:
                return resources.getString(R.string.short_google_play_services_unsupported);
            default:
                return resources.getString(R.string.google_play_services_unknown_issue);
        }
    }

    /** The text of the button that resolves the Play services error. */
    public String getErrorButtonText(Resources resources, int errorCode) {
        switch (errorCode) {
            case 1:
                return resources.getString(R.string.short_google_play_services_install_required);
            case 2:
                return resources.getString(R.string.short_google_play_services_update_required);
            case 3:
                return resources.getString(R.string.short_google_play_services_enable_required);
            default:
                return resources.getString(R.string.google_play_services);
        }
    }

    /** Counterfactual results are shown through the web view's prerender, from KitKat on. */
    public boolean isCounterfactualSupported() {
        return Build.VERSION.SDK_INT >= 19;
    }
}
