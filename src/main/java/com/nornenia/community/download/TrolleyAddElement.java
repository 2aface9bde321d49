/*
 * Builds the add-to-cart request on the food server from the setters' values. Each string field
 * starts as "", so an unset value goes out as an empty form value. The price comes either from the
 * chosen specification or from setProductPrice, never both.
 */
package com.nornenia.community.download;

import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ConfigUtils;
import com.nornenia.community.utils.LogUtils;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;
import android.text.TextUtils;
import com.nornenia.community.data.ProductSpecificationModel;

/**
 * 把一件商品(及所选规格)加入购物车
 */
public class TrolleyAddElement extends BaseElement {
	private final String TAG = "TrolleyAdd";
	private String mUrl;
	private String mAction = "Action.TrolleyAdd";
	/**
	 * Optional token for this request only; when it is null or empty the cached login token is
	 * sent instead.
	 */
	private String mToken;
	private String userId = "";
	private String companyId = "";
	private String productId = "";
	private String productName = "";
	private String productPrice = "";
	private String productNum = "";
	private String msgId = "";
	private ProductSpecificationModel specificationModel;

	public void setmToken(String mToken) {
		this.mToken = mToken;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	public void setProductId(String productId) {
		this.productId = productId;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setProductPrice(String productPrice) {
		this.productPrice = productPrice;
	}

	public void setProductNum(String productNum) {
		this.productNum = productNum;
	}

	/** 没有规格的商品为 null */
	public void setSpecificationModel(ProductSpecificationModel specificationModel) {
		this.specificationModel = specificationModel;
	}

	public void setMsgId(String msgId) {
		// Null becomes "", so the msgId form value is always a string.
		this.msgId = msgId == null ? "" : msgId;
	}

	@Override
	public String getUrl() {
		mUrl = ConfigUtils.SERVER_FOOD + "/shoppingCart/addShoppingCart";
		return mUrl;
	}

	@Override
	public List<NameValuePair> generateParams() {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// A token set through setmToken wins; otherwise CacheUtils supplies the cached one.
		params.add(new BasicNameValuePair("token", TextUtils.isEmpty(mToken) ? CacheUtils.getToken() : mToken));
		params.add(new BasicNameValuePair("userId", userId));
		params.add(new BasicNameValuePair("companyId", companyId));
		params.add(new BasicNameValuePair("productId", productId));
		params.add(new BasicNameValuePair("productName", productName));
		// With a specification, its own price, id, code and name are sent and productPrice is
		// ignored; without one, only productPrice goes out as price and no spec values are sent.
		if (specificationModel != null) {
			params.add(new BasicNameValuePair("price", String.valueOf(specificationModel.getPrice())));
			params.add(new BasicNameValuePair("specId", specificationModel.getId()));
			params.add(new BasicNameValuePair("specCode", specificationModel.getSpecCode()));
			params.add(new BasicNameValuePair("specName", specificationModel.getSpecName()));
		} else {
			params.add(new BasicNameValuePair("price", productPrice));
		}
		params.add(new BasicNameValuePair("productNum", productNum));
		params.add(new BasicNameValuePair("msgId", msgId));
		LogUtils.i(TAG, mUrl, params);
		return params;
	}

	@Override
	public void parseResponse(String response) {
	}

	@Override
	public String getAction() {
		return mAction;
	}

	@Override
	public void clear() {
	}
}
