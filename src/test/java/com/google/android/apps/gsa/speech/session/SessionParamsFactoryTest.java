/*
 * Tests SessionParamsFactory. setUp fixes the default locale to US and builds the factory from
 * lazies over a Robolectric config provider and flags, plus an already completed LanguageInfo
 * listing en-GB, en-US and fr-FR. The first test resolves the language of voice-search queries
 * that carry a language extra. The second checks the spoken language and speech context that
 * applySessionParams writes into a builder, then reuses that builder for a query without a
 * selection.
 */
package com.google.android.apps.gsa.speech.session;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerUtil;
import com.google.android.apps.gsa.shared.util.concurrent.executors.TaskDispatcher;
import com.google.android.apps.gsa.speech.engine.types.EndpointerType;
import com.google.android.apps.gsa.speech.flags.HotwordFlagReader;
import com.google.android.libraries.clock.impl.SystemClock;
import com.google.common.base.Optional;
import com.google.protobuf.nano.MessageNano;
import com.google.protos.speech.languages.info.LanguageInfo;
import com.google.protos.speech.languages.info.SpokenLanguage;
import com.google.speech.recognizer.context.proto.ContextEntry;
import com.google.speech.recognizer.context.proto.SpeechContext;

import dagger.Lazy;

import java.util.Collections;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** How a recognition request gets its spoken language and the speech context of a selection. */
@RunWith(RobolectricTestRunner.class)
public class SessionParamsFactoryTest {
    private ConfigProvider configProvider;
    private SessionParamsFactory factory;

    /**
     * Wraps a fixed value in a Lazy that returns the same instance each time.
     */
    private static <T> Lazy<T> of(final T value) {
        return new Lazy<T>() {
            @Override
            public T get() {
                return value;
            }
        };
    }

    private static SpokenLanguage language(String code) {
        SpokenLanguage language = new SpokenLanguage();
        language.bcp47Code = code;
        return language;
    }

    @Before
    public void setUp() {
        Locale.setDefault(Locale.US);
        Context context = RuntimeEnvironment.getApplication();
        TaskDispatcher runner =
                TaskDispatcher.createDefault(new SystemClock(context), Looper.getMainLooper().getQueue());
        configProvider = new ConfigProvider(context, runner, null, null);
        GsaConfigFlags flags = new GsaConfigFlags(configProvider, Collections.emptySet(), runner);
        LanguageInfo info = new LanguageInfo();
        // Only these three codes appear in the language info. xx-YY falls outside them, which
        // sends the first test to the fallback.
        info.spokenLanguages = new SpokenLanguage[] {language("en-GB"), language("en-US"), language("fr-FR")};
        factory = new SessionParamsFactory(of(context), null, of(flags), of(new HotwordFlagReader(flags)),
                of(configProvider), of(null), Optional.absent(), TaskRunnerUtil.completed(info), of(null));
    }

    private String languageFor(String extra) {
        Bundle extras = new Bundle();
        // The standard speech extra for a requested language; the query is built from Query.EMPTY
        // as a voice search with these extras.
        extras.putString("android.speech.extra.LANGUAGE", extra);
        return factory.getLanguageForQuery(Query.EMPTY.voiceSearchWithExtras(null, extras, 0));
    }

    @Test
    public void theQueryLanguageWinsAsACodeOrALocaleElseTheSpokenLanguageSetting() {
        assertEquals("fr-FR", languageFor("fr-FR"));
        // The locale form with an underscore resolves to the same code as the hyphenated one.
        assertEquals("fr-FR", languageFor("fr_FR"));
        // Without a setting the device locale picks the language.
        assertEquals("en-US", languageFor("xx-YY"));
        // commit writes synchronously, so the next lookup already sees the stored en-GB.
        configProvider.getSharedPreferences().edit().putString("spoken-language-bcp-47", "en-GB").commit();
        assertEquals("en-GB", languageFor("xx-YY"));
    }

    @Test
    public void aSelectionBiasesRecognitionWithItsSurroundingsAndTheSpellingModel() throws Exception {
        RecognitionRequestBuilder builder = new RecognitionRequestBuilder();
        // Selection 6 to 9 of "hello big world" covers characters 6, 7 and 8, which is "big". The
        // assertions below expect the text on each side as "hello" and "world", without the
        // separating spaces.
        Query query = Query.EMPTY.withQueryCharsAndSelection("hello big world", 6, 9);
        factory.applySessionParams(builder, null, query, null, EndpointerType.ENDPOINTER_VOICESEARCH, 0);
        assertEquals("en-US", builder.spokenLanguage);

        // The context goes to the recognizer on the wire.
        SpeechContext context = MessageNano.mergeFrom(new SpeechContext(),
                MessageNano.toByteArray(builder.speechContext));
        assertEquals(2, context.entries.length);
        ContextEntry selection = context.entries[0];
        assertEquals(5, selection.getType());
        assertEquals("generictoken", selection.getName());
        assertEquals("hello", selection.selectionContext.textBefore);
        assertEquals("big", selection.selectionContext.selectedText);
        assertEquals("world", selection.selectionContext.textAfter);
        ContextEntry spelling = context.entries[1];
        assertEquals(3, spelling.getType());
        assertEquals("genie", spelling.modelSet.models[0].modelId.getDomain());
        assertEquals("spelling_3grams", spelling.modelSet.models[0].modelId.getName());

        // Without a selection the context is empty.
        factory.applySessionParams(builder, null, Query.EMPTY.withQueryChars("hello"), null,
                EndpointerType.ENDPOINTER_VOICESEARCH, 0);
        assertEquals(0, builder.speechContext.entries.length);
    }
}
