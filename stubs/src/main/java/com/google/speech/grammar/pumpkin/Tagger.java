// Stand-in for the on-device grammar engine's tagger, which the app cannot have: it matches a
// query's words against the rules of a grammar (ActionFrame), fills the slots with the words that
// the slot type's validator accepts, and gives the parses best first.
package com.google.speech.grammar.pumpkin;

import com.google.speech.grammar.pumpkin.proto.ActionParse;
import com.google.speech.grammar.pumpkin.proto.ParseResult;
import com.google.speech.grammar.pumpkin.proto.SlotValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/** Parses queries as actions. */
public class Tagger {
    /**
     * At most maxParses parses of the query, one a rule, best first. A slot takes the words that
     * its type's validator accepts (a type without one is the engine's own, or takes nothing). The
     * score is the share of the query's words that the rule's own words match, slots counting half.
     */
    public ParseResult tag(String query, ActionFrame frame, UserValidators validators, int maxParses) {
        ParseResult result = new ParseResult();
        String trimmed = query.trim().toLowerCase(Locale.ROOT);
        if (trimmed.isEmpty()) {
            return result;
        }
        String[] words = trimmed.split("\\s+");
        List<ActionParse> parses = new ArrayList<>();
        for (ActionFrame.Rule rule : frame.rules) {
            List<SlotValue> slots = new ArrayList<>();
            if (match(rule.tokens, 0, words, 0, validators, slots)) {
                ActionParse parse = new ActionParse();
                parse.actionName = rule.actionName;
                parse.presenceBits |= 1;
                int literal = 0;
                for (String token : rule.tokens) {
                    if (token.charAt(0) != '\u0000') {
                        literal++;
                    }
                }
                parse.score = (literal + 0.5f * (words.length - literal)) / words.length;
                parse.presenceBits |= 2;
                parse.slots = slots.toArray(new SlotValue[0]);
                parses.add(parse);
            }
        }
        parses.sort((a, b) -> Float.compare(b.score, a.score));
        result.actionParses = parses.subList(0, Math.min(maxParses, parses.size()))
                .toArray(new ActionParse[0]);
        return result;
    }

    /** The engine's own slot types: TEXT takes any words, NUMBER a phone number or a count. */
    private static String builtIn(String type, String text) {
        if ("TEXT".equals(type)) {
            return text;
        }
        if ("NUMBER".equals(type)) {
            String digits = text.replaceAll("[\\s()+-]", "");
            return !digits.isEmpty() && digits.chars().allMatch(Character::isDigit) ? text : null;
        }
        return null;
    }

    private static boolean match(String[] tokens, int t, String[] words, int w,
            UserValidators validators, List<SlotValue> slots) {
        if (t == tokens.length) {
            return w == words.length;
        }
        String token = tokens[t];
        if (token.charAt(0) != '\u0000') {
            return w < words.length && token.equals(words[w])
                    && match(tokens, t + 1, words, w + 1, validators, slots);
        }
        // A slot, "$Name:TYPE": tries the longest run of words first.
        int colon = token.indexOf(':');
        String name = colon > 0 ? token.substring(1, colon) : token.substring(1);
        String type = colon > 0 ? token.substring(colon + 1).toUpperCase(Locale.ROOT) : "";
        Validator validator = validators == null ? null : validators.getValidator(type);
        for (int end = words.length; end > w; end--) {
            String text = String.join(" ", Arrays.asList(words).subList(w, end));
            String value = validator != null ? validator.validate(text) : builtIn(type, text);
            if (value == null) {
                continue;
            }
            SlotValue slot = new SlotValue();
            slot.name = Character.toUpperCase(name.charAt(0)) + name.substring(1);
            slot.value = value;
            slots.add(slot);
            if (match(tokens, t + 1, words, end, validators, slots)) {
                return true;
            }
            slots.remove(slots.size() - 1);
        }
        return false;
    }
}
