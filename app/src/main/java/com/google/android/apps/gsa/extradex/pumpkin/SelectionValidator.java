package com.google.android.apps.gsa.extradex.pumpkin;

import com.google.speech.grammar.pumpkin.Validator;

import java.util.List;

/** Takes only one of the choices on screen (a name, an address), as the choice is written. */
public class SelectionValidator implements Validator {
    private final List<String> choices;

    public SelectionValidator(List choices) {
        this.choices = choices;
    }

    @Override
    public String validate(String words) {
        for (String choice : choices) {
            if (choice.equalsIgnoreCase(words)) {
                return choice;
            }
        }
        return null;
    }
}
