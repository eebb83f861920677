package com.google.android.apps.gsa.shared.logger;

public class EventLogger {
}
