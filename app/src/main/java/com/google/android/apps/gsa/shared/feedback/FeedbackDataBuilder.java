package com.google.android.apps.gsa.shared.feedback;

import android.accounts.Account;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * What goes into one feedback report: product-specific key/value data, the string that names where
 * feedback was started, and the page to open when no feedback client can take the report.
 */
public class FeedbackDataBuilder {
    /** The product-specific data, in the order it was added; a later value replaces an earlier one. */
    public final Bundle productSpecificData = new Bundle();
    /** Data about the product that goes with the report apart from the product-specific data. */
    public final Bundle extraProductData = new Bundle();
    /** The string resource naming where feedback was started; 0 when not set. */
    public int entryPointResId;
    public Uri fallbackUri;
    /**
     * Where feedback was started, as the screens set it: a string resource under any of these
     * names; the first that is set names the entry point.
     */
    public int entryPointLabelRes;
    public int entryPointStringId;
    public int entryPoint;
    public int feedbackEntrypoint;
    /** The kind of report, the help topic and the account and search domain it is about. */
    public String category;
    public String helpContext;
    public Account account;
    public String accountName;
    public String searchDomain;
    /** State of the settings and the user's preferences at the time of the report. */
    public Object settingsState;
    public SharedPreferences userPreferences;
    /** Whether the report carries a picture of the screen, and of which view. */
    public boolean takeScreenshot;
    public View viewToScreenshot;
    /** Screenshots taken beforehand that go with the report. */
    public final List<Bitmap> additionalScreenshots = new ArrayList<>();

    public static FeedbackDataBuilder create() {
        return new FeedbackDataBuilder();
    }

    public FeedbackDataBuilder addProductSpecificData(String key, String value) {
        productSpecificData.putString(key, value);
        return this;
    }

    public FeedbackDataBuilder addExtraProductData(String key, String value) {
        extraProductData.putString(key, value);
        return this;
    }

    public FeedbackDataBuilder setTakeScreenshot(boolean takeScreenshot) {
        this.takeScreenshot = takeScreenshot;
        return this;
    }

    /** The view whose picture goes with the report. */
    public FeedbackDataBuilder setViewToScreenshot(View view) {
        this.viewToScreenshot = view;
        return this;
    }

    public FeedbackDataBuilder addAdditionalScreenshots(List screenshots) {
        for (Object screenshot : screenshots) {
            if (screenshot instanceof Bitmap) {
                this.additionalScreenshots.add((Bitmap) screenshot);
            }
        }
        return this;
    }

    /** The string resource naming the entry point: the first of its names that is set, else 0. */
    public int getEntryPointResId() {
        for (int resId : new int[] {entryPointResId, entryPointLabelRes, entryPointStringId, entryPoint, feedbackEntrypoint}) {
            if (resId != 0) {
                return resId;
            }
        }
        return 0;
    }

    public FeedbackDataBuilder setFallbackUri(Uri fallbackUri) {
        this.fallbackUri = fallbackUri;
        return this;
    }
}
