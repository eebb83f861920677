/*
 * Checks the restricted-profile receiver in two ways. First, it answers an ordered
 * restriction-entries broadcast with one boolean entry that carries the owner's current choice.
 * Second, the static isSearchAllowed reads the app's restrictions from UserManager. Both run on
 * Robolectric's application context, and the broadcast result arrives only after the main looper
 * is idled.
 */
package com.google.android.apps.gsa.shared.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.RestrictionEntry;
import android.os.Bundle;
import android.os.UserManager;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RestrictedProfileBroadcastReceiverTest {

    @Test
    public void offersTheSearchRestrictionWithTheOwnersLastChoice() {
        Context context = RuntimeEnvironment.getApplication();
        Bundle current = new Bundle();
        // The current bundle says false, so the offered entry must start unselected rather than at
        // its default.
        current.putBoolean("search_allowed", false);
        Intent intent = new Intent(Intent.ACTION_GET_RESTRICTION_ENTRIES)
                .putExtra(Intent.EXTRA_RESTRICTIONS_BUNDLE, current);
        // A one-element array lets the anonymous result receiver hand its extras back out.
        Bundle[] result = new Bundle[1];
        context.sendOrderedBroadcast(intent, null, new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent i) {
                // getResultExtras(false) returns the extras left by the earlier receiver without
                // creating an empty bundle when there are none.
                result[0] = getResultExtras(false);
            }
        }, null, 0, null, null);
        // The manifest receiver answers first; the result receiver then gets its extras.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ArrayList<RestrictionEntry> entries =
                result[0].getParcelableArrayList(Intent.EXTRA_RESTRICTIONS_LIST);
        assertEquals(1, entries.size());
        assertEquals("search_allowed", entries.get(0).getKey());
        assertFalse(entries.get(0).getSelectedState());
    }

    @Test
    public void searchIsAllowedUnlessTheOwnerTurnedItOff() {
        Context context = RuntimeEnvironment.getApplication();
        // With no restrictions stored for the package, search is allowed.
        assertTrue(RestrictedProfileBroadcastReceiver.isSearchAllowed(context));
        Bundle restrictions = new Bundle();
        restrictions.putBoolean("search_allowed", false);
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        // The shadow stores the bundle as this package's application restrictions, which
        // isSearchAllowed then reads.
        shadowOf(userManager).setApplicationRestrictions(context.getPackageName(), restrictions);
        assertFalse(RestrictedProfileBroadcastReceiver.isSearchAllowed(context));
    }
}
