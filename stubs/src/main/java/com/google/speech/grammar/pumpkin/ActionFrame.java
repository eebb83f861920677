// Stand-in for a compiled grammar of the on-device grammar engine, which the app cannot have: a
// plain list of rules read from text, one a line, "ActionName: words $Slot:TYPE words" ("#" starts
// a comment). A word is matched as it stands; a slot takes one or more words of the query.
package com.google.speech.grammar.pumpkin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** The rules of one grammar. */
public class ActionFrame {
    /** One rule: the action it names and its tokens (words, or slots as "$Name:TYPE"). */
    static final class Rule {
        final String actionName;
        final String[] tokens;

        Rule(String actionName, String[] tokens) {
            this.actionName = actionName;
            this.tokens = tokens;
        }
    }

    final List<Rule> rules;

    ActionFrame(List<Rule> rules) {
        this.rules = Collections.unmodifiableList(rules);
    }

    /** Reads the rules of a grammar; a line without "name:" is an error. */
    public static ActionFrame read(InputStream in) throws IOException {
        List<Rule> rules = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        String line;
        int lineNumber = 0;
        while ((line = reader.readLine()) != null) {
            lineNumber++;
            int comment = line.indexOf('#');
            if (comment >= 0) {
                line = line.substring(0, comment);
            }
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            int colon = line.indexOf(':');
            String body = colon > 0 ? line.substring(colon + 1).trim() : "";
            if (colon <= 0 || body.isEmpty()) {
                throw new IOException("Bad grammar rule at line " + lineNumber + ": " + line);
            }
            rules.add(new Rule(line.substring(0, colon).trim(),
                    body.toLowerCase(Locale.ROOT).replace("$", "\u0000").split("\\s+")));
        }
        return new ActionFrame(rules);
    }
}
