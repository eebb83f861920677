package com.google.android.apps.gsa.search.shared.service;

import android.os.Bundle;
import android.os.IInterface;

import com.google.android.apps.gsa.search.shared.actions.ParcelableVoiceAction;
import com.google.android.apps.gsa.shared.proto.io.ProtoParcelable;
import com.google.android.apps.gsa.shared.search.Query;

/**
 * One client's session with the search service (binder interface ISearchService). The service
 * side is the core service's ActiveRequest; SearchServiceProxy calls it over binder.
 */
public interface SearchService2 extends IInterface {
  void cancel();

  void goBack();

  void prefetchSearch(Query query);

  void resetSession();

  void resumeVoice();

  void sendExtras(int type, Bundle bundle);

  void sendProto(ProtoParcelable protoParcelable);

  void sendVoiceAction(ParcelableVoiceAction parcelableVoiceAction, int conformationCode);

  void setHotwordEnabled(boolean enabled);

  void setListeningEnabled(boolean enabled);

  void stopListening();

  void startSearch(Query query);

  void startVoiceAction(ParcelableVoiceAction parcelableVoiceAction, int conformationCode, boolean enabled);
}
