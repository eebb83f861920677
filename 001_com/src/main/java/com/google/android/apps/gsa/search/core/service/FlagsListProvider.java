package com.google.android.apps.gsa.search.core.service;

import com.google.android.apps.gsa.search.core.SearchConfigListener;
import com.google.android.apps.gsa.search.core.config.ErrorReportingConfig;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.speech.config.SpeechConfigListener;
import com.google.android.apps.gsa.velour.jar.BlobLobberConfigListener;

import java.util.List;

/**
 * Collects the flags object and four config listeners into one List. The flags object always comes
 * first and the error reporting config always comes last.
 */
public final class FlagsListProvider implements a.a.d_2 {
   private final d.a.a_2 flags;
   private final d.a.a_2 searchConfigListener;
   private final d.a.a_2 blobLobberConfigListener;
   private final d.a.a_2 speechConfigListener;
   private final d.a.a_2 errorReportingConfig;

   public FlagsListProvider(d.a.a_2 flags, d.a.a_2 searchConfigListener, d.a.a_2 blobLobberConfigListener, d.a.a_2 speechConfigListener, d.a.a_2 errorReportingConfig) {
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
      // Elements are added in a fixed order that differs from the fetch order above: the speech
      // listener goes before the blob lobber listener.
      com.google.common.collect.ad builder = new com.google.common.collect.ad();
      builder.bO(flags);
      builder.bO(searchConfigListener);
      builder.bO(speechConfigListener);
      builder.bO(blobLobberConfigListener);
      builder.bO(errorReportingConfig);
      return (List)a.a.k_2.b(builder.aKj(), "Cannot return null from a non-@Nullable @Provides method");
   }
}
