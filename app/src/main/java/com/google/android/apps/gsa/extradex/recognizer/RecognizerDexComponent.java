/*
 * Declares three getters that supply recognizer network producers: a RequestProtoBuilder, a
 * PinholeProducer and a MothershipRequestBuilder. Creation and sharing are left to the
 * implementation.
 */
package com.google.android.apps.gsa.extradex.recognizer;

import com.google.android.apps.gsa.extradex.recognizer.network.producers.MothershipRequestBuilder;
import com.google.android.apps.gsa.extradex.recognizer.network.producers.PinholeProducer;
import com.google.android.apps.gsa.extradex.recognizer.network.producers.RequestProtoBuilder;

public interface RecognizerDexComponent {
  RequestProtoBuilder getRecognizerProducer();

  PinholeProducer getNetworkProducer();

  MothershipRequestBuilder getLevelProducer();
}
