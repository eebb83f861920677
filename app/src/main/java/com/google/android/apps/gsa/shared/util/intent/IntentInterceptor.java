package com.google.android.apps.gsa.shared.util.intent;

import android.content.Intent;

/** Sees each intent before it is started; returns true where it acted on it (the intent is still started). */
public interface IntentInterceptor {
    boolean intercept(Intent intent);
}
