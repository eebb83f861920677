package com.google.android.apps.gsa.search.core.google.gaia;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerFuture;
import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.shared.async.HostedInfoFuture;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.tasks.BackgroundTaskScheduler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The Google accounts of the device, through AccountManager, and the one that the app is signed
 * in with, kept in AccountStore. With no stored account, the first account of the device is
 * signed in. Listeners hear of each change that refresh() finds.
 */
public class AccountProvider implements GaiaAccountHelper, com.google.android.apps.gsa.speech.auth.SpeechAccountProvider {
    static final String ACCOUNT_TYPE = "com.google";

    private final Context context;
    final AccountConfig accountConfig;
    final TaskRunner taskRunner;
    private final AccountStore accountStore;
    private final AccountManager accountManager;
    final BackgroundTaskScheduler backgroundTaskScheduler;
    private final List<AccountListener> listeners = new CopyOnWriteArrayList<>();
    private Account[] lastAccounts;

    public AccountProvider(Context context, AccountConfig accountConfig, TaskRunner taskRunner, AccountStore accountStore, AccountManager accountManager, BackgroundTaskScheduler backgroundTaskScheduler) {
        this.context = context;
        this.accountConfig = accountConfig;
        this.taskRunner = taskRunner;
        this.accountStore = accountStore;
        this.accountManager = accountManager;
        this.backgroundTaskScheduler = backgroundTaskScheduler;
    }

    /** Runs the account work in the background. */
    public void execute(com.google.android.apps.gsa.shared.util.concurrent.NonUiRunnable task) {
        this.taskRunner.runNonUiTask(task);
    }

    public void registerAccountListeners(AccountListener... accountListeners) {
        this.listeners.addAll(Arrays.asList(accountListeners));
    }

    public void addListener(AccountObserver observer) {
        this.listeners.add(observer);
    }

    public void removeListener(AccountObserver observer) {
        this.listeners.remove(observer);
    }

    public Account[] getAllAccounts() {
        return this.accountManager.getAccountsByType(ACCOUNT_TYPE);
    }

    public Account[] getAccounts() {
        return getAllAccounts();
    }

    /** The device account of that name, or null. */
    public Account findAccount(String accountName) {
        if (accountName == null) {
            return null;
        }
        for (Account account : getAllAccounts()) {
            if (account.name.equals(accountName)) {
                return account;
            }
        }
        return null;
    }

    public Account getAccountByName(String accountName) {
        return findAccount(accountName);
    }

    /** The first account of the device, or null when it has none. */
    public Account getDefaultAccount() {
        Account[] accounts = getAllAccounts();
        return accounts.length > 0 ? accounts[0] : null;
    }

    public String getDefaultAccountName() {
        Account account = getDefaultAccount();
        return account != null ? account.name : null;
    }

    /**
     * The signed-in account. A stored account that left the device is signed out; with none
     * stored, the default account is signed in.
     */
    public synchronized Account getCurrentAccount() {
        String stored = this.accountStore.getAccountName();
        Account account = findAccount(stored);
        if (account == null) {
            account = getDefaultAccount();
            String name = account != null ? account.name : null;
            if (name == null ? stored != null : !name.equals(stored)) {
                this.accountStore.setAccountName(name);
                notifySignedIn(account);
            }
        }
        return account;
    }

    public Account getAccount() {
        return getCurrentAccount();
    }

    public String getCurrentAccountName() {
        Account account = getCurrentAccount();
        return account != null ? account.name : null;
    }

    public String getAccountName() {
        return getCurrentAccountName();
    }

    /** Rereads the device's accounts and tells the listeners when they changed. */
    public void refresh() {
        Account[] accounts = getAllAccounts();
        boolean changed;
        synchronized (this) {
            changed = this.lastAccounts == null || !Arrays.equals(this.lastAccounts, accounts);
            this.lastAccounts = accounts;
        }
        if (changed) {
            for (AccountListener listener : this.listeners) {
                listener.onAccountsUpdated(accounts);
            }
        }
        getCurrentAccount();
    }

    private void notifySignedIn(Account account) {
        for (AccountListener listener : this.listeners) {
            listener.onSignedInAccountChanged(account);
            listener.onAccountChanged2("signed_in", account);
        }
    }

    /** An auth token of the given type for the account, waiting at most timeoutMs; null if none. */
    public String getAuthToken(Account account, String tokenType, long timeoutMs) {
        if (account == null || tokenType == null) {
            return null;
        }
        try {
            AccountManagerFuture<Bundle> future = this.accountManager.getAuthToken(account, tokenType, null, false, null, null);
            Bundle result = future.getResult(timeoutMs, TimeUnit.MILLISECONDS);
            return result != null ? result.getString(AccountManager.KEY_AUTHTOKEN) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** An auth token of the given type for the signed-in account. */
    public String getAuthToken(String tokenType, long timeoutMs) {
        return getAuthToken(getCurrentAccount(), tokenType, timeoutMs);
    }

    /** The (account, token) pairs of every device account that hands out a token of the type. */
    public Collection getAuthTokens(String tokenType, long timeoutMs) {
        List<Pair<Account, String>> tokens = new ArrayList<>();
        for (Account account : getAllAccounts()) {
            String token = getAuthToken(account, tokenType, timeoutMs);
            if (token != null) {
                tokens.add(Pair.create(account, token));
            }
        }
        return tokens;
    }

    public void invalidateAuthToken(String token) {
        this.accountManager.invalidateAuthToken(ACCOUNT_TYPE, token);
    }

    /** The account's Google id, which its authenticator keeps as user data; null if unknown. */
    public String getGaiaId(String accountName) {
        Account account = findAccount(accountName);
        return account != null ? this.accountManager.getUserData(account, "GoogleUserId") : null;
    }

    /**
     * Completes the future with whether the account is hosted, that is of a domain other than
     * the consumer mail domains.
     */
    public void requestHostedInfo(Account account, HostedInfoFuture future) {
        String domain = account.name.substring(account.name.indexOf('@') + 1).toLowerCase(Locale.US);
        future.setHosted(!(domain.equals("gmail.com") || domain.equals("googlemail.com")));
    }

    /** Logging goes with an account, so it is allowed while one is signed in. */
    public boolean isLoggingAllowed() {
        return getCurrentAccount() != null;
    }
}
