package com.google.android.apps.gsa.search.core.config;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The settings that ship as resources (R.string, R.integer, R.bool and R.array values), read by
 * their resource id.
 */
public class PhenotypeSettings implements com.google.android.apps.gsa.shared.util.debug.dump.Dumpable {
    /** The content provider that hands out the RLZ values of each access point. */
    public static final Uri BASE_URI = Uri.parse("content://com.google.android.partnersetup.rlzappprovider/");

    private final Context context;
    private final Resources resources;

    public PhenotypeSettings(Context context) {
        this.context = context;
        this.resources = context.getResources();
    }

    public String getString(int resId) {
        return this.resources.getString(resId);
    }

    public int getInt(int resId) {
        return this.resources.getInteger(resId);
    }

    public boolean getBoolean(int resId) {
        return this.resources.getBoolean(resId);
    }

    public String[] getStringArray(int resId) {
        return this.resources.getStringArray(resId);
    }

    /** The array's entries; empty ones only with keepEmpty. */
    public String[] getStringArray(int resId, boolean keepEmpty) {
        List<String> entries = getStringList(resId, keepEmpty);
        return entries.toArray(new String[0]);
    }

    /** The array's entries as a list; empty ones only with keepEmpty. */
    public List<String> getStringList(int resId, boolean keepEmpty) {
        List<String> entries = new ArrayList<>();
        for (String entry : this.resources.getStringArray(resId)) {
            if (keepEmpty || !TextUtils.isEmpty(entry)) {
                entries.add(entry);
            }
        }
        return entries;
    }

    /** Whether the path is that of a search results page, "/search". */
    public boolean isSearchResultsPath(String path) {
        return "/search".equals(path);
    }

    @Override
    public void dump(com.google.android.apps.gsa.shared.util.debug.dump.Dumper dumper) {
        dumper.dumpTitle("PhenotypeSettings");
        dumper.forKey("package").dumpValue(this.context.getPackageName());
    }

    /** Sound search listens to music, so it needs a microphone. */
    public boolean isSoundSearchSupported() {
        return this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    /** The most uses that the stats of one suggestion source keep. */
    public int getStatsConfig() {
        return getInt(com.google.android.googlequicksearchbox.R.integer.max_uses_per_source_stats);
    }
}
