package com.google.android.apps.gsa.sidekick.main.optin;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.text.style.URLSpan;
import android.view.View;

/**
 * A link in the opt-in texts. A tap opens the page in a WebViewDialogFragment over the opt-in
 * screen, so the user stays in the opt-in flow.
 */
public class OptInUrlSpan extends URLSpan {
    public OptInUrlSpan(String url) {
        super(url);
    }

    @Override
    public void onClick(View view) {
        Activity activity = findActivity(view.getContext());
        if (activity == null) {
            super.onClick(view);
            return;
        }
        WebViewDialogFragment dialog = new WebViewDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putString("webViewUrl", getURL());
        dialog.setArguments(arguments);
        dialog.show(activity.getFragmentManager(), "webViewDialog");
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
