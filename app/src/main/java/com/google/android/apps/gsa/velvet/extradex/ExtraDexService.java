/*
 * Bound service that preloads extra-dex modules when other components ask, and reports each
 * outcome back through their Messengers. ServiceMessageHandler records each requester's reply
 * Messenger under the module name in waitingClients and starts a registry load. PreloadCallback
 * then calls notifyClients, which replies to every client waiting on that name and forgets them.
 * The registry is injected in onCreate, before any bind can deliver a request.
 */
package com.google.android.apps.gsa.velvet.extradex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import com.google.android.apps.gsa.di.ComponentLocator;
import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.apps.gsa.shared.service.BaseService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.libraries.velour.dynloader.exceptions.StorageException;
import com.google.common.util.concurrent.FutureCallback;

public class ExtraDexService extends BaseService {
   /**
    * Maps a module name to the reply Messengers still waiting for its preload; an entry is removed
    * as soon as its result is sent.
    */
   final android.support.v4.util.ArrayMap waitingClients = new android.support.v4.util.ArrayMap();
   private final Handler mHandler;
   private final Messenger messenger;
   ExtraDexRegistry moduleLoader;

   public ExtraDexService() {
      // The handler reaches the service only through a weak reference, so a queued message does
      // not keep the service alive.
      Handler handler = new ServiceMessageHandler(new WeakReference(this));
      this.mHandler = handler;
      Messenger serviceMessenger = new Messenger(this.mHandler);
      this.messenger = serviceMessenger;
   }

   @Override
   public void onCreate() {
      super.onCreate();
      ComponentLocator.get(this.getApplicationContext(), ServiceInjector.class).inject(this);
   }

   @Override
   public IBinder onBind(Intent intent) {
      return this.messenger.getBinder();
   }

   @Override
   public void onDestroy() {
      // Drops messages still queued for the handler so none is processed after destruction.
      this.mHandler.removeCallbacksAndMessages((Object)null);
   }

   /**
    * Each waiting client gets a message with what 2, arg1 set to the result code (0 or 1 from
    * PreloadCallback), and the name under EXTRADEX_NAME. The entry is removed before sending, so a
    * later request for the same name starts a new wait list.
    */
   final void notifyClients(String name, int result) {
      ArrayList clients = (ArrayList)this.waitingClients.get(name);
      this.waitingClients.remove(name);
      if(clients != null) {
         try {
            Iterator iterator = clients.iterator();

            while(iterator.hasNext()) {
               Messenger client = (Messenger)iterator.next();
               Message message = Message.obtain();
               message.what = 2;
               message.arg1 = result;
               Bundle data = new Bundle();
               data.putString("EXTRADEX_NAME", name);
               message.setData(data);
               client.send(message);
            }
         } catch (RemoteException e) {
            // The remaining clients are not notified once one of them has gone away.
         }
      }

   }

   /**
    * Completion callback for one preload; on success it reports result 0 to everyone waiting on
    * preloadName.
    */
   static class PreloadCallback implements FutureCallback {
      PreloadCallback(ExtraDexService service, String preloadName) {
         this.service = service;
         this.preloadName = preloadName;
      }

      final ExtraDexService service;
      final String preloadName;

      @Override
      public void onSuccess(Object result) {
         this.service.notifyClients(this.preloadName, 0);
      }

      @Override
      public void onFailure(Throwable throwable) {
         String tag = "ExtraDexService";
         String name = String.valueOf(this.preloadName);
         String message;
         // Both branches build the same text, for example "Preload failure for alpha" for the name
         // alpha.
         if(name.length() != 0) {
            message = "Preload failure for ".concat(name);
         } else {
            message = new String("Preload failure for ");
         }

         Logger2.error(tag, throwable, message, new Object[0]);

         // 1 if any cause in the chain is a storage failure, else 0.
         int result = 0;
         // The whole chain is walked, so a RuntimeException whose cause is a StorageException
         // still yields 1.
         for(Throwable cause = throwable; cause != null; cause = cause.getCause()) {
            if(cause instanceof StorageException) {
               result = 1;
            }
         }

         this.service.notifyClients(this.preloadName, result);
      }
   }
}
