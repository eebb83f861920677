/*
 * Helpers for addressing extra-dex features: jar keys, intents that launch a feature's activity,
 * and content URIs routed through the extra-dex host provider.
 */
package com.google.android.apps.gsa.shared.extradex;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.google.android.libraries.velour.DynamicIntents;
import com.google.android.libraries.velour.LocationOracleCore;
import com.google.android.libraries.velour.dynloader.ClassKey;
import com.google.common.base.Preconditions;

public class DynamicHostUtils {
    public static ClassKey createJarHandle(String jarName, Class<?> featureClass) {
        return new ClassKey(jarName, featureClass);
    }

    /**
     * The intent is tagged "extradex" with the jar and feature names, wraps the given intent, and
     * targets the config's activity class in packageName.
     */
    public static Intent createExtraDexIntent(String packageName, DynamicActivityConfig featureInfo, Intent intent) {
        return DynamicIntents.createIntent("extradex", featureInfo.jar.name, featureInfo.name, intent, new ComponentName(packageName, featureInfo.activityClassName));
    }

    /**
     * The uri must already use the id's authority, or IllegalArgumentException is thrown, and a
     * jar name containing '.' gives IllegalStateException. The new authority is the jar name, a
     * dot, then the authority; for example, jar "maps" with authority "x" gives "maps.x". Because
     * the jar name has no dot, the first dot always marks its end.
     */
    public static Uri createProviderUri(DynamicProviderId id, Uri uri) {
        Preconditions.checkArgument(id.authority.equals(uri.getAuthority()));
        String str = id.jar.name;
        Preconditions.checkState(str.indexOf(46) == -1, "JAR name must not contain a '.'");
        String valueOf = String.valueOf(str);
        str = id.authority;
        StringBuilder stringBuilder = new StringBuilder(((String.valueOf(valueOf).length() + 1) + String.valueOf(str).length()));
        stringBuilder.append(valueOf).append(".").append(str);
        return LocationOracleCore.createUri(stringBuilder.toString(), "com.google.android.apps.gsa.velvet.extradex.ExtraDexHostProvider", uri);
    }
}
