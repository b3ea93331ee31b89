/*
 * Edits the nickname: it prefills the field from the "personal_name" extra and, when the confirm
 * icon is tapped with non-empty text, returns that text as RESULT_OK under the same key and
 * closes. With an empty field, confirm does nothing and the screen stays open.
 */
package com.alnora.tv.mobile.tsny.me.setting;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnora.tv.mobile.tsny.R;
import com.alnora.tv.mobile.tsny.me.SJBaseActivity;

public class PersonNameActivity extends SJBaseActivity {
    private View mTopView;
    private TextView mTopTxt;
    private ImageView mTopIcon;

    private EditText etPersonalName;
    private ImageView ivPersonalNameClear;

    private String personalName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_name_layout;
    }

    @Override
    protected void initView() {
        mTopView = (View) $(R.id.top_layout);
        ivPersonalNameClear = (ImageView) $(R.id.iv_personal_name_clear);
        etPersonalName = (EditText) $(R.id.et_personal_name);
        mTopTxt = (TextView) mTopView.findViewById(R.id.base_title);
        mTopIcon = (ImageView) mTopView.findViewById(R.id.base_icon);
    }

    @Override
    protected int getToolBarBg() {
        return R.color.ts_color_4299f6;
    }

    @Override
    protected void initListener() {
        mTopIcon.setOnClickListener(this);
        ivPersonalNameClear.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        mTopTxt.setText(getString(R.string.ts_me_personal_name_title));

        mTopIcon.setVisibility(View.VISIBLE);
        mTopIcon.setBackgroundResource(R.mipmap.ts_me_personal_name_btn_confirm);

        // 获取数据
        personalName = getIntent().getStringExtra("personal_name");
        // A missing or empty extra leaves the field blank.
        if (!TextUtils.isEmpty(personalName)) {
            etPersonalName.setText(personalName);
            // Puts the cursor after the prefilled name.
            etPersonalName.setSelection(personalName.length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_icon:
                // 确定
                if (!TextUtils.isEmpty(etPersonalName.getText().toString())) {
                    Intent mIntent = new Intent();
                    mIntent.putExtra("personal_name", etPersonalName.getText().toString());
                    setResult(RESULT_OK, mIntent);
                    finish();
                }
                break;

            case R.id.iv_personal_name_clear:
                // 删除
                etPersonalName.setText("");
                break;

            default:
                break;
        }
    }
}
