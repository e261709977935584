// Stand-in for AndroidPicker 1.5.x (cn.qqtheme.framework.picker.DatePicker): an android.widget.DatePicker
// in an AlertDialog. Date changes report to the wheel listener, the confirm button to the pick
// listener; month and day come zero-padded ("05") as in the library.
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import java.util.Calendar;
import java.util.Locale;

public class DatePicker extends WheelPicker {
    private int startYear = 1970, startMonth = 1, startDay = 1, endYear = 2100, endMonth = 12, endDay = 31;
    private int year, month, day;
    private OnYearMonthDayPickListener pickListener;
    private OnWheelListener wheelListener;

    public DatePicker(Activity activity) {
        super(activity);
        Calendar now = Calendar.getInstance();
        setSelectedItem(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    }

    public void setRangeStart(int year, int month, int day) {
        startYear = year;
        startMonth = month;
        startDay = day;
    }

    public void setRangeEnd(int year, int month, int day) {
        endYear = year;
        endMonth = month;
        endDay = day;
    }

    public void setSelectedItem(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) { pickListener = listener; }

    public void setOnWheelListener(OnWheelListener listener) { wheelListener = listener; }

    public String getSelectedYear() { return String.valueOf(year); }

    public String getSelectedMonth() { return pad(month); }

    public String getSelectedDay() { return pad(day); }

    private static String pad(int value) {
        return String.format(Locale.US, "%02d", value);
    }

    private static long millis(int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis();
    }

    @Override
    protected Dialog makeDialog() {
        android.widget.DatePicker view = new android.widget.DatePicker(activity);
        view.setMinDate(millis(startYear, startMonth, startDay));
        view.setMaxDate(millis(endYear, endMonth, endDay));
        view.init(year, month - 1, day, (v, y, m, d) -> {
            int oldYear = year, oldMonth = month, oldDay = day;
            setSelectedItem(y, m + 1, d);
            if (wheelListener == null) {
                return;
            }
            if (y != oldYear) {
                wheelListener.onYearWheeled(y - startYear, getSelectedYear());
            }
            if (m + 1 != oldMonth) {
                wheelListener.onMonthWheeled(m, getSelectedMonth());
            }
            if (d != oldDay) {
                wheelListener.onDayWheeled(d - 1, getSelectedDay());
            }
        });
        return new AlertDialog.Builder(activity)
                .setTitle(getSelectedYear() + "-" + getSelectedMonth() + "-" + getSelectedDay())
                .setView(view)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (d, which) -> {
                    if (pickListener != null) {
                        pickListener.onDatePicked(getSelectedYear(), getSelectedMonth(), getSelectedDay());
                    }
                })
                .create();
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }

    public interface OnWheelListener {
        void onYearWheeled(int index, String year);

        void onMonthWheeled(int index, String month);

        void onDayWheeled(int index, String day);
    }
}
