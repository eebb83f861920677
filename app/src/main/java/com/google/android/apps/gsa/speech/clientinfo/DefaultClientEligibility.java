/*
 * Answers eligibility questions by reading injected settings. The instance id comes straight from
 * AccountConfig, while isVoiceEligible combines a sync state from NowOptInSettings, the account
 * name, a config flag and a speech preference. Nothing is cached, so each call reads its sources
 * again.
 */
package com.google.android.apps.gsa.speech.clientinfo;

import android.text.TextUtils;

import com.google.android.apps.gsa.search.core.NowOptInSettings;
import com.google.android.apps.gsa.search.core.config.AccountConfig;
import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.google.gaia.AccountProvider;
import com.google.android.apps.gsa.speech.preferences.SpeechPreferences;
import com.google.android.gms.lockbox.d_2;

public class DefaultClientEligibility
  implements ClientEligibility
{
  private final NowOptInSettings accountManager;
  private final AccountConfig config;
  private final AccountProvider gaiaAccount;
  private final SpeechPreferences speechPreferences;
  private final GsaConfigFlags flags;

  public DefaultClientEligibility(NowOptInSettings nowOptInSettings, AccountConfig accountConfig, AccountProvider accountProvider, SpeechPreferences speechPreferences, GsaConfigFlags flags)
  {
    this.accountManager = nowOptInSettings;
    this.config = accountConfig;
    this.gaiaAccount = accountProvider;
    this.speechPreferences = speechPreferences;
    this.flags = flags;
  }

  @Override
  public final String getClientInstanceId()
  {
    return this.config.getClientInstanceId();
  }

  @Override
  public final boolean isVoiceEligible()
  {
    d_2 lockboxState = this.accountManager.getNowSyncState();
    // The checks short-circuit left to right: a null state returns false without reading the
    // account, and with flag 388 off the speech preference is never read. Example: a non-null
    // state with aiQ() true, account name "a", flag 388 on and the preference enabled gives false;
    // with the preference disabled it gives true. TextUtils.isEmpty treats null and "" alike.
    return (lockboxState != null) && (lockboxState.aiQ()) && (!TextUtils.isEmpty(this.gaiaAccount.getAccountName())) && ((!this.flags.getBoolean(388)) || (!this.speechPreferences.isEnabled()));
  }
}
