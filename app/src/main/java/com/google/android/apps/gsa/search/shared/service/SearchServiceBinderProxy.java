/*
 * Client-side Binder proxy that turns each SearchServiceBinder call into one synchronous
 * transaction on the wrapped IBinder. Each method writes the ISearchServiceBinder interface token,
 * then its arguments in a fixed order, and sends a numbered transaction: connect 1, dispatchSearch
 * 2, setActive 3, releaseSession 4. It then calls readException, so an error reported by the
 * remote side is rethrown here. connect is the entry point and returns the per-session
 * SearchService2. A RemoteException is rethrown unchecked through sneakyThrow, because these
 * methods declare no checked exceptions.
 */
package com.google.android.apps.gsa.search.shared.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

class SearchServiceBinderProxy implements SearchServiceBinder
{

  SearchServiceBinderProxy(IBinder iBinder){
    remote = iBinder;
  }

  @Override
  public IBinder asBinder(){
    return remote;
  }

  /**
   * The callback goes across as its binder so the service can call back, and a null callback is
   * written as a null binder. The reply binder is looked up under the ISearchService descriptor. A
   * local SearchService2 is used directly; otherwise calls go through a new SearchServiceProxy. A
   * null reply binder makes this method return null.
   */
  @Override
  public final SearchService2 connect(long sessionId, SearchServiceUiCallback callback, ClientConfig clientconfig){
    SearchService2 service = null;
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchServiceBinder");
      data.writeLong(sessionId);
      data.writeStrongBinder(callback!=null?callback.asBinder():null);
      // A 1 or 0 presence flag comes before the config so the reader knows whether a ClientConfig
      // follows. The stub reads this int before calling ClientConfig.CREATOR.
      if(clientconfig!=null){
        data.writeInt(1);
        clientconfig.writeToParcel(data, 0);
      }else{
        data.writeInt(0);
      }
      remote.transact(1, data, reply, 0);
      reply.readException();
      IBinder stub = reply.readStrongBinder();
      if(stub!=null){
        IInterface inf = stub.queryLocalInterface("com.google.android.apps.gsa.search.shared.service.ISearchService");
        if(inf!=null&&inf instanceof SearchService2){
          service = (SearchService2)inf;
        }else{
          service = new SearchServiceProxy(stub);
        }
      }
    } catch (RemoteException e){
      throw sneakyThrow(e);
    } finally{
      // Parcels come from a pool, so both are recycled in finally, even when transact or
      // readException throws.
      reply.recycle();
      data.recycle();
    }
    return service;
  }

  /**
   * Fields go out as id, requestId, request flag and bundle, results flag and bundle, then
   * responseFlags. SearchServiceBinderStub reads them back in exactly this order, so any
   * reordering here must be made there too.
   */
  @Override
  public final void dispatchSearch(long id, long requestId, Bundle request, Bundle results, int responseFlags){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchServiceBinder");
      data.writeLong(id);
      data.writeLong(requestId);

      if(request!=null){
        data.writeInt(1);
        request.writeToParcel(data, 0);
      }else{
        data.writeInt(0);
      }

      if(results!=null){
        data.writeInt(1);
        results.writeToParcel(data, 0);
      }else{
        data.writeInt(0);
      }

      data.writeInt(responseFlags);

      remote.transact(2, data, reply, 0);
      reply.readException();
    } catch (RemoteException e){
      throw sneakyThrow(e);
    } finally{
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public final void releaseSession(long sessionId){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchServiceBinder");
      data.writeLong(sessionId);
      remote.transact(4, data, reply, 0);
      reply.readException();
    } catch (RemoteException e){
      throw sneakyThrow(e);
    } finally{
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public final void setActive(long sessionId, boolean active){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchServiceBinder");
      data.writeLong(sessionId);
      // The boolean travels as an int, and the stub treats any nonzero value as true.
      if(active){
        data.writeInt(1);
      }else{
        data.writeInt(0);
      }
      remote.transact(3, data, reply, 0);
      reply.readException();
    } catch (RemoteException e){
      throw sneakyThrow(e);
    } finally{
      reply.recycle();
      data.recycle();
    }
  }

  // Rethrows a checked exception without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  /**
   * Binder of the remote service, set in the constructor and returned by asBinder.
   */
  private IBinder remote;
}
