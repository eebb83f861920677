package com.google.android.apps.gsa.sidekick.shared.drawer;

import android.os.RemoteException;

import com.google.android.apps.gsa.sidekick.shared.client.cache.NowRemoteClient;
import com.google.android.apps.gsa.sidekick.shared.client.cache.PromoSession;
import com.google.android.apps.gsa.shared.util.concurrent.UiRunnable;
import com.google.android.sidekick.shared.remoteapi.GoogleNowRemoteApi;

/**
 * Answers drawer-state questions from a NowRemoteClient and reports false for each remote query
 * while disconnected. onStart acquires a session and registers this object as a connection
 * listener; run then removes the listener and asks the presenter to refresh the drawer views.
 * onStop undoes onStart.
 */
public class RemoteDrawerStateProvider extends DrawerStateProvider implements UiRunnable {
   private final NowRemoteClient clientConnection;
   private PromoSession remoteSession;

   public RemoteDrawerStateProvider(NowRemoteClient client) {
      this.clientConnection = client;
   }

   @Override
   public final boolean hasRemoteAccount() {
      // A remote error, including a missing API, leaves the answer false.
      boolean hasAccount = false;
      if(this.clientConnection.isConnected()) {
         try {
            GoogleNowRemoteApi remoteApi = this.clientConnection.getRemoteApi();
            if(remoteApi == null) {
               // Treating a null API as a RemoteException sends it into the same catch.
               throw new RemoteException("Not connected");
            }

            hasAccount = remoteApi.hasAccount();
         } catch (RemoteException e) {
            ;
         }
      }

      return hasAccount;
   }

   @Override
   public final boolean isRemoteReady() {
      boolean ready = false;
      if(this.clientConnection.isConnected()) {
         ready = this.clientConnection.isServiceReady();
      }

      return ready;
   }

   @Override
   public final boolean areRemindersEnabled() {
      boolean enabled;
      if(this.clientConnection.isConnected()) {
         // A configuration without this key counts as disabled.
         enabled = this.clientConnection.getConfiguration().getBoolean("CONFIGURATION_REMINDERS_ENABLED", false);
      } else {
         enabled = false;
      }

      return enabled;
   }

   @Override
   public final boolean isAccountMenuShown() {
      return true;
   }

   @Override
   public final boolean isSwitcherShown() {
      return true;
   }

   @Override
   public final void onStart() {
      // The session doubles as the started flag, so a second onStart does nothing.
      if(this.remoteSession == null) {
         this.clientConnection.addConnectionListener(this);
         this.remoteSession = this.clientConnection.createSession("NowRemoteClientDrawerFe");
         this.remoteSession.acquire();
      }

   }

   @Override
   public final void onStop() {
      if(this.remoteSession != null) {
         this.clientConnection.removeConnectionListener(this);
         this.remoteSession.release();
         this.remoteSession = null;
      }

   }

   @Override
   public void run() {
      // Removing itself first means only one notification is handled per onStart.
      this.clientConnection.removeConnectionListener(this);
      // presenter stays null until a presenter is built with this provider.
      if(this.presenter != null) {
         this.presenter.updateDrawerViews();
      }

   }
}
