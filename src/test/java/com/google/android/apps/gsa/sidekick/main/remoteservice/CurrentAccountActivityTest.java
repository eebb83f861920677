package com.google.android.apps.gsa.sidekick.main.remoteservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The activity answers with the signed-in account only while that account is opted in to Now. */
@RunWith(RobolectricTestRunner.class)
public class CurrentAccountActivityTest {
    @Test
    public void answersWithTheAccountOnlyWhenOptedIn() {
        Application app = RuntimeEnvironment.getApplication();
        Account account = new Account("user@example.com", "com.google");
        shadowOf(AccountManager.get(app)).addAccount(account);

        CurrentAccountActivity first = Robolectric.setupActivity(CurrentAccountActivity.class);
        assertTrue(first.isFinishing());
        ShadowActivity notOptedIn = shadowOf(first);
        assertEquals(Activity.RESULT_OK, notOptedIn.getResultCode());
        assertNull(notOptedIn.getResultIntent().getParcelableExtra("account"));

        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("opted_in_version_" + account.name, 1).commit();
        ShadowActivity optedIn = shadowOf(Robolectric.setupActivity(CurrentAccountActivity.class));
        assertEquals(account, optedIn.getResultIntent().getParcelableExtra("account"));
    }
}
