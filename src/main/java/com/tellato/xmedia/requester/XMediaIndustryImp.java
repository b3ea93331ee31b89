/*
 * Fetches four server resources: background music, room info, weather and welcome data. Each
 * follows one flow: read the endpoint address from XMediaApiUtil, build the JSON body {"mac":
 * device MAC from XMediaAPIManager}, post it with XMediaHttpUtil.postJsonToServer and parse the
 * reply with XMediaJsonParser.parseIndustryReturn. On an empty address, a JSON error or a null
 * reply, each method logs the failure and returns a newly constructed ReturnIndustryElement. The
 * request runs synchronously on the calling thread.
 */
package com.tellato.xmedia.requester;

import android.text.TextUtils;

import com.tellato.xmedia.acpi.XMediaAPIManager;
import com.tellato.xmedia.elements.ReturnIndustryElement;
import com.tellato.xmedia.parser.XMediaJsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XMediaIndustryImp {
	private final static String TAG = "XMediaIndustryImp";

	/**
	 * 获取背景音乐
	 * @return ReturnIndustryElement对象.
	 */
	public ReturnIndustryElement getBackgroundMusic(){
		// This default object is the result on every early exit.
		ReturnIndustryElement ret = new ReturnIndustryElement();
		
		String BGMusicApiAddr = XMediaApiUtil.getBGMusicAPIAddress();
		// TextUtils.isEmpty treats a null address and an empty address alike.
		if(TextUtils.isEmpty(BGMusicApiAddr)){
			APILogUtil.e(TAG, "getBGMusicAPIAddress fail");
			return ret;
		}
		JSONObject contentObj = new JSONObject();
		try {
			// With org.json, putting a null value removes the key, so a missing MAC yields the
			// body "{}".
			contentObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			APILogUtil.e(TAG, "Exception:"+e.getMessage());
			return ret;
		}
		// The token passed here is not stored; the X-token header comes from
		// XMediaApiUtil.getUserToken() inside addRequestRequestProperty, and timeouts are the
		// current static values.
		XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		String content = contentObj.toString();
		
		byte[] data = http.postJsonToServer(BGMusicApiAddr, content.getBytes());
		// Null covers a malformed address, network errors and any status other than 200.
		if(null == data){
			APILogUtil.e(TAG, "get background music result fail.");
			return ret;
		}
		
		XMediaJsonParser parer = new XMediaJsonParser();
		// On success the parser's result replaces the default object.
		ret = parer.parseIndustryReturn(data);
		
		return ret;
	}
	
	/**
	 * 获取房间信息.
	 * @return ReturnIndustryElement对象.
	 */
	public ReturnIndustryElement getRoomInfo(){
		// Same flow as getBackgroundMusic, using the room-info address.
		ReturnIndustryElement ret = new ReturnIndustryElement();
		
		String RoomInfoApiAddr = XMediaApiUtil.getRoomInfoAPIAddress();
		if(TextUtils.isEmpty(RoomInfoApiAddr)){
			APILogUtil.e(TAG, "getRoomInfoAPIAddress fail");
			return ret;
		}
		
		JSONObject contentObj = new JSONObject();
		try {
			contentObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
		} catch (JSONException e) {
			APILogUtil.e(TAG, "Exception:"+e.getMessage());
			return ret;
		}
		XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
		String content = contentObj.toString();
		
		byte[] data = http.postJsonToServer(RoomInfoApiAddr, content.getBytes());
		if(null == data){
			APILogUtil.e(TAG, "get roominfo result fail.");
			return ret;
		}
		
		XMediaJsonParser parer = new XMediaJsonParser();
		ret = parer.parseIndustryReturn(data);
		
		return ret;
	}

    /**
     * Same flow as getBackgroundMusic, using the weather address.
     */
    public ReturnIndustryElement getWeatherInfo() {
        ReturnIndustryElement ret = new ReturnIndustryElement();

        String WeatherApiAddr = XMediaApiUtil.getWeatherAPIAddress();
        if (TextUtils.isEmpty(WeatherApiAddr)) {
			APILogUtil.e(TAG, "getWeatherAPIAddress fail");
            return ret;
        }

        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
			APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ret;
        }
        XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        String content = contentObj.toString();

        byte[] data = http.postJsonToServer(WeatherApiAddr, content.getBytes());
        if (null == data) {
			APILogUtil.e(TAG, "get weather result fail.");
            return ret;
        }

        XMediaJsonParser parer = new XMediaJsonParser();
        ret = parer.parseIndustryReturn(data);

        return ret;
    }
    
    /**
     * Same flow as getBackgroundMusic, using the welcome address.
     */
    public ReturnIndustryElement getWelcomeInfo() {
        ReturnIndustryElement ret = new ReturnIndustryElement();

        String WelcomeApiAddr = XMediaApiUtil.getWelcomeAPIAddress();
        if (TextUtils.isEmpty(WelcomeApiAddr)) {
			APILogUtil.e(TAG, "getWelcomeAPIAddress fail");
            return ret;
        }

        JSONObject contentObj = new JSONObject();
        try {
            contentObj.put("mac", XMediaAPIManager.newInstance().getDeviceMac());
        } catch (JSONException e) {
			APILogUtil.e(TAG, "Exception:" + e.getMessage());
            return ret;
        }
        XMediaHttpUtil http = new XMediaHttpUtil(XMediaApiUtil.getUserToken());
        String content = contentObj.toString();

        byte[] data = http.postJsonToServer(WelcomeApiAddr, content.getBytes());
        if (null == data) {
			APILogUtil.e(TAG, "get welcome result fail.");
            return ret;
        }

        XMediaJsonParser parer = new XMediaJsonParser();
        ret = parer.parseIndustryReturn(data);

        return ret;
    }
}
