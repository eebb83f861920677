/*
 * Search-query EditText that routes touch, typing, paste and IME events through pluggable helpers
 * and reports them to a SearchListener. Query state arrives through applyState, which stores it in
 * the text field and swaps it into the view with updatingText raised, so the change callbacks stay
 * silent; outside that window, onTextChanged and onSelectionChanged forward user edits. An
 * EditTracker, fed by the batch-edit begin and end calls, classifies IME edits and reports them
 * back through EditListenerForwarder. Voice mode swaps in a multi-line, hint-less layout and
 * detaches the edit helper until it is exited. SavedState carries the stored query and selection
 * across restarts.
 */
package com.google.android.apps.gsa.searchplate;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.google.android.apps.gsa.searchplate.impl.CommitReason;
import com.google.android.apps.gsa.searchplate.impl.EditType;
import com.google.common.base.Objects;

public class SimpleSearchText extends EditText {

  public com.google.android.apps.gsa.searchplate.impl.EditListener editListener;
  /**
   * Whether focus was last gained while in touch mode; isFocusedByKeyboard reads it.
   */
  private boolean focusedByTouch;
  boolean voiceSearchMode;
  com.google.android.apps.gsa.searchplate.impl.SearchListener searchListener;
  com.google.android.apps.gsa.searchplate.api.ImeHelper imeHelper;
  /**
   * Raised while this class changes its own text or layout, so onTextChanged and
   * onSelectionChanged do not report those changes to listeners.
   */
  boolean updatingText;
  com.google.android.apps.gsa.searchplate.api.EditHelper editHelper;
  /**
   * When false, updateHint shows an empty hint instead of originalHint on an empty field.
   */
  private boolean hintEnabled;
  com.google.android.apps.gsa.searchplate.impl.InputEnvironment inputEnvironment;
  com.google.android.apps.gsa.searchplate.impl.EditTracker editTracker;
  /**
   * Hint captured after inflation; updateHint restores it whenever hints are enabled and the field
   * is empty.
   */
  CharSequence originalHint;
  /**
   * Last query applied through applyState or restored state. It is what gets saved and what
   * exitVoiceSearchMode puts back, and it can differ from the view's current content.
   */
  CharSequence text;

  public SimpleSearchText(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.updatingText = false;
    this.editHelper = new com.google.android.apps.gsa.searchplate.impl.DefaultEditHelper();
    this.imeHelper = com.google.android.apps.gsa.searchplate.impl.ImeHelperDefaults.DEFAULT;
    this.hintEnabled = true;
    editListener = new EditListenerForwarder(this);
    inputEnvironment = new com.google.android.apps.gsa.searchplate.impl.InputEnvironment(context);
    // Built last because the tracker needs both the forwarder and the input environment created
    // just above.
    editTracker = new com.google.android.apps.gsa.searchplate.impl.EditTracker(inputEnvironment, editListener);
  }

  public boolean onTouchEvent(MotionEvent event) {
    // The edit helper sees touches first and consumes the event by returning true.
    if (editHelper.onTouch(event, this)) return true;
    return super.onTouchEvent(event);
  }

  public final void applyState(com.google.android.apps.gsa.searchplate.state.PlateSpanState state) {
    text = state.text;
    // The view is rewritten only when its content differs, and the cursor goes to 0. The edit
    // helper is told of the new state either way.
    if (!TextUtils.equals(getText(), text)) {
      updatingText = true;
      setText(text);
      setSelection(0);
      updatingText = false;
    }
    editHelper.onStateChanged(state, getText());
  }

  public final CharSequence getQuery() {
    return editHelper.toDisplayText(getText());
  }

  public final boolean isFocusedWithText() {
    return hasFocus() && !TextUtils.isEmpty(getText());
  }

  /**
   * Carries correction spans from the given text onto the current content through the edit helper.
   */
  public final void applySpans(Spanned spans) {
    editHelper.restoreCorrectionSpans(spans, getText());
  }

  public final void exitVoiceSearchMode() {
    if (voiceSearchMode) {
      updatingText = true;
      setSingleLine(true);
      setHintVisible(true);
      setTextSize(0, getResources().getDimensionPixelSize(R.dimen.search_bar_text_size));
      // Read before setText so the spans of the voice-mode display can be carried onto the
      // restored query by applySpans.
      Editable display = getText();
      setText(text);
      applySpans(display);
      // Reattaches the helper detached on entering voice mode.
      editHelper.onAttach(this);
      updatingText = false;
      voiceSearchMode = false;
    }
  }

  public final void enterVoiceSearchMode() {
    if (!voiceSearchMode) {
      updatingText = true;
      setSingleLine(false);
      setHintVisible(false);
      setLines(getResources().getInteger(R.integer.max_lines_for_voice_search_mode_search));
      setTextSize(0, getResources().getDimensionPixelSize(R.dimen.voice_results_text_size));
      // Detaching the edit helper lets voice results display without its editing behaviour until
      // exitVoiceSearchMode reattaches it.
      editHelper.onDetach(this);
      updatingText = false;
      voiceSearchMode = true;
    }
  }

  public final void setSuggestionsEnabled(boolean enable) {
    // Acts only when the state differs. Enabling clears bit 0x80000 and disabling sets it; -524289
    // equals ~0x80000.
    if ((getInputType() & 0x80000) == 0 != enable) {
      if (enable) {
        setInputType(getInputType() & ~0x80000);
      } else {
        setInputType((getInputType() & -524289) | 0x80000);
      }
    }
  }

  protected void onTextChanged(CharSequence text, int start, int beforeCount, int afterCount) {
    super.onTextChanged(text, start, beforeCount, afterCount);
    // Internal updates skip highlighting and notification, but the cursor and hint refresh below
    // run either way.
    if (!(searchListener == null || updatingText)) {
      editHelper.updateHighlight(voiceSearchMode, text, getText());
      if (!getText().toString().equals(text) && !imeHelper.isComposing()) {
        searchListener.onTextChanged(text, getSelectionStart());
      }
    }
    setCursorVisible(true);
    updateHint();
  }

  protected void onSelectionChanged(int selStart, int selEnd) {
    super.onSelectionChanged(selStart, selEnd);
    // Negative offsets and internal updates are ignored.
    if (!(selStart < 0 || selEnd < 0 || updatingText)) {
      if (voiceSearchMode && editHelper != null) {
        editHelper.onSelectionChanged(selStart, selEnd, getText());
      }
      if (searchListener != null && editHelper.supportsSpans()) {
        searchListener.onTextSelected(getText(), selStart, selEnd);
      }
    }
  }

  protected void onFinishInflate() {
    super.onFinishInflate();
    // Captured before updateHint can replace it with an empty hint.
    originalHint = getHint();
    updateHint();
  }

  private final void setHintVisible(boolean visible) {
    hintEnabled = visible;
    updateHint();
  }

  final void updateHint() {
    CharSequence hint = null;
    // Example: an empty field with hints enabled shows originalHint, an empty field in voice mode
    // shows "", and any text clears the hint to null.
    if (TextUtils.isEmpty(getText())) {
      hint = hintEnabled ? originalHint : "";
    }
    if (!Objects.equal(getHint(), hint)) {
      setHint(hint);
    }
  }

  public boolean onTextContextMenuItem(int id) {
    // When the id matches and the clipboard holds a clip, the text of all its items is joined and
    // pasted; otherwise the default handling runs.
    if (id == 16908322) {
      ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService("clipboard");
      ClipData clip = clipboard.getPrimaryClip();
      if (clip != null) {
        int i;
        StringBuilder sb = new StringBuilder();
        for (i = 0; i < clip.getItemCount(); i++) {
          sb.append(clip.getItemAt(i).coerceToText(getContext()));
        }
        int start = 0;
        int end = getText().length();
        // Unfocused, the paste replaces all content. Focused, it replaces the ordered selection,
        // with -1 offsets clamped to 0.
        if (isFocused()) {
          int selStart = getSelectionStart();
          int selEnd = getSelectionEnd();
          start = Math.max(0, Math.min(selStart, selEnd));
          end = Math.max(0, Math.max(selStart, selEnd));
        }
        Selection.setSelection(getText(), end);
        getText().replace(start, end, sb.toString());
        // Strips link spans that the pasted text may have brought in.
        removeUrlSpans();
        return true;
      }
    }
    return super.onTextContextMenuItem(id);
  }

  private final void removeUrlSpans() {
    for (URLSpan span : getText().getSpans(0, getText().length(), URLSpan.class)) {
      getText().removeSpan(span);
    }
  }

  public void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
    super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    if (gainFocus) {
      focusedByTouch = isInTouchMode();
      if (searchListener != null) {
        searchListener.onFocusGained();
      }
      // Tracking stays off after focus until onCreateInputConnection switches it on for a new IME
      // connection.
      editTracker.setTracking(false);
    }
  }

  public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
    InputConnection input = super.onCreateInputConnection(outAttrs);
    if (input != null) {
      // A fresh connection drops any half-finished batch state before tracking resumes.
      editTracker.batchEditState = null;
      editTracker.setTracking(true);
      input = new SearchInputConnection(input, this);
    }
    // Search action without fullscreen editing; clears the previous action and no-enter-action bits.
    outAttrs.imeOptions &= 0xbfffff00;
    outAttrs.imeOptions |= 33554435;
    if (imeHelper.isSupported(inputEnvironment.getInputType())) {
      imeHelper.configure(outAttrs);
    }
    return input;
  }

  public Parcelable onSaveInstanceState() {
    updatingText = true;
    // Saves the text field, not the view's current content, plus the current selection.
    SavedState state = new SavedState(super.onSaveInstanceState());
    state.text = text;
    state.selectionStart = getSelectionStart();
    state.selectionEnd = getSelectionEnd();
    updatingText = false;
    // Copies the state through a Parcel.
    Parcel parcel = Parcel.obtain();
    state.writeToParcel(parcel, 0);
    parcel.setDataPosition(0);
    SavedState restore = new SavedState(parcel);
    parcel.recycle();
    return restore;
  }

  public void onRestoreInstanceState(Parcelable state) {
    if (state instanceof SavedState) {
      SavedState savedState = (SavedState) state;
      super.onRestoreInstanceState(savedState.getSuperState());
      // A null saved text keeps the current query. An attached listener is told the query and
      // cursor again either way.
      if (savedState.text != null) {
        this.text = savedState.text;
      }
      if (this.searchListener != null) {
        // The query sent is read from the current view content, not from the restored text.
        this.searchListener.onTextChanged(getQuery(), savedState.selectionStart);
      }
      this.editHelper.onCursorMoved(savedState.selectionStart, savedState.selectionEnd);
      return;
    }
    super.onRestoreInstanceState(state);
  }

  public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);
    info.setClassName(SimpleSearchText.class.getCanonicalName());
  }

  public final boolean isFocusedByKeyboard() {
    // True only when focus was not gained by touch, the view is not in touch mode now, and it has
    // focus.
    return !focusedByTouch && !isInTouchMode() && hasFocus();
  }

  public void onBeginBatchEdit() {
    super.onBeginBatchEdit();
    com.google.android.apps.gsa.searchplate.impl.EditTracker editTracker = this.editTracker;
    boolean hasSelection = hasSelection();
    // Nested begins share one state, which records whether a selection existed when the outermost
    // batch opened. Example: begin, begin gives depth 2, and only the second matching end reaches
    // depth 0.
    if (editTracker.batchEditState == null) {
      editTracker.batchEditState = new com.google.android.apps.gsa.searchplate.impl.BatchEditState();
      editTracker.batchEditState.startedWithSelection = hasSelection;
    }
    com.google.android.apps.gsa.searchplate.impl.BatchEditState batchEditState = editTracker.batchEditState;
    batchEditState.openDepth++;
  }

  public void onEndBatchEdit() {
    super.onEndBatchEdit();
    com.google.android.apps.gsa.searchplate.impl.EditTracker editTracker = this.editTracker;
    Editable editableText = getEditableText();
    if (editTracker.batchEditState != null) {
      editTracker.batchEditState.openDepth--;
      // At depth 0 the edit is dispatched only once the state reports it complete; otherwise the
      // state is kept, and the next begin reuses it.
      if (editTracker.batchEditState.openDepth == 0 && editTracker.batchEditState.isComplete()) {
        CharSequence committedText;
        switch (editTracker.batchEditState.editType) {
          case GESTURE:
            editTracker.commitEdit(editTracker.batchEditState.committedText, editTracker.batchEditState.editType.toCommitReason(), editTracker.batchEditState.getCommitDetail());
            break;
          case TYPING:
            editTracker.commitEdit(editTracker.batchEditState.committedText, editTracker.batchEditState.editType.toCommitReason(), editTracker.batchEditState.getCommitDetail());
            break;
          // With a suggestion it commits with the SUGGESTION reason; without one it only reports
          // the committed text to the edit listener.
          case PREDICTION_OR_AUTOCOMMIT:
            if (editTracker.checkSuggestion(editableText)) {
              editTracker.commitEdit(editTracker.batchEditState.committedText, editTracker.batchEditState.editType.toCommitReason(), CommitReason.SUGGESTION);
            } else {
              committedText = editTracker.batchEditState.committedText;
              if (editTracker.editListener != null) {
                editTracker.editListener.onTextCommitted(committedText, com.google.android.apps.gsa.searchplate.impl.EditTracker.textKey(committedText));
              }
            }
            break;
          case RECORRECTION:
            // Reported only when the corrected flag was set during the batch.
            if (editTracker.batchEditState.corrected) {
              committedText = editTracker.batchEditState.committedText;
              if (editTracker.editListener != null) {
                editTracker.editListener.onTextCorrected(committedText, com.google.android.apps.gsa.searchplate.impl.EditTracker.textKey(committedText));
              }
            }
            break;
          case RECAPITALIZATION:
            committedText = editTracker.batchEditState.committedText;
            if (editTracker.editListener != null) {
              editTracker.editListener.onTextRecapitalized(committedText);
            }
            break;
        }
        boolean commitSuggestion = editTracker.checkSuggestion(editableText);
        // The state may have been cleared while handling the commit, and then there is nothing
        // left to reset.
        if (editTracker.batchEditState == null) {
          return;
        }
        // After a gesture that matches a suggestion, a fresh gesture state stays open for the next
        // batch instead of being cleared.
        if (editTracker.batchEditState.editType == EditType.GESTURE && commitSuggestion) {
          editTracker.batchEditState = new com.google.android.apps.gsa.searchplate.impl.BatchEditState();
          editTracker.batchEditState.editType = EditType.GESTURE;
          return;
        }
        editTracker.batchEditState = null;
      }
    }
  }

  public boolean onPrivateIMECommand(String action, Bundle data) {
    // Returns true whether or not the IME helper handled the command. Pending text it produced is
    // reported as a text change at the current cursor.
    if (imeHelper.isSupported(inputEnvironment.getInputType())) {
      imeHelper.onPrivateIMECommand(action, data);
      if (imeHelper.hasPendingText()) {
        searchListener.onTextChanged(imeHelper.takePendingText(getText()), getSelectionStart());
      }
    }
    return true;
  }

  /**
   * The text, then selection start, then selection end are written after the superclass state and
   * read back in that same order.
   */
  public static class SavedState extends View.BaseSavedState {
    public static final Parcelable.Creator CREATOR = new SearchTextSavedStateCreator();
    int selectionEnd;
    int selectionStart;
    CharSequence text;

    public SavedState(Parcelable superState) {
      super(superState);
    }

    public void writeToParcel(Parcel out, int flags) {
      super.writeToParcel(out, flags);
      TextUtils.writeToParcel(this.text, out, flags);
      out.writeInt(this.selectionStart);
      out.writeInt(this.selectionEnd);
    }

    SavedState(Parcel in) {
      super(in);
      this.text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(in);
      this.selectionStart = in.readInt();
      this.selectionEnd = in.readInt();
    }
  }
}
