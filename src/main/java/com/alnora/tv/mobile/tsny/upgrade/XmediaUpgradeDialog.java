/*
 * Wraps an Android Dialog that shows an upgrade prompt with the version, release notes, confirm
 * and cancel buttons, and a download status area with a text label, a percentage and a seek bar.
 * The constructor builds every view at once, so show, showUpgradeProgress and dismiss can then be
 * called in any order. Button clicks go to the UpgradeOnClickListener; cancel also dismisses the
 * dialog, while confirm leaves it open.
 */
package com.alnora.tv.mobile.tsny.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.R;

public class XmediaUpgradeDialog {

    private Context mContext;
    private TextView mViewVersion;
    private TextView mViewReleaseNote;
    private Button mButtonSure;
    private Button mButtonCancel;
    /**
     * Created once in initView; dismiss and showUpgradeProgress still check it for null.
     */
    private Dialog mShowDialog = null;

    private TextView mViewDownloadStatus;
    private TextView mViewDownloadProgress;
    private SeekBar mViewDownloadSeekBar;

    private UpgradeOnClickListener mClickListener;

    public XmediaUpgradeDialog(Context context, boolean cancelAble, UpgradeOnClickListener listener) {
        mContext = context;
        mClickListener = listener;
        initView(cancelAble);
    }

    private void initView(boolean cancelAble) {
        mShowDialog = new Dialog(mContext, R.style.no_title_dialog);
        // Gives the dialog a toast-type window instead of the application window type a Dialog
        // uses by default.
        mShowDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_TOAST);

        View mViewRoot = ((LayoutInflater) mContext.getSystemService(Context
                .LAYOUT_INFLATER_SERVICE)).inflate(R.layout.dialog_upgrade, null);
        mShowDialog.setContentView(mViewRoot);
        // When cancelAble is false the back key does not close the dialog, leaving the cancel
        // button or a dismiss call.
        mShowDialog.setCancelable(cancelAble);

        mViewVersion = (TextView) mViewRoot.findViewById(R.id.upgrade_version);
        mViewReleaseNote = (TextView) mViewRoot.findViewById(R.id.upgrade_release_note);
        mButtonSure = (Button) mViewRoot.findViewById(R.id.upgrade_sure);
        // Confirm only notifies the listener and leaves the dialog open, unlike cancel below.
        mButtonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClickSure();
                }
            }
        });
        mButtonCancel = (Button) mViewRoot.findViewById(R.id.upgrade_cancel);
        mButtonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClickListener != null) {
                    mClickListener.onClickCancel();
                }
                // dismiss runs after the listener, so if the listener already dismissed the dialog
                // this does nothing.
                dismiss();
            }
        });

        mViewDownloadStatus = (TextView) mViewRoot.findViewById(R.id.dialog_download_status);
        mViewDownloadProgress = (TextView) mViewRoot.findViewById(R.id.dialog_download_progress);
        mViewDownloadSeekBar = (SeekBar) mViewRoot.findViewById(R.id.dialog_download_seekbar);
    }

    /**
     * Returns quietly when the dialog isn't showing, so repeated calls do nothing.
     */
    public void dismiss() {
        if (mShowDialog == null || !mShowDialog.isShowing()) {
            return;
        }

        mShowDialog.dismiss();
    }

    public void show(String version, String releaseNote) {
        mViewVersion.setText(version);
        mViewReleaseNote.setText(releaseNote);
        mShowDialog.show();
    }

    /**
     * Shows the status views, then chooses by progress: -6 and -3 hide them again, -4 fills the
     * bar and shows 100%, and any other value is used as given, so 42 shows 42%. The text shows
     * other negative values unchanged.
     */
    public void showUpgradeProgress(String status, int progress, int speed) {
        if (mShowDialog == null) {
            return;
        }

        mViewDownloadStatus.setVisibility(View.VISIBLE);
        mViewDownloadProgress.setVisibility(View.VISIBLE);
        mViewDownloadSeekBar.setVisibility(View.VISIBLE);

        switch (progress) {
            case -6:
                mViewDownloadStatus.setVisibility(View.GONE);
                mViewDownloadProgress.setVisibility(View.GONE);
                mViewDownloadSeekBar.setVisibility(View.GONE);

                break;
            case -3:
                mViewDownloadStatus.setVisibility(View.GONE);
                mViewDownloadProgress.setVisibility(View.GONE);
                mViewDownloadSeekBar.setVisibility(View.GONE);

                break;
            case -4:
                mViewDownloadStatus.setText(status);
                mViewDownloadSeekBar.setProgress(100);
                mViewDownloadProgress.setText(100 + "%");

                break;
            default:

                mViewDownloadStatus.setText(status);
                mViewDownloadSeekBar.setProgress(progress);
                mViewDownloadProgress.setText(progress + "%");

                break;
        }

    }

    /**
     * Implemented by the caller; both methods run on the UI thread from the button click handlers.
     */
    public interface UpgradeOnClickListener {
        void onClickSure();

        void onClickCancel();
    }
}
