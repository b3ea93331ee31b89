package com.zhy.autolayout;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.zhy.autolayout.utils.AutoUtils;

/**
 * Stand-in for the AutoLayout library's activity (com.zhy:autolayout is served by no registry
 * here). Layouts are written in pixels of the design size that the manifest gives
 * (meta-data design_width and design_height); before each frame this activity scales every view
 * of its window that is not yet scaled to the real screen, through AutoUtils.autoSize.
 */
public class AutoLayoutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        View content = findViewById(android.R.id.content);
                        // false skips this frame, so the scaled sizes are laid out first.
                        return content == null || !autoSizeTree(content);
                    }
                });
    }

    /**
     * @return whether a view was scaled now
     */
    private static boolean autoSizeTree(View view) {
        boolean changed = AutoUtils.autoSize(view);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                changed |= autoSizeTree(group.getChildAt(i));
            }
        }
        return changed;
    }
}
