/*
 * Shows alert dialogs for yes/no prompts, a single-button notice, a text prompt prefilled with the
 * stored API address, and a cancelable reminder, reporting choices through one DialogCallback.
 * Each show method sets fields on the shared builder and then calls show(), which builds a new
 * dialog from the builder's current settings. The callback must be set with setonDialogCallback
 * before any button is tapped, since the handlers call it without a null check. sure carries the
 * typed text only for the input dialog and an empty string otherwise.
 */
package com.alnora.tv.mobile.tsny.view;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.utils.XMLocalSetting;

/**
 * Wraps one AlertDialog.Builder that every show method reuses. Title, message, buttons and
 * cancelable from earlier calls carry into later dialogs unless they are set again.
 */
public class DialogUtils {

    private Context mContext;
    private android.support.v7.app.AlertDialog.Builder builder;
    private DialogCallback onDialogCallback;

    public DialogUtils(Context mContext) {
        this.mContext = mContext;
        this.builder = new android.support.v7.app.AlertDialog.Builder(mContext);
        // Dialogs start non-cancelable by back key or outside touch; only alertRemindDialog turns
        // this on, and no method turns it off again.
        builder.setCancelable(false);
    }

    /**
     * Shows the given string as the message with cancel and confirm buttons; cancel calls
     * cancel(), confirm calls sure("").
     */
    public void AlertDialogShow(String id) {

        builder.setMessage(id);

        builder.setNegativeButton(mContext.getText(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                onDialogCallback.cancel();
            }
        });
        builder.setPositiveButton(mContext.getText(R.string.dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                onDialogCallback.sure("");
            }
        });

        builder.show();

    }


    /**
     * Sets only a confirm button; a negative button left on the builder by an earlier call still
     * appears.
     */
    public void AlertDialogShowNoCancle(String id) {

        builder.setMessage(id);

        builder.setPositiveButton(mContext.getText(R.string.dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                onDialogCallback.sure("");
            }
        });

        builder.show();

    }

    public void AlertEditextDialogShow(String id) {

        final XMLocalSetting localSetting = XMLocalSetting.newInstance();
        final EditText et = new EditText(mContext);
        et.setText(localSetting.getAPIAddr());
        // Confirm passes the EditText's current text to sure; the cancel button has a null
        // listener, so it just closes the dialog and the callback hears nothing.
        builder.setTitle(id).setView(et).setPositiveButton(mContext.getText(R.string.dialog_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String input = et.getText().toString();
                onDialogCallback.sure(input);
            }
        }).setNegativeButton(mContext.getText(R.string.dialog_cancel), null).show();
        // Clears the view after showing, so later dialogs from the same builder do not carry this
        // EditText; the dialog already on screen keeps it.
        builder.setView(null);
    }

    public void alertDialogShow(String title, String message, String positiveMsg, String negativeMsg){
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(negativeMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onDialogCallback.cancel();
            }
        });
        builder.setPositiveButton(positiveMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                onDialogCallback.sure("");
            }
        });

        builder.show();
    }

    /**
     * Adds no buttons, so any left from earlier calls appear; it also leaves the builder
     * cancelable for every later dialog.
     */
    public void alertRemindDialog(String title, String message){
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.show();
    }

    /**
     * Changes made through the returned builder affect every later show call.
     */
    public AlertDialog.Builder getInstance(){
        return builder;
    }

    public interface DialogCallback {
        void sure(String msg);
        void cancel();
    }

    public void setonDialogCallback(DialogCallback callback) {
        this.onDialogCallback = callback;
    }

    /**
     * Like AlertDialogShow but with caller-chosen button labels; it sets no title, so an earlier
     * one stays.
     */
    public void showLoginDialog(String message, String positiveMsg, String negativeMsg){

        builder.setMessage(message);
        builder.setNegativeButton(negativeMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                onDialogCallback.cancel();
            }
        });
        builder.setPositiveButton(positiveMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                onDialogCallback.sure("");
            }
        });
        builder.show();

    }

}
