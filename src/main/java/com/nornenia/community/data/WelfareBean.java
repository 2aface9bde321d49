/*
 * Describes one welfare module: name, link, open type, business code and icon. It implements
 * Parcelable so Android can pass it between components. The Parcel constructor and writeToParcel
 * must handle the six strings in the same order, and CREATOR is what Android calls to rebuild
 * instances.
 */
package com.nornenia.community.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 好福利的一个模块: 名称、链接及打开方式 (opentype 2: 完整链接, 4: 福利网页相对路径, 14: 带项目的网页)
 */
public class WelfareBean implements Parcelable {
	private String id;
	private String name;
	private String url;
	private String opentype;
	private String busCode;
	private String iconUrl;

	public WelfareBean() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them. A new field must be added
	 * at the same position in both methods, or every later field would be read into the wrong
	 * place.
	 */
	protected WelfareBean(Parcel in) {
		id = in.readString();
		name = in.readString();
		url = in.readString();
		opentype = in.readString();
		busCode = in.readString();
		iconUrl = in.readString();
	}

	public static final Creator<WelfareBean> CREATOR = new Creator<WelfareBean>() {
		@Override
		public WelfareBean createFromParcel(Parcel in) {
			return new WelfareBean(in);
		}

		@Override
		public WelfareBean[] newArray(int size) {
			return new WelfareBean[size];
		}
	};

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getOpentype() {
		return opentype;
	}

	public void setOpentype(String opentype) {
		this.opentype = opentype;
	}

	public String getBusCode() {
		return busCode;
	}

	public void setBusCode(String busCode) {
		this.busCode = busCode;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	@Override
	public int describeContents() {
		// 0 means the parceled content holds no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(url);
		dest.writeString(opentype);
		dest.writeString(busCode);
		dest.writeString(iconUrl);
	}
}
