/*
 * Fixed feature-to-jar mapping with a version string, serving PluginConfig lookups and debug
 * dumps. The constructor copies the given map, so later changes to the caller's map do not show
 * through, and getJarNameForFeature returns null for any feature not in it.
 */
package com.google.android.apps.gsa.velour;

import com.google.common.collect.ImmutableMap;
import com.google.android.apps.gsa.shared.util.common.Redactable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumpable;
import com.google.android.apps.gsa.shared.util.debug.dump.Dumper;
import com.google.android.apps.gsa.shared.velour.PluginConfig;

import java.util.Iterator;
import java.util.Map;

public final class StaticPluginMapper implements Dumpable, PluginConfig {
    public final ImmutableMap pluginMap;
    private final String version;

    public StaticPluginMapper(Map map, String str) {
        // ImmutableMap.copyOf throws NullPointerException if the map has any null key or value.
        this.pluginMap = ImmutableMap.copyOf(map);
        this.version = str;
    }

    @Override // com.google.android.apps.gsa.shared.velour.PluginConfig
    public final String getJarNameForFeature(String str) {
        return (String) this.pluginMap.get(str);
    }

    @Override // com.google.android.apps.gsa.shared.velour.PluginConfig
    public final String getVersion() {
        return this.version;
    }

    @Override
    public final String toString() {
        return String.format("StaticPluginMapper[%s, %s]", this.version, this.pluginMap);
    }

    @Override // com.google.android.apps.gsa.shared.util.debug.dump.Dumpable
    public final void dump(Dumper dumper) {
        dumper.dumpTitle("StaticPluginMapper");
        // The version and every map entry are marked non-sensitive, so they appear unredacted in
        // the dump.
        dumper.forKey("version").dumpValue(Redactable.nonSensitive(this.version.toString()));
        // Entries go under a child dumper titled map, one key per feature with its jar name as
        // value, in the ImmutableMap's iteration order.
        Dumper mapDumper = dumper.createChild(null);
        mapDumper.dumpTitle("map");
        Iterator it = this.pluginMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry next = (Map.Entry) it.next();
            mapDumper.forKey((String) next.getKey()).dumpValue(Redactable.nonSensitive((CharSequence) next.getValue()));
        }
    }
}
