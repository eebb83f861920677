package com.google.common.logging.proto;

public class LogEvent {
}
