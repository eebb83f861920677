/*
 * Holds ClientConfigs.OVERLAY in a package-visible field that OverlayClientConfigProvider passes
 * on when it builds its result.
 */
package com.google.android.apps.gsa.search.shared.overlay;

import com.google.android.apps.gsa.search.shared.config.ClientConfigs;
import com.google.android.apps.gsa.search.shared.service.ClientConfig;

public class OverlayClientConfig {

  private final String entryPointName = "and/gsa/queryentry/assistant";
  private final String entryPointCode = "and/gsa/queryentry/assistant";
  final ClientConfig clientConfig = ClientConfigs.OVERLAY;
}
