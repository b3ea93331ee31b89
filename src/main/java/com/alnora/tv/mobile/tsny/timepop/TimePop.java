package com.alnora.tv.mobile.tsny.timepop;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.alnora.tv.mobile.tsny.R;

import java.util.Calendar;

/**
 * Birthday picker shown at the bottom of the screen: year, month and day wheels with Cancel and
 * OK. OK hands the date to the OnBirthListener as "yyyy", "MM", "dd" and closes the popup.
 */
public class TimePop extends PopupWindow implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    private NumberPicker mYear, mMonth, mDay;
    private String mSetYear, mSetMonth, mSetDay;
    private OnBirthListener mBirthListener;

    public TimePop(Activity activity) {
        super(activity.getLayoutInflater().inflate(R.layout.pop_time_layout, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view = getContentView();
        mYear = (NumberPicker) view.findViewById(R.id.np_year);
        mMonth = (NumberPicker) view.findViewById(R.id.np_month);
        mDay = (NumberPicker) view.findViewById(R.id.np_day);
        Calendar today = Calendar.getInstance();
        mYear.setMinValue(1900);
        mYear.setMaxValue(today.get(Calendar.YEAR));
        mYear.setValue(today.get(Calendar.YEAR));
        mMonth.setMinValue(1);
        mMonth.setMaxValue(12);
        mMonth.setValue(today.get(Calendar.MONTH) + 1);
        mDay.setMinValue(1);
        fitDays();
        mDay.setValue(today.get(Calendar.DAY_OF_MONTH));
        mYear.setOnValueChangedListener(this);
        mMonth.setOnValueChangedListener(this);
        view.findViewById(R.id.tv_time_cancel).setOnClickListener(this);
        view.findViewById(R.id.tv_time_sure).setOnClickListener(this);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setAnimationStyle(R.style.DialogAnimationStyle);
    }

    /**
     * The date that showView puts on the wheels, e.g. "1990", "05", "03".
     */
    public void setDate(String year, String month, String day) {
        mSetYear = year;
        mSetMonth = month;
        mSetDay = day;
    }

    /**
     * Turns the wheels to the date given in setDate, if any.
     */
    public void showView() {
        if (mSetYear != null) {
            mYear.setValue(Integer.parseInt(mSetYear));
            mMonth.setValue(Integer.parseInt(mSetMonth));
            fitDays();
            mDay.setValue(Integer.parseInt(mSetDay));
        }
    }

    public void setBirthdayListener(OnBirthListener listener) {
        mBirthListener = listener;
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        fitDays();
    }

    /**
     * Gives the day wheel as many days as the chosen month has.
     */
    private void fitDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(mYear.getValue(), mMonth.getValue() - 1, 1);
        mDay.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_time_sure && mBirthListener != null) {
            mBirthListener.onClick(String.valueOf(mYear.getValue()),
                    String.format("%02d", mMonth.getValue()), String.format("%02d", mDay.getValue()));
        }
        dismiss();
    }

    public interface OnBirthListener {
        void onClick(String year, String month, String day);
    }
}
