package com.google.android.apps.gsa.shared.domain.rewrite;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * The URL rules that the device's settings provider holds under keys starting with "url:". The
 * pattern has one group per rule, in rules' order, so the first group that matched names the
 * rule. Without the provider, or without rules, no URL matches.
 */
public final class RewriteRuleSet {
    /** The settings provider's rows under a key prefix: name and value columns. */
    static final Uri SETTINGS_PREFIX_URI = Uri.parse("content://com.google.android.gsf.gservices/prefix");
    static final String KEY_PREFIX = "url:";

    public final RewriteRule[] rules;
    public final Pattern pattern;

    public RewriteRuleSet(RewriteRule[] rules) {
        this.rules = rules;
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < rules.length; i++) {
            regex.append(i == 0 ? "(" : "|(").append(Pattern.quote(rules[i].prefix)).append(')');
        }
        // With no rules, a pattern that never matches.
        this.pattern = Pattern.compile(rules.length == 0 ? "(?!)" : regex.toString());
    }

    /** Reads the rules anew; a rule that does not parse is logged and left out. */
    public static RewriteRuleSet forResolver(ContentResolver resolver) {
        List<RewriteRule> rules = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = resolver.query(SETTINGS_PREFIX_URI, null, null, new String[] {KEY_PREFIX}, null);
            while (cursor != null && cursor.moveToNext()) {
                String name = cursor.getString(0).substring(KEY_PREFIX.length());
                String value = cursor.getString(1);
                if (value == null) {
                    continue;
                }
                try {
                    rules.add(RewriteRule.parse(name, value));
                } catch (IllegalArgumentException e) {
                    Log.e("RewriteRuleSet", "Invalid rule from settings", e);
                }
            }
        } catch (RuntimeException e) {
            // No settings provider on this device: no rules.
            Log.w("RewriteRuleSet", "Can't read URL rules", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        Collections.sort(rules);
        return new RewriteRuleSet(rules.toArray(new RewriteRule[0]));
    }
}
