package com.google.android.apps.gsa.executor.impl;

public class CoreComponent {
}
