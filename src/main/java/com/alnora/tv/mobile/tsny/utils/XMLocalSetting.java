/*
 * Keeps app settings and the signed-in user's profile in one private SharedPreferences file,
 * accessed through a single shared instance. newInstance creates it on first use from
 * MainApplication.sContext, so that context must be set before the first call. Every getter
 * supplies a default when its key is absent, so a string getter cannot distinguish a stored empty
 * value from a missing one. Some setters use apply, which updates memory at once and writes to
 * disk in the background; the others use commit, which writes synchronously on the calling thread.
 */
package com.alnora.tv.mobile.tsny.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alnora.tv.mobile.tsny.MainApplication;

public class XMLocalSetting
{
    /**
     * Name of the preferences file; the constants below are its keys, so renaming one leaves
     * values already saved under the old key unread.
     */
    private static final String LOCAL_SHARED = "xmediatv.setting";
    private static final String API_ADDR = "api_addr";
    private static final String USER_ID = "userid";
    private static final String USER_NAME = "username";
    private static final String USER_PASSWORD = "password";
    private static final String APPLICATION_IS_FIRST_OPEN = "first_open";
    private static final String USER_TOKEN = "token";
    private static final String USER_AVATER = "user_avater";
    private static final String USER_SEX = "sex";
    private static final String USER_NICK_NAME = "nickname";
    private static final String USER_HEAD = "user_head";
    private static final String USER_INTRODUCTION = "user_introduction";
    private static final String USER_BIRTHADY = "birthday";
    private static final String USER_STATUS = "status";
    private static final String USER_MOBILE = "user_mobile";
    private static final String USER_EMAIL = "user_email";
    private static final String USER_INTEGRAL = "user_integral";
    private static final String USER_BALANCE = "user_balance";
    private static final String USER_PACKAGE = "user_package";
    private static final String CONTACT_PHONE = "contact_phone";
    private static final String SEARCH_URL = "search_url";
    private static final String LANGUAGE = "language";
    private static final String SEARCH_TYPE = "search_type";
    private static final String LANGUAGE_CHANGE = "language_change";
    private static final String SETTING_PLAY_CONTINUOUSLY = "play_continuously";
    private static final String SETTING_SKIP = "skip";
    private static final String SETTING_MESSAGE = "message";
    private static final String USER_IS_MEDIA= "is_media";
    private static final String VAILD_PACKAGE= "valid_package";
    private static final String FIRST_LAUNCHER= "first_launcher";

    /**
     * Static, assigned in the private constructor; it stays null until newInstance has run once.
     */
    private static SharedPreferences mPreferences = null;

    private static XMLocalSetting sSettingInstance = null;

    private XMLocalSetting()
    {
        mPreferences = MainApplication.sContext.getSharedPreferences(LOCAL_SHARED, Context.MODE_PRIVATE);
    }
    public static XMLocalSetting newInstance()
    {
        // Lazy singleton without locking; later calls return the same object.
        if (sSettingInstance == null) sSettingInstance = new XMLocalSetting();
        return sSettingInstance;
    }

    public String getAPIAddr()
    {
        return mPreferences.getString(API_ADDR, "");
    }

    public boolean getApplicationIsFirstOpen()
    {
        // Defaults to false, so a fresh install reads false until setApplicationIsFirstOpen stores
        // a value.
        return mPreferences.getBoolean(APPLICATION_IS_FIRST_OPEN, false);
    }

    /**
     * A separate flag from first_open, with its own key and the same false default.
     */
    public boolean getFirstLauncherUdambwi() { return mPreferences.getBoolean(FIRST_LAUNCHER, false); }

    public String getLanguage() {
        String lan = mPreferences.getString(LANGUAGE,"");
        // Falls back to "sw-TZ" when nothing is stored, which is one of the keys XMLocaleUtil maps
        // to a Locale.
        return TextUtils.isEmpty(lan)?"sw-TZ":lan;
    }

    public boolean getMessageChange(){
        return  mPreferences.getBoolean(SETTING_MESSAGE,false);
    }

    public String getNickname()
    {
        return mPreferences.getString(USER_NICK_NAME, "");
    }

    public String getPhoneNum(){ return mPreferences.getString(CONTACT_PHONE, ""); }

    public boolean getPlayContinuously(){
        return  mPreferences.getBoolean(SETTING_PLAY_CONTINUOUSLY,false);
    }

    public String getSearchType(){ return mPreferences.getString(SEARCH_TYPE, ""); }

    public String getSearchUrl(){ return mPreferences.getString(SEARCH_URL, ""); }

    public boolean getSkipChange(){
        return  mPreferences.getBoolean(SETTING_SKIP,false);
    }

    public String getToken()
    {
        return mPreferences.getString(USER_TOKEN, "");
    }

    public String getUserAvater(){ return mPreferences.getString(USER_AVATER, ""); }

    public String getUserBalance(){ return mPreferences.getString(USER_BALANCE,""); }

    public String getUserBirthday() { return mPreferences.getString(USER_BIRTHADY,""); }

    public String getUserEmail(){
        return mPreferences.getString(USER_EMAIL,"");
    }

    public String getUserHead(){ return mPreferences.getString(USER_HEAD,""); }

    public String getUserID()
    {
        return mPreferences.getString(USER_ID, "");
    }

    public String getUserIntegral(){
        return mPreferences.getString(USER_INTEGRAL,"");
    }

    public String getUserIntroduction() { return mPreferences.getString(USER_INTRODUCTION,""); }

    public boolean getUserIsMedia(){ return mPreferences.getBoolean(USER_IS_MEDIA,false); }

    public String getUserMobile(){
        return mPreferences.getString(USER_MOBILE,"");
    }

    public String getUserName()
    {
        return mPreferences.getString(USER_NAME, "");
    }

    public String getUserPacakge(){ return mPreferences.getString(USER_PACKAGE,""); }

    public String getUserPassword()
    {
        return mPreferences.getString(USER_PASSWORD, "");
    }

    public String getValidPackage(){ return mPreferences.getString(VAILD_PACKAGE,""); }

    /**
     * Written by setLanguageIsChange; false when never set.
     */
    public boolean isLanguageChange(){
        return mPreferences.getBoolean(LANGUAGE_CHANGE,false);
    }

    /**
     * Sex is stored as an int and only 1 counts as male; with no stored value the default 1 makes
     * this true.
     */
    public boolean isMale() { return 1 == mPreferences.getInt(USER_SEX,1); }

    public boolean isUserActive()
    {
        // Any non-zero status counts as active; a missing status defaults to 0, which is inactive.
        return mPreferences.getInt(USER_STATUS, 0) != 0;
    }

    public void setAPIAddr(String addr)
    {
        // apply returns at once, and a read right after still sees the new value because the
        // in-memory map is updated immediately.
        mPreferences.edit().putString(API_ADDR, addr).apply();
    }

    public void setApplicationIsFirstOpen(Boolean bool){
        // commit blocks until the write finishes. Its success flag is ignored, and a null Boolean
        // would throw NullPointerException when unboxed for putBoolean.
        mPreferences.edit().putBoolean(APPLICATION_IS_FIRST_OPEN, bool).commit();
    }

    public void setFirstLauncherUdambwi(Boolean bool){
        mPreferences.edit().putBoolean(FIRST_LAUNCHER, bool).commit();
    }

    public void setLanguage(String language) {
        // The value should be a key known to XMLocaleUtil; otherwise getUserLocale returns null.
        mPreferences.edit().putString(LANGUAGE, language).commit();
    }

    public void setLanguageIsChange(Boolean bool){
        mPreferences.edit().putBoolean(LANGUAGE_CHANGE, bool).commit();
    }

    public void setMessageChange(Boolean bool){
        mPreferences.edit().putBoolean(SETTING_MESSAGE, bool).commit();
    }


    public void setNickname(String nickname)
    {
        mPreferences.edit().putString(USER_NICK_NAME, nickname).apply();
    }

    public void setPhoneNum(String phone)
    {
        mPreferences.edit().putString(CONTACT_PHONE, phone).apply();
    }

    public void setPlayContinuouslyChange(Boolean bool){
        mPreferences.edit().putBoolean(SETTING_PLAY_CONTINUOUSLY, bool).commit();
    }

    public void setSearchType(String type) {
        mPreferences.edit().putString(SEARCH_TYPE, type).commit();
    }

    public void setSearchUrl(String url) {
        mPreferences.edit().putString(SEARCH_URL, url).commit();
    }



    public void setSkipChange(Boolean bool){
        mPreferences.edit().putBoolean(SETTING_SKIP, bool).commit();
    }

    public void setToken(String token)
    {
        mPreferences.edit().putString(USER_TOKEN, token).apply();
    }

    public void setUserAvater(String ava){
        mPreferences.edit().putString(USER_AVATER, ava).commit();
    }

    public void setUserBalance(String bala){
        mPreferences.edit().putString(USER_BALANCE, bala).apply();
    }

    public void setUserBirthday(String birthday){
        mPreferences.edit().putString(USER_BIRTHADY, birthday).commit();
    }

    public void setUserEmail(String email){
        mPreferences.edit().putString(USER_EMAIL, email).apply();
    }

    public void setUserHead(String userHead){
        mPreferences.edit().putString(USER_HEAD, userHead).apply();
    }

    public void setUserID(String id)
    {
        mPreferences.edit().putString(USER_ID, id).apply();
    }

    public void setUserIntegral(String integral){
        mPreferences.edit().putString(USER_INTEGRAL, integral).apply();
    }

    public void setUserIntroduction(String introduction){
        mPreferences.edit().putString(USER_INTRODUCTION, introduction).commit();
    }

    public void setUserIsMedia(boolean isMedia){
        mPreferences.edit().putBoolean(USER_IS_MEDIA, isMedia).commit();
    }

    public void setUserMobile(String mobile){
        mPreferences.edit().putString(USER_MOBILE, mobile).apply();
    }

    public void setUserName(String name)
    {
        mPreferences.edit().putString(USER_NAME, name).apply();
    }

    public void setUserPacakge(String packag){
        mPreferences.edit().putString(USER_PACKAGE, packag).apply();
    }

    public void setUserPassword(String pwd)
    {
        mPreferences.edit().putString(USER_PASSWORD, pwd).apply();
    }

    public void setUserSex(int sex) {
        // 1 means male, as isMale reads it; any other value reads back as not male.
        mPreferences.edit().putInt(USER_SEX, sex).commit();
    }

    public void setUserStatus(int status)
    {
        // 0 marks the user inactive for isUserActive.
        mPreferences.edit().putInt(USER_STATUS, status).apply();
    }
    public void setValidPackage(String validPack){ mPreferences.edit().putString(VAILD_PACKAGE, validPack).commit(); }
}
