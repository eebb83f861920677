package com.google.android.apps.gsa.extradex.actions.matching;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentFactory;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentValue;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentsProvider;
import com.google.protos.actions.nano.IntentSpec;

/**
 * Builds the intent that an IntentSpec describes and checks that an installed activity handles it.
 * With defaultOnly, only activities that take the default category count.
 */
public class IntentResolver {
    private final PackageManager packageManager;
    private final Context context;
    private final boolean defaultOnly;

    public IntentResolver(PackageManager packageManager, Context context, boolean defaultOnly) {
        this.packageManager = packageManager;
        this.context = context;
        this.defaultOnly = defaultOnly;
    }

    /**
     * The intent, or null when no activity handles it or its data argument fails to resolve. A
     * data argument that resolves to nothing leaves the spec's own data.
     */
    public Intent resolve(IntentSpec spec, ArgumentsProvider argumentsProvider, ArgumentFactory argumentFactory) {
        Intent intent = new Intent(spec.action.isEmpty() ? Intent.ACTION_VIEW : spec.action);
        String data = spec.data;
        if (spec.dataArgument != null) {
            try {
                ArgumentValue value = argumentFactory.resolve(spec.dataArgument, argumentsProvider, true);
                if (value.isPresent()) {
                    data = value.getString();
                }
            } catch (IllegalArgumentException e) {
                argumentsProvider.createTrace().logError(1, spec.dataArgument, e);
                return null;
            }
        }
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        if (!spec.packageName.isEmpty()) {
            intent.setPackage(spec.packageName);
        }
        PackageManager pm = packageManager != null ? packageManager : context.getPackageManager();
        if (pm.queryIntentActivities(intent, defaultOnly ? PackageManager.MATCH_DEFAULT_ONLY : 0).isEmpty()) {
            return null;
        }
        return intent;
    }
}
