/*
 * Edits a StringArgument through an EditText. Typed text flows into the argument through a text
 * watcher, while updateView pushes the argument's value back into the field, animating the change
 * through an overlay of animated words when the action is finalized and the field is laid out and
 * not focused. The focused flag, set by focus changes and clicks, drives the drawable state, voice
 * enablement, editing status and the optional StringArgumentListener. onFinishInflate must run
 * before updateView, which uses the views it finds.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.google.android.apps.gsa.search.shared.actions.AbstractVoiceAction;
import com.google.android.apps.gsa.search.shared.actions.modular.ModularAction;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.StringArgument;
import com.google.android.apps.gsa.searchplate.AnimatedTextHost;
import com.google.android.apps.gsa.searchplate.AnimatedWordsView;
import com.google.android.apps.gsa.searchplate.AnimationCallback;
import com.google.android.apps.gsa.shared.ui.FocusChangeListener;
import com.google.android.googlequicksearchbox.R;

/**
 * Collects a text input from the user.
 */
public class StringArgumentView extends ArgumentView {
  /**
   * Merged into the drawable state by onCreateDrawableState, at most one of the two at a time.
   */
  private static final int[] promptedStateArray = {R.attr.state_promptedArgument};
  private static final int[] voiceStateArray = {R.attr.state_showingVoiceOfGoogle};
  private FrameLayout valueWrapper;
  EditText valueEditText;
  private View messageSeparator;
  private AnimatedTextHost searchPlate;

  /**
   * Set when a value arrives mid-animation; mValue keeps the newest value so that value alone is
   * animated after the current run ends.
   */
  boolean pendingUpdate;
  String mValue;

  /**
   * Guards against overlapping animations; it is cleared only in the animation's end callback.
   */
  boolean animating;
  boolean focused;

  StringArgumentListener argumentListener;

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
    this.valueWrapper = (FrameLayout) findViewById(R.id.string_argument_value_wrapper);
    this.valueEditText = (EditText) findViewById(R.id.string_argument_value);
    this.messageSeparator = findViewById(R.id.action_editor_message_separator);
    // Gaining focus raises the soft keyboard, and because focused is now true, the updateView that
    // follows sets new values directly instead of animating them.
    this.valueEditText.setOnFocusChangeListener(new FocusChangeListener() {
      @Override
      protected final void onFocusChanged(boolean focused) {
        StringArgumentView.this.focused = focused;
        if (focused) {
          ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
              .showSoftInput(valueEditText, 0);
        }
        refreshDrawableState();
        updateView();

        if(argumentListener != null) {
          argumentListener.onFocusChanged((StringArgument) argument, focused);
        }
      }
    });
    // Each edit is copied into the argument, so a later updateView finds the same text and leaves
    // the field alone.
    this.valueEditText.addTextChangedListener(new TextWatcher() {
      public void onTextChanged(CharSequence s, int start, int before, int count) {}
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

      public void afterTextChanged(Editable s) {
        ((StringArgument) StringArgumentView.this.argument).setValue(s.toString());
      }
    });
    // Clicks are handled by the click listener set on this whole view.
    this.valueEditText.setClickable(false);
    setOnClickListener(new ArgumentClickListener() {
      @Override
      public final void onArgumentClick(Argument argument) {
        // focused is set before updateView so the refresh cannot start an animation, and the
        // cursor goes to the end of the text before focus is requested.
        focused = true;
        valueEditText.setSelection(valueEditText.length());
        updateView();
        valueEditText.requestFocus();
      }
    });
  }

  public StringArgumentView(Context context) {
    this(context, null);
  }

  public StringArgumentView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public StringArgumentView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public final void updateView() {
    super.updateView();
    StringArgument stringArgument = (StringArgument) argument;
    if (stringArgument.hasValue()) {
      String value = (String) stringArgument.value;
      // Skipping equal text also stops a loop, since setText fires afterTextChanged, which writes
      // the same value back into the argument.
      if (!TextUtils.equals(valueEditText.getText(), value)) {
        mValue = value;
        // Animate only when the old text and its wrapper have already been laid out.
        if (stringArgument.action != null
            && ((AbstractVoiceAction) stringArgument.action).finalized
            && !focused
            && valueEditText.getLayout() != null
            && valueEditText.getLayout().getWidth() > 0
            && valueEditText.getLayout().getHeight() > 0
            && valueWrapper.getWidth() > 0
            && valueWrapper.getHeight() > 0) {
          // The overlay reads positions from the old text's layout, which is why a laid-out field
          // and wrapper are required.
          animateValue(value);
        } else {
          valueEditText.setText(value);
        }
      }
    }
    // inputMode 2 adds the multi-line flag and any other mode removes it, leaving the other input
    // type bits unchanged.
    int inputType = (stringArgument.inputMode == 2)
        ? valueEditText.getInputType() | InputType.TYPE_TEXT_FLAG_MULTI_LINE
        : valueEditText.getInputType() & ~InputType.TYPE_TEXT_FLAG_MULTI_LINE;
    if (inputType != valueEditText.getInputType()) {
      valueEditText.setInputType(inputType);
    }
  }

  @Override
  protected int[] onCreateDrawableState(int extraSpace) {
    boolean valueEditTextHasFocus = valueEditText.isFocused();
    boolean promptedState = prompted;
    // One extra slot is reserved whenever either state applies; focus takes precedence over the
    // prompted state.
    int drawableStateSlots =
        (valueEditTextHasFocus || promptedState) ? extraSpace + 1 : extraSpace;
    int[] states = super.onCreateDrawableState(drawableStateSlots);
    if (valueEditTextHasFocus) {
      mergeDrawableStates(states, voiceStateArray);
    } else if (promptedState) {
      mergeDrawableStates(states, promptedStateArray);
    }
    return states;
  }

  @Override
  public final boolean isVoiceEnabled() {
    StringArgument stringArgument = (StringArgument) argument;
    ModularAction action = stringArgument.action;
    boolean actionFinalized = action != null && ((AbstractVoiceAction) action).finalized;
    // Voice input is allowed while the field is focused or once the action has been finalized.
    return focused || actionFinalized;
  }

  @Override
  protected final boolean isEditing() {
    return this.focused;
  }

  @Override
  public final View[] getFocusViews() {
    return new View[] {valueEditText};
  }

  @Override
  public final void setEditable(boolean editable) {
    valueEditText.setEnabled(editable);
  }

  @Override
  public void onInitializeAccessibilityEvent(AccessibilityEvent event) {
    super.onInitializeAccessibilityEvent(event);
    event.setClassName(EditText.class.getName());
  }

  @Override
  public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
    super.onInitializeAccessibilityNodeInfo(info);
    info.setClassName(EditText.class.getName());
  }

  protected final AnimatedTextHost getSearchPlate() {
    // Created on first use, added over the EditText inside valueWrapper and then reused; words
    // fade in after the move ends, at 0 + 200 = 200 ms.
    if (searchPlate == null) {
      AnimatedWordsView wordsView = new AnimatedWordsView(getContext());
      wordsView.moveDelay = 0;
      wordsView.moveDuration = 200;
      wordsView.fadeInDuration = 200;
      wordsView.fadeDuration = 100;
      wordsView.fadeInDelay = wordsView.moveDelay + wordsView.moveDuration;
      FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
          FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
      valueWrapper.addView(wordsView, layoutParams);
      searchPlate = wordsView;
    }
    return searchPlate;
  }

  @Override
  public final void setSeparatorVisible(boolean visible) {
    setChildVisibility(visible ? View.VISIBLE : View.GONE, messageSeparator);
  }

  final void animateValue(final String value) {
    // A call during an animation only sets the pending flag; the end callback then replays it with
    // mValue.
    if (animating) {
      pendingUpdate = true;
      return;
    }
    animating = true;
    // The overlay starts from the old text and its layout; at start the field is hidden and given
    // the new text, and at end it is shown again and the overlay is emptied.
    getSearchPlate().setWords(valueEditText.getText().toString(), valueEditText.getLayout(),
        valueEditText.getPaint(), valueEditText.getTotalPaddingTop(),
        new AnimationCallback() {
      public final void onAnimationStart() {
        valueEditText.setAlpha(0.0f);
        valueEditText.setText(value);
        getSearchPlate().animateWords(value, valueEditText.getLayout(),
            valueEditText.getTotalPaddingTop());
      }

      public final void onAnimationEnd() {
        animating = false;
        valueEditText.setAlpha(1.0f);
        getSearchPlate().removeAllViews();
        if (pendingUpdate) {
          pendingUpdate = false;
          // Only the newest value is replayed, so values that arrived in between are never
          // animated.
          animateValue(mValue);
        }
      }
    });
  }
}
