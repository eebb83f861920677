package com.google.android.apps.gsa.sidekick.shared.training;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.google.protos.sidekick.entries.Entry;

import java.util.ArrayList;
import java.util.List;

/**
 * The training questions on the back of a card, one page each. In a right-to-left layout the
 * pages run in reverse, so the first question is the last page.
 */
public class TrainingQuestionAdapter extends BaseAdapter {
    private final TrainingSource source;
    final Entry entry;
    private final CardSettingsView settings;
    private final boolean rtl;
    private final List questions = new ArrayList();

    public TrainingQuestionAdapter(TrainingSource source, Entry entry, CardSettingsView settings, boolean rtl) {
        this.source = source;
        this.entry = entry;
        this.settings = settings;
        this.rtl = rtl;
    }

    /** Replaces the questions; the answered ones (may be null) are not asked again. */
    public void setQuestions(List newQuestions, List answered) {
        questions.clear();
        for (Object question : newQuestions) {
            if (answered == null || !answered.contains(question)) {
                questions.add(question);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return questions.size();
    }

    /** The question on the given page. */
    @Override
    public Object getItem(int position) {
        return questions.get(rtl ? questions.size() - 1 - position : position);
    }

    @Override
    public long getItemId(int position) {
        return rtl ? questions.size() - 1 - position : position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return source.createQuestionView(settings, (int) getItemId(position), questions.size(), parent);
    }
}
