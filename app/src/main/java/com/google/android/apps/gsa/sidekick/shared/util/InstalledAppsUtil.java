/*
 * Filters suggested app entries down to those whose packages are installed on the device, keeping
 * the suggestions' order. It first collects every installed package name into a set. It then walks
 * the entries and keeps one only if bit 1 of its appInfo.bitField0_ is set and its package name is
 * in the set.
 */
package com.google.android.apps.gsa.sidekick.shared.util;

import com.google.common.collect.ImmutableList;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.common.collect.Sets;
import com.google.protos.sidekick.data.AppSuggestions;
import com.google.protos.sidekick.entries.Entry;

import java.util.Set;

public class InstalledAppsUtil {
    public static ImmutableList filterInstalledApps(AppSuggestions appSuggestions, Context context) {
        PackageManager packageManager = context.getPackageManager();
        Set hashSet = Sets.newHashSet();
        for (PackageInfo packageInfo : packageManager.getInstalledPackages(0)) {
            hashSet.add(packageInfo.packageName);
        }
        ImmutableList.Builder builder = new ImmutableList.Builder();
        int i = 0;
        // A null suggestion list yields an empty list. Duplicate packages are not merged, so each
        // matching entry counts toward the limit.
        if (appSuggestions != null) {
            for (Entry entry : appSuggestions.entries) {
                if ((entry.appInfo.bitField0_ & 1) != 0 && hashSet.contains(entry.appInfo.packageName)) {
                    builder.add(entry);
                    int i2 = i + 1;
                    // At most four installed apps are kept.
                    if (i + 1 == 4) {
                        break;
                    }
                    i = i2;
                }
            }
        }
        return builder.build();
    }
}
