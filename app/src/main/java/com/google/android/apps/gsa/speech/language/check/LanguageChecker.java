package com.google.android.apps.gsa.speech.language.check;

import android.content.SharedPreferences;
import android.net.Uri;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.SearchUrlHelper;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.shared.callback.ResultCallback;
import com.google.android.apps.gsa.shared.io.CompletedHttpResponse;
import com.google.android.apps.gsa.shared.io.DataSources;
import com.google.android.apps.gsa.shared.io.HttpRequestData;
import com.google.android.apps.gsa.shared.io.RoutingHttpEngine;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.android.apps.gsa.sidekick.main.SidekickModule;
import com.google.protobuf.nano.MessageNano;
import com.google.requests.languages.support.LanguageSupportRequest;
import com.google.requests.languages.support.LanguageSupportResponse;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import dagger.Lazy;
import com.google.android.apps.gsa.shared.util.concurrent.BackgroundTask;

/**
 * Asks the search server whether a language is supported (for reminders, which only some
 * languages have). The request goes to the signed-in account's search domain; each answer is kept
 * in the sidekick preferences, and when the server cannot be reached the last answer for the
 * language stands. With neither, the answer is null: unknown.
 */
public class LanguageChecker {
    private static final String TAG = "LanguageChecker";
    /** The path of the language support request on the search domain. */
    static final String PATH = "language/support";
    static final String PREF_PREFIX = "language_supported_";
    /** Tagged as the other Now (sidekick) server requests are. */
    private static final int TRAFFIC_TAG = 8;

    private final RoutingHttpEngine httpEngine;
    private final SearchUrlHelper urlHelper;
    private final TaskRunner taskRunner;
    private final SidekickModule sidekickModule;
    private final AccountProvider accountProvider;
    private final GsaConfigFlags configFlags;
    private final Lazy lazyDependency;

    public LanguageChecker(RoutingHttpEngine httpEngine, SearchUrlHelper urlHelper, TaskRunner taskRunner,
            SidekickModule sidekickModule, AccountProvider accountProvider, GsaConfigFlags configFlags,
            Lazy lazyDependency) {
        this.httpEngine = httpEngine;
        this.urlHelper = urlHelper;
        this.taskRunner = taskRunner;
        this.sidekickModule = sidekickModule;
        this.accountProvider = accountProvider;
        this.configFlags = configFlags;
        this.lazyDependency = lazyDependency;
    }

    /**
     * Checks the language in the background; the callback gets TRUE or FALSE on the UI thread, or
     * null when nothing is known.
     */
    public void checkLanguageSupport(String languageTag, ResultCallback callback) {
        LanguageSupportRequest request = new LanguageSupportRequest();
        request.languageTag = languageTag;
        String account = accountProvider.getAccountName();
        if (account != null) {
            request.accountName = account;
        }
        new CheckLanguageTask(this, "Check language support", taskRunner, 2, 0, request, languageTag, callback)
                .execute();
    }

    /** Asks the server; runs on a background thread. */
    Boolean checkLanguage(LanguageSupportRequest request, String languageTag) {
        SharedPreferences preferences = (SharedPreferences) sidekickModule.sharedPrefsProvider.get();
        String key = PREF_PREFIX + languageTag;
        try {
            Uri uri = urlHelper.buildBaseUri(false).buildUpon().appendEncodedPath(PATH).build();
            Map<String, String> headers = new HashMap<>();
            urlHelper.addAuthCookie(uri, headers);
            headers.put("Content-Type", "application/x-protobuf");
            HttpRequestData requestData = HttpRequestData.newPostBuilder().url(uri).headers(headers)
                    .handleCookies(false).trafficTag(TRAFFIC_TAG).build();
            byte[] body = MessageNano.toByteArray(request);
            CompletedHttpResponse response = (CompletedHttpResponse) httpEngine.executeRequest(requestData,
                    DataSources.fromBuffer(ByteBuffer.wrap(body), httpEngine.getChunkPool())).get();
            LanguageSupportResponse answer = MessageNano.mergeFrom(new LanguageSupportResponse(),
                    response.getResponseBytes());
            preferences.edit().putBoolean(key, answer.supported).apply();
            return answer.supported;
        } catch (Exception e) {
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            Logger2.logError(TAG, e, "Language support check for %s failed", languageTag);
            return preferences.contains(key) ? Boolean.valueOf(preferences.getBoolean(key, false)) : null;
        }
    }

    /**
     * Anonymous subclass of {@link BackgroundTask} that performs the async request to check supported
     * languages.
     */
    public static class CheckLanguageTask extends BackgroundTask {
      final LanguageChecker checker;

      /**
       * The request to check if a specific language is available.
       */
      final LanguageSupportRequest request;
      final String languageTag;
      final ResultCallback callback;

      public CheckLanguageTask(LanguageChecker checker, String name, TaskRunner runner, int corePoolSize, int maxPoolSize, LanguageSupportRequest request, String languageTag, ResultCallback callback)
      {
        super(name, runner, corePoolSize, maxPoolSize);
        this.checker = checker;
        this.request = request;
        this.languageTag = languageTag;
        this.callback = callback;
      }

      /**
       * Only checks the language; the outcome goes to the callback in onPostExecute, not back to the
       * caller.
       */
      @Override
      protected final Object doInBackground(Object[] params)
      {
        return this.checker.checkLanguage(this.request, this.languageTag);
      }

      /**
       * The result is cast to Boolean, so checkLanguage must return a Boolean or null; a null reaches
       * the callback unchanged.
       */
      @Override
      protected final void onPostExecute(Object result)
      {
        Boolean available = (Boolean) result;
        this.callback.onResult(available);
      }
    }
}
