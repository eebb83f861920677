package com.google.android.apps.gsa.shared.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.RestrictionEntry;
import android.os.Bundle;
import android.os.UserManager;

import java.util.ArrayList;

/**
 * The restriction that the owner of a device can set for a restricted profile: whether search may
 * be used there. The system asks this receiver for the app's restriction entries when the owner
 * opens the profile's settings; isSearchAllowed reads what the owner chose.
 */
public class RestrictedProfileBroadcastReceiver extends BroadcastReceiver {
    static final String KEY_SEARCH_ALLOWED = "search_allowed";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_GET_RESTRICTION_ENTRIES.equals(intent.getAction())) {
            return;
        }
        Bundle current = intent.getBundleExtra(Intent.EXTRA_RESTRICTIONS_BUNDLE);
        RestrictionEntry entry = new RestrictionEntry(KEY_SEARCH_ALLOWED,
                current == null || current.getBoolean(KEY_SEARCH_ALLOWED, true));
        entry.setTitle(context.getString(context.getApplicationInfo().labelRes != 0
                ? context.getApplicationInfo().labelRes : android.R.string.search_go));
        ArrayList<RestrictionEntry> entries = new ArrayList<>();
        entries.add(entry);
        Bundle result = new Bundle();
        result.putParcelableArrayList(Intent.EXTRA_RESTRICTIONS_LIST, entries);
        setResultExtras(result);
    }

    /** Whether search may be used by this user: always, unless the owner turned it off. */
    public static boolean isSearchAllowed(Context context) {
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        if (userManager == null) {
            return true;
        }
        Bundle restrictions = userManager.getApplicationRestrictions(context.getPackageName());
        return restrictions == null || restrictions.getBoolean(KEY_SEARCH_ALLOWED, true);
    }
}
