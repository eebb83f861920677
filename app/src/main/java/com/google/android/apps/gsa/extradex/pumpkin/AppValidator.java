package com.google.android.apps.gsa.extradex.pumpkin;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.google.speech.grammar.pumpkin.Validator;

import dagger.Lazy;

/** Takes the name of an app that the launcher shows, as the app names itself. */
public class AppValidator implements Validator {
    /** The context whose package manager lists the apps. */
    private final Lazy dataSource;

    public AppValidator(Lazy dataSource) {
        this.dataSource = dataSource;
    }

    @Override
    public String validate(String words) {
        PackageManager packageManager = ((Context) dataSource.get()).getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : packageManager.queryIntentActivities(launcher, 0)) {
            CharSequence label = info.loadLabel(packageManager);
            if (label != null && label.toString().equalsIgnoreCase(words)) {
                return label.toString();
            }
        }
        return null;
    }
}
