/*
 * Rewrites or blocks a URL using the rule set fetched from the content resolver on each call. The
 * first rule that matched at the start of the URL decides the outcome: the URL is dropped, its
 * prefix is replaced, or it passes unchanged.
 */
package com.google.android.apps.gsa.search.core.google;

import android.content.ContentResolver;

import com.google.android.apps.gsa.shared.domain.rewrite.RewriteRule;
import com.google.android.apps.gsa.shared.domain.rewrite.RewriteRuleSet;
import com.google.android.apps.gsa.shared.io.UrlRewriter;

import java.util.regex.Matcher;

public class DomainUrlRewriter implements UrlRewriter {
    private final ContentResolver resolver;

    public DomainUrlRewriter(ContentResolver resolver) {
        this.resolver = resolver;
    }

    @Override
    public final String rewriteUrl(int userAccountId, String urlString) {
        RewriteRuleSet forResolver = RewriteRuleSet.forResolver(this.resolver);
        Matcher matcher = forResolver.pattern.matcher(urlString);
        RewriteRule rewriteRule = RewriteRule.NO_MATCH;
        // lookingAt anchors the combined pattern at the start of the URL but does not need it to
        // match to the end. Group i+1 belongs to rule i, and the first non-null group wins; with
        // no match the rule stays NO_MATCH.
        if (matcher.lookingAt()) {
            for (int i = 0; i < forResolver.rules.length; i++) {
                if (matcher.group(i + 1) != null) {
                    rewriteRule = forResolver.rules[i];
                    break;
                }
            }
        }
        if (rewriteRule.blocked) {
            return null;
        }
        // Only the matched prefix is swapped and the rest is kept. For example, prefix "ab",
        // replacement "xy" and URL "abcd" give "xycd".
        return rewriteRule.replacement != null ? String.valueOf(rewriteRule.replacement).concat(String.valueOf(urlString.substring(rewriteRule.prefix.length()))) : urlString;
    }
}
