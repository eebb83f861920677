/*
 * Dagger factory that gathers five configuration participants, the GsaConfigFlags plus the search,
 * BlobLobber and speech config listeners and the ErrorReportingConfig, into one immutable list.
 * Each get() resolves all five providers and builds a new list, so the list holds whatever
 * instances those providers return at that moment.
 */
package com.google.android.apps.gsa.search.core.service;

import com.google.common.collect.ImmutableList;
import com.google.android.apps.gsa.search.core.SearchConfigListener;
import com.google.android.apps.gsa.search.core.config.ErrorReportingConfig;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.speech.config.SpeechConfigListener;
import com.google.android.apps.gsa.velour.jar.BlobLobberConfigListener;

import java.util.List;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class FlagsListProvider implements Factory {
   /**
    * Providers are held unresolved and only invoked inside get().
    */
   private final Provider flags;
   private final Provider searchConfigListener;
   private final Provider blobLobberConfigListener;
   private final Provider speechConfigListener;
   private final Provider errorReportingConfig;

   public FlagsListProvider(Provider flags, Provider searchConfigListener, Provider blobLobberConfigListener, Provider speechConfigListener, Provider errorReportingConfig) {
      this.flags = flags;
      this.searchConfigListener = searchConfigListener;
      this.blobLobberConfigListener = blobLobberConfigListener;
      this.speechConfigListener = speechConfigListener;
      this.errorReportingConfig = errorReportingConfig;
   }

   @Override
   public final Object get() {
      GsaConfigFlags flags = (GsaConfigFlags)this.flags.get();
      SearchConfigListener searchConfigListener = (SearchConfigListener)this.searchConfigListener.get();
      BlobLobberConfigListener blobLobberConfigListener = (BlobLobberConfigListener)this.blobLobberConfigListener.get();
      SpeechConfigListener speechConfigListener = (SpeechConfigListener)this.speechConfigListener.get();
      ErrorReportingConfig errorReportingConfig = (ErrorReportingConfig)this.errorReportingConfig.get();
      // ImmutableList.Builder rejects null elements, so a null from any provider fails here with
      // NullPointerException rather than later at use.
      ImmutableList.Builder builder = new ImmutableList.Builder();
      // Insertion order sets list order: flags, search, speech, BlobLobber, error reporting;
      // speech comes before BlobLobber even though the providers are resolved the other way round.
      builder.add(flags);
      builder.add(searchConfigListener);
      builder.add(speechConfigListener);
      builder.add(blobLobberConfigListener);
      builder.add(errorReportingConfig);
      return (List)Preconditions.checkNotNull(builder.build(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
