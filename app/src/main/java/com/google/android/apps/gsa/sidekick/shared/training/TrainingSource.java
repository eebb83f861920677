package com.google.android.apps.gsa.sidekick.shared.training;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.apps.gsa.sidekick.shared.ui.SidekickViewContext;
import com.google.android.googlequicksearchbox.R;

/**
 * Builds the page of one training question on the back of a card: the question's position and
 * the answers the user can give, which are kept as pending changes of the settings view.
 */
public class TrainingSource {
    static final int ANSWER_YES = 1;
    static final int ANSWER_NO = 2;

    private final SidekickViewContext sidekickContext;

    public TrainingSource(SidekickViewContext sidekickContext) {
        this.sidekickContext = sidekickContext;
    }

    /** The page for the question at position (of count) on the given settings view. */
    public View createQuestionView(final CardSettingsView settings, final int position, int count, ViewGroup parent) {
        LinearLayout page = new LinearLayout(sidekickContext.context);
        page.setOrientation(LinearLayout.VERTICAL);
        page.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(sidekickContext.context);
        title.setText(sidekickContext.context.getString(R.string.training_question_position, position + 1, count));
        page.addView(title);
        LinearLayout answers = new LinearLayout(sidekickContext.context);
        answers.setOrientation(LinearLayout.HORIZONTAL);
        answers.addView(answerButton(settings, position, ANSWER_YES, R.string.training_answer_yes));
        answers.addView(answerButton(settings, position, ANSWER_NO, R.string.training_answer_no));
        page.addView(answers);
        return page;
    }

    private Button answerButton(final CardSettingsView settings, final int position, final int answer, int label) {
        Button button = new Button(sidekickContext.context);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                settings.pendingChanges.put(position, answer);
            }
        });
        return button;
    }
}
