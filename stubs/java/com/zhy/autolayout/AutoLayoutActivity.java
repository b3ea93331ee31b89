package com.zhy.autolayout;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zhy.autolayout.utils.AutoUtils;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Stand-in for the AutoLayout library's activity (com.zhy:autolayout is served by no registry
 * here). Layouts are written in pixels of the design size that the manifest gives (meta-data
 * design_width and design_height). The FrameLayout, LinearLayout and RelativeLayout that this
 * activity's inflaters create scale each child whose layout parameters come from a layout file,
 * through AutoUtils.autoSize, as it is added; sizes that code sets stay as set.
 */
public class AutoLayoutActivity extends AppCompatActivity {

    private static final Set<ViewGroup.LayoutParams> FROM_LAYOUT_FILE =
            Collections.newSetFromMap(new WeakHashMap<ViewGroup.LayoutParams, Boolean>());

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        switch (name) {
            case "FrameLayout":
                return new FrameLayout(context, attrs) {
                    @Override
                    public FrameLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
                        return fromLayoutFile(super.generateLayoutParams(attrs));
                    }

                    @Override
                    public void addView(View child, int index, ViewGroup.LayoutParams params) {
                        super.addView(scaled(child, params), index, params);
                    }
                };
            case "LinearLayout":
                return new LinearLayout(context, attrs) {
                    @Override
                    public LinearLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
                        return fromLayoutFile(super.generateLayoutParams(attrs));
                    }

                    @Override
                    public void addView(View child, int index, ViewGroup.LayoutParams params) {
                        super.addView(scaled(child, params), index, params);
                    }
                };
            case "RelativeLayout":
                return new RelativeLayout(context, attrs) {
                    @Override
                    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
                        return fromLayoutFile(super.generateLayoutParams(attrs));
                    }

                    @Override
                    public void addView(View child, int index, ViewGroup.LayoutParams params) {
                        super.addView(scaled(child, params), index, params);
                    }
                };
            default:
                return super.onCreateView(name, context, attrs);
        }
    }

    private static <T extends ViewGroup.LayoutParams> T fromLayoutFile(T params) {
        FROM_LAYOUT_FILE.add(params);
        return params;
    }

    private static View scaled(View child, ViewGroup.LayoutParams params) {
        if (FROM_LAYOUT_FILE.remove(params)) {
            child.setLayoutParams(params);
            AutoUtils.autoSize(child);
        }
        return child;
    }
}
