package com.google.android.apps.gsa.shared.feedback;

public class FeedbackDataBuilder {
}
