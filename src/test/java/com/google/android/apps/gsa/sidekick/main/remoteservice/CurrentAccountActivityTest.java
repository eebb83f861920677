/*
 * Checks that CurrentAccountActivity finishes at once with RESULT_OK and puts the device account
 * in its result only while an opted-in version is stored for that account. A second test checks
 * that asking for the account first does not break a later start from the launcher. It starts
 * SearchActivity from a launcher intent, follows the intent that activity starts into
 * SearchNowActivity, and expects that screen to stay open. StartApp's binding shadow is installed
 * for that test.
 */
package com.google.android.apps.gsa.sidekick.main.remoteservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.android.apps.gsa.searchnow.SearchNowActivity;
import com.google.android.googlequicksearchbox.SearchActivity;
import com.google.android.googlequicksearchbox.StartApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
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
        // Before the opt-in, the result code is still RESULT_OK but the account extra is absent,
        // so only the extra tells the two cases apart.
        assertNull(notOptedIn.getResultIntent().getParcelableExtra("account"));

        // Opt-in state is an int stored under opted_in_version_ plus the account name, in the
        // package's default preferences file; version 1 is enough.
        app.getSharedPreferences(app.getPackageName() + "_preferences", Context.MODE_PRIVATE).edit()
                .putInt("opted_in_version_" + account.name, 1).commit();
        ShadowActivity optedIn = shadowOf(Robolectric.setupActivity(CurrentAccountActivity.class));
        assertEquals(account, optedIn.getResultIntent().getParcelableExtra("account"));
    }

    /**
     * Another app asks for the account before the user opens the app; then the launcher icon: the
     * search service builds its one controller, and the first screen stays up.
     */
    @Test
    @Config(shadows = StartApp.DeviceServiceBinding.class)
    public void launcherAfterAnotherAppAskedForTheAccount() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(AccountManager.get(app)).addAccount(new Account("user@example.com", "com.google"));
        // Its result is ignored; what matters is that it runs before the launch.
        Robolectric.setupActivity(CurrentAccountActivity.class);

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(app, SearchActivity.class.getName());
        // The launcher start hands over to another activity, and that activity's intent is reused
        // to build SearchNowActivity.
        Intent next = shadowOf(Robolectric.buildActivity(SearchActivity.class, launch).setup().get()).getNextStartedActivity();
        SearchNowActivity screen = Robolectric.buildActivity(SearchNowActivity.class, next).setup().get();
        // Idling lets posted startup work run; after that, the screen must not have finished
        // itself.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
    }
}
