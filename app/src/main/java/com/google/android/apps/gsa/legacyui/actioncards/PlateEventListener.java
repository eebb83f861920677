/*
 * Turns search plate UI events into calls on the SearchPlatePresenter's host VelvetPresenter and
 * on the states held by its StateEventBus. Most callbacks do nothing until a host is attached,
 * checked through hasHost before host is read, and the ones that touch SearchState or TtsState
 * assert they run on the UI thread first. Text edits, selections and taps update the current or
 * committed query, voice callbacks go to the suggestions adapter, and the optional clientListener
 * is told about query edits and clears.
 */
package com.google.android.apps.gsa.legacyui.actioncards;

import android.text.Spanned;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityManager;

import com.google.android.apps.gsa.search.core.config.GsaConfigFlags;
import com.google.android.apps.gsa.search.core.state.SearchState;
import com.google.android.apps.gsa.search.core.state.SearchPlateState;
import com.google.android.apps.gsa.search.core.state.TtsState;
import com.google.android.apps.gsa.search.core.helpers.QueryCorrectorUtil;
import com.google.android.apps.gsa.searchplate.PlateListener;
import com.google.android.apps.gsa.searchplate.modes.PlateModes;
import com.google.android.apps.gsa.shared.search.Query;
import com.google.android.apps.gsa.shared.util.VoiceCorrectionSpan;
import com.google.android.apps.gsa.shared.util.SpanUtils;
import com.google.android.apps.gsa.shared.util.common.Logger2;
import com.google.android.apps.gsa.shared.util.common.ThreadChecks;

class PlateEventListener implements PlateListener {
    final SearchPlatePresenter plate;

    PlateEventListener(SearchPlatePresenter searchPlatePresenter) {
        this.plate = searchPlatePresenter;
    }

    @Override
    public void onFocusGained() {
        if (this.plate.hasHost()) {
            VelvetPresenter velvetPresenter = this.plate.host;
            // The header is scrolled back to 0 before the results adapter hears of the focus.
            velvetPresenter.getHeaderView().scrollToY(0);
            velvetPresenter.getResultsAdapter().onSearchPlateFocused();
        }
    }

    @Override
    public void onClearText() {
        ThreadChecks.assertUiThread();
        // Runs without a host check: SearchState's query is replaced by its own resetCorrection
        // copy.
        SearchState searchState = this.plate.stateListeners.delegate.getState(SearchState.class);
        searchState.replaceQuery(searchState.query, searchState.query.resetCorrection());
    }

    @Override
    public void onTextChanged(CharSequence text, int start, boolean committed) {
        // Only a committed edit marks the query as user-edited; uncommitted changes still reach
        // the host below.
        if (committed) {
            ThreadChecks.assertUiThread();
            this.plate.stateListeners.delegate.getState(SearchState.class).markUserEdited();
        }
        if (this.plate.hasHost()) {
            this.plate.host.setQueryText(text, start);
            if (this.plate.clientListener != null) {
                // Event code 1 goes to the client listener for every text change while a host is
                // attached, committed or not.
                this.plate.clientListener.onQueryEvent(1);
            }
        }
    }

    @Override
    public void onTextSelected(CharSequence text, int selStart, int selEnd) {
        if (this.plate.hasHost()) {
            VelvetPresenter velvetPresenter = this.plate.host;
            Query query = velvetPresenter.queryState.currentQuery;
            Query query2 = velvetPresenter.queryState.query;
            CharSequence queryChars = query.getQueryChars();
            // Selection events whose text no longer matches the current query are dropped.
            if (TextUtils.equals(queryChars, text)) {
                Query selectedQuery = query.withQueryCharsAndSelection(queryChars, selStart, selEnd);
                // An empty query never keeps its correction.
                boolean voiceCorrection = !TextUtils.isEmpty(queryChars.toString());
                if (voiceCorrection) {
                    // With the query corrector enabled, the correction is kept only when the
                    // committed query (queryState.query) came from voice search or is a voice
                    // result.
                    if (QueryCorrectorUtil.isEnabled(velvetPresenter.configFlagsProvider.get(), velvetPresenter.getAccessibilityManager())) {
                        if (query2.isVoiceSearch() || query2.isVoiceResult()) {
                            voiceCorrection = true;
                        } else {
                            voiceCorrection = false;
                        }
                    } else {
                        // Otherwise it is kept only for a caret (selStart == selEnd) inside a
                        // VoiceCorrectionSpan, with committed and current text equal and
                        // accessibility off or unavailable; e.g. a caret at 4 keeps it if a span
                        // covers 4, while a range 2..6 drops it.
                        AccessibilityManager accessibilityManager = velvetPresenter.getAccessibilityManager();
                        boolean hasCorrectionSpan;
                        if (TextUtils.equals(query2.getQueryChars(), query.getQueryChars()) && (accessibilityManager == null || !accessibilityManager.isEnabled()) && selStart == selEnd && (queryChars instanceof Spanned) && SpanUtils.getSpanAt((Spanned) queryChars, selStart, VoiceCorrectionSpan.class) != null) {
                            hasCorrectionSpan = true;
                        } else {
                            hasCorrectionSpan = false;
                        }
                        voiceCorrection = hasCorrectionSpan;
                    }
                }
                // A kept correction is rebuilt with setFlags(0, 1048576); otherwise the
                // withoutCorrection copy becomes the current query.
                Query newQuery = voiceCorrection ? selectedQuery.buildUpon().setFlags(0L, 1048576L).build() : selectedQuery.withoutCorrection();
                velvetPresenter.queryState.setCurrentQuery(newQuery);
            }
        }
    }

    @Override
    public boolean isActionEnabled(int action) {
        // Has a side effect: action 3 with a host submits suggestion 3 and reports true; any other
        // action, or no host, returns false.
        if (action == 3 && this.plate.hasHost()) {
            this.plate.host.submitSuggestion(3);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onSubmitText() {
        if (this.plate.hasHost()) {
            // Clears the host's query state; onKeyboardHidden reuses this path.
            this.plate.host.clearQueryState();
        }
    }

    @Override
    public void onFocusLost() {
        if (this.plate.hasHost()) {
            // Losing focus submits suggestion code 12 on the host.
            this.plate.host.submitSuggestion(12);
        }
    }

    /**
     * The three voice callbacks only forward start, stop and cancel to the host's suggestions
     * adapter.
     */
    @Override
    public void onVoiceStart() {
        if (this.plate.hasHost()) {
            this.plate.host.getSuggestionsAdapter().startVoice();
        }
    }

    @Override
    public void onVoiceStop() {
        if (this.plate.hasHost()) {
            this.plate.host.getSuggestionsAdapter().stopVoice();
        }
    }

    @Override
    public void onVoiceCancel() {
        if (this.plate.hasHost()) {
            this.plate.host.getSuggestionsAdapter().cancelVoice();
        }
    }

    @Override
    public void onBackPressed() {
        this.plate.dismissPlate();
        // The plate is dismissed first; the host is reached only when one is attached.
        if (this.plate.hasHost()) {
            this.plate.host.startSearchActivity(false);
        }
    }

    @Override
    public void onTapFinish() {
        if (this.plate.hasHost()) {
            ThreadChecks.assertUiThread();
            SearchState searchState = this.plate.stateListeners.delegate.getState(SearchState.class);
            // Commits the query SearchState currently holds, and only when a host is attached.
            searchState.commitQuery(searchState.query);
        }
    }

    @Override
    public void onTapCancel() {
        if (this.plate.hasHost()) {
            ThreadChecks.assertUiThread();
            // The query is cancelled in SearchState before the host navigates back.
            this.plate.stateListeners.delegate.getState(SearchState.class).cancelQuery();
            this.plate.host.goBack();
        }
    }

    @Override
    public void onTapSpeak() {
        if (this.plate.hasHost()) {
            ThreadChecks.assertUiThread();
            TtsState ttsState = this.plate.stateListeners.delegate.getState(TtsState.class);
            // A tap while speech output plays only stops it; no voice input starts.
            if (ttsState.isPlaying()) {
                ttsState.requestStop();
            } else {
                ThreadChecks.assertUiThread();
                int mode = this.plate.stateListeners.delegate.getState(SearchPlateState.class).mode;
                // A voice query (3) that ended in its error listens no more: the mic starts the next.
                if (mode == 3 && this.plate.stateListeners.delegate.getState(SearchState.class).hasError()) {
                    mode = 0;
                }
                // Modes 3, 4 and 7 only log a warning; every other mode, including an errored mode
                // 3 reset to 0, starts voice input.
                switch (mode) {
                    case 3:
                    case 4:
                    case 7: {
                        String modeName = String.valueOf(PlateModes.modeToString(mode));
                        Logger2.w("SearchPlatePresenter", modeName.length() != 0 ? "onStartVoiceSearchClicked not supported in mode: ".concat(modeName) : new String("onStartVoiceSearchClicked not supported in mode: "));
                        break;
                    }
                    default: {
                        VelvetPresenter velvetPresenter = this.plate.host;
                        Query currentQuery = velvetPresenter.queryState.currentQuery;
                        // A non-empty selection can be corrected by voice.
                        if (currentQuery.getSelectionStart() >= 0 && currentQuery.getSelectionStart() < currentQuery.getSelectionEnd()
                                && QueryCorrectorUtil.isEnabled(velvetPresenter.configFlagsProvider.get(), velvetPresenter.getAccessibilityManager())
                                && velvetPresenter.configFlagsProvider.get().getBoolean(336)
                                && !velvetPresenter.configFlagsProvider.get().getBoolean(608)) {
                            velvetPresenter.startVoiceCorrection();
                        } else {
                            // Without a correctable selection, a fresh voice search starts from
                            // Query.EMPTY tagged with the host's voice entry source and type.
                            velvetPresenter.searchClient.startQuery(Query.EMPTY.asVoiceSearch().withEntryPoint(velvetPresenter.voiceEntrySource, velvetPresenter.voiceEntryType));
                        }
                        // Event 5 is sent after either path, voice correction or new voice search.
                        velvetPresenter.searchClient.notifyEvent(5, null);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onSearchToggled(boolean isSearch) {
        if (this.plate.hasHost()) {
            this.plate.host.getSuggestionsAdapter().setSearchToggled(isSearch);
        }
    }

    @Override
    public void onMicToggled(boolean needsMic) {
        if (this.plate.hasHost()) {
            this.plate.host.getSuggestionsAdapter().setMicToggled(needsMic);
        }
    }

    @Override
    public void onKeyboardShown() {
        if (this.plate.hasHost()) {
            VelvetPresenter velvetPresenter = this.plate.host;
            // Clears the host's query state and the current query, then tells the client listener,
            // if any, that the query was cleared.
            velvetPresenter.clearQueryState();
            velvetPresenter.queryState.setCurrentQuery(velvetPresenter.queryState.currentQuery.clearQuery());
            if (this.plate.clientListener != null) {
                this.plate.clientListener.onQueryClearedEvent();
            }
        }
    }

    @Override
    public void onKeyboardHidden() {
        // Hiding the keyboard behaves exactly like submitting text: the host's query state is
        // cleared.
        onSubmitText();
    }
}
