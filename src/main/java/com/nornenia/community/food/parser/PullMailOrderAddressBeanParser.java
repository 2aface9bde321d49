/*
 * Streams an XML region tree of provinces, their cities and each city's districts into one
 * MailOrderAddressSelectBean made of three index-aligned lists. Each province start tag appends
 * the province, a fresh city list and a fresh list of per-city district lists. Each city appends
 * itself and a fresh district list, and each district is added to the current city's list.
 * Province i's cities are at getCityBeanListList().get(i), and city j's districts are at
 * getStreetListListList().get(i).get(j).
 */
package com.nornenia.community.food.parser;

import android.util.Xml;

import com.nornenia.community.data.MailOrderAddressBean;
import com.nornenia.community.data.MailOrderAddressSelectBean;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;

/**
 * 用 Pull 方式解析省市区数据(assets/province_data.xml):
 * &lt;province name code&gt;&lt;city name code&gt;&lt;district name code/&gt;...
 */
public class PullMailOrderAddressBeanParser {

	public MailOrderAddressSelectBean parse(InputStream is) throws Exception {
		MailOrderAddressSelectBean result = new MailOrderAddressSelectBean();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(is, "UTF-8");
		ArrayList<MailOrderAddressBean> cities = null;
		ArrayList<ArrayList<MailOrderAddressBean>> districtsOfCities = null;
		ArrayList<MailOrderAddressBean> districts = null;
		int event = parser.getEventType();
		while (event != XmlPullParser.END_DOCUMENT) {
			if (event == XmlPullParser.START_TAG) {
				String tag = parser.getName();
				if ("province".equals(tag)) {
					result.getProvinceBeanList().add(region(parser, 0));
					cities = new ArrayList<>();
					districtsOfCities = new ArrayList<>();
					result.getCityBeanListList().add(cities);
					result.getStreetListListList().add(districtsOfCities);
				} else if ("city".equals(tag) && cities != null) {
					cities.add(region(parser, 1));
					districts = new ArrayList<>();
					districtsOfCities.add(districts);
				} else if ("district".equals(tag) && districts != null) {
					districts.add(region(parser, 3));
				}
			}
			event = parser.next();
		}
		// Closes the caller's stream once END_DOCUMENT is reached.
		is.close();
		return result;
	}

	/**
	 * Builds one region bean from the name and code attributes of the current start tag, tagged
	 * with the given type; a missing attribute yields null.
	 */
	private MailOrderAddressBean region(XmlPullParser parser, int type) {
		MailOrderAddressBean bean = new MailOrderAddressBean();
		bean.setAddressType(type);
		bean.setRegionName(parser.getAttributeValue(null, "name"));
		bean.setRegionCode(parser.getAttributeValue(null, "code"));
		return bean;
	}
}
