package com.google.android.apps.gsa.shared.util.intent;

import android.content.Intent;

/** Sees each intent before it is started; returns true where it took the intent itself. */
public interface IntentInterceptor {
    boolean intercept(Intent intent);
}
