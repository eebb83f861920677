package com.google.android.apps.gsa.extradex.pumpkin;

import com.google.speech.grammar.pumpkin.Validator;

/** Takes any words as the slot's value, unchecked. */
public class PassthroughValidator implements Validator {
    @Override
    public String validate(String words) {
        return words;
    }
}
