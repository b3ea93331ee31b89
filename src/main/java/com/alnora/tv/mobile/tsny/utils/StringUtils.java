/*
 * Small text helpers: splitting a comma list, sizing a numeric TextView around its decimal point,
 * and passing a string through UTF-8 encoding and back.
 */
package com.alnora.tv.mobile.tsny.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class StringUtils {
	/**
	 * Null input gives null, not an empty list; split drops trailing empty entries, so "a,b,"
	 * gives [a, b] while ",a" gives ["", a].
	 */
	public static ArrayList<String> getStringArray(String infos) {
		if (infos == null) {
			return null;
		}
		ArrayList<String> info = new ArrayList<String>();
		String new_infos = new String(infos);
		String[] temp = new_infos.split(",");
		for (int i = 0; i < temp.length; i++) {
			info.add(temp[i]);
		}
		return info;
	}

	/**
	 * Expects a "." in the text: for "12.50", "12" is drawn at 25px and ".50" at 18px.
	 */
	public static void setTextStyle(TextView timeTv) {
		String timeStr = timeTv.getText().toString();
		int moto_index = timeStr.indexOf(".");
		int length = timeStr.length();
		SpannableString spannableString = new SpannableString(timeStr);
		AbsoluteSizeSpan bigSizeSpan = new AbsoluteSizeSpan(25);
		spannableString.setSpan(bigSizeSpan, 0, moto_index,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		AbsoluteSizeSpan size = new AbsoluteSizeSpan(18);
		spannableString.setSpan(size, moto_index, length,
				Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		timeTv.setText(spannableString);
	}
	/**
	 * Encoding to UTF-8 and decoding back gives an equal string for text without unpaired
	 * surrogates.
	 */
	public static String setUTF8(String str) {
		String strUtf8=null;
		try {
			strUtf8= new String(str.getBytes("UTF-8"),"UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		return strUtf8;
	}
}
