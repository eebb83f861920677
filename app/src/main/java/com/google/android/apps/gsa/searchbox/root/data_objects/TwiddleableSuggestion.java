package com.google.android.apps.gsa.searchbox.root.data_objects;

import java.util.List;

/**
 * A suggestion while the twiddlers work on it: it reads as the suggestion it wraps, and its score
 * and group may be changed.
 */
public class TwiddleableSuggestion {
    private final RootSuggestion suggestion;
    private int score;
    private Integer suggestionGroup;

    public TwiddleableSuggestion(RootSuggestion suggestion) {
        this.suggestion = suggestion;
        this.score = suggestion.getScore();
        this.suggestionGroup = suggestion.getSuggestionGroup();
    }

    public int getType() {
        return suggestion.getType();
    }

    public int getSource() {
        return suggestion.getSource();
    }

    public List<Integer> getSubtypes() {
        return suggestion.getSubtypes();
    }

    public String getStringParameter(String key) {
        return suggestion.getStringParameter(key);
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSuggestionGroup(Integer suggestionGroup) {
        this.suggestionGroup = suggestionGroup;
    }

    public Integer getSuggestionGroup() {
        return suggestionGroup;
    }

    /** The suggestion as the twiddlers left it: its own, or a copy with the new score and group. */
    public RootSuggestion getTwiddledSuggestion() {
        if (score == suggestion.getScore() && java.util.Objects.equals(suggestionGroup, suggestion.getSuggestionGroup())) {
            return suggestion;
        }
        return suggestion.withScoreAndGroup(score, suggestionGroup);
    }
}
