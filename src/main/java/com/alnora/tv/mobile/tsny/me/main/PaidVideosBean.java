/*
 * Plain data holder for one paid-video row, with getters and setters for the image URL, title,
 * time and videoMonkey strings, plus a selected flag and an in7day flag. The adapter reads only
 * the four strings. Each field stays null or false until its setter is called.
 */
package com.alnora.tv.mobile.tsny.me.main;

public class PaidVideosBean {

    private String imgUrl;
    private String videoTitle;
    private String videoTime;
    private String videoMonkey;
    private boolean isSelected;
    private boolean in7day;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getVideoMonkey() {
        return videoMonkey;
    }

    public String getVideoTime() {
        return videoTime;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public boolean isIn7day() {
        return in7day;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setIn7day(boolean in7day) {
        this.in7day = in7day;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setVideoMonkey(String videoMonkey) {
        this.videoMonkey = videoMonkey;
    }

    public void setVideoTime(String videoTime) {
        this.videoTime = videoTime;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
}
