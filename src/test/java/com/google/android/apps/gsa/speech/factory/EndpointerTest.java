/*
 * Builds Endpointer instances through RecognizerFactory from a request carrying only a mode and a
 * language. It checks which engine is primary, whether a secondary one exists and which engines a
 * request uses; each test gets fresh config flags from setUp.
 */
package com.google.android.apps.gsa.speech.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.io.FileStore;
import com.google.android.apps.gsa.shared.preferences.AudioPreferences;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.apps.gsa.speech.session.RecognitionRequest;
import com.google.android.libraries.clock.impl.SystemClock;

import java.util.Collections;

import javax.inject.Provider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Which engines a request runs on: network or on-device first, and whether the other joins. */
@RunWith(RobolectricTestRunner.class)
public class EndpointerTest {
  private Context context;
  private GsaConfigFlags flags;

  /**
   * Wraps a fixed value in a Provider that hands back the same instance on every get, null
   * included.
   */
  private static <T> Provider<T> of(final T value) {
    return new Provider<T>() {
      @Override
      public T get() {
        return value;
      }
    };
  }

  @Before
  public void setUp() {
    context = RuntimeEnvironment.getApplication();
    TaskDispatcher runner =
        TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
    flags = new GsaConfigFlags(new ConfigProvider(context, runner, null, null),
        Collections.emptySet(), runner);
  }

  /**
   * The factory's second provider yields null. The cast relies on the factory returning an
   * Endpointer for these requests.
   */
  private Endpointer endpointerFor(int mode, String language) {
    RecognitionRequest request = new RecognitionRequest();
    request.mMode = mode;
    request.language = language;
    return (Endpointer) new RecognizerFactory(of(request), of(null), of(new FileStore(context)),
        of(new AudioPreferences()), of(flags)).get();
  }

  /**
   * Clearing the shadow's active network makes the device read as offline to every endpointer
   * built after this call.
   */
  private void disconnect() {
    shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
        .setActiveNetworkInfo(null);
  }

  @Test
  public void connectedVoiceSearchRunsOnTheNetworkWithTheOfflineLanguageAsSecondary() {
    Endpointer endpointer = endpointerFor(2, "en-US");
    assertEquals(Endpointer.ENGINE_NETWORK, endpointer.getPrimaryType());
    assertTrue(endpointer.hasSecondary());
    assertTrue(endpointer.usesNetworkEngine());
    assertFalse(endpointer.usesLocalEngine(true));
    // Turning on dual endpointing on the same request, after construction, makes the local engine
    // count only when the caller passes true.
    endpointer.request.dualEndpointing = true;
    assertTrue(endpointer.usesLocalEngine(true));
    assertFalse(endpointer.usesLocalEngine(false));

    // A language without offline recognition has no secondary engine.
    assertFalse(endpointerFor(2, "fr-FR").hasSecondary());
  }

  @Test
  public void modeAndConnectivityPickThePrimaryEngine() {
    Endpointer dictation = endpointerFor(4, "en-US");
    assertEquals(Endpointer.ENGINE_LOCAL, dictation.getPrimaryType());
    assertTrue(dictation.usesNetworkEngine());

    Endpointer hotword = endpointerFor(8, "en-US");
    assertEquals(Endpointer.ENGINE_NONE, hotword.getPrimaryType());
    assertFalse(hotword.usesNetworkEngine());
    assertFalse(hotword.usesLocalEngine(true));

    // disconnect comes after the connected cases because it stays in effect for the rest of this
    // test.
    disconnect();
    Endpointer offline = endpointerFor(2, "en-US");
    assertEquals(Endpointer.ENGINE_LOCAL, offline.getPrimaryType());
    assertFalse(offline.usesNetworkEngine());
    // Without an offline model the network is still tried, and fails there.
    assertEquals(Endpointer.ENGINE_NETWORK, endpointerFor(2, "fr-FR").getPrimaryType());
  }
}
