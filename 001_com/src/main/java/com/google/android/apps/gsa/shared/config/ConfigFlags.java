package com.google.android.apps.gsa.shared.config;

public class ConfigFlags {
}
