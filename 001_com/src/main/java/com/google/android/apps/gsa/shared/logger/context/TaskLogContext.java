package com.google.android.apps.gsa.shared.logger.context;

public class TaskLogContext {
}
