/*
 * Event object built with either a message or a hide flag; one built from a message reports false
 * from getIsHind(), because the boolean defaults to false.
 */
package com.alnora.tv.mobile.tsny.utils;

public class SmallVideoEvent {
    private String mMessage;
    private boolean mIsHind;

    public SmallVideoEvent(String message) {
        this.mMessage = message;
    }

    public SmallVideoEvent(boolean isHind) {
        this.mIsHind = isHind;
    }

    public boolean getIsHind() {
        return mIsHind;
    }

    public void setIsHind(boolean isHind) {
        this.mIsHind = isHind;
    }

}
