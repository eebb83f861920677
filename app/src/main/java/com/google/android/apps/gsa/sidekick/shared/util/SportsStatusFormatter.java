/*
 * Turns a SportsStatus proto into short display strings for sports cards: a time line from the
 * start time or game state, and a status line giving the final result or the current period and
 * clock. The in-progress path finds the current period through getCurrentPeriodIndex and names it
 * with getPeriodName. It then adds the clock, using getSoccerTimeText for sport code 4 and a plain
 * elapsed time otherwise. Day-relative wording comes from formatDayAndTime, which compares
 * calendar days against the current date in the default time zone.
 */
package com.google.android.apps.gsa.sidekick.shared.util;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.android.googlequicksearchbox.R;
import com.google.protos.sidekick.data.SportsPeriod;
import com.google.protos.sidekick.cards.Table;
import com.google.protos.sidekick.data.SportsStatus;

import java.util.GregorianCalendar;
import java.util.concurrent.TimeUnit;

public class SportsStatusFormatter {
    /**
     * Minute marks at which periods 1 to 4 of sport code 4 end, indexed by period number minus
     * one. getSoccerTimeText shows time past a mark as added time, and shows any period beyond the
     * table as a shootout.
     */
    public static final int[] EXTRA_TIME_BOUNDARIES = {45, 90, 105, 120};

    public static String getStatusText(Context context, SportsStatus sportsStatus) {
        // Game state 0 shows only the formatted start time and state 1 a fixed in-progress string.
        // Any other state shows the start with a today, tomorrow, yesterday or date prefix.
        switch (sportsStatus.gameState) {
            case 0:
                return formatTime(context, sportsStatus.startTimeSeconds);
            case 1:
                return context.getString(R.string.qp_sports_status_in_progress);
            default:
                return formatDayAndTime(context, sportsStatus.startTimeSeconds);
        }
    }

    private static String formatTime(Context context, long timestampSeconds) {
        return DateUtils.formatDateTime(context, timestampSeconds * 1000, 524314);
    }

    public static String formatDayAndTime(Context context, long timestampSeconds) {
        // i holds the day offset from today: 0 for today, 1 for tomorrow, -1 for yesterday and -2
        // for any other day. It starts at 1, so the tomorrow match below needs no assignment.
        int i = 1;
        GregorianCalendar gregorianCalendar = new GregorianCalendar();
        gregorianCalendar.setTimeInMillis(timestampSeconds * 1000);
        // Both calendars are truncated to midnight so that equals compares whole days. For
        // example, a start at 20:00 tomorrow matches today plus one day and keeps i at 1.
        clearTimeOfDay(gregorianCalendar);
        GregorianCalendar gregorianCalendar2 = new GregorianCalendar();
        clearTimeOfDay(gregorianCalendar2);
        if (gregorianCalendar2.equals(gregorianCalendar)) {
            i = 0;
        } else {
            gregorianCalendar2.add(6, 1);
            if (!gregorianCalendar2.equals(gregorianCalendar)) {
                gregorianCalendar2.add(6, -2);
                if (gregorianCalendar2.equals(gregorianCalendar)) {
                    i = -1;
                } else {
                    i = -2;
                }
            }
        }
        String strFormatDateTime = DateUtils.formatDateTime(context, timestampSeconds * 1000, 1);
        switch (i) {
            case -1:
                return context.getString(R.string.yesterday_at_time, strFormatDateTime);
            case 0:
                return context.getString(R.string.today_at_time, strFormatDateTime);
            case 1:
                return context.getString(R.string.tomorrow_at_time, strFormatDateTime);
            default:
                return context.getString(R.string.date_at_time, formatTime(context, timestampSeconds), strFormatDateTime);
        }
    }

    /**
     * Zeroes the hour of day, minute, second and millisecond, leaving the date fields untouched.
     */
    private static void clearTimeOfDay(GregorianCalendar gregorianCalendar) {
        gregorianCalendar.set(11, 0);
        gregorianCalendar.set(12, 0);
        gregorianCalendar.set(13, 0);
        gregorianCalendar.set(14, 0);
    }

    public static String getSportStatusText(Context context, SportsStatus sportsStatus) {
        // State 0 gives the final score text, state 1 the live text, and any other state null.
        switch (sportsStatus.gameState) {
            case 0:
                return getFinalScoreText(context, sportsStatus);
            case 1:
                int i = sportsStatus.sport;
                // For sport code 6 with a cricketState, match state 2 without an active period
                // shows the in-progress string, and match state 1 shows an empty string.
                if (i == 6 && sportsStatus.cricketState != null) {
                    int i2 = sportsStatus.cricketState.matchState;
                    if (!hasActivePeriod(sportsStatus) && i2 == 2) {
                        return context.getString(R.string.qp_sports_status_in_progress);
                    }
                    if (i2 == 1) {
                        return "";
                    }
                }
                // A game in state 1 with no period holding data shows its start day and time
                // instead.
                if (!hasActivePeriod(sportsStatus)) {
                    return formatDayAndTime(context, sportsStatus.startTimeSeconds);
                }
                int currentPeriodIndex = getCurrentPeriodIndex(sportsStatus);
                // The post-increment turns the zero-based index into a one-based period number,
                // which periodNumber overrides when present. For example, data in the first two
                // periods gives index 1, so periods[1] is used with number 2.
                SportsPeriod periods = sportsStatus.periods[currentPeriodIndex++];
                if (periods.hasPeriodNumber()) {
                    currentPeriodIndex = periods.periodNumber;
                }
                // usesHalves goes into the plural parameter, which switches sport code 0 to half
                // names; fullString false asks for the abbreviated forms.
                String periodName = getPeriodName(context, i, currentPeriodIndex, periods, sportsStatus.usesHalves, false);
                if (periods.hasElapsedSeconds()) {
                    // Other sports show the elapsed seconds through DateUtils.formatElapsedTime,
                    // as M:SS or H:MM:SS.
                    String elapsedTime = i == 4 ? getSoccerTimeText(context, currentPeriodIndex, periods.elapsedSeconds) : DateUtils.formatElapsedTime(periods.elapsedSeconds);
                    return context.getString(R.string.qp_sports_in_progress, periodName, elapsedTime);
                }
                return periodName;
            default:
                return null;
        }
    }

    public static String getFinalScoreText(Context context, SportsStatus sportsStatus) {
        String quantityString;
        int lastPeriodType;
        int scoreLabel;
        // Sport code 6 has no final-score text.
        if (sportsStatus.sport == 6) {
            return null;
        }
        // length is the number of periods unless the last period carries its own periodNumber;
        // lastPeriodType is 0 when there are no periods.
        int length = sportsStatus.periods.length;
        if (sportsStatus.periods.length > 0) {
            SportsPeriod period = sportsStatus.periods[sportsStatus.periods.length - 1];
            if (period.hasPeriodNumber()) {
                length = period.periodNumber;
            }
            lastPeriodType = period.periodType;
        } else {
            lastPeriodType = 0;
        }
        // Sport code 2 adds the period count only past 9; for example, 11 periods give "11". Other
        // sports add a counted header when the last period has type 1, or the shootout
        // abbreviation for type 2.
        if (sportsStatus.sport == 2) {
            quantityString = (sportsStatus.periods.length <= 0 || length <= 9) ? null : Integer.toString(length);
        } else if (lastPeriodType == 1) {
            int i = 0;
            // Counts every type-1 period, not only trailing ones; for example, two of them give a
            // header with quantity 2.
            for (SportsPeriod period : sportsStatus.periods) {
                if (period.periodType == 1) {
                    i++;
                }
            }
            quantityString = context.getResources().getQuantityString(R.plurals.sports_overtime_period_header, i, Integer.valueOf(i));
        } else if (lastPeriodType == 2) {
            quantityString = context.getResources().getString(R.string.shootout_abbreviation);
        } else {
            quantityString = null;
        }
        // Sport code 4 uses the full_time label and all others final_score; the label and any
        // suffix are joined with a middle dot.
        if (sportsStatus.sport == 4) {
            scoreLabel = R.string.full_time;
        } else {
            scoreLabel = R.string.final_score;
        }
        if (quantityString != null) {
            return TextHelper.join(" · ", context.getString(scoreLabel), quantityString).toString();
        }
        return context.getResources().getString(scoreLabel);
    }

    private static boolean hasActivePeriod(SportsStatus sportsStatus) {
        int currentPeriodIndex = getCurrentPeriodIndex(sportsStatus);
        // getCurrentPeriodIndex returns -1 when no period has data, so this is false then, and
        // also for an empty period list.
        return currentPeriodIndex >= 0 && currentPeriodIndex < sportsStatus.periods.length;
    }

    // Counts the periods that have an elapsed time or a score; the last of them is the current one.
    public static int getCurrentPeriodIndex(SportsStatus sportsStatus) {
        int i = 0;
        for (SportsPeriod period : sportsStatus.periods) {
            boolean hasData = false;
            // A period counts when its elapsed seconds are set and positive, or, failing that,
            // when any of its score strings is non-empty.
            if (!period.hasElapsedSeconds() || period.elapsedSeconds <= 0) {
                String[] scores = period.scores;
                int length = scores.length;
                int i2 = 0;
                while (true) {
                    if (i2 >= length) {
                        break;
                    } else if (!TextUtils.isEmpty(scores[i2])) {
                        hasData = true;
                        break;
                    } else {
                        i2++;
                    }
                }
            } else {
                hasData = true;
            }
            if (hasData) {
                i++;
            }
        }
        // Subtracting one turns the count into a zero-based index, which is -1 when nothing
        // counts.
        return i - 1;
    }

    /**
     * period is one-based, and scoreUnit is read only for sport code 2. plural chooses between
     * halves and quarters for code 0, and fullString chooses between full and abbreviated names
     * where both exist.
     */
    public static String getPeriodName(Context context, int sportCode, int period, SportsPeriod scoreUnit, boolean plural, boolean fullString) {
        switch (sportCode) {
            case 0:
                if (plural) {
                    switch (period) {
                        case 1:
                            return context.getString(R.string.first_half);
                        case 2:
                            return context.getString(R.string.second_half);
                        default:
                            return context.getString(R.string.overtime);
                    }
                }
                // Without halves the period is named as a quarter.
            case 1:
                switch (period) {
                    case 1:
                        return fullString ? context.getString(R.string.first_quarter) : context.getString(R.string.first_quarter_abbrev);
                    case 2:
                        return fullString ? context.getString(R.string.second_quarter) : context.getString(R.string.second_quarter_abbrev);
                    case 3:
                        return fullString ? context.getString(R.string.third_quarter) : context.getString(R.string.third_quarter_abbrev);
                    case 4:
                        return fullString ? context.getString(R.string.fourth_quarter) : context.getString(R.string.fourth_quarter_abbrev);
                    default:
                        return context.getString(R.string.overtime);
                }
            case 2:
                String[] stringArray;
                int i;
                // A non-empty second score selects the bottom-inning names, otherwise the
                // top-inning names. With fullString both use the same baseball_innings array and
                // differ only in the fallback format.
                if (scoreUnit.scores.length >= 2 && !TextUtils.isEmpty(scoreUnit.scores[1])) {
                    String[] stringArray2 = fullString ? context.getResources().getStringArray(R.array.baseball_innings) : context.getResources().getStringArray(R.array.qp_bottom_baseball_innings);
                    stringArray = stringArray2;
                    i = R.string.qp_bottom_baseball_inning;
                } else {
                    String[] stringArray3 = fullString ? context.getResources().getStringArray(R.array.baseball_innings) : context.getResources().getStringArray(R.array.qp_top_baseball_innings);
                    stringArray = stringArray3;
                    i = R.string.qp_top_baseball_inning;
                }
                // Periods past the end of the array fall back to the formatted string with the
                // number; earlier ones index the array at period minus one.
                return period > stringArray.length ? context.getString(i, Integer.valueOf(period)) : stringArray[period - 1];
            case 3:
                switch (period) {
                    case 1:
                        return fullString ? context.getString(R.string.first_period) : context.getString(R.string.first_period_abbrev);
                    case 2:
                        return fullString ? context.getString(R.string.second_period) : context.getString(R.string.second_period_abbrev);
                    case 3:
                        return fullString ? context.getString(R.string.third_period) : context.getString(R.string.third_period_abbrev);
                    default:
                        return context.getString(R.string.overtime);
                }
            // Sport codes 4 and 5 break out to the halves switch after this one.
            case 4:
                break;
            case 5:
                break;
            case 6:
                switch (period) {
                    case 1:
                        return context.getString(R.string.cricket_first_innings);
                    case 2:
                        return context.getString(R.string.cricket_second_innings);
                    default:
                        return context.getString(R.string.current_inning, Integer.valueOf(period));
                }
            default:
                // Unlisted sport codes get a generic period string with the number.
                return context.getString(R.string.current_period, Integer.valueOf(period));
        }
        switch (period) {
            case 1:
                return context.getString(R.string.first_half);
            case 2:
                return context.getString(R.string.second_half);
            default:
                return context.getString(R.string.overtime);
        }
    }

    /**
     * Expects a one-based period i and elapsed seconds j, with minutes rounded down. For example,
     * period 2 at 5580 seconds is 93 minutes, past the 90 mark, so the text shows 90 plus 3;
     * period 1 at 1800 seconds just shows 30.
     */
    public static String getSoccerTimeText(Context context, int i, long j) {
        if (i > EXTRA_TIME_BOUNDARIES.length) {
            return context.getString(R.string.soccer_shootout);
        }
        int i2 = EXTRA_TIME_BOUNDARIES[i - 1];
        long minutes = TimeUnit.SECONDS.toMinutes(j);
        return minutes > ((long) i2) ? context.getString(R.string.qp_soccer_time_with_extra, Integer.valueOf(i2), Long.valueOf(minutes - ((long) i2))) : context.getString(R.string.qp_soccer_time, Long.valueOf(minutes));
    }

    /**
     * The time line of a table card's game, as getStatusText gives it for the game's status: the
     * start time, or that the game is in progress. Null for a table without a game status.
     */
    public static String getTimeText(Context context, Table table) {
        return table.sportsStatus == null ? null : getStatusText(context, table.sportsStatus);
    }

    /**
     * The status line of a table card's game, as getSportStatusText gives it: the final score
     * text or the current period. Null for a table without a game status.
     */
    public static String getStatusText(Context context, Table table) {
        return table.sportsStatus == null ? null : getSportStatusText(context, table.sportsStatus);
    }
}
