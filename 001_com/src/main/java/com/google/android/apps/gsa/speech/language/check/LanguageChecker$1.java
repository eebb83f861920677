package com.google.android.apps.gsa.speech.language.check;

import com.google.android.apps.gsa.shared.callback.ResultCallback;
import com.google.android.apps.gsa.shared.util.concurrent.BackgroundTask;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunner;
import com.google.requests.languages.support.LanguageSupportRequest;

/**
 * Anonymous subclass of {@link BackgroundTask} that performs the async request to check supported
 * languages.
 */
public class LanguageChecker$1 extends BackgroundTask {
  final LanguageChecker checker;
  
  /**
   * The request to check if a specific language is available.
   */
  final LanguageSupportRequest request;
  final String languageTag;
  final ResultCallback callback;
  
  public LanguageChecker$1(LanguageChecker checker, String name, TaskRunner runner, int corePoolSize, int maxPoolSize, LanguageSupportRequest request, String languageTag, ResultCallback callback)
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
