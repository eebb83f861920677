/*
 * Component in the dynamically loaded "ondevicewebsuggest" jar. Besides creating providers as an
 * ExtraDexProviderCreator, it may register a blob client, given a context, preferences, a non-UI
 * task runner, config flags and a BlobLobber.
 */
package com.google.android.apps.gsa.ondevicewebsuggest;

import android.content.Context;

import com.google.android.apps.gsa.bloblobber.BlobLobber;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.preferences.PreferencesWrapper;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.apps.gsa.shared.extradex.ExtraDexProviderCreator;
import com.google.android.apps.gsa.shared.util.concurrent.TaskRunnerNonUi;
import com.google.android.libraries.velour.dynloader.ClassKey;

public interface OnDeviceWebSuggestComponent extends ExtraDexProviderCreator {
    /**
     * Jar handle under the same "ondevicewebsuggest" name that the host provider asks the gateway
     * for.
     */
    public static final ClassKey loader = DynamicHostUtils.createJarHandle("ondevicewebsuggest", OnDeviceWebSuggestComponent.class);

    void maybeRegisterBlobClient(Context context, PreferencesWrapper preferencesWrapper, TaskRunnerNonUi taskRunnerNonUi, GsaConfigFlags gsaConfigFlags, BlobLobber blobLobber);
}
