/*
 * Builds the personal page's menu rows with BaseQuickAdapter, one row per function module, with
 * the module code choosing the label resource and icon. The constructor fixes a layout mode from
 * two flags, and convert combines that mode with the code to decide which rows get a top divider;
 * the settings row (M0509) also gets a bottom divider. setNewServiceMessage stores a flag and
 * redraws every row so that the service row (M0505) can show its notice marker. In initMenu, a
 * name supplied on the item takes priority over the built-in string resource.
 */
package com.nornenia.community.adapter;

import android.text.TextUtils;
import android.view.View;

import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.MenuView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;

import java.util.List;

/**
 * 个人界面的页面
 */
public class PersonMenuQuickAdapter extends BaseQuickAdapter<RetFunctionModuleNavigate.FunctionModuleInfo, BaseViewHolder> {

    /**
     * Only the M0505 row passes this on as its notice marker; every other code passes false.
     */
    private boolean newServiceMessage = false;
    private boolean isSingle;

    public PersonMenuQuickAdapter(List<RetFunctionModuleNavigate.FunctionModuleInfo> data, boolean isTryUser, boolean isHasLease) {
        super(R.layout.layout_item_menu, data);
        // isSingle is false only when the user is both a trial user and has a lease; for example
        // (true, false) or (false, true) both give true.
        if (isTryUser && isHasLease) {
            isSingle = false;
        } else {
            isSingle = true;
        }
    }

    public void setNewServiceMessage(boolean newServiceMessage) {
        this.newServiceMessage = newServiceMessage;
        this.notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, RetFunctionModuleNavigate.FunctionModuleInfo item) {
        MenuView menuView = helper.getView(R.id.menuView);
        View topDivider = helper.getView(R.id.divider_top);
        View bottomDivider = helper.getView(R.id.divider_bottom);

        // Both dividers start hidden on every bind because rows are reused; the code checks below
        // turn them back on where needed.
        ViewUtil.gone(bottomDivider);
        ViewUtil.gone(topDivider);

        // Registers menuView as a child click target, so the adapter's child-click callback fires
        // when it is tapped.
        helper.addOnClickListener(R.id.menuView);

        // The code must be non-null, since equals is called on it for every comparison below.
        String code = item.getCode();
        // In single mode both M0508 and M0509 get a top divider; otherwise only M0508 gets one.
        if (isSingle) {
            //通行专区
            if (code.equals("M0508")) {
                ViewUtil.visiable(topDivider);
            } else if (code.equals("M0509")) {
                //我的设置
                ViewUtil.visiable(topDivider);
            } else {
                ViewUtil.gone(topDivider);
            }
        } else {
            if (code.equals("M0508")) {
                ViewUtil.visiable(topDivider);
            } else {
                ViewUtil.gone(topDivider);
            }
        }

        // The bottom divider appears only under the settings row, whatever the mode.
        if (code.equals("M0509")) {
            ViewUtil.visiable(bottomDivider);
        }

        // Each known code maps to a label resource and an icon; an unknown code falls to the last
        // branch with label 0 and a placeholder icon.
        if (code.equals("M0507")) {
            //我的消息
            initMenu(menuView, item, R.string.title_my_message, R.drawable.pic_message, false);
        } else if (code.equals("M0504")) {
            //优惠券
            initMenu(menuView, item, R.string.my_coupon, R.drawable.pic_voucher, false);
        } else if (code.equals("M0509")) {
            //我的设置
            initMenu(menuView, item, R.string.title_my_setting, R.drawable.pic_setting, false);
        } else if (code.equals("M0508")) {
            //通行专区
            initMenu(menuView, item, R.string.title_my_pass_area, R.drawable.pic_area, false);
        } else if (code.equals("M0503")) {
            //活动
            initMenu(menuView, item, R.string.title_my_activity, R.drawable.pic_activity, false);
        } else if (code.equals("M0511")) {
            //签到
            initMenu(menuView, item, R.string.title_sign_in, R.drawable.pic_signin, false);
        } else if (code.equals("M0505")) {
            //我的服务
            initMenu(menuView, item, R.string.title_my_service, R.drawable.pic_wdkf, newServiceMessage);
        } else if (code.equals("M0506")) {
            //我的预约
            initMenu(menuView, item, R.string.title_my_appointment, R.drawable.pic_reservation, false);
        } else if (code.equals("M0502")) {
            //我的房源
            initMenu(menuView, item, R.string.title_my_house, R.drawable.pic_mylistings, false);
        } else if (code.equals("M0510")) {
            //我的申请
            initMenu(menuView, item, R.string.title_my_apply_service, R.drawable.pic_myapplication, false);
        } else if (code.equals("M0512")) {
            //我的卡包
            initMenu(menuView, item, R.string.title_my_card_bag, R.drawable.pic_cardpack, false);
        } else if (code.equals("M0501")) {
            //我的订单
            initMenu(menuView, item, R.string.my_sub, R.drawable.pic_order, false);
        } else {
            //默认值
            initMenu(menuView, item, 0, R.drawable.pic_smallpicplaceholder, false);
        }
    }

    /***
     * 初始化菜单
     */
    private void initMenu(MenuView menuView, RetFunctionModuleNavigate.FunctionModuleInfo item, int defaultItem, int ico, boolean isShowNotice) {
        // An empty name falls back to defaultItem, and defaultItem 0 gives an empty label. For
        // example, an unknown code such as M0599 with no name shows a blank label with the
        // placeholder icon.
        if (TextUtils.isEmpty(item.getName())) {
            if (defaultItem == 0) {
                menuView.setMune("");
            } else {
                menuView.setMune(defaultItem);
            }
        } else {
            menuView.setMune(item.getName());
        }

        menuView.setIcon(ico);
        menuView.setNoticeVisiable(isShowNotice);
    }
}
