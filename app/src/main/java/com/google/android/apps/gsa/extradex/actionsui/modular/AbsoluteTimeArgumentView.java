/*
 * Shows and edits the time held by an AbsoluteTimeArgument. Each updateView rebuilds the popup
 * list from the argument's options plus a trailing custom entry, writes the value or a problem
 * message, and marks the option that matches the current value. A click opens either that list or
 * a time picker dialog, and both paths end in setDateTime, which writes the chosen value into the
 * argument. In a large layout, a TimeOfDayArgument whose display style is 1 switches to two large
 * text views that show the clock time and the AM/PM marker apart. An argument must be set before
 * updateView, onClick or hasPicker run, since each casts this.argument.
 */
package com.google.android.apps.gsa.extradex.actionsui.modular;

import android.content.Context;
import android.text.Html;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.datetimepicker.time.h_2;
import com.android.datetimepicker.time.l;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.AbsoluteTimeArgument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.Argument;
import com.google.android.apps.gsa.search.shared.actions.modular.arguments.TimeOfDayArgument;
import com.google.android.apps.gsa.shared.util.ArrayUtil;
import com.google.android.apps.gsa.shared.util.TimeUtil;
import com.google.android.apps.gsa.shared.util.picker.PickerItem;
import com.google.android.googlequicksearchbox.R;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.protos.datetime.nano.DateTimeValue;
import com.google.protos.datetime.nano.TimeOfDay;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

/**
 * Collects a {@link AbsoluteTimeArgument} from the user.
 */
public class AbsoluteTimeArgumentView extends ArgumentView {
  /**
   * Only setArgument sets this, and nothing here clears it again; while it is true, largeValue and
   * largeSecondaryValue have been found and are non-null.
   */
  private boolean largeTimeDisplay = false;
  private TextView largeValue;
  private TextView largeSecondaryValue;

  /**
   * Builds a value with only hour and minute and no label from the dialog's callback, then stores
   * it through setDateTime.
   */
  private final l timeSetListener = new l() {
    @Override
    public final void E(int hour, int minute) {
      TimeOfDay date = new TimeOfDay().setHour(hour).setMinute(minute);
      DateTimeValue dateTime = new DateTimeValue();
      dateTime.time = date;
      setDateTime(dateTime);
    }
  };

  final PickerAdapter pickerAdapter;
  private final AdapterView.OnItemClickListener itemClickListener =
      new AdapterView.OnItemClickListener() {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // The popup closes before any action, whichever row was tapped.
      dismissPopup();
      PickerItem pickerViewModel = pickerAdapter.getPickerItem(position);
      // The custom row carries no value, so it opens the time picker; every other row carries one
      // of the argument's DateTimeValue options.
      if (pickerViewModel.custom) {
        showTimePicker();
      } else if (pickerViewModel.value != null) {
        setDateTime((DateTimeValue) pickerViewModel.value);
      }
    }
  };
  /**
   * Appended after the options on every rebuild; its label is the element at index 5 of the
   * edit_reminder_time string array.
   */
  private final PickerItem customTimeItem;

  /**
   * A label wins over the clock time, so an option with a label shows that label text and its time
   * is ignored.
   */
  private final String formatDateTime(DateTimeValue dateTime) {
    return dateTime.hasLabel() ? dateTime.label : formatTime(dateTime.time);
  }

  /**
   * Turns the time into milliseconds through the argument's toMillis, then formats only the time,
   * with flags that print 12:00 instead of the words noon and midnight.
   */
  private final String formatTime(TimeOfDay date) {
    return DateUtils.formatDateTime(getContext(),
        ((AbsoluteTimeArgument) this.argument).toMillis(date), DateUtils.FORMAT_SHOW_TIME
            | DateUtils.FORMAT_NO_NOON | DateUtils.FORMAT_NO_MIDNIGHT);
  }

  public AbsoluteTimeArgumentView(Context context) {
    this(context, null);
  }

  public AbsoluteTimeArgumentView(Context context, boolean largeLayout) {
    this(context, null, 0, largeLayout);
  }

  public AbsoluteTimeArgumentView(Context context, AttributeSet attrs) {
    this(context, attrs, 0, false);
  }

  /**
   * Every other constructor ends here; the adapter starts empty and is filled by updateView.
   */
  public AbsoluteTimeArgumentView(Context context, AttributeSet attrs, int defStyleAttr,
      boolean largeLayout) {
    super(context, attrs, defStyleAttr, largeLayout);

    String gmsLabel = context.getResources().getStringArray(R.array.edit_reminder_time)[5];
    this.customTimeItem =
        new PickerItem(gmsLabel, null, true);

    this.pickerAdapter = new PickerAdapter(getContext(), Lists.newArrayList());
  }

  @Override
  public void onFinishInflate() {
    super.onFinishInflate();
  }

  @Override
  public final void setArgument(Argument argument) {
    AbsoluteTimeArgument absoluteTimeArgument = (AbsoluteTimeArgument) argument;
    super.setArgument(absoluteTimeArgument);
    // Large-time mode needs both a large layout and a TimeOfDayArgument, and once it is on, later
    // calls skip the lookup.
    if (this.largeLayout && argument instanceof TimeOfDayArgument) {
      if (!this.largeTimeDisplay) {
        TimeOfDayArgument timeArgument = (TimeOfDayArgument) argument;
        this.largeTimeDisplay =
            (timeArgument.displayHints != null && timeArgument.displayHints.style == 1);
        if (this.largeTimeDisplay) {
          // The ids are resolved by name at run time, and checkNotNull throws if the inflated
          // layout lacks either view.
          this.largeValue = (TextView) Preconditions.checkNotNull(findViewById(
            getResources().getIdentifier(
            "large_argument_value", "id", getContext().getPackageName())));
          this.largeSecondaryValue = (TextView) Preconditions.checkNotNull(findViewById(
            getResources().getIdentifier(
            "large_argument_secondary_value", "id", getContext().getPackageName())));
          // Refreshes so the newly found large views receive the current value.
          updateView();
        }
      }
    }
  }

  @Override
  public final void updateView() {
    super.updateView();
    AbsoluteTimeArgument argument = (AbsoluteTimeArgument) this.argument;
    // The list is cleared and refilled on each refresh so its rows follow the argument's current
    // options.
    this.pickerAdapter.clear();
    if (argument.hasOptions()) {
      for (DateTimeValue option : argument.getOptions()) {
        this.pickerAdapter.addItem(new PickerItem(formatDateTime(option), option, false));
      }
      // Options go in first and in order, so option i sits at adapter position i and the custom
      // row is always last.
      this.pickerAdapter.addItem(this.customTimeItem);

      if (argument.hasValue()) {
        // ignoresProblems forces code 0, so the value shows plainly; a code other than 0, 1 or 5
        // leaves the value text as it was.
        int problem = argument.ignoresProblems() ? 0 : argument.getProblem();
        DateTimeValue value = argument.getDateTime();
        switch (problem) {
          case 0:
            if (value.hasLabel()) {
              setValueText(value.label);
            } else {
              setValueText(formatTime(value.time));
            }
            break;
          case 1:
            setValueText(Html.fromHtml(getResources().getString(R.string.date_in_the_past,
                formatDateTime(((AbsoluteTimeArgument) this.argument).getDateTime()))));
            break;
          case 5:
            setValueText(Html.fromHtml(getResources().getString(R.string.time_too_soon,
                formatDateTime(((AbsoluteTimeArgument) this.argument).getDateTime()))));
            break;
        }

        AbsoluteTimeArgument time = (AbsoluteTimeArgument) this.argument;
        if (!time.hasOptions()) {
          this.pickerAdapter.selectedPosition = -1;
        } else {
          // Positions match option indices, so a time from the picker that equals no option gives
          // -1 and no row is marked.
          int index = ArrayUtil.indexOf(time.getDateTime(), Arrays.asList(time.getOptions()));
          if (index != -1) {
            this.pickerAdapter.selectedPosition = index;
          } else {
            this.pickerAdapter.selectedPosition = -1;
          }
        }
      }
    } else if (argument.hasValue()) {
      // With a problem the message needs the normal value view, so the large views are hidden and
      // the standard one returns.
      if (this.largeTimeDisplay && (argument.getProblem() == 1 || argument.getProblem() == 5)) {
        ((View) Preconditions.checkNotNull(findViewById(R.id.argument_value)))
            .setVisibility(View.VISIBLE);
        this.largeValue.setVisibility(View.GONE);
        this.largeSecondaryValue.setVisibility(View.GONE);
      }
      switch (argument.getProblem()) {
        case 0:
          if (this.largeTimeDisplay) {
            // Without a problem the standard views are hidden and the large pair shows the time.
            TimeOfDay value = argument.getDateTime().time;
            ((View) Preconditions.checkNotNull(findViewById(R.id.argument_value)))
                .setVisibility(View.GONE);
            ((View) Preconditions.checkNotNull(findViewById(R.id.argument_secondary_value)))
                .setVisibility(View.GONE);
            this.largeValue.setVisibility(View.VISIBLE);
            this.largeSecondaryValue.setVisibility(View.VISIBLE);
            // The calendar keeps today's date and the default time zone and only its time fields
            // are replaced; just those fields are formatted.
            Calendar c = Calendar.getInstance();
            c.set(Calendar.SECOND, value.second);
            c.set(Calendar.MINUTE, value.minute);
            c.set(Calendar.HOUR_OF_DAY, value.hour);

            // Pattern a yields only the AM/PM marker for the default locale.
            SimpleDateFormat timeFormat = new SimpleDateFormat("a");
            this.largeSecondaryValue.setText(timeFormat.format(new Date(c.getTimeInMillis())));

            // Hour 15, minute 5 becomes HOUR_OF_DAY 3 and prints 3:05 beside PM; hour 12, minute
            // 30 becomes 0 and h prints 12:30.
            if (value.hour >= 12) {
              c.set(Calendar.HOUR_OF_DAY, value.hour - 12);
            }
            // The AM/PM marker is shown separately, so the hour is shown on a 12-hour clock.
            timeFormat = new SimpleDateFormat("h:mm");
            this.largeValue.setText(timeFormat.format(new Date(c.getTimeInMillis())));
          } else {
            setValueText(formatDateTime(argument.getDateTime()));
          }
          break;
        case 1:
          setValueText(Html.fromHtml(getResources().getString(R.string.date_in_the_past,
              formatDateTime(argument.getDateTime()))));
          break;
        case 5:
          setValueText(Html.fromHtml(getResources().getString(R.string.time_too_soon,
              formatDateTime(argument.getDateTime()))));
          break;
      }
    }
    // Editability is applied on every refresh, even when the argument has no value.
    setEditable(argument.isEditable());
  }

  /**
   * Both the option list and the time picker finish here; the argument holds the only copy of the
   * chosen value.
   */
  final void setDateTime(DateTimeValue dateTime) {
    AbsoluteTimeArgument argument = (AbsoluteTimeArgument) this.argument;
    argument.setDateTime(dateTime);
  }

  final void showTimePicker() {
    AbsoluteTimeArgument argument = (AbsoluteTimeArgument) this.argument;

    TimeOfDay selectedTime;
    // An existing time is preselected; otherwise the current hour and minute are moved by
    // TimeUtil.adjust to fit the argument's time constraint.
    if (argument.hasValue() && argument.getDateTime().time != null) {
      selectedTime = argument.getDateTime().time;
    } else {
      Calendar now = Calendar.getInstance();
      selectedTime = new TimeOfDay().setHour(now.get(Calendar.HOUR_OF_DAY))
          .setMinute(now.get(Calendar.MINUTE));
      TimeUtil.adjust(selectedTime, argument.getTimeConstraint());
    }
    int hour = selectedTime.hour;
    int minute = selectedTime.minute;

    h_2 dialog = new h_2(this.timeSetListener);

    // The dialog follows the device's 12- or 24-hour setting.
    dialog.c(hour, minute, DateFormat.is24HourFormat(getContext()));
    this.dialogHost.showDialog(dialog.uY, "timepicker_tag");
  }

  @Override
  protected final void onClick() {
    AbsoluteTimeArgument argument = (AbsoluteTimeArgument) this.argument;
    // Taps are ignored while the argument is not editable; without options the dialog opens at
    // once, with options the list is shown.
    if (argument.isEditable()) {
      if (!argument.hasOptions()) {
        showTimePicker();
      } else {
        showPicker(this.pickerAdapter, itemClickListener);
      }
    }
  }

  @Override
  public final boolean hasPicker() {
    AbsoluteTimeArgument argument = (AbsoluteTimeArgument) this.argument;
    // Matches onClick, where only the case with options and editing allowed shows the popup list.
    return argument.hasOptions() && argument.isEditable();
  }
}
