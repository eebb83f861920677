package com.google.android.apps.gsa.shared.domain.rewrite;

import java.util.regex.Pattern;

/**
 * One URL rule: URLs that start with prefix are blocked, or have the prefix replaced by
 * replacement, or (replacement null) are kept as they are. Written as
 * "prefix [rewrite replacement] [block]".
 */
public final class RewriteRule implements Comparable<RewriteRule> {
    /** The rule of a URL that no rule matches: kept as it is. */
    public static final RewriteRule NO_MATCH = new RewriteRule("", "", null, false);

    private static final Pattern SPACES = Pattern.compile(" +");

    public final String name;
    public final String prefix;
    public final String replacement;
    public final boolean blocked;

    public RewriteRule(String name, String prefix, String replacement, boolean blocked) {
        this.name = name;
        this.prefix = prefix;
        this.replacement = replacement;
        this.blocked = blocked;
    }

    /** Parses a rule; an empty or unknown directive throws IllegalArgumentException. */
    public static RewriteRule parse(String name, String rule) {
        String[] words = SPACES.split(rule.trim());
        if (words.length == 0 || words[0].isEmpty()) {
            throw new IllegalArgumentException("Empty rule " + name);
        }
        String replacement = null;
        boolean blocked = false;
        for (int i = 1; i < words.length; i++) {
            if ("rewrite".equals(words[i]) && i + 1 < words.length) {
                replacement = words[++i];
            } else if ("block".equals(words[i])) {
                blocked = true;
            } else {
                throw new IllegalArgumentException("Bad rule " + name + ": " + rule);
            }
        }
        return new RewriteRule(name, words[0], replacement, blocked);
    }

    /** The longer prefix first, so the most specific rule wins. */
    @Override
    public int compareTo(RewriteRule other) {
        return other.prefix.compareTo(this.prefix);
    }
}
