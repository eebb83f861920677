package com.google.android.apps.gsa.search.shared.actions.modular;

import com.google.android.apps.gsa.search.shared.actions.modular.arguments.ArgumentValue;
import com.google.common.base.Function;
import com.google.protos.actions.arguments.PromptItem;
import com.google.protos.actions.nano.ActionArgs;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Turns argument values into the values and prompts that templates and dialogs use. */
public final class ArgumentTransforms {
    private ArgumentTransforms() {
    }

    /**
     * Maps each item to an ArgumentValue with transform and gathers the present ones: as a list
     * when locale is null, else joined into one phrase ("a, b and c") in that locale. EMPTY when
     * no item gives a value.
     */
    public static ArgumentValue transformEach(List items, ActionArgs args, Function transform, Locale locale) {
        List<String> values = new ArrayList<>();
        if (items != null) {
            for (Object item : items) {
                ArgumentValue value = (ArgumentValue) transform.apply(item);
                if (value != null && value.hasValue()) {
                    values.add(value.getString());
                }
            }
        }
        if (values.isEmpty()) {
            return ArgumentValue.EMPTY;
        }
        return locale == null ? new ArgumentValue(values)
                : new ArgumentValue(ListJoiner.join(locale, values, false));
    }

    /**
     * The prompt for choosing among count candidates: the given prompt, with "%d" in its texts
     * replaced by count.
     */
    public static PromptItem[] createPrompts(PromptItem prompt, int count) {
        PromptItem item = new PromptItem();
        item.displayText = withCount(prompt.displayText, count);
        item.spokenText = withCount(prompt.spokenText, count);
        return new PromptItem[] {item};
    }

    private static String withCount(String text, int count) {
        return text == null ? null : text.replace("%d", Integer.toString(count));
    }
}
