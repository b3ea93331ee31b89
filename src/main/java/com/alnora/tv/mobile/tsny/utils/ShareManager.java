package com.alnora.tv.mobile.tsny.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Shares text through the system's share chooser.
 */
public class ShareManager {

    private static ShareManager mShareManager = null;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        if (mShareManager == null) {
            mShareManager = new ShareManager();
        }
        return mShareManager;
    }

    /**
     * Offers the text to every app that takes plain text; the title heads the chooser and is sent
     * as the subject.
     */
    public void shareText(Context context, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
