package com.google.android.apps.gsa.sidekick.shared.training;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.google.android.apps.gsa.sidekick.shared.cards.Card2;
import com.google.android.apps.gsa.sidekick.shared.cards.actions.CardActionListener;
import com.google.android.googlequicksearchbox.R;

/**
 * The back of a card: its training questions, one page at a time, and a button that dismisses the
 * card. Answers are kept in pendingChanges until the back closes; the chosen dismiss action is -1
 * while the card is to stay.
 */
public class CardSettingsView extends LinearLayout {
    public CardActionListener actionListener;
    public Card2 card;
    public CardSettingsCallbacks callbacks;
    public TrainingQuestionAdapter questionAdapter;
    public QuestionPager questionPager;
    /** Answers given so far: question position to answer. */
    public final SparseIntArray pendingChanges = new SparseIntArray();
    private int dismissAction = -1;

    public CardSettingsView(Context context) {
        this(context, null);
    }

    public CardSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        questionPager = (QuestionPager) findViewById(R.id.card_settings_question_pager);
        View dismiss = findViewById(R.id.card_settings_dismiss);
        dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismissAction = 1;
                if (callbacks != null) {
                    callbacks.onDismissRequested();
                }
            }
        });
        View done = findViewById(R.id.card_settings_done);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callbacks != null) {
                    callbacks.onDismissRequested();
                }
            }
        });
    }

    /** The action that follows the closing of the back: 1 dismisses the card, -1 keeps it. */
    public int getDismissAction() {
        return dismissAction;
    }

    final void onQuestionsChanged() {
        questionPager.showPage(questionPager.currentItem);
    }

    /** Shows the page of an adapter's current item. */
    public static class QuestionPager extends FrameLayout {
        Adapter adapter;
        int currentItem;

        public QuestionPager(Context context) {
            super(context);
        }

        public QuestionPager(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setAdapter(Adapter adapter) {
            this.adapter = adapter;
            showPage(0);
        }

        public void setCurrentItem(int item) {
            showPage(item);
        }

        public int getCurrentItem() {
            return currentItem;
        }

        final void showPage(int item) {
            removeAllViews();
            if (adapter == null || adapter.getCount() == 0) {
                currentItem = 0;
                return;
            }
            currentItem = Math.max(0, Math.min(item, adapter.getCount() - 1));
            addView(adapter.getView(currentItem, null, this));
        }
    }
}
