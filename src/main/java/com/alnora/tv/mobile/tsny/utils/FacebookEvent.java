/*
 * Mutable event value holding a message or a hide flag; each constructor sets one and leaves the
 * other null or false.
 */
package com.alnora.tv.mobile.tsny.utils;

public class FacebookEvent {

    private String mMessage;
    private boolean mIsHind;

    public FacebookEvent(String message) {
        mMessage = message;
    }

    public FacebookEvent(boolean isHind) {
        mIsHind = isHind;
    }

    public boolean getIsHind() {
        return mIsHind;
    }

    public String getMessage() {
        return mMessage;
    }

    public void setIsHind(boolean isHind) {
        mIsHind = isHind;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

}
