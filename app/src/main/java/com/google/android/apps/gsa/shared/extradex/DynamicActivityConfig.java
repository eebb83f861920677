/*
 * Describes a dynamic activity by its jar key, its feature name and the host activity class that
 * shows it. The two-argument constructor fills in the VelvetDynamicHostActivity class name.
 */
package com.google.android.apps.gsa.shared.extradex;

import com.google.android.libraries.velour.dynloader.ClassKey;

public class DynamicActivityConfig {
    public final String activityClassName;
    public final ClassKey jar;
    public final String name;

    public DynamicActivityConfig(ClassKey jar, String name) {
        this(jar, name, "com.google.android.apps.gsa.velour.dynamichosts.VelvetDynamicHostActivity");
    }

    public DynamicActivityConfig(ClassKey jar, String name, String activityClassName) {
        this.jar = jar;
        this.name = name;
        this.activityClassName = activityClassName;
    }
}
