package com.alnora.tv.mobile.tsny.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.R;

import java.util.ArrayList;

/**
 * The home screen's bottom bar: one item (icon over name) per menu. The selected item shows its
 * selected icon and colour; a tap selects the item and reports its index.
 */
public class NavigationView extends LinearLayout {

    private int[] mSelectedIcons;
    private int[] mNormalIcons;
    private OnItemClickListener mListener;

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * One item per name, in order; the icon arrays are indexed the same way. width and height are
     * the bar's, which the items share equally. Sizes are in AutoLayout design pixels.
     */
    public void setLayout(ArrayList<String> names, int[] selectedIcons, int[] normalIcons, int width, int height, Context context) {
        mSelectedIcons = selectedIcons;
        mNormalIcons = normalIcons;
        removeAllViews();
        for (int i = 0; i < names.size(); i++) {
            final int index = i;
            LinearLayout item = new LinearLayout(context);
            item.setOrientation(VERTICAL);
            item.setGravity(Gravity.CENTER);
            item.addView(new ImageView(context), new LayoutParams(48, 48));
            TextView name = new TextView(context);
            name.setText(names.get(i));
            name.setGravity(Gravity.CENTER);
            name.setTextSize(TypedValue.COMPLEX_UNIT_PX, 22);
            name.setTextColor(getResources().getColorStateList(R.color.home_tab_text));
            item.addView(name);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setColorLing(index);
                    if (mListener != null) {
                        mListener.onItemClick(index);
                    }
                }
            });
            addView(item, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    /**
     * Highlights the item at index and shows the others as normal.
     */
    public void setColorLing(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            ViewGroup item = (ViewGroup) getChildAt(i);
            item.setSelected(i == index);
            ((ImageView) item.getChildAt(0)).setImageResource(i == index ? mSelectedIcons[i] : mNormalIcons[i]);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int index);
    }
}
