/*
 * Dialog that inflates a caller-given layout, which must contain ed_input_phone and tv_purchase,
 * and passes the typed text to a DialogClick when the confirm view is tapped. The confirm view's
 * selected state acts as its enabled flag: a TextWatcher selects it whenever the field holds text,
 * and taps while unselected are ignored. Confirming does not dismiss the dialog.
 */
package com.alnora.tv.mobile.tsny.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.R;

public class InputPhoneDialog extends Dialog {


    private Context context;

    private DialogClick dialogClick;
    private int mLayoutId;
    private EditText ed_input_phone;
    private TextView tv_purchase;

    public interface DialogClick{
        void doConfirm(String phoneNumber);
    }

    public InputPhoneDialog(Context context, int layoutId) {
        super(context);
        this.context = context;
        this.mLayoutId = layoutId;
    }

    /**
     * Does not set mLayoutId, so it stays 0 when onCreate calls setContentView.
     */
    protected InputPhoneDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(mLayoutId);

        ed_input_phone = (EditText) findViewById(R.id.ed_input_phone);
        tv_purchase = (TextView) findViewById(R.id.tv_purchase);
        ed_input_phone.requestFocus();
        // An outside touch no longer closes the dialog; the back key still can.
        setCanceledOnTouchOutside(false);

        ed_input_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Any non-empty text, spaces included, enables confirm; no phone format is
                // checked.
                if(content.length() > 0) {
                    tv_purchase.setSelected(true);
                }else{
                    tv_purchase.setSelected(false);
                }
            }
        });

        tv_purchase.setOnClickListener(new View.OnClickListener() {//确定按钮

            @Override
            public void onClick(View view) {
                if (!tv_purchase.isSelected()){
                    return;
                }
                // With no DialogClick set, a confirm tap does nothing.
                if (dialogClick != null){
                    String inputPhoneNumber = ed_input_phone.getText().toString();
                    dialogClick.doConfirm(inputPhoneNumber);
                }
            }
        });
    }

    public void setDialogClick(DialogClick dialogClick){
        this.dialogClick = dialogClick;
    }
}
