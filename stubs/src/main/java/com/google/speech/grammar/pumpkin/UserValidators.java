// Stand-in for the on-device grammar engine's validator table, which the app cannot have: the
// validators that the engine asks, by the slot type that a grammar names.
package com.google.speech.grammar.pumpkin;

import java.util.HashMap;
import java.util.Map;

/** The validator of each slot type; a type with none is left to the engine (TEXT, NUMBER) or takes nothing. */
public class UserValidators {
    private final Map<String, Validator> validators = new HashMap<>();

    /** Registers the validator of a slot type, replacing the one it had. */
    public synchronized void addValidator(String type, Validator validator) {
        validators.put(type, validator);
    }

    public synchronized Validator getValidator(String type) {
        return validators.get(type);
    }
}
