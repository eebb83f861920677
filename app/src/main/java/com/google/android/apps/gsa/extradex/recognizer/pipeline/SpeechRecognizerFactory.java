/*
 * Dagger factory that assembles one EngineCallback from fifteen injected providers plus values it
 * creates itself. get calls every provider once, in field order, and builds a fresh ChangeNotifier
 * and SparseArray. It turns the optional audio event listener into a possibly null reference and
 * reads the request id from the Query. All of it goes to the EngineCallback constructor together
 * with a fixed false argument. Nothing is cached, so each get call builds a new EngineCallback and
 * new helper objects.
 */
package com.google.android.apps.gsa.extradex.recognizer.pipeline;

import com.google.common.base.Optional;
import android.content.Context;
import android.util.SparseArray;

import com.google.android.apps.gsa.search.core.SearchCore;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.common.ChangeNotifier;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.speech.audio2.AudioResultListener;
import com.google.android.apps.gsa.speech.audio.sound.SoundManager;
import com.google.android.apps.gsa.speech.recognition.session.RecognizerCallback;
import com.google.android.apps.gsa.speech.recognition.session.SpeechEventListener;
import com.google.android.apps.gsa.speech.engine.callback.EngineCallback;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.apps.gsa.speech.stats.AudioEventListener;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SpeechRecognizerFactory implements Factory {
   /**
    * Field names do not match what they supply: audioFormatProvider gives the SoundManager and
    * clockProvider the com.google.android.libraries.clock.Clock. configProvider gives the HotwordFlagReader and coreProvider
    * the SearchUrlHelper. sessionProvider gives the SpeechEventListener, listenerProvider the
    * RecognizerCallback, and eventProvider the ForwardingRecognizerCallback.
    */
   private final Provider audioProvider;
   /**
    * Supplies the Query, which is used both as a constructor argument and as the source of the
    * request id.
    */
   private final Provider queryProvider;
   private final Provider audioFormatProvider;
   private final Provider ioProvider;
   private final Provider taskRunnerProvider;
   private final Provider clockProvider;
   private final Provider flagsProvider;
   private final Provider configProvider;
   private final Provider contextProvider;
   private final Provider coreProvider;
   private final Provider searchCoreProvider;
   private final Provider sessionProvider;
   private final Provider listenerProvider;
   /**
    * Supplies an Optional whose content, when present, is cast to AudioEventListener; when it is
    * absent, null is passed on instead.
    */
   private final Provider optionalProvider;
   private final Provider eventProvider;

   @Override
   public final Object get() {
      // Each provider is called exactly once per get, and if any provider throws, no
      // EngineCallback is built.
      AudioResultListener audioResultListener = (AudioResultListener)this.audioProvider.get();
      Query query = (Query)this.queryProvider.get();
      SoundManager soundManager = (SoundManager)this.audioFormatProvider.get();
      FileStore fileStore = (FileStore)this.ioProvider.get();
      TaskRunner taskRunner = (TaskRunner)this.taskRunnerProvider.get();
      com.google.android.libraries.clock.Clock eventBus = (com.google.android.libraries.clock.Clock)this.clockProvider.get();
      GsaConfigFlags flags = (GsaConfigFlags)this.flagsProvider.get();
      HotwordFlagReader hotwordFlagReader = (HotwordFlagReader)this.configProvider.get();
      Context context = (Context)this.contextProvider.get();
      SearchUrlHelper searchUrlHelper = (SearchUrlHelper)this.coreProvider.get();
      SearchCore searchCore = (SearchCore)this.searchCoreProvider.get();
      // Locals get their types by cast, so a provider that supplies another type fails here with
      // ClassCastException before anything is constructed.
      SpeechEventListener speechEventListener = (SpeechEventListener)this.sessionProvider.get();
      RecognizerCallback recognizerCallback = (RecognizerCallback)this.listenerProvider.get();
      Optional optional = (Optional)this.optionalProvider.get();
      ForwardingRecognizerCallback forwardingCallback = (ForwardingRecognizerCallback)this.eventProvider.get();
      // A new ChangeNotifier and an empty SparseArray are created on each call, so no two
      // EngineCallbacks built by this factory share them.
      ChangeNotifier changeNotifier = new ChangeNotifier();
      SparseArray sparseArray = new SparseArray();
      // orNull gives null for an absent Optional, and that null is then passed as the audio event
      // listener argument.
      AudioEventListener audioEventListener = (AudioEventListener)optional.orNull();
      // The request id string is taken from the same Query instance that is also passed to the
      // constructor.
      String requestId = query.getRequestIdString();
      // The arguments are positional, so reordering these locals changes which value each
      // parameter receives. For example, the literal false is the seventh argument, between
      // soundManager and sparseArray.
      EngineCallback engineCallback = new EngineCallback(speechEventListener, recognizerCallback, forwardingCallback, changeNotifier, query, soundManager, false, sparseArray, fileStore, taskRunner, eventBus, flags, hotwordFlagReader, context, audioResultListener, audioEventListener, requestId, searchUrlHelper, searchCore);
      // The object was just constructed, so this null check always passes.
      Object checked = Preconditions.checkNotNull(engineCallback, "Cannot return null from a non-@Nullable @Provides method");
      return (EngineCallback)checked;
   }

   /**
    * Stores the providers without calling them, so nothing is resolved until get.
    */
   public SpeechRecognizerFactory(Provider audioProvider, Provider queryProvider, Provider audioFormatProvider, Provider ioProvider, Provider taskRunnerProvider, Provider clockProvider, Provider flagsProvider, Provider configProvider, Provider contextProvider, Provider coreProvider, Provider searchCoreProvider, Provider sessionProvider, Provider listenerProvider, Provider optionalProvider, Provider eventProvider) {
      this.audioProvider = audioProvider;
      this.queryProvider = queryProvider;
      this.audioFormatProvider = audioFormatProvider;
      this.ioProvider = ioProvider;
      this.taskRunnerProvider = taskRunnerProvider;
      this.clockProvider = clockProvider;
      this.flagsProvider = flagsProvider;
      this.configProvider = configProvider;
      this.contextProvider = contextProvider;
      this.coreProvider = coreProvider;
      this.searchCoreProvider = searchCoreProvider;
      this.sessionProvider = sessionProvider;
      this.listenerProvider = listenerProvider;
      this.optionalProvider = optionalProvider;
      this.eventProvider = eventProvider;
   }

   /**
    * Static helper equivalent to the constructor, taking the providers in the same order.
    */
   public static Factory create(Provider audioProvider, Provider queryProvider, Provider audioFormatProvider, Provider ioProvider, Provider taskRunnerProvider, Provider clockProvider, Provider flagsProvider, Provider configProvider, Provider contextProvider, Provider coreProvider, Provider searchCoreProvider, Provider sessionProvider, Provider listenerProvider, Provider optionalProvider, Provider eventProvider) {
      return new SpeechRecognizerFactory(audioProvider, queryProvider, audioFormatProvider, ioProvider, taskRunnerProvider, clockProvider, flagsProvider, configProvider, contextProvider, coreProvider, searchCoreProvider, sessionProvider, listenerProvider, optionalProvider, eventProvider);
   }
}
