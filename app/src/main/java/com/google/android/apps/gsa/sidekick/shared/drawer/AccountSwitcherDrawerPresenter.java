/*
 * Drives the account-switcher navigation drawer. It builds a People API client, loads account
 * owners into the drawer view once the client connects, and turns clicks on drawer entries into
 * tasks that run only after the drawer reports it has closed. Lifecycle calls work in sequence:
 * restoreAccount registers the account-update receiver and loads the saved account; onStart
 * connects the client and registers the package and prefs receivers; onStop drops owner data and
 * swaps in a fresh, unconnected client; onDestroy detaches views and listeners. Account switches
 * go out as a broadcast, and the reply comes back through AccountUpdateReceiver into
 * selectAccount. The receivers and state provider share selectedAccountName, accountSwitchPending
 * and preferences with this class.
 */
package com.google.android.apps.gsa.sidekick.shared.drawer;

import com.google.common.base.Objects;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AccountsException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewStub;

import com.google.android.apps.gsa.shared.logger.EventLogger;
import com.google.android.apps.gsa.shared.ui.drawer.AccountNavigationDrawerLayout;
import com.google.android.apps.gsa.shared.ui.drawer.DrawerEntry;
import com.google.android.apps.gsa.shared.ui.drawer.DrawerView;
import com.google.android.apps.gsa.shared.ui.drawer.DrawerViewListener;
import com.google.android.apps.gsa.shared.ui.drawer.GmsErrorClickListener;
import com.google.android.apps.gsa.shared.ui.drawer.NavigationDrawerListener;
import com.google.android.apps.gsa.shared.util.UserPreferences2;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.concurrent.BackgroundTask;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;
import com.google.android.apps.gsa.shared.util.debug.config.DebugLevels;
import com.google.android.apps.gsa.search.core.starter.ActivityIntentStarter;
import com.google.android.apps.gsa.shared.util.intent.IntentDispatcher;
import com.google.android.apps.gsa.shared.util.intent.IntentResultCallback;
import com.google.android.apps.gsa.sidekick.shared.util.SidekickIntentBuilder;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.GoogleApiClient.ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient.OnConnectionFailedListener;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.people.accountswitcherview.SelectedAccountNavigationView;
import com.google.android.gms.people.accountswitcherview.i_2;
import com.google.android.gms.people.accountswitcherview.OwnersAvatarManager;
import com.google.android.gms.people.accountswitcherview.OwnersCoverPhotoManager;
import com.google.android.gms.people.accountswitcherview.s;
import com.google.android.gms.people.People.PeopleOptions;
import com.google.android.googlequicksearchbox.R;

import java.util.List;

public class AccountSwitcherDrawerPresenter implements AccountManagerCallback, NavigationDrawerListener, DrawerViewListener, ConnectionCallbacks, OnConnectionFailedListener, ResultCallback, com.google.android.gms.people.accountswitcherview.e, com.google.android.gms.people.accountswitcherview.f_2, com.google.android.gms.people.accountswitcherview.g_2, com.google.android.gms.people.accountswitcherview.h_2, i_2 {
   final Context mContext;
   final DrawerView drawerView;
   private final TaskRunner taskRunner;
   public final AccountNavigationDrawerLayout drawerLayout;
   final DrawerStateProvider drawerState;
   final IntentDispatcher intentLauncher;
   /**
    * May be null; restoreAccount then skips reconciling the saved and old account, and
    * applyAccount skips the onAccountChanged callback.
    */
   public DrawerActions drawerActions;
   private GoogleApiClient apiClient;
   private final AccountManager accountManager;
   /**
    * releaseOwnerData releases this buffer and sets it to null, and onStop calls that.
    */
   com.google.android.gms.people.model.OwnerBuffer ownerData;
   public boolean ownersLoaded;
   String selectedAccountName;
   final UserPreferences2 preferences;
   /**
    * Makes repeated onStart or onStop calls no-ops; connectIfNeeded connects only while this is
    * true.
    */
   boolean started;
   /**
    * Set by broadcastAccountSwitch and cleared by AccountUpdateReceiver, so only a switch this
    * presenter broadcast can cause an account intent to be sent.
    */
   boolean accountSwitchPending;
   /**
    * Holds the code from the last failed connection; onConnected resets it to 0.
    */
   int playServicesErrorCode;
   private AccountUpdateReceiver accountReceiver;
   private PackageChangeReceiver packageReceiver;
   private GelPrefsReceiver gelPrefsReceiver;
   /**
    * Guarded by synchronized(this) in onResult, where a newer owners result cancels the task still
    * running for an older one.
    */
   BackgroundTask ownersLoadTask;
   /**
    * Holds at most one task; a later closeDrawerThen replaces one that has not run yet.
    */
   private UiRunnable pendingDrawerAction;
   /**
    * AccountUpdateReceiver sends the account intent only while this is true; it starts as true.
    */
   public boolean autoSwitchEnabled;
   /**
    * Toggled between 0 and 1 by amL and reset to 0 each time the drawer closes.
    */
   private int navigationMode;

   /**
    * Registers this instance as the listener for every hook the drawer view, drawer layout and
    * state provider expose. It builds the client last because rebuildApiClient writes the client
    * into drawerView.
    */
   public AccountSwitcherDrawerPresenter(Context context, IntentDispatcher intentDispatcher, DrawerView drawerView, AccountNavigationDrawerLayout drawerLayout, DrawerStateProvider drawerState, UserPreferences2 preferences, TaskRunner taskRunner) {
      this.autoSwitchEnabled = true;
      this.navigationMode = 0;
      this.pendingDrawerAction = null;
      this.ownersLoaded = true;
      this.playServicesErrorCode = 0;
      this.drawerView = drawerView;
      this.drawerLayout = drawerLayout;
      this.mContext = context;
      this.intentLauncher = intentDispatcher;
      this.accountManager = AccountManager.get(context);
      this.drawerState = drawerState;
      this.preferences = preferences;
      this.taskRunner = taskRunner;
      // Lets the state provider call updateDrawerViews on this presenter.
      this.drawerState.presenter = this;
      this.drawerView.listener = this;
      this.drawerView.gDp = this;
      this.drawerView.gDF = this;
      this.drawerView.gDq = this;
      this.drawerView.gDo = this;
      this.drawerView.gDI = this;
      this.drawerLayout.addListener(this);
      this.rebuildApiClient();
   }

   public AccountSwitcherDrawerPresenter(Activity activity, DrawerView drawerView, AccountNavigationDrawerLayout drawerLayout, DrawerStateProvider drawerState, UserPreferences2 preferences, TaskRunner taskRunner) {
      // Uses the activity both as the context and, through ActivityIntentStarter, as the intent
      // dispatcher.
      this(activity, new ActivityIntentStarter(activity, 0), drawerView, drawerLayout, drawerState, preferences, taskRunner);
   }

   /**
    * Disconnects and unhooks any old client so it can no longer call back, then builds a new
    * unconnected client. It hands the new client to the switcher view, its navigation view, and
    * new cover-photo and avatar managers so they all use the same client. connectIfNeeded connects
    * it later.
    */
   public final void rebuildApiClient() {
      if(this.apiClient != null) {
         if(this.apiClient.isConnected() || this.apiClient.isConnecting()) {
            this.apiClient.disconnect();
         }

         // Callbacks are removed even when the old client was idle, so a stale client never
         // reaches this presenter.
         this.apiClient.unregisterConnectionCallbacks((ConnectionCallbacks)this);
         this.apiClient.unregisterConnectionFailedListener((OnConnectionFailedListener)this);
      }

      com.google.android.gms.people.People.PeopleOptions.Builder optionsBuilder = new com.google.android.gms.people.People.PeopleOptions.Builder();
      optionsBuilder.clientApplicationId = 125;
      PeopleOptions options = optionsBuilder.build();
      this.apiClient = (new com.google.android.gms.common.api.GoogleApiClient.Builder(this.mContext.getApplicationContext())).addApi(com.google.android.gms.people.People.API, options).addConnectionCallbacks((ConnectionCallbacks)this).addOnConnectionFailedListener((OnConnectionFailedListener)this).build();
      // DrawerView is assignable to AccountSwitcherView, so the client is set on its fields
      // directly.
      com.google.android.gms.people.accountswitcherview.AccountSwitcherView switcherView = this.drawerView;
      switcherView.bDU = this.apiClient;
      SelectedAccountNavigationView navigationView = switcherView.gDv;
      navigationView.bDU = switcherView.bDU;
      if(navigationView.bDU != null) {
         navigationView.gEJ = new OwnersCoverPhotoManager(navigationView.getContext(), navigationView.bDU);
      }

      // The same avatar manager is shared with the navigation view through gEv.
      switcherView.gDx = new OwnersAvatarManager(switcherView.getContext(), switcherView.bDU);
      switcherView.gDv.gEv = switcherView.gDx;
   }

   @Override
   public final void onRemindersClicked() {
      // Each click handler closes the drawer and passes its task to closeDrawerThen, so the action
      // runs from onLeftDrawerClosed instead of here.
      this.closeDrawerThen(new RemindersClickedTask(this));
   }

   @Override
   public final void onCustomizeClicked() {
      this.closeDrawerThen(new CustomizeClickedTask(this));
   }

   @Override
   public final void onSettingsClicked() {
      this.closeDrawerThen(new SettingsClickedTask(this));
   }

   @Override
   public final void onSendFeedback() {
      this.closeDrawerThen(new SendFeedbackTask(this));
   }

   @Override
   public final void onHelpClicked() {
      this.closeDrawerThen(new HelpClickedTask(this));
   }

   @Override
   public final void onHeaderClicked() {
      this.closeDrawerThen(new HeaderClickedTask(this));
   }

   // The task runs once the drawer has finished closing.
   public final void closeDrawerThen(UiRunnable task) {
      this.drawerLayout.closeDrawer(8388611);
      this.pendingDrawerAction = task;
   }

   /**
    * Registers the account-update receiver only once and loads the saved account name from
    * preferences. When saved state holds a different old name and drawerActions is set, the old
    * name becomes the selection and selectAccount moves to the saved name, so the change is
    * applied without sending an intent. Example: old "a", saved "b" gives selected "a", then
    * selectAccount("b", false, 1) sees a difference and applies "b". Without drawerActions the
    * saved name is taken silently.
    */
   public final void restoreAccount(Bundle state) {
      if(this.accountReceiver == null) {
         IntentFilter filter = new IntentFilter("com.google.android.apps.now.account_update_broadcast");
         this.accountReceiver = new AccountUpdateReceiver(this);
         this.mContext.registerReceiver(this.accountReceiver, filter);
      }

      String savedAccount = this.loadSavedAccountName();
      this.selectedAccountName = savedAccount;
      if(state != null) {
         String oldAccount = state.getString("shared:old_account_name");
         if(!Objects.equal(oldAccount, this.selectedAccountName)) {
            if(this.drawerActions != null) {
               this.selectedAccountName = oldAccount;
               this.selectAccount(savedAccount, false, 1);
            }
         }
      }

      // Runs in every case so the enabled states match the client's current connection.
      this.updateDrawerViews();
   }

   @Override
   public final void onConnectionSuspended(int cause) {}

   @Override
   public final void onConnectionFailed(ConnectionResult result) {
      this.drawerView.fJ(false);
      this.drawerView.a((List)null, (com.google.android.gms.people.model.Owner)null);
      this.drawerView.a((com.google.android.gms.people.model.Owner)null, (com.google.android.gms.people.model.Owner)null);
      this.updateDrawerViews();
      this.playServicesErrorCode = result.fZy;
      DrawerView view = this.drawerView;
      Resources resources = this.mContext.getResources();
      int errorCode = this.playServicesErrorCode;
      // Any code without its own case keeps this unknown-issue message; codes 2 and 18 share the
      // update message.
      int messageId = R.string.google_play_services_unknown_issue;
      switch(errorCode) {
      case 1:
         messageId = R.string.short_google_play_services_install_required;
         break;
      case 2:
      case 18:
         messageId = R.string.short_google_play_services_update_required;
         break;
      case 3:
         messageId = R.string.short_google_play_services_enable_required;
         break;
      case 9:
         messageId = R.string.short_google_play_services_unsupported;
         break;
      case 19:
         messageId = R.string.short_google_play_services_missing_permission;
         break;
      default:
         break;
      }

      String message = resources.getString(messageId);
      // The error stub is inflated only on the first failure; later failures reuse the entry and
      // change only its text.
      if(view.gmsErrorView == null) {
         view.gmsErrorView = ((ViewStub)view.findViewById(R.id.gms_error_stub)).inflate();
         view.gmsErrorEntry = (DrawerEntry)view.gmsErrorView.findViewById(R.id.gms_error);
         view.gmsErrorEntry.setOnClickListener(new GmsErrorClickListener(view));
      }

      view.gmsErrorView.setVisibility(0);
      view.gmsErrorEntry.setText(message);
      // A reconnect is tried only when a resolution exists but startIntentSender returns false.
      if(result.hasResolution() && !this.intentLauncher.startIntentSender(result.aWs.getIntentSender(), new IntentResultCallback())) {
         this.apiClient.connect();
      }

   }

   @Override
   public final void onConnected(Bundle bundle) {
      // Clears the stored error and hides the error entry (8 is View.GONE), then requests owners
      // now that the client is connected.
      this.playServicesErrorCode = 0;
      DrawerView view = this.drawerView;
      if(view.gmsErrorView != null) {
         view.gmsErrorView.setVisibility(8);
      }

      this.refreshOwners();
   }

   /**
    * Detaches gEB of gDw when both exist, empties the owner lists, and unregisters the account
    * receiver and client callbacks. It then removes the content view and this listener from the
    * drawer layout. The client is not disconnected here.
    */
   public final void onDestroy() {
      com.google.android.gms.people.accountswitcherview.AccountSwitcherView switcherView = this.drawerView;
      if(switcherView.gDw != null) {
         s ownersView = switcherView.gDw;
         if(ownersView.gEB != null) {
            ownersView.gEB.detach();
         }
      }

      this.drawerView.a((List)null, (com.google.android.gms.people.model.Owner)null);
      this.drawerView.a((com.google.android.gms.people.model.Owner)null, (com.google.android.gms.people.model.Owner)null);
      if(this.accountReceiver != null) {
         this.mContext.unregisterReceiver(this.accountReceiver);
         this.accountReceiver = null;
      }

      if(this.apiClient != null) {
         this.apiClient.unregisterConnectionCallbacks((ConnectionCallbacks)this);
         this.apiClient.unregisterConnectionFailedListener((OnConnectionFailedListener)this);
      }

      AccountNavigationDrawerLayout drawerLayout = this.drawerLayout;
      drawerLayout.contentContainer.removeView(drawerLayout.contentView);
      drawerLayout.contentView = null;
      drawerLayout.listeners.remove(this);
   }

   /**
    * Acts only while the layout is GONE: it makes it VISIBLE, requests layout, and posts
    * ShowDrawerRunnable so that it runs on a later turn of the view's message queue instead of
    * inside this call.
    */
   public final void showDrawer() {
      if(this.drawerLayout.getVisibility() == 8) {
         this.drawerLayout.setVisibility(0);
         this.drawerLayout.requestLayout();
         this.drawerLayout.post(new ShowDrawerRunnable(this));
      }

   }

   public final void onStart() {
      if(!this.started) {
         this.started = true;
         // Runs after started is set because connectIfNeeded connects only while started is true.
         this.connectIfNeeded();
         this.drawerState.onStart();
         if(this.packageReceiver == null) {
            this.packageReceiver = new PackageChangeReceiver(this);
            IntentFilter filter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
            filter.addAction("android.intent.action.PACKAGE_CHANGED");
            // Package broadcasts carry package: data URIs, so the filter needs this scheme to
            // match them.
            filter.addDataScheme("package");
            this.mContext.registerReceiver(this.packageReceiver, filter);
         }

         if(this.gelPrefsReceiver == null) {
            this.gelPrefsReceiver = new GelPrefsReceiver(this);
            IntentFilter filter = new IntentFilter("com.google.android.apps.now.gel_prefs_synced_broadcast");
            this.mContext.registerReceiver(this.gelPrefsReceiver, filter);
         }
      }

   }

   public final void onSaveInstanceState(Bundle outState) {
      // restoreAccount reads this key back to detect an account change across recreation.
      outState.putString("shared:old_account_name", this.selectedAccountName);
   }

   /**
    * Connects only while started, with a client present that is neither connected nor connecting.
    * onStart calls it, and so does PackageChangeReceiver when the Play services package changes.
    */
   final void connectIfNeeded() {
      if(this.started && this.apiClient != null && !this.apiClient.isConnected() && !this.apiClient.isConnecting()) {
         this.apiClient.connect();
      }

   }

   public final void onStop() {
      if(this.started) {
         this.started = false;
         this.drawerView.a((List)null, (com.google.android.gms.people.model.Owner)null);
         this.drawerView.a((com.google.android.gms.people.model.Owner)null, (com.google.android.gms.people.model.Owner)null);
         this.releaseOwnerData();
         if(this.apiClient != null) {
            // Replacing the client disconnects the old one, so the next onStart connects a fresh
            // client.
            this.rebuildApiClient();
         }

         this.drawerState.onStop();
         if(this.packageReceiver != null) {
            this.mContext.unregisterReceiver(this.packageReceiver);
            this.packageReceiver = null;
         }

         if(this.gelPrefsReceiver != null) {
            this.mContext.unregisterReceiver(this.gelPrefsReceiver);
            this.gelPrefsReceiver = null;
         }
      }

   }

   /**
    * Does nothing unless the client is connected; onConnected calls it again after connecting. The
    * loaded owners arrive in onResult.
    */
   final void refreshOwners() {
      if(this.apiClient != null && this.apiClient.isConnected()) {
         com.google.android.gms.people.Graph.LoadOwnersOptions loadOptions = new com.google.android.gms.people.Graph.LoadOwnersOptions();
         loadOptions.gCS = false;
         com.google.android.gms.people.People.GraphApi.loadOwners(this.apiClient, loadOptions).setResultCallback(this);
         return;
      }

   }

   @Override
   public final void onResult(Result result) {
      com.google.android.gms.people.Graph.LoadOwnersResult ownersResult = (com.google.android.gms.people.Graph.LoadOwnersResult)result;
      synchronized(this) {
         if(this.ownersLoadTask != null) {
            this.ownersLoadTask.cancel();
            this.ownersLoadTask = null;
         }

         this.ownersLoadTask = new LoadOwnersTask(this, "Drawer Load Owners", this.taskRunner, 1, 8, ownersResult).execute(new Void[0]);
      }
   }

   /**
    * Returns null when no account is selected or no "com.google" account has exactly that name;
    * otherwise it returns the first match.
    */
   final Account findAccount() {
      Account account = null;
      if(this.selectedAccountName != null) {
         DebugLevels.allowReads();

         Account[] accounts;
         try {
            accounts = this.accountManager.getAccountsByType("com.google");
         } finally {
            // Runs in finally so the allowReads call is always paired with restore, even if the
            // lookup throws.
            DebugLevels.restore();
         }

         Account[] accountList = accounts;
         int i = 0;

         int length;
         for(length = accountList.length; i < length; ++i) {
            Account candidate = accountList[i];
            if(this.selectedAccountName.equals(candidate.name)) {
               account = candidate;
               break;
            }
         }
      }

      return account;
   }

   public final String loadSavedAccountName() {
      // Returns null when the preference has never been set.
      this.preferences.ensureLoaded();
      return this.preferences.getString("GSAPrefs.google_account", null);
   }

   private final void broadcastAccountSwitch(String accountName) {
      // Set before sending so that the reply handled by AccountUpdateReceiver sees the switch as
      // one this presenter started.
      this.accountSwitchPending = true;
      Intent intent = new Intent("com.google.android.apps.now.switch_account_broadcast");
      intent.setPackage("org.example.searchapp");
      intent.setFlags(268435456);
      intent.putExtra("account_name", accountName);
      this.mContext.sendBroadcast(intent);
   }

   @Override
   public final void amL() {
      // Any mode other than 1 becomes 1, and 1 becomes 0: for example, 0 gives 1, and 1 gives 0.
      this.setNavigationMode(this.navigationMode == 1 ? 0 : 1);
   }

   @Override
   public final void amM() {
      DebugLevels.allowWrites();

      try {
         AccountManager manager = this.accountManager;
         Activity activity = null;
         if(this.mContext instanceof Activity) {
            activity = (Activity)this.mContext;
         }

         manager.addAccount("com.google", (String)null, (String[])null, (Bundle)null, activity, this, (Handler)null);
      } finally {
         DebugLevels.restore();
      }

   }

   @Override
   public final void amN() {
      // Opens the system sync settings screen.
      this.intentLauncher.startActivity(new Intent("android.settings.SYNC_SETTINGS"));
   }

   @Override
   public final void a(com.google.android.gms.people.model.Owner owner) {
      this.broadcastAccountSwitch(owner.getAccountName());
   }

   @Override
   public final void iF(int mode) {
      this.navigationMode = mode;
   }

   @Override
   public void run(AccountManagerFuture accountManagerResult) {
      try {
         Bundle result = (Bundle)accountManagerResult.getResult();
         if(result != null) {
            Intent intent = (Intent)result.get("intent");
            if(intent != null) {
               this.intentLauncher.startActivity(intent);
            } else {
               String accountName = result.getString("authAccount");
               Logger2.log("AccountSwitcherDrawerPr", "Add account activity returned account name: %s", new Redactable[]{Redactable.of(accountName)});
               if(!TextUtils.isEmpty(accountName)) {
                  this.broadcastAccountSwitch(accountName);
               }
            }
         }
      } catch (OperationCanceledException e) {
         Logger2.log("AccountSwitcherDrawerPr", "Adding new account cancelled", e);
      } catch (AccountsException e) {
         Logger2.log("AccountSwitcherDrawerPr", e, "Account not found", new Object[0]);
      } catch (Exception e) {
         Logger2.logError("AccountSwitcherDrawerPr", e, "Failed to add new account", new Object[0]);
      }

   }

   /**
    * Safe to call repeatedly, since the second call finds the field null.
    */
   final void releaseOwnerData() {
      if(this.ownerData != null) {
         this.ownerData.release();
         this.ownerData = null;
      }

   }

   public final void closeDrawer() {
      this.drawerLayout.closeDrawer(8388611);
   }

   public final boolean isDrawerOpen() {
      return this.drawerLayout.isDrawerOpen(8388611);
   }

   /**
    * Shows the reminders row when the account menu is shown and the customize row when the
    * switcher is shown (0 visible, 8 gone). Both are enabled only with a connected client and a
    * remote account, and reminders also need areRemindersEnabled. Example: connected, account
    * present and reminders off gives reminders disabled and customize enabled.
    */
   public final void updateDrawerViews() {
      this.drawerView.setRemindersVisibility(this.drawerState.isAccountMenuShown()? 0 : 8);
      this.drawerView.setCustomizeVisibility(this.drawerState.isSwitcherShown()? 0 : 8);
      if(this.apiClient != null && this.apiClient.isConnected()) {
         if(!this.drawerState.hasRemoteAccount()) {
            this.drawerView.setRemindersEnabled(false);
            this.drawerView.setCustomizeEnabled(false);
         } else {
            this.drawerView.setRemindersEnabled(this.drawerState.areRemindersEnabled());
            this.drawerView.setCustomizeEnabled(true);
         }
      } else {
         this.drawerView.setRemindersEnabled(false);
         this.drawerView.setCustomizeEnabled(false);
      }

   }

   public final void setNavigationMode(int mode) {
      this.navigationMode = mode;
      this.drawerView.setNavigationMode(this.navigationMode);
   }

   /**
    * Does nothing when the name is unchanged; TextUtils.equals treats two nulls as equal.
    * Otherwise it records the name, reloads owners, and applies the account now, or after the
    * drawer closes if it is open.
    */
   final void selectAccount(String accountName, boolean sendIntent, int optInType) {
      if(!TextUtils.equals(this.selectedAccountName, accountName)) {
         this.selectedAccountName = accountName;
         this.refreshOwners();
         if(this.drawerLayout.isDrawerOpen(8388611)) {
            this.closeDrawerThen(new ApplyAccountTask(this, accountName, sendIntent, optInType));
         } else {
            this.applyAccount(accountName, sendIntent, optInType);
         }
      }

   }

   final void applyAccount(String accountName, boolean sendIntent, int optInType) {
      this.updateDrawerViews();
      if(sendIntent) {
         // The account intent is sent before drawerActions hears of the change.
         this.sendAccountIntent(accountName, 8, optInType);
      }

      if(this.drawerActions != null) {
         this.drawerActions.onAccountChanged(accountName);
         return;
      }

   }

   /**
    * Builds a Sidekick intent of the given type that marks the account as changed and asks for the
    * opt-in screen of optInType.
    */
   final void sendAccountIntent(String accountName, int intentType, int optInType) {
      IntentDispatcher dispatcher = this.intentLauncher;
      SidekickIntentBuilder builder = new SidekickIntentBuilder(intentType);
      builder.accountName = accountName;
      builder.accountChanged = true;
      builder.showOptIn = true;
      builder.optInType = optInType;
      Intent intent = builder.build();
      dispatcher.startActivity(new Intent[]{intent});
   }

   @Override
   public void onLeftDrawerOpened() {
      EventLogger.recordView(this.drawerView.entryLayout);
   }

   @Override
   public void onLeftDrawerClosed() {
      // Runs the queued task from closeDrawerThen once, then clears it.
      if(this.pendingDrawerAction != null) {
         this.pendingDrawerAction.run();
         this.pendingDrawerAction = null;
      }

      // Resets the mode so the drawer always reopens in mode 0.
      this.setNavigationMode(0);
   }

   @Override
   public void onLeftDrawerSlide(float slideOffset) {
   }
}
