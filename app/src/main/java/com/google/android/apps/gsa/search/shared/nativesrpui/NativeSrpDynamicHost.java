/*
 * Constants for loading the nativesrp jar dynamically: a class key for that jar, and an activity
 * config that pairs the key with the NativeSrpActivity name and the themed host activity class.
 */
package com.google.android.apps.gsa.search.shared.nativesrpui;

import com.google.android.apps.gsa.shared.extradex.DynamicActivityConfig;
import com.google.android.apps.gsa.shared.extradex.DynamicActivityFactory;
import com.google.android.apps.gsa.shared.extradex.DynamicHostUtils;
import com.google.android.libraries.velour.dynloader.ClassKey;

public interface NativeSrpDynamicHost extends DynamicActivityFactory {
  ClassKey dynamicLoader =
      DynamicHostUtils.createJarHandle("nativesrp", NativeSrpDynamicHost.class);
  
  DynamicActivityConfig activityHost = new DynamicActivityConfig(dynamicLoader, "NativeSrpActivity",
      "com.google.android.apps.gsa.velour.dynamichosts.VelvetThemedDynamicHostActivity");
}
