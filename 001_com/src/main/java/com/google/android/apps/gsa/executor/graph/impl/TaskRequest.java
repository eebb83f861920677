package com.google.android.apps.gsa.executor.graph.impl;

public class TaskRequest {
}
