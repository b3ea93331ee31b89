/*
 * Holds the API address and device identity in a lazily created singleton. initAPI fills these
 * fields, pushes token, app version, device type, upper-cased MAC and area code into
 * XMediaApiUtil, then logs each value; the getters return what was stored, and APIXMediaUser reads
 * the serial number and MAC from here.
 */
package com.tellato.xmedia.acpi;

import android.text.TextUtils;

import com.tellato.xmedia.requester.APILogUtil;
import com.tellato.xmedia.requester.XMediaApiUtil;

public class XMediaAPIManager {
		
	private static XMediaAPIManager instance = null;
	
	/**
	 * Every field starts empty except the device type, which defaults to tv until initAPI
	 * overwrites it.
	 */
	private String mAPIAddress = "";
	private String mDeviceMac = "";
	private String mAppVersion = "";
	private String mDeviceType = "tv";
	private String mDeviceName = "";
	private String mModelName = "";
	private String mManufacturer = "";
	private String mSystemVersion = "";
	private String mSN = "";
	
	private XMediaAPIManager(){
		
	}

	/**
	 * The first call creates the instance; later calls return that same object, so settings from
	 * initAPI are visible to every caller.
	 */
	public static XMediaAPIManager newInstance() {
		if (instance == null)
			instance = new XMediaAPIManager();
		return instance;
	}
	
	public String getAPIAddress(){
		return mAPIAddress;
	}
	public String getAppVersion(){
		return mAppVersion;
	}
	public String getDeviceMac(){
		return mDeviceMac;
	}
	public String getDeviceName(){
		return mDeviceName;
	}
	public String getDeviceType(){
		return mDeviceType;
	}
	public String getManufacturer(){
		return mManufacturer;
	}
	public String getModelName(){
		return mModelName;
	}
	public String getSN(){
		return mSN;
	}
	public String getSystemVersion(){
		return mSystemVersion;
	}
	public void initAPI(String apiaddress,String mac,String deviceType,String areaCode,String appversion,String devicename,String modelName,String manufacturer,String version,String sn,boolean isDebug,String token){
		this.setAPIAddress(apiaddress);
		// mac must be non-null, since toUpperCase is called on it directly; the stored and
		// forwarded MAC is upper case, while the log line below prints the raw argument.
		this.mDeviceMac = mac.toUpperCase();
		this.mDeviceType = deviceType;
		this.mAppVersion = appversion;
		this.mDeviceName = devicename;
		this.mModelName = modelName;
		this.mManufacturer = manufacturer;
		this.mSystemVersion = version;
		this.mSN = sn;
		APILogUtil.setLogIsOpen(isDebug);
		XMediaApiUtil.setUserToken(token);
		XMediaApiUtil.setAppVersion(appversion);
		XMediaApiUtil.setDeviceType(mDeviceType);
		XMediaApiUtil.setDeviceMac(mDeviceMac);
		XMediaApiUtil.setAreaCode(areaCode);
		
		
		
		APILogUtil.d("XMediaACPIManager", "apiaddress:" + apiaddress);
		APILogUtil.d("XMediaACPIManager", "mac:" + mac);
		APILogUtil.d("XMediaACPIManager", "devicetype:" + mDeviceType);
		APILogUtil.d("XMediaACPIManager", "appversion:" + appversion);
		APILogUtil.d("XMediaACPIManager", "devicename:" + mDeviceName);
		APILogUtil.d("XMediaACPIManager", "modelName:" + mModelName);
		APILogUtil.d("XMediaACPIManager", "manufacturer:" + mManufacturer);
		APILogUtil.d("XMediaACPIManager", "version:" + mSystemVersion);
		APILogUtil.d("XMediaACPIManager", "sn:" + mSN);
	}
	public void setAPIAddress(String address){
		// A null or empty address is ignored, keeping the previous value; for example api/v1 is
		// stored as api/v1/, and api/v1/ stays as is.
		if(!TextUtils.isEmpty(address)){
			// 确保地址以"/"结尾
			if(!address.endsWith("/")){
				address += "/";
			}
			this.mAPIAddress = address;
		}
	}
	public void setDebug(boolean isDebug){
		APILogUtil.setLogIsOpen(isDebug);
	}
	public void setToken(String token){
		XMediaApiUtil.setUserToken(token);
	}

}
