/*
 * The choice lives in selected as five ints, starting at the current time or at what setShowDate
 * reads. show builds the dialog once, hides the wheels the mode leaves out and calls clampAndShow,
 * which pulls selected into range and fits each wheel's limits to it. Every wheel change reads the
 * shown wheels back into selected and clamps again, so later wheels narrow as earlier ones move.
 * 确定 does this once more, closes the dialog and passes format()'s text to the handler. Mode and
 * shown date are read at the next show.
 */
package com.taldedor.company.nofire.view.timeselector;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.NumberPicker;

import com.taldedor.company.nofire.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * 时间选择: a dialog at the bottom of the screen with wheels for year, month, day, hour and minute,
 * of which the mode shows some. The choice stays between the start and end time given (except
 * in HM mode, which picks a time of day). 确定 hands the choice to the ResultHandler as text,
 * zero-padded: YMD "yyyy-MM-dd", YM "yyyy-MM", YMDHM "yyyy-MM-dd HH:mm", HM "HH:mm".
 */
public class TimeSelector {

    /**
     * Receives the chosen time as text shaped by the mode; it is called only from the 确定 button,
     * after the dialog has closed.
     */
    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * Decides which wheels show, which of them are read back, how far the range check compares,
     * and the shape of the text handed out.
     */
    public enum MODE {
        /** 年月日 */
        YMD,
        /** 年月 */
        YM,
        /** 年月日时分 */
        YMDHM,
        /** 时分 */
        HM
    }

    private final Context context;
    private final ResultHandler handler;
    /** year, month (1-12), day, hour, minute */
    private final int[] start;
    /**
     * Same layout as start; a choice equal to end is allowed, because only a compare result above
     * zero replaces it.
     */
    private final int[] end;
    /**
     * The working choice, always five fields, including those of wheels the mode hides.
     */
    private final int[] selected;
    private MODE mode = MODE.YMDHM;
    /**
     * Applied to every wheel each time clampAndShow sets the limits.
     */
    private boolean isLoop = false;

    private Dialog dialog;
    private NumberPicker yearPicker;
    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    /**
     * @param startDate earliest selectable time, "yyyy-MM-dd HH:mm[:ss]"
     * @param endDate   latest selectable time, same format
     */
    public TimeSelector(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        int[] s = parse(startDate);
        int[] e = parse(endDate);
        // Null or unreadable bounds fall back to wide defaults, so parse's null never reaches the
        // arrays.
        start = s != null ? s : new int[]{1900, 1, 1, 0, 0};
        end = e != null ? e : new int[]{2100, 12, 31, 23, 59};
        selected = now();
    }

    public void setMode(MODE mode) {
        this.mode = mode == null ? MODE.YMDHM : mode;
    }

    /**
     * The time the wheels open on: "yyyy-MM-dd[ HH:mm[:ss]]", "yyyy-MM" or "HH:mm"; parts left
     * out keep the current time's, anything unreadable opens on the current time.
     */
    public void setShowDate(String date) {
        // Reset to now first, so a value from an earlier call does not survive an unreadable or
        // partial date.
        int[] nowFields = now();
        System.arraycopy(nowFields, 0, selected, 0, 5);
        if (date == null) {
            return;
        }
        String text = date.trim();
        // Time-only text, e.g. "8:5", sets hour 8 and minute 5 on today's date. Values are not
        // range-checked here; clampAndShow at show pulls a minute of 75 down to 59.
        if (text.matches("\\d{1,2}:\\d{1,2}(:\\d{1,2})?")) {
            String[] hm = text.split(":");
            selected[3] = Integer.parseInt(hm[0]);
            selected[4] = Integer.parseInt(hm[1]);
            return;
        }
        // Dates go through parse; null leaves the current time in place.
        int[] parsed = parse(text);
        if (parsed != null) {
            System.arraycopy(parsed, 0, selected, 0, 5);
        }
    }

    /** Whether a wheel wraps from its last value to its first. */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    public void show() {
        // Built once; later calls reuse the same dialog and wheels.
        if (dialog == null) {
            initDialog();
        }
        // YM shows year and month only, HM shows hour and minute only, YMD adds day to YM, and
        // YMDHM shows all five.
        boolean date = mode != MODE.HM;
        boolean day = mode == MODE.YMD || mode == MODE.YMDHM;
        boolean time = mode == MODE.YMDHM || mode == MODE.HM;
        dialog.findViewById(R.id.ts_year_box).setVisibility(date ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.ts_month_box).setVisibility(date ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.ts_day_box).setVisibility(day ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.ts_hour_box).setVisibility(time ? View.VISIBLE : View.GONE);
        dialog.findViewById(R.id.ts_minute_box).setVisibility(time ? View.VISIBLE : View.GONE);
        // Clamped before showing, so the wheels open inside the range even when the shown date
        // lies outside it.
        clampAndShow();
        dialog.show();
    }

    private void initDialog() {
        dialog = new Dialog(context);
        // A window feature must be requested before setContentView, so this order is needed.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.widget_time_selector);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        yearPicker = dialog.findViewById(R.id.ts_year);
        monthPicker = dialog.findViewById(R.id.ts_month);
        dayPicker = dialog.findViewById(R.id.ts_day);
        hourPicker = dialog.findViewById(R.id.ts_hour);
        minutePicker = dialog.findViewById(R.id.ts_minute);
        // Month, day, hour and minute show two digits, e.g. 5 as "05"; the year keeps its plain
        // number.
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        };
        // Reading and clamping on each change is what shrinks later wheels, e.g. moving month to
        // February cuts the day wheel to 28 or 29.
        NumberPicker.OnValueChangeListener onChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                readWheels();
                clampAndShow();
            }
        };
        for (NumberPicker picker : new NumberPicker[]{yearPicker, monthPicker, dayPicker, hourPicker, minutePicker}) {
            // Blocking descendant focus keeps the picker's text field from taking focus, so values
            // are chosen by scrolling and no keyboard opens.
            picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            picker.setOnValueChangedListener(onChange);
            if (picker != yearPicker) {
                picker.setFormatter(twoDigits);
            }
        }
        dialog.findViewById(R.id.ts_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.ts_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again so the handler gets exactly what the wheels show after a last clamp.
                readWheels();
                clampAndShow();
                dialog.dismiss();
                // With no handler, the button only closes the dialog.
                if (handler != null) {
                    handler.handle(format());
                }
            }
        });
    }

    private void readWheels() {
        // Hidden wheels are not read, so their fields keep the values from now() or setShowDate;
        // format leaves them out.
        if (mode != MODE.HM) {
            selected[0] = yearPicker.getValue();
            selected[1] = monthPicker.getValue();
        }
        if (mode == MODE.YMD || mode == MODE.YMDHM) {
            selected[2] = dayPicker.getValue();
        }
        if (mode == MODE.YMDHM || mode == MODE.HM) {
            selected[3] = hourPicker.getValue();
            selected[4] = minutePicker.getValue();
        }
    }

    /**
     * Keeps each field within what start and end allow given the fields before it (a month of
     * the start year not before the start month, and so on) and sets the wheels to match.
     */
    private void clampAndShow() {
        // HM picks a time of day, so the start and end bounds are not used and the year limit is
        // only a wide placeholder.
        boolean bounded = mode != MODE.HM;
        if (bounded) {
            // A choice outside the range becomes the nearer end, compared down to the fields the
            // mode shows.
            int fields = mode == MODE.YM ? 2 : mode == MODE.YMD ? 3 : 5;
            // The whole bound is copied, hidden fields included, so all five fields stay
            // consistent with it.
            if (compare(selected, end, fields) > 0) {
                System.arraycopy(end, 0, selected, 0, 5);
            } else if (compare(selected, start, fields) < 0) {
                System.arraycopy(start, 0, selected, 0, 5);
            }
        }
        // atStart and atEnd say whether every earlier field equals start or end; only while that
        // holds does that bound limit the next field.
        boolean atStart = bounded;
        boolean atEnd = bounded;
        int[] max = {bounded ? end[0] : 9999, 12, 31, 23, 59};
        int[] min = {bounded ? start[0] : 1, 1, 1, 0, 0};
        for (int i = 0; i < 5; i++) {
            if (i == 2) {
                // The day limit comes from the year and month already settled in this loop, e.g.
                // 2023 and 2 give 28.
                max[2] = daysInMonth(selected[0], selected[1]);
            }
            // Example: start 2020-03-15, end 2021-06-10, selected 2020-07-31. The year gets
            // 2020..2021 and keeps atStart. The month gets 3..12, so 7 stays and atStart ends. The
            // day then gets 1..31.
            int lo = atStart ? Math.max(min[i], start[i]) : min[i];
            int hi = atEnd ? Math.min(max[i], end[i]) : max[i];
            // This happens when start lies after end in this field; lo then takes hi, so end's
            // value wins.
            if (lo > hi) {
                lo = hi;
            }
            selected[i] = Math.max(lo, Math.min(hi, selected[i]));
            atStart = atStart && selected[i] == start[i];
            atEnd = atEnd && selected[i] == end[i];
            // The limits just used are stored back, to become the wheel limits below.
            min[i] = lo;
            max[i] = hi;
        }
        // Before the dialog exists, only the fields are adjusted.
        if (yearPicker == null) {
            return;
        }
        NumberPicker[] wheels = {yearPicker, monthPicker, dayPicker, hourPicker, minutePicker};
        for (int i = 0; i < 5; i++) {
            // Displayed values are cleared first, since NumberPicker rejects a range wider than an
            // array of displayed values set on it.
            wheels[i].setDisplayedValues(null);
            wheels[i].setMinValue(min[i]);
            wheels[i].setMaxValue(max[i]);
            // Limits are set before the value, because setValue clamps to the range the wheel
            // holds at that moment.
            wheels[i].setValue(selected[i]);
            wheels[i].setWrapSelectorWheel(isLoop);
        }
    }

    /**
     * Compares field by field up to fields, e.g. {2021,5,...} against {2021,6,...} over 2 fields
     * gives -1.
     */
    private static int compare(int[] a, int[] b, int fields) {
        for (int i = 0; i < fields; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Only the fields the mode shows are written, zero-padded; the year is padded to four digits.
     */
    private String format() {
        switch (mode) {
            case YMD:
                return String.format(Locale.US, "%04d-%02d-%02d", selected[0], selected[1], selected[2]);
            case YM:
                return String.format(Locale.US, "%04d-%02d", selected[0], selected[1]);
            case HM:
                return String.format(Locale.US, "%02d:%02d", selected[3], selected[4]);
            case YMDHM:
            default:
                return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d",
                        selected[0], selected[1], selected[2], selected[3], selected[4]);
        }
    }

    /**
     * Calendar months run from 0, so one is added to give 1 to 12.
     */
    private static int[] now() {
        Calendar c = Calendar.getInstance();
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE)};
    }

    /**
     * Reads "yyyy-MM[-dd[ HH:mm[:ss]]]" (one-digit parts allowed); missing day is 1, missing time
     * 00:00. Null when the text does not start with a year and month.
     */
    private static int[] parse(String text) {
        if (text == null) {
            return null;
        }
        // Splits on runs of -, /, space, colon or T, e.g. "2023/2/30T08:05:09" gives 2023, 2, 30,
        // 08, 05, 09. Fewer than two parts, as with empty text, gives null.
        String[] parts = text.trim().split("[-/ :T]+");
        if (parts.length < 2) {
            return null;
        }
        // Day 1 and 00:00 stand in for parts the text leaves out; a sixth part such as seconds is
        // never read.
        int[] fields = {0, 1, 1, 0, 0};
        try {
            for (int i = 0; i < 5 && i < parts.length; i++) {
                fields[i] = Integer.parseInt(parts[i]);
            }
        } catch (NumberFormatException e) {
            return null;
        }
        // A month outside 1 to 12 makes the whole text unreadable.
        if (fields[1] < 1 || fields[1] > 12) {
            return null;
        }
        // Day, hour and minute are pulled into range, not rejected, e.g. February 30 of 2023
        // becomes the 28th.
        fields[2] = Math.max(1, Math.min(daysInMonth(fields[0], fields[1]), fields[2]));
        fields[3] = Math.max(0, Math.min(23, fields[3]));
        fields[4] = Math.max(0, Math.min(59, fields[4]));
        return fields;
    }

    /**
     * clear() leaves only the given year and month to decide, e.g. 2024 and 2 give 29.
     */
    private static int daysInMonth(int year, int month) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, 1);
        return c.getActualMaximum(Calendar.DAY_OF_MONTH);
    }
}
