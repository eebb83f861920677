package com.google.android.apps.gsa.shared.feedback;

public abstract class FeedbackHelper {
}
