/*
 * Server-side base class that receives SearchServiceBinder transactions and forwards them to the
 * abstract methods a concrete service implements. onTransact chooses the handler by transaction
 * code and checks the ISearchServiceBinder token. It then reads the arguments in the order
 * SearchServiceBinderProxy writes them, calls the method, and writes a no-exception header before
 * any result. The constructor attaches this object under that descriptor, so an in-process caller
 * that queries the descriptor gets this object itself instead of a proxy.
 */
package com.google.android.apps.gsa.search.shared.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SearchServiceBinderStub extends Binder implements SearchServiceBinder
{

  public SearchServiceBinderStub() {
    attachInterface(this, "com.google.android.apps.gsa.search.shared.service.ISearchServiceBinder");
  }

  @Override
  public IBinder asBinder() {
    return this;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags ) {
    boolean ret = true;
    switch (code) {
      // Answers the framework's descriptor query with the interface name.
      case IBinder.INTERFACE_TRANSACTION:{
        reply.writeString("com.google.android.apps.gsa.search.shared.service.ISearchServiceBinder");
      } break;
      case 1:{
        // enforceInterface rejects a parcel whose token does not match the descriptor before any
        // argument is read.
        data.enforceInterface("com.google.android.apps.gsa.search.shared.service.ISearchServiceBinder");
        long sessionId = data.readLong();

        SearchServiceUiCallback callback = null;
        IBinder stub = data.readStrongBinder();
        if(stub!=null){
          // A callback from this process is used as it is. A remote one is wrapped in
          // SearchServiceUiCallbackProxy so its calls go back over Binder.
          IInterface inf = stub.queryLocalInterface("com.google.android.apps.gsa.search.shared.service.ISearchServiceUiCallback");
          if(inf!=null&&inf instanceof SearchServiceUiCallback){
            callback = (SearchServiceUiCallback)inf;
          }else{
            callback = new SearchServiceUiCallbackProxy(stub);
          }
        }

        ClientConfig config = null;
        if(data.readInt()!=0){
          config = (ClientConfig) ClientConfig.CREATOR.createFromParcel(data);
        }

        SearchService2 service = connect(sessionId, callback, config );

        reply.writeNoException();
        // Only the service's binder is sent back, and the proxy's connect builds a SearchService2
        // from it. A null service becomes a null binder.
        reply.writeStrongBinder(service!=null?service.asBinder():null);
      } break;
      case 2:{
        data.enforceInterface("com.google.android.apps.gsa.search.shared.service.ISearchServiceBinder");
        long id = data.readLong();
        long requestId = data.readLong();

        // Each bundle follows its own presence flag, so a flag of 0 yields null without reading
        // any bundle data.
        Bundle request = data.readInt()!=0?Bundle.CREATOR.createFromParcel(data):null;
        Bundle results = data.readInt()!=0?Bundle.CREATOR.createFromParcel(data):null;
        int responseflags = data.readInt();
        dispatchSearch(id, requestId, request, results, responseflags);
        reply.writeNoException();
      } break;
      case 3:{
        data.enforceInterface("com.google.android.apps.gsa.search.shared.service.ISearchServiceBinder");
        long sessionId = data.readLong();
        // Any nonzero int counts as true, matching the proxy's 1 for true and 0 for false.
        boolean isActive = data.readInt()!=0;
        setActive(sessionId, isActive);
        reply.writeNoException();
      } break;
      case 4:{
        data.enforceInterface("com.google.android.apps.gsa.search.shared.service.ISearchServiceBinder");
        long sessionId = data.readLong();
        releaseSession(sessionId);
        reply.writeNoException();
      } break;
      // Unknown codes go to Binder's default handling, and its boolean result is returned. Every
      // known code returns true.
      default:{
        try {
          ret = super.onTransact(code, data, reply, flags);
        } catch (RemoteException e) {
          throw sneakyThrow(e);
        }
      } break;
    }

    return ret;
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }


}
