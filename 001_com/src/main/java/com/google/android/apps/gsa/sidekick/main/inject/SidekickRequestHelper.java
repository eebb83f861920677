package com.google.android.apps.gsa.sidekick.main.inject;

public class SidekickRequestHelper {
}
