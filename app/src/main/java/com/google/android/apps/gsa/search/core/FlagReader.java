package com.google.android.apps.gsa.search.core;

import com.google.android.apps.gsa.search.core.config.ConfigProvider;

import java.util.EnumSet;

import javax.inject.Inject;

/**
 * Reads the account-level settings (FeatureFlag) that the user has turned on, from the app's main
 * preferences, where each is kept under "feature_flag_" and its id. A setting never stored is off.
 */
public class FlagReader implements SearchFlags {
  static final String KEY_PREFIX = "feature_flag_";

  private final ConfigProvider configProvider;

  @Inject
  public FlagReader(ConfigProvider configProvider) {
    this.configProvider = configProvider;
  }

  /** A snapshot of the states of the given flags. */
  public Flags getFlags(FeatureFlag... flags) {
    EnumSet<FeatureFlag> enabled = EnumSet.noneOf(FeatureFlag.class);
    for (FeatureFlag flag : flags) {
      if (configProvider.getSharedPreferences().getBoolean(KEY_PREFIX + flag.id, false)) {
        enabled.add(flag);
      }
    }
    return new Flags(enabled, flags);
  }

  /** The states of the given flags, as getFlags reads them. */
  public Flags read(FeatureFlag... flags) {
    return getFlags(flags);
  }

  /** The states of the given flags, as getFlags reads them. */
  public Flags checkSettings(FeatureFlag... flags) {
    return getFlags(flags);
  }

  /** Whether the settings that a feature needs are all on. */
  public PrerequisiteResult checkPrerequisites(FeatureFlag... flags) {
    return new PrerequisiteResult(getFlags(flags));
  }

  /**
   * The opt-in context of the account settings: the settings that are on, and with
   * includeDisabled also those that are off.
   */
  public OptInContext buildOptInContext(boolean includeDisabled) {
    Flags flags = getFlags(FeatureFlag.values());
    java.util.List<OptInSetting> enabled = new java.util.ArrayList<>();
    java.util.List<OptInSetting> disabled = new java.util.ArrayList<>();
    for (FeatureFlag flag : FeatureFlag.values()) {
      OptInSetting setting = new OptInSetting().setId(flag.id);
      if (flags.isEnabled(flag)) {
        enabled.add(setting);
      } else if (includeDisabled) {
        disabled.add(setting);
      }
    }
    OptInContext context = new OptInContext();
    context.enabledSettings = enabled.toArray(new OptInSetting[0]);
    context.disabledSettings = disabled.toArray(new OptInSetting[0]);
    return context;
  }

  /** The states of the flags that getFlags read. */
  public static final class Flags {
    private final EnumSet<FeatureFlag> enabled;
    private final FeatureFlag[] requested;

    Flags(EnumSet<FeatureFlag> enabled, FeatureFlag[] requested) {
      this.enabled = enabled;
      this.requested = requested;
    }

    /** Whether every flag that was read is on. */
    public boolean allEnabled() {
      for (FeatureFlag flag : requested) {
        if (!enabled.contains(flag)) {
          return false;
        }
      }
      return true;
    }

    /** Whether every flag that was read is on (allEnabled). */
    public boolean isEnabled() {
      return allEnabled();
    }

    /** How many flags were read. */
    public int requestedCount() {
      return requested.length;
    }

    /** Whether the flag was read and is on; a flag that was not read counts as off. */
    public boolean isEnabled(FeatureFlag flag) {
      return enabled.contains(flag);
    }
  }
}
