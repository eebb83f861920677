package com.google.android.apps.gsa.phenotype;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.config.PhenotypeSettings;
import com.google.android.googlequicksearchbox.R;

/**
 * Helpers deciding whether phenotype is enabled.
 */
public class PhenotypeConfigs {

  /**
   * Flag 1118 above 0 enables phenotype, and bright launch enables it whatever that flag holds.
   */
  public static boolean isPhenotypeEnabled(PhenotypeSettings config, GsaConfigFlags flags) {
    return flags.getInteger(1118) > 0 || isBrightLaunchEnabled(config, flags);
  }

  /**
   * This is stricter than isPhenotypeEnabled: 1118 must be at least 2, so a value of 1 passes only
   * the other check.
   */
  public static boolean isPhenotypeEnabledStrict(PhenotypeSettings config, GsaConfigFlags flags) {
    return flags.getInteger(1118) >= 2 ||
        isBrightLaunchEnabled(config, flags);
  }

  /**
   * Both the resource boolean and flag 1269 must be true.
   */
  public static boolean isBrightLaunchEnabled(PhenotypeSettings config, GsaConfigFlags flags) {
    return config.getBoolean(R.bool.enable_phenotype_bright_launch) &&
        flags.getBoolean(1269);
  }

  /**
   * With phenotype strictly on, the experiment config comes from phenotype, so the GSA home request
   * is not sent.
   */
  public static boolean shouldSkipGsaHomeRequest(PhenotypeSettings config, GsaConfigFlags flags) {
    return isPhenotypeEnabledStrict(config, flags);
  }
}
