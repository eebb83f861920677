package com.google.android.apps.gsa.search.core.assist;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

/** Knows the app that the user chose as the device's assistant (the "assistant" secure setting). */
public class AssistantRegistry implements AssistPackageProvider {
    static final String SETTING = "assistant";

    private final Context context;

    public AssistantRegistry(Context context) {
        this.context = context;
    }

    /** The assistant's package, or null when none is chosen. */
    public String getAssistPackage() {
        String flattened = Settings.Secure.getString(this.context.getContentResolver(), SETTING);
        if (TextUtils.isEmpty(flattened)) {
            return null;
        }
        ComponentName component = ComponentName.unflattenFromString(flattened);
        return component != null ? component.getPackageName() : flattened;
    }
}
