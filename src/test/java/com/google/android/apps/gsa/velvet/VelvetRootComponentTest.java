/*
 * Checks that an AccountInfo made by AccountInfoFactory from the root component's gaiaProvider
 * reports the account added to the shadow AccountManager. Once the DestroyableRegistry supplied as
 * the plug-in scope is destroyed, it stops reporting that account.
 */
package com.google.android.apps.gsa.velvet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;

import com.google.android.apps.gsa.search.core.google.gaia.AccountInfo;
import com.google.android.apps.gsa.search.core.google.gaia.AccountInfoFactory;
import com.google.android.libraries.velour.DestroyableRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The root component that the application builds on start, as the plug-in hosts read it. */
@RunWith(RobolectricTestRunner.class)
public class VelvetRootComponentTest {

    @Test
    public void pluginAccountInfoReadsTheSignedInAccountUntilThePluginGoes() {
        VelvetApplication app = (VelvetApplication) RuntimeEnvironment.getApplication();
        Account account = new Account("someone@example.com", "com.google");
        shadowOf(AccountManager.get(app)).addAccount(account);
        DestroyableRegistry pluginScope = new DestroyableRegistry();

        // The scope is passed as a supplier. After destroyAll, getAccount returns null although
        // the account was never removed from the AccountManager.
        AccountInfo info = (AccountInfo) AccountInfoFactory.create(
                app.getVelvetRootComponent().gaiaProvider, () -> pluginScope).get();
        assertEquals(account, info.getAccount());

        pluginScope.destroyAll();
        assertNull(info.getAccount());
    }
}
