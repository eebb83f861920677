package com.google.android.apps.gsa.nowontalk;

import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.libraries.velour.dynloader.ClassKey;

/**
 * The entry point of the "nowontalk" extra-dex jar, the on-device UI of the immersive actions:
 * the registry loads it under DEX_FEATURE and it hands out the jar's component.
 */
public interface NowOnTalkDex {
    ClassKey DEX_FEATURE = DynamicHostUtils.createJarHandle("nowontalk", NowOnTalkDex.class);

    NowOnTalkComponent getComponent();
}
