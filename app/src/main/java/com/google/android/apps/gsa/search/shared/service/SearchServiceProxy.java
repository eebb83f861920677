/*
 * Client-side proxy for the per-session search service that SearchServiceBinderProxy.connect
 * returns. Each method writes the ISearchService interface token and its arguments in a fixed
 * order, then sends one synchronous transaction with its own code. It then calls readException, so
 * an error reported by the service is rethrown here. Only the numeric code tells the receiver
 * which method was meant: startSearch 1, prefetchSearch 2, resetSession 3, cancel 4, goBack 5,
 * stopListening 6, setHotwordEnabled 7, setListeningEnabled 8, resumeVoice 9, startVoiceAction 10,
 * sendExtras 11, sendProto 12, sendVoiceAction 13. These codes must stay matched with the
 * receiving side.
 */
package com.google.android.apps.gsa.search.shared.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.search.Query;

class SearchServiceProxy implements SearchService2
{

  SearchServiceProxy(IBinder iBinder){
    remote = iBinder;
  }

  @Override
  public IBinder asBinder(){
     return remote;
  }

  /**
   * Sends only the interface token, so transaction code 4 is the whole message. goBack,
   * resetSession, resumeVoice and stopListening work the same way with their own codes.
   */
  @Override
  public final void cancel(){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchService");
      remote.transact(4, data, reply, 0);
      reply.readException();
    } catch (RemoteException e){
      // The RemoteException is rethrown unchecked, because this method declares no checked
      // exceptions.
      throw sneakyThrow(e);
    } finally{
      // Both pooled parcels are returned in finally, also when transact or readException throws.
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public final void goBack(){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchService");
      remote.transact(5, data, reply, 0);
      reply.readException();
    } catch (RemoteException e){
      throw sneakyThrow(e);
    } finally{
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Uses the same Query encoding as startSearch, a presence flag and then the query's own parcel
   * form, but sends it under code 2.
   */
  @Override
  public final void prefetchSearch(Query query){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchService");

      // A flag of 0 tells the reader that no Query follows, so a null query costs only one int.
      if (query != null) {
        data.writeInt(1);
        query.writeToParcel(data, 0);
      }
      else{
        data.writeInt(0);
      }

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
  public final void resetSession(){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchService");
      remote.transact(3, data, reply, 0);
      reply.readException();
    } catch (RemoteException e){
      throw sneakyThrow(e);
    } finally{
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public final void resumeVoice(){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchService");
      remote.transact(9, data, reply, 0);
      reply.readException();
    } catch (RemoteException e){
      throw sneakyThrow(e);
    } finally{
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Writes type first, then the bundle flag and the bundle. For example, sendExtras(5, null) sends
   * the token, 5 and 0.
   */
  @Override
  public final void sendExtras(int type, Bundle bundle){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchService");
      data.writeInt(type);

      if (bundle != null) {
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
      }
      else{
        data.writeInt(0);
      }

      remote.transact(11, data, reply, 0);
      reply.readException();
    } catch (RemoteException e){
      throw sneakyThrow(e);
    } finally{
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * A null proto is sent as flag 0 with no body after it.
   */
  @Override
  public final void sendProto(ProtoParcelable protoParcelable){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchService");

      if (protoParcelable != null) {
        data.writeInt(1);
        protoParcelable.writeToParcel(data, 0);
      }
      else{
        data.writeInt(0);
      }

      remote.transact(12, data, reply, 0);
      reply.readException();
    } catch (RemoteException e){
      throw sneakyThrow(e);
    } finally{
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * The action, when present, comes before conformationCode, so the reader must parse the
   * parcelable before it reads the int.
   */
  @Override
  public final void sendVoiceAction(ParcelableVoiceAction parcelableVoiceAction, int conformationCode){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchService");

      if (parcelableVoiceAction != null) {
        data.writeInt(1);
        parcelableVoiceAction.writeToParcel(data, 0);
      }
      else{
        data.writeInt(0);
      }

      data.writeInt(conformationCode);
      remote.transact(13, data, reply, 0);
      reply.readException();
    } catch (RemoteException e){
      throw sneakyThrow(e);
    } finally{
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * The boolean is sent as 1 or 0 under code 7. setListeningEnabled uses the same encoding under
   * code 8.
   */
  @Override
  public final void setHotwordEnabled(boolean enabled){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchService");
      if (enabled){
        data.writeInt(1);
      }
      else{
        data.writeInt(0);
      }
      remote.transact(7, data, reply, 0);
      reply.readException();
    } catch (RemoteException e){
      throw sneakyThrow(e);
    } finally{
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public final void setListeningEnabled(boolean enabled){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchService");
      if (enabled){
        data.writeInt(1);
      }
      else{
        data.writeInt(0);
      }
      remote.transact(8, data, reply, 0);
      reply.readException();
    } catch (RemoteException e){
      throw sneakyThrow(e);
    } finally{
      reply.recycle();
      data.recycle();
    }
  }

  @Override
  public final void stopListening(){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchService");
      remote.transact(6, data, reply, 0);
      reply.readException();
    } catch (RemoteException e){
      throw sneakyThrow(e);
    } finally{
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * A null query is sent as flag 0, and the Query body follows only when the flag is 1.
   */
  @Override
  public final void startSearch(Query query){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchService");

      if (query != null) {
        data.writeInt(1);
        query.writeToParcel(data, 0);
      }
      else{
        data.writeInt(0);
      }

      remote.transact(1, data, reply, 0);
      reply.readException();
    } catch (RemoteException e){
      throw sneakyThrow(e);
    } finally{
      reply.recycle();
      data.recycle();
    }
  }

  /**
   * Layout is action flag and body, then conformationCode, then enabled as 1 or 0. For example, a
   * null action with code 3 and enabled true sends the token, 0, 3 and 1.
   */
  @Override
  public final void startVoiceAction(ParcelableVoiceAction parcelableVoiceAction, int conformationCode, boolean enabled){
    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    try{
      data.writeInterfaceToken("com.google.android.apps.gsa.search.shared.service.ISearchService");

      if (parcelableVoiceAction != null) {
        data.writeInt(1);
        parcelableVoiceAction.writeToParcel(data, 0);
      }
      else{
        data.writeInt(0);
      }

      data.writeInt(conformationCode);
      if (enabled){
        data.writeInt(1);
      }
      else{
        data.writeInt(0);
      }

      remote.transact(10, data, reply, 0);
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
   * Binder of the session service, set in the constructor and returned by asBinder.
   */
  private IBinder remote;


}
