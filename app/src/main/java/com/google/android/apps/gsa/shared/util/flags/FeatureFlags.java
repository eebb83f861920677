/*
 * An empty flag holder that FeatureFlagsProvider hands out.
 */
package com.google.android.apps.gsa.shared.util.flags;

public class FeatureFlags {
}
