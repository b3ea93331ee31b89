/*
 * Holds one weather reading for a city entirely as strings: date, temperatures, humidity,
 * conditions, icon, clouds, wind, pressure, rain and level values. toString prints every field as
 * a name:value line in declaration order.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 天气内容
 * 
 */
public class ElementWeather implements Serializable {
	private static final long serialVersionUID = -783972066520555180L;
	/**
	 * Kept as a string even though it is noted as a timestamp, so comparing dates needs parsing to
	 * a number first.
	 */
	public String weatherDate = ""; // 说明一下“dt”:时间戳
	public String cityName = ""; // 所在城市名
	/**
	 * Temperatures and the other measurements are text with units implied by their notes; no unit
	 * is stored, so converting them requires knowing those defaults.
	 */
	public String temperature = ""; // 温度，默认单位℃
	public String temperatureMin = ""; // 最低温度
	public String temperatureMax = ""; // 最高温度
	public String humidity = ""; // 湿度，百分比：%
	public String weatherMain = ""; // 天气描述
	public String weatherDescription = ""; // 详细天气描述
	public String weatherIcon = ""; // 天气描述图标
	public String clouds = ""; // 云
	public String windSpeed = ""; // 风速，默认单位：米/秒
	public String windDirection = ""; // 风向
	public String pressure = ""; // 大气压，默认单位：hpa
	/**
	 * rain3h, seaLevel and grndLevel stay empty when no value is assigned; an empty string, not 0,
	 * marks a missing reading.
	 */
	public String rain3h = ""; // 空气中的水量，一般是小时的权重，默认单位：毫米
	public String seaLevel = ""; // 海平面
	public String grndLevel = ""; // 地面

	@Override
	public String toString() {
		StringBuffer str = new StringBuffer();
		str.append("weatherDate:").append(weatherDate).append("\n");
		str.append("cityName:").append(cityName).append("\n");
		str.append("temperature:").append(temperature).append("\n");
		str.append("temperatureMin:").append(temperatureMin).append("\n");
		str.append("temperatureMax:").append(temperatureMax).append("\n");
		str.append("humidity:").append(humidity).append("\n");
		str.append("weatherMain:").append(weatherMain).append("\n");
		str.append("weatherDescription:").append(weatherDescription).append("\n");
		str.append("weatherIcon:").append(weatherIcon).append("\n");
		str.append("clouds:").append(clouds).append("\n");
		str.append("windSpeed:").append(windSpeed).append("\n");
		str.append("windDirection:").append(windDirection).append("\n");
		str.append("pressure:").append(pressure).append("\n");
		str.append("rain3h:").append(rain3h).append("\n");
		str.append("seaLevel:").append(seaLevel).append("\n");
		str.append("grndLevel:").append(grndLevel).append("\n");
		
		return str.toString();
	}
}
