/*
 * Handles messages sent to ExtraDexService's Messenger. A preload request adds the sender's reply
 * Messenger to the waiting list for the named module and starts loading it, and PreloadCallback
 * reports the completion.
 */
package com.google.android.apps.gsa.velvet.extradex;

import android.os.Handler;
import android.os.Message;
import android.os.Messenger;

import com.google.android.apps.gsa.shared.extradex.ExtraDexRegistry;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.common.util.concurrent.Futures;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class ServiceMessageHandler extends Handler {
   private final WeakReference serviceRef;

   public ServiceMessageHandler(WeakReference serviceRef) {
      this.serviceRef = serviceRef;
   }

   @Override
   public void handleMessage(Message message) {
      switch(message.what) {
      // Any code other than 1 is rejected by throwing on the handler's thread.
      default:
         int what = message.what;
         StringBuilder error = new StringBuilder(31);
         error.append("Unexpected message: ");
         error.append(what);
         throw new IllegalArgumentException(error.toString());
      // The module name comes from the EXTRADEX_NAME extra, and the reply goes to message.replyTo.
      case 1:
         String name = message.getData().getString("EXTRADEX_NAME");
         ExtraDexService service = (ExtraDexService)this.serviceRef.get();
         Messenger replyTo = message.replyTo;
         android.support.v4.util.ArrayMap waitingClients = service.waitingClients;
         ArrayList clients = (ArrayList)waitingClients.get(name);
         // Requests for one name share a list. Each request still adds its own callback, but the
         // first to complete answers the whole list and removes it.
         if(clients == null) {
            clients = new ArrayList();
            android.support.v4.util.ArrayMap clientMap = service.waitingClients;
            clientMap.put(name, clients);
         }

         clients.add(replyTo);
         ExtraDexService preloadService = (ExtraDexService)this.serviceRef.get();
         ClassKey key = new ClassKey(name, Object.class);
         ExtraDexRegistry registry = preloadService.moduleLoader;
         Futures.addCallback(registry.getFeatureLoadFuture(key), new ExtraDexService.PreloadCallback(preloadService, name));
         return;
      }
   }
}
