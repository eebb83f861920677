package com.google.android.apps.gsa.shared.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** What the platform the app runs on supports, and small platform helpers. */
public final class AndroidVersion {
    public static final int SDK_INT = Build.VERSION.SDK_INT;
    public static final boolean AT_LEAST_MARSHMALLOW = SDK_INT >= 23;
    public static final boolean atLeastMarshmallow = AT_LEAST_MARSHMALLOW;
    /** Permissions are asked for at run time from Marshmallow on. */
    public static final boolean hasRuntimePermissions = AT_LEAST_MARSHMALLOW;
    /** Assist (the assist structure and screen context) came with Marshmallow. */
    public static final boolean ASSIST_SUPPORTED = AT_LEAST_MARSHMALLOW;
    public static final boolean SUPPORTS_SCREEN_ASSIST = AT_LEAST_MARSHMALLOW;
    public static final boolean supportsKeyguardAssist = AT_LEAST_MARSHMALLOW;
    public static final boolean SUPPORTS_ACTION_DATA = AT_LEAST_MARSHMALLOW;
    public static final boolean supportsActionDataExtra = SUPPORTS_ACTION_DATA;
    /** Streaming (partial) recognition text is shown from Lollipop on. */
    public static final boolean supportsStreamingText = SDK_INT >= 21;
    public static final Charset UTF_8 = StandardCharsets.UTF_8;

    private AndroidVersion() {
    }

    public static boolean hasPackage(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
                >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isLowRamDevice(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static boolean isLowRam(Context context) {
        return isLowRamDevice(context);
    }

    public static boolean isLowMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info.lowMemory;
    }

    /** True where the user has turned animations off in the developer settings. */
    public static boolean areAnimationsDisabled(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f;
    }

    public static boolean disablesTransitions(Context context) {
        return Settings.Global.getFloat(context.getContentResolver(), Settings.Global.TRANSITION_ANIMATION_SCALE, 1f) == 0f;
    }

    /** Splits "k1=v1&k2=v2" (with the given separators) into its keys and values, in order. */
    public static java.util.Map<String, String> splitKeyValues(char pairSeparator, char keyValueSeparator, String text) {
        java.util.Map<String, String> values = new java.util.LinkedHashMap<>();
        if (TextUtils.isEmpty(text)) {
            return values;
        }
        for (String pair : TextUtils.split(text, java.util.regex.Pattern.quote(String.valueOf(pairSeparator)))) {
            if (pair.isEmpty()) {
                continue;
            }
            int i = pair.indexOf(keyValueSeparator);
            if (i < 0) {
                values.put(pair, "");
            } else {
                values.put(pair.substring(0, i), pair.substring(i + 1));
            }
        }
        return values;
    }

    /**
     * Whether the typed input is a single character, the prefix for which the device's own
     * (local) suggestions are many; the searchbox allows a longer list for it.
     */
    public static boolean isSpecialQuery(String input) {
        return input != null && input.trim().codePointCount(0, input.trim().length()) == 1;
    }

    /** Parses "k1=v1&k2=v2" into a Bundle. */
    public static Bundle parseBundle(String text) {
        Bundle bundle = new Bundle();
        for (java.util.Map.Entry<String, String> entry : splitKeyValues('&', '=', text).entrySet()) {
            bundle.putString(entry.getKey(), entry.getValue());
        }
        return bundle;
    }

    /** Hides the soft keyboard that the view's window shows. */
    public static void hideSoftInput(android.content.Context context, android.view.View view) {
        android.view.inputmethod.InputMethodManager inputMethodManager =
                (android.view.inputmethod.InputMethodManager) context.getSystemService(
                        android.content.Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** The drawable at uri (a content, file or android.resource uri), read through the resolver. */
    public static android.graphics.drawable.Drawable loadDrawable(Context context, android.net.Uri uri)
            throws java.io.IOException {
        try (java.io.InputStream in = context.getContentResolver().openInputStream(uri)) {
            android.graphics.drawable.Drawable drawable =
                    android.graphics.drawable.Drawable.createFromStream(in, uri.toString());
            if (drawable == null) {
                throw new java.io.IOException("Cannot decode " + uri);
            }
            return drawable;
        }
    }

    /** A thumbnail of the image at uri, at most 96 pixels on its longer side. */
    public static android.graphics.drawable.Drawable loadThumbnail(Context context, android.net.Uri uri)
            throws java.io.IOException {
        android.graphics.Bitmap thumbnail =
                context.getContentResolver().loadThumbnail(uri, new android.util.Size(96, 96), null);
        return new android.graphics.drawable.BitmapDrawable(context.getResources(), thumbnail);
    }

    /** The drawable's own bitmap, or the drawable drawn at its size (at least 1 x 1) into a new one. */
    public static android.graphics.Bitmap drawableToBitmap(android.graphics.drawable.Drawable drawable) {
        if (drawable instanceof android.graphics.drawable.BitmapDrawable
                && ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap() != null) {
            return ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        }
        int width = Math.max(1, drawable.getIntrinsicWidth());
        int height = Math.max(1, drawable.getIntrinsicHeight());
        android.graphics.Bitmap bitmap =
                android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}
