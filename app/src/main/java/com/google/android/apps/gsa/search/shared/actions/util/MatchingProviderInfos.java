package com.google.android.apps.gsa.search.shared.actions.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.google.protos.actions.arguments.AppEndpoint;
import com.google.protos.actions.data.ActionEntry;
import com.google.protos.actions.nano.ActionCandidate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds MatchingProviderInfos: the empty one, and those whose entries are the apps that answer an
 * intent. Each app entry carries the candidate's id, a label (the given one, else the app's), and
 * the app's package as its key. systemOnly keeps only apps of the system image.
 */
public final class MatchingProviderInfos {
    private MatchingProviderInfos() {
    }

    /** No entries and no selection. */
    public static MatchingProviderInfo empty() {
        return new MatchingProviderInfo(Collections.<ActionEntry>emptyList(), null, false);
    }

    /**
     * The activities that handle intent, limited to packageName unless it is empty. The entry is
     * preselected when exactly one app answers.
     */
    public static MatchingProviderInfo fromIntents(Context context, String label, boolean systemOnly, String packageName, ActionCandidate candidate, Intent intent) {
        PackageManager pm = context.getPackageManager();
        List<ResolveInfo> activities = pm.queryIntentActivities(intent, 0);
        List<ActionEntry> entries = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        for (ResolveInfo info : activities) {
            ComponentInfo component = info.activityInfo;
            if (component == null || (!TextUtils.isEmpty(packageName) && !packageName.equals(component.packageName))
                    || keys.contains(component.packageName)) {
                continue;
            }
            ActionEntry entry = toEntry(info, component, systemOnly, label, candidate, pm);
            if (entry != null) {
                keys.add(component.packageName);
                entries.add(entry);
            }
        }
        return new MatchingProviderInfo(entries, entries.size() == 1 ? entries.get(0) : null, false);
    }

    /** The entries of the services that answered intent. */
    public static List<ActionEntry> fromServices(List<ResolveInfo> services, boolean systemOnly, Intent intent, ActionCandidate candidate, Context context) {
        PackageManager pm = context.getPackageManager();
        List<ActionEntry> entries = new ArrayList<>();
        for (ResolveInfo info : services) {
            if (info.serviceInfo == null) {
                continue;
            }
            ActionEntry entry = toEntry(info, info.serviceInfo, systemOnly, null, candidate, pm);
            if (entry != null) {
                entries.add(entry);
            }
        }
        return entries;
    }

    private static ActionEntry toEntry(ResolveInfo info, ComponentInfo component, boolean systemOnly, String label, ActionCandidate candidate, PackageManager pm) {
        ApplicationInfo app = component.applicationInfo;
        if (systemOnly && (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0)) {
            return null;
        }
        ActionEntry entry = new ActionEntry();
        entry.entityId = candidate.id;
        CharSequence appLabel = info.loadLabel(pm);
        entry.label = !TextUtils.isEmpty(label) ? label
                : appLabel != null ? appLabel.toString() : component.packageName;
        AppEndpoint endpoint = new AppEndpoint();
        endpoint.endpointId = component.packageName;
        endpoint.bitField0 |= 1;
        entry.setExtension(AppEndpoint.appEndpoint, endpoint);
        return entry;
    }
}
