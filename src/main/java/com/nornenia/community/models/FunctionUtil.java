/*
 * Finds child modules of a navigation node by code and builds MenuView rows for them. The string
 * constants are the module codes that other code matches against. creatMenuView maps a known code
 * to a default title resource and icon. initMenu uses the module's own name when it has one.
 */
package com.nornenia.community.models;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.views.MenuView;
import com.mifc.o.R;

import java.util.List;

public class FunctionUtil {
	//我的关注
	public static final String CODE_MY_SUBSCRIBE = "M0501";
	//我的-房源
	public static final String CODE_FOUNCTION_MY_HOUSE = "M0502";
	//我的-活动
	public static final String CODE_FOUNCTION_MY_ACTIVITY = "M0503";
	//我的-优惠券
	public static final String CODE_FOUNCTION_MY_COUPON = "M0504";
	//我的-客服
	public static final String CODE_FOUNCTION_MY_SERVICE = "M0505";
	//我的—预约
	public static final String CODE_FOUNCTION_MY_APPOINTMENT = "M0506";
	
	public static final String CODE_FOUNCTION_MESSAGE = "M0507";
	public static final String CODE_FOUNCTION_PASS_AREA = "M0508";
	public static final String CODE_FOUNCTION_SETTING = "M0509";
	public static final String CODE_FOUNCTION_MY_SERVICE_APPLY = "M0510";
	public static final String CODE_FOUNCTION_SIGN_IN = "M0511";
	
	public static final String CODE_FOUNCTION_MY_CARD_BAG = "M0512";


	/**
	 * Scans only the direct children of parent, not deeper levels. A null parent, a null or empty
	 * code, or no children all give false.
	 */
	public static boolean hasFuncModule(FunctionModuleInfo parent, String code) {
		if (parent == null) {
			return false;
		}
		if (code == null || code.equals("")) {
			return false;
		}
		List<FunctionModuleInfo> children = parent.getModules();
		if (children != null && children.size() != 0) {
			for (int i = 0; i < children.size(); i++) {
				FunctionModuleInfo child = children.get(i);
				if (child != null && code.equals(child.getCode())) {
					return true;
				}
			}
		} else {
			return false;
		}
		return false;
	}
	
	/**
	 * Same direct-child scan as hasFuncModule, but returns the first matching child, or null.
	 */
	public static FunctionModuleInfo getFuncModule(FunctionModuleInfo parent, String code) {
		if (parent == null || code == null || code.equals("")) {
			return null;
		}
		List<FunctionModuleInfo> children = parent.getModules();
		if (children != null && children.size() > 0) {
			for (int i = 0; i < children.size(); i++) {
				FunctionModuleInfo child = children.get(i);
				if (child != null && code.equals(child.getCode())) {
					return child;
				}
			}
		}
		return null;
	}


	
	/**
	 * info and its code must be non-null, because both are dereferenced. The module is stored as
	 * the view's tag so the click listener can tell which module was tapped. Codes without a
	 * branch below, such as sign-in, service apply and card bag, skip initMenu, so no title or
	 * icon is applied here.
	 */
	public static MenuView creatMenuView(Context context, FunctionModuleInfo info, View.OnClickListener listener){
		MenuView view = new MenuView(context);
		
		view.setOnClickListener(listener);
		view.setTag(info);
		
		String code = info.getCode();
		if (code.equals(FunctionUtil.CODE_FOUNCTION_MESSAGE)) {
			//消息
			initMenu(view,info, R.string.title_my_message,R.drawable.pic_message);
		} else if (code.equals(FunctionUtil.CODE_FOUNCTION_MY_COUPON)) {
			// 我的优惠券
			initMenu(view,info, R.string.my_coupon,R.drawable.pic_voucher);
		} else if (code.equals(FunctionUtil.CODE_FOUNCTION_SETTING)) {
			// 设置
			initMenu(view,info, R.string.title_my_setting,R.drawable.pic_setting);
		} else if (code.equals(FunctionUtil.CODE_FOUNCTION_PASS_AREA)) {
			// 通行范围
			initMenu(view,info, R.string.title_my_pass_area,R.drawable.pic_area);
		} else if (code.equals(FunctionUtil.CODE_FOUNCTION_MY_ACTIVITY)) {
			// 我的活动
			initMenu(view,info, R.string.title_my_activity,R.drawable.pic_activity);
		} else if (code.equals(FunctionUtil.CODE_FOUNCTION_MY_SERVICE)){
			// 我的服务
			initMenu(view,info, R.string.title_my_service,R.drawable.pic_wdkf);
		} else if (code.equals(FunctionUtil.CODE_FOUNCTION_MY_APPOINTMENT)){
			// 我的预约
			initMenu(view,info, R.string.title_my_appointment,R.drawable.pic_wdyy);
		} else if (code.equals(FunctionUtil.CODE_FOUNCTION_MY_HOUSE)){
			// 我的房源
			initMenu(view,info, R.string.title_my_house,R.drawable.pic_mylistings);
		}
		
		return view;
	}

	/**
	 * title_id and tmp_res_id are resource ids. The icon is always applied; the title resource is
	 * used only when the module name is null or empty.
	 */
	private static void initMenu(MenuView menuView, FunctionModuleInfo info, int title_id, int tmp_res_id) {
		String title = info.getName();
		// Fall back to the default title when the module has no name
		if (TextUtils.isEmpty(title)) {
			menuView.setMune(title_id);
		} else {
			menuView.setMune(title);
		}

		menuView.setIcon(tmp_res_id);

	}
}
