/*
 * Attaches a Velour feature's identity to a feedback report: addTo copies four values from the
 * FeatureHandle into the builder as product-specific data and sets the feedback entry point.
 */
package com.google.android.apps.gsa.velour.dynamichosts.api;

import com.google.android.apps.gsa.shared.feedback.AdditionalFeedbackData;
import com.google.android.apps.gsa.shared.feedback.FeedbackDataBuilder;
import com.google.android.googlequicksearchbox.R;
import com.google.android.libraries.velour.api.FeatureHandle;

public class VelourFeedbackData implements AdditionalFeedbackData {
    private final FeatureHandle velour;

    public VelourFeedbackData(FeatureHandle handle) {
        this.velour = handle;
    }

    @Override
    public void addTo(FeedbackDataBuilder builder) {
        // Jar id and plugin name come from the handle's jar, the other two from the handle itself.
        builder.addProductSpecificData("velour_jar_id", this.velour.jar.jarId);
        builder.addProductSpecificData("jar_plugin_name", this.velour.jar.plugin.name);
        builder.addProductSpecificData("velour_feature_name", this.velour.featureName);
        builder.addProductSpecificData("velour_release_version", this.velour.releaseVersion);
        builder.entryPointResId = R.string.feedback_entrypoint_velour;
    }
}
