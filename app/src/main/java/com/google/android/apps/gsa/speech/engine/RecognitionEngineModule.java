package com.google.android.apps.gsa.speech.engine;

import com.google.android.apps.gsa.speech.engine.params.RecognizerConfig;
import com.google.android.apps.gsa.speech.engine.params.RecognizerOptions;
import com.google.common.base.Supplier;

/**
 * The module of one recognition engine: its configuration, its options and the supplier of the
 * engine, which the voice factories (RecognizerConfigFactory, RecognizerOptionsFactory,
 * SupplierProviderFactory) hand on.
 */
public class RecognitionEngineModule {
    public final RecognizerConfig recognizerConfig;
    public final RecognizerOptions recognizerOptions;
    public final Supplier engineSupplier;

    public RecognitionEngineModule(RecognizerConfig recognizerConfig, RecognizerOptions recognizerOptions,
            Supplier engineSupplier) {
        this.recognizerConfig = recognizerConfig;
        this.recognizerOptions = recognizerOptions;
        this.engineSupplier = engineSupplier;
    }
}
