package com.google.android.apps.gsa.shared.util;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks a class or member that is reached only by name (from the manifest or by reflection), so
 * that a shrinker keeps it.
 */
@Retention(RetentionPolicy.CLASS)
public @interface ProguardMustNotDelete {
}
