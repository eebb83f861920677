package com.google.android.apps.gsa.search.core.nativesrpui.features;

import com.google.android.apps.gsa.search.core.nativesrpui.api.NativeSrpApi;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.libraries.velour.dynloader.ClassKey;

/** The native results page feature as the extra dex registry loads it from the "nativesrp" jar. */
public interface NativeSrpUiFeatures {
  ClassKey FEATURE = DynamicHostUtils.createJarHandle("nativesrp", NativeSrpApi.class);
}
