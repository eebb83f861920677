package com.google.android.apps.gsa.shared.config;

/**
 * The app's flags, read by number. GsaConfigFlags is the one implementation: defaults by number,
 * with the committed experiment config over them.
 */
public abstract class ConfigFlags {
    public abstract boolean getBoolean(int id);

    public abstract int getInteger(int id);

    public abstract String getString(int id);

    public abstract String[] getStringArray(int id);
}
