/*
 * Chooses which dynamic host activity class runs a given activity of a dynamically loaded feature.
 * The three candidate host classes are resolved once, when this class initializes.
 * getHostActivityClass finds the feature by id in the constructor's manifest, then finds the
 * activity by name among the feature's activity groups, and maps its host type to one of those
 * classes. Any miss falls back to the default host with a warning.
 */
package com.google.android.apps.gsa.shared.velour;

import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.libraries.velour.DynamicHost;
import com.google.android.libraries.velour.api.HostActivityResolver;
import com.google.android.libraries.velour.manifest.ActivityEntry;
import com.google.android.libraries.velour.manifest.ActivityGroup;
import com.google.android.libraries.velour.manifest.ComponentEntry;
import com.google.android.libraries.velour.proto.FeatureEntry;
import com.google.android.libraries.velour.proto.JarManifest;

public class ActivityHostProvider implements HostActivityResolver {
    /**
     * Resolved in the static initializer, so a missing class makes class initialization fail
     * rather than a later lookup.
     */
    private static final Class defaultHostClass = findClass("com.google.android.apps.gsa.velour.dynamichosts.VelvetDynamicHostActivity");
    private static final Class noOrientationHostClass = findClass("com.google.android.apps.gsa.velour.dynamichosts.NoOrientationConfigVelvetDynamicHostActivity");
    private final JarManifest jarConfig;
    private static final Class transparentHostClass = findClass("com.google.android.apps.gsa.velour.dynamichosts.TransparentVelvetDynamicHostActivity");

    public ActivityHostProvider(JarManifest jarManifest) {
        this.jarConfig = jarManifest;
    }

    /**
     * str is the feature id and str2 the activity name; the first matching feature and the first
     * matching activity across its components win. Example: if no component of the feature has an
     * activity group, activityEntry stays null and the default host is returned.
     */
    @Override
    public final Class getHostActivityClass(String str, String str2) {
        FeatureEntry featureEntry = null;
        FeatureEntry[] featureEntryArr = this.jarConfig.features;
        int length = featureEntryArr.length;
        int i2 = 0;
        while (i2 < length) {
            FeatureEntry featureEntry2 = featureEntryArr[i2];
            if (str.equals(featureEntry2.id)) {
                featureEntry = featureEntry2;
                break;
            }
            i2++;
        }
        if (featureEntry != null) {
            ComponentEntry[] componentEntryArr = featureEntry.components;
            int length2 = componentEntryArr.length;
            int i3 = 0;
            ActivityEntry activityEntry = null;
            // The label lets a hit in the inner loop end the outer component loop too.
            search:
            while (i3 < length2) {
                ActivityGroup activityGroup = componentEntryArr[i3].activityGroup;
                if (activityGroup != null) {
                    ActivityEntry[] activityEntryArr = activityGroup.activities;
                    int length3 = activityEntryArr.length;
                    for (int i = 0; i < length3; i++) {
                        if (str2.equals(activityEntryArr[i].name)) {
                            activityEntry = activityEntryArr[i];
                            break search;
                        }
                    }
                }
                i3++;
            }
            if (activityEntry != null) {
                // Maps the manifest's host type to the matching host activity.
                switch (activityEntry.hostType) {
                    case 1:
                        return defaultHostClass;
                    case 2:
                        return transparentHostClass;
                    case 3:
                        return noOrientationHostClass;
                    // An unknown host type also drops through to the warning and the default host.
                    default:
                        break;
                }
            }
        }
        Logger2.w("ActivityHostProvider", "Failed to find activity %s for feature %s. Creating default host activity.", str2, str);
        return defaultHostClass;
    }

    private static Class findClass(String str) {
        try {
            // asSubclass throws ClassCastException if the named class does not extend DynamicHost;
            // a missing class is rethrown unchecked.
            return Class.forName(str).asSubclass(DynamicHost.class);
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
