/*
 * Routes taps on server-configured function modules, and on pushed or listed items, to the app's
 * screens by building Intents and starting activities. Both jumpto overloads run one ordered
 * if-else chain. A FunctionModuleInfo is first tested by showType for web pages, then by exact
 * code strings through the small isXxx predicates, which all funnel into isCode, and the first
 * match decides the target. A matched module either starts an activity directly or goes through
 * jumpHtml, jumpProduct, jumpMeetingRoom, jumpHotelMore or jumpHouseMore. The remaining public
 * jump methods take ids or URLs and open detail screens, often HomeDetailActivity or HtmlActivity
 * with a URL built by HtmlUtils, and most of them skip the launch when their id is empty. The
 * class keeps no mutable state; isHideSearchIndustry and isHideCodeCompany read the navigation
 * returned by FunctionModel.getInstance().getFuncNav().
 */
package com.nornenia.community.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.alibaba.wxlib.util.NetworkUtil;
import com.nornenia.community.complain.ComplainDetailActivityNew;
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.data.WelfareBean;
import com.nornenia.community.data.WelfareFlatDetailBean;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.dialog.BaseConfirmDialog.OnConfirmClickListener;
import com.nornenia.community.ework.ordermeeting.OrderMeetingRoomFilterActivity;
import com.nornenia.community.ework.ordershower.OrderShowerRoomActivity;
import com.nornenia.community.ework.ordertable.OrderTableFilterActivity;
import com.nornenia.community.ework.ordervisit.OrderVisitActivity;
import com.nornenia.community.ework2.shop.ShopActivity;
import com.nornenia.community.ework2.site.SiteActivity;
import com.nornenia.community.ework2.station.StationActivity;
import com.nornenia.community.food.CrazyBuyProductListWebActivity;
import com.nornenia.community.food.FoodDetailsActivity;
import com.nornenia.community.food.GroupOnProductWebActivity;
import com.nornenia.community.food.WelfareFoodActivity;
import com.nornenia.community.goodwelfare.HotelAndTicketWebActivity;
import com.nornenia.community.goodwelfare.ShakeAndLotteryWebActivity;
import com.nornenia.community.goodwelfare.WelfareReservationActivity;
import com.nornenia.community.goodwelfare.WelfareWebActivity;
import com.nornenia.community.goodwelfare.flat.WelfareFlatActivity;
import com.nornenia.community.goodwelfare.flat.WelfareFlatGuidanceActivity;
import com.nornenia.community.home.HomeDetailActivity;
import com.nornenia.community.home.HtmlActivity;
import com.nornenia.community.home.NewsCommonActivity;
import com.nornenia.community.invite.InviteActivity;
import com.nornenia.community.invite.InviteDetailActivity;
import com.nornenia.community.meetingroom.MeetingRoomActivity;
import com.nornenia.community.mifc.complain.ComplainActivity;
import com.nornenia.community.mifc.complain.ComplainCommentActivity;
import com.nornenia.community.mifc.express.HundredActivity;
import com.nornenia.community.mifc.hotel.HotelListActivity;
import com.nornenia.community.mifc.house.HouseListActivity;
import com.nornenia.community.mifc.meetingroom.MeetingRoomDetailActivity;
import com.nornenia.community.mifc.meetingroom.MeetingRoomListActivity;
import com.nornenia.community.mifc.notice.NoticeActivity;
import com.nornenia.community.mifc.notice.NoticeDetailsActivity;
import com.nornenia.community.mifc.repair.RepairActivity;
import com.nornenia.community.mifc.repair.RepairDetailActivity;
import com.nornenia.community.mifc2.suggest.SuggestActivity;
import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.parking.ParkPayActivity;
import com.nornenia.community.personal.SubscribeDetailsNewActivity;
import com.nornenia.community.redflower.RedFlowerListActivity;
import com.nornenia.community.rentcar.RentCarActivity;
import com.nornenia.community.service.EpServiceActivity;
import com.nornenia.community.supero.PassCodeNormalActivity;
import com.nornenia.community.supero.data.ServiceRecommendInfo;
import com.nornenia.community.supero.food.OptimizationActivity;
import com.nornenia.community.supero.realestate.RealEstateTeamActivity;

public class JumpUtils {

    /**
     * Log tag used by both jumpto overloads, isSupportVersion and isForbidden.
     */
    private static final String TAG = "JumpUtils";

    /**
     * Opens the screen for one function module from the given context; a null context or a null
     * info does nothing. Predicates are tested top to bottom and only the first match runs, so
     * their order is part of the behaviour: a module with showType "2" and code "M020101" opens
     * HtmlActivity, not the product list. Code M040113 matches the isSuperReception branch, which
     * launches nothing and ends the chain there. A module that matches no branch is ignored
     * without any message. Routing changes must also be made in the Fragment overload below, which
     * repeats this chain branch for branch.
     */
    public static void jumpto(final Context context, final FunctionModuleInfo info) {
        // 统一跳转入口
        LogUtils.i(TAG, info + "");
        if (context != null && info != null) {
            // showType takes precedence over code. "2" sends the URL through HtmlUtils.getFullUrl,
            // and "3" on the next branch uses it as given.
            if (isHtml(info)) {
                jumpHtml(info, context, info.getUrl(), info.getName(), true);
            } else if (isHtmlExternal(info)) {
                jumpHtml(info, context, info.getUrl(), info.getName(), false);
            } else if (isTakeAwayFood(info)) {
                // Every jumpProduct branch opens the same WelfareFoodActivity with the whole
                // module attached, so which category was tapped is carried only by that module.
                jumpProduct(context, info);
            } else if (isLifeService(info)) {
                jumpProduct(context, info);
            } else if (isFlower(info)) {
                jumpProduct(context, info);
            } else if (isBusinessGift(info)) {
                jumpProduct(context, info);
            } else if (isStationery(info)) {
                jumpProduct(context, info);
            } else if (isOfficeEquipment(info)) {
                jumpProduct(context, info);
            } else if (isAirCondition(info)) {
                jumpProduct(context, info);
            } else if (isDrinkingWater(info)) {
                jumpProduct(context, info);
            } else if (isLifeJoy(info)) {
                jumpProduct(context, info);
            } else if (isHouseHolder(info)) {
                jumpProduct(context, info);
            } else if (isITService(info)) {
                jumpProduct(context, info);
            } else if (isLoveCarService(info)) {
                jumpProduct(context, info);
            } else if (isGreenPlantService(info)) {
                jumpProduct(context, info);
            } else if (isSrpingSecurity(info)) {
                jumpProduct(context, info);
            } else if (isReservation(info)) {
                context.startActivity(new Intent(context, WelfareReservationActivity.class));
            } else if (isFlat(info)) {
                context.startActivity(new Intent(context, WelfareFlatActivity.class));
            } else if (isParkPay(info)) {
                context.startActivity(new Intent(context, ParkPayActivity.class));
            } else if (isHotelTicket(info)) {
                // HotelAndTicketWebActivity receives a fresh WelfareBean with only the name filled
                // in, not the module itself.
                WelfareBean welfare = new WelfareBean();
                welfare.setName(info.getName());
                Intent intent = new Intent(context, HotelAndTicketWebActivity.class);
                intent.putExtra("key_model_parameters_detail", welfare);
                context.startActivity(intent);
            } else if (isCar(info)) {
                context.startActivity(new Intent(context, RentCarActivity.class));
            } else if (isInviteVisitor(info)) {
                // Several codes share a target. A020301, M0301 and M0115 all open InviteActivity,
                // M020114 and A020302 both open ParkPayActivity, and M040202 and M0112 both open
                // RepairActivity.
                context.startActivity(new Intent(context, InviteActivity.class));
            } else if (isParkingPayment(info)) {
                context.startActivity(new Intent(context, ParkPayActivity.class));
            } else if (isOrderTable(info)) {
                context.startActivity(new Intent(context, OrderTableFilterActivity.class));
            } else if (isSessionService(info)) {
                context.startActivity(new Intent(context, MeetingRoomActivity.class));
            } else if (isBookMeetingRoom(info)) {
                context.startActivity(new Intent(context, OrderMeetingRoomFilterActivity.class));
            } else if (isBookShower(info)) {
                context.startActivity(new Intent(context, OrderShowerRoomActivity.class));
            } else if (isOrderVisit(info)) {
                context.startActivity(new Intent(context, OrderVisitActivity.class));
            } else if (isBookStation(info)) {
                context.startActivity(new Intent(context, StationActivity.class));
            } else if (isBookSite(info)) {
                context.startActivity(new Intent(context, SiteActivity.class));
            } else if (isOrderShop(info)) {
                context.startActivity(new Intent(context, ShopActivity.class));
            } else if (isSuperReception(info)) {
                //do nothing
            } else if (isRealEstateTeam(info)) {
                context.startActivity(new Intent(context, RealEstateTeamActivity.class));
            } else if (isNotice(info)) {
                context.startActivity(new Intent(context, NoticeActivity.class));
            } else if (isRepair(info)) {
                context.startActivity(new Intent(context, RepairActivity.class));
            } else if (isComplaint(info)) {
                context.startActivity(new Intent(context, ComplainActivity.class));
            } else if (isNews(info)) {
                // News codes M040101, M040102, M040103 and M040111 all open NewsCommonActivity
                // with the module under module_info_state. jumpActivityMore and
                // jumpCompanyNewsMore build a module by hand to reach the same screen the same
                // way.
                Intent intent = new Intent(context, NewsCommonActivity.class);
                intent.putExtra("module_info_state", info);
                context.startActivity(intent);
            } else if (isEpProduct(info)) {
                // showType "4" is tested only here, after every earlier branch. A module whose
                // code or showType matched above never reaches EpServiceActivity, even when its
                // showType is "4".
                Intent intent = new Intent(context, EpServiceActivity.class);
                intent.putExtra("module_info_state", info);
                context.startActivity(intent);
            } else if (isPassCode(info)) {
                // isPassCode compares the whole code, so "M03" matches here while "M0301" falls
                // through to the next branch.
                context.startActivity(new Intent(context, PassCodeNormalActivity.class));
            } else if (isPassCodeInvite(info)) {
                context.startActivity(new Intent(context, InviteActivity.class));
            } else if (isNeighborMutual(info)) {
                jumpProduct(context, info);
            } else if (isEnterpriseMutual(info)) {
                jumpProduct(context, info);
            } else if (isSupermarket(info)) {
                jumpProduct(context, info);
            } else if (isMeetingRoom(info)) {
                // The module's busCode, not its code, serves as the meeting room id; an empty
                // busCode makes jumpMeetingRoom skip the launch.
                jumpMeetingRoom(context, info.getBusCode());
            } else if (isExpress(info)) {
                // The express screen receives the module name as its title and has the action bar
                // switched on explicitly.
                Intent expressI = new Intent(context, HundredActivity.class);
                expressI.putExtra("key_home_detail_title", info.getName());
                expressI.putExtra("key_html_show_action_bar", true);
                context.startActivity(expressI);
            } else if (isCate(info)) {
                jumpProduct(context, info);
            } else if (isLife(info)) {
                jumpProduct(context, info);
            } else if (isHotel(info)) {
                jumpHotelMore(context);
            } else if (isHouse(info)) {
                jumpHouseMore(context);
            } else if (isPropertyRepair(info)) {
                // M0112, M0114 and M0115, the last three branches, are also the only codes for
                // which isIgnore returns false.
                context.startActivity(new Intent(context, RepairActivity.class));
            } else if (isSuggest(info)) {
                context.startActivity(new Intent(context, SuggestActivity.class));
            } else if (isHomeInvite(info)) {
                context.startActivity(new Intent(context, InviteActivity.class));
            }
        }
    }

    /**
     * Same routing as the Context overload, started from a fragment. Direct launches go through
     * Fragment.startActivity, while the helper methods receive fragment.getActivity() and start
     * from the hosting activity. getActivity() is null when the fragment is not attached;
     * jumpProduct and the plain-URL path of jumpHtml then skip the launch.
     */
    public static void jumpto(final Fragment fragment, final FunctionModuleInfo info) {
        LogUtils.i(TAG, info + "");
        if (fragment != null && info != null) {
            if (isHtml(info)) {
                jumpHtml(info, fragment.getActivity(), info.getUrl(), info.getName(), true);
            } else if (isHtmlExternal(info)) {
                jumpHtml(info, fragment.getActivity(), info.getUrl(), info.getName(), false);
            } else if (isTakeAwayFood(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isLifeService(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isFlower(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isBusinessGift(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isStationery(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isOfficeEquipment(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isAirCondition(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isDrinkingWater(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isLifeJoy(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isHouseHolder(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isITService(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isLoveCarService(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isGreenPlantService(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isSrpingSecurity(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isReservation(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), WelfareReservationActivity.class));
            } else if (isFlat(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), WelfareFlatActivity.class));
            } else if (isParkPay(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), ParkPayActivity.class));
            } else if (isHotelTicket(info)) {
                WelfareBean welfare = new WelfareBean();
                welfare.setName(info.getName());
                Intent intent = new Intent(fragment.getActivity(), HotelAndTicketWebActivity.class);
                intent.putExtra("key_model_parameters_detail", welfare);
                fragment.startActivity(intent);
            } else if (isCar(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), RentCarActivity.class));
            } else if (isInviteVisitor(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), InviteActivity.class));
            } else if (isParkingPayment(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), ParkPayActivity.class));
            } else if (isOrderTable(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), OrderTableFilterActivity.class));
            } else if (isSessionService(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), MeetingRoomActivity.class));
            } else if (isBookMeetingRoom(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), OrderMeetingRoomFilterActivity.class));
            } else if (isBookShower(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), OrderShowerRoomActivity.class));
            } else if (isOrderVisit(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), OrderVisitActivity.class));
            } else if (isBookStation(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), StationActivity.class));
            } else if (isBookSite(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), SiteActivity.class));
            } else if (isOrderShop(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), ShopActivity.class));
            } else if (isSuperReception(info)) {
                //do nothing
            } else if (isRealEstateTeam(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), RealEstateTeamActivity.class));
            } else if (isNotice(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), NoticeActivity.class));
            } else if (isRepair(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), RepairActivity.class));
            } else if (isComplaint(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), ComplainActivity.class));
            } else if (isNews(info)) {
                Intent intent = new Intent(fragment.getActivity(), NewsCommonActivity.class);
                intent.putExtra("module_info_state", info);
                fragment.startActivity(intent);
            } else if (isEpProduct(info)) {
                Intent intent = new Intent(fragment.getActivity(), EpServiceActivity.class);
                intent.putExtra("module_info_state", info);
                fragment.startActivity(intent);
            } else if (isPassCode(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), PassCodeNormalActivity.class));
            } else if (isPassCodeInvite(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), InviteActivity.class));
            } else if (isNeighborMutual(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isEnterpriseMutual(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isSupermarket(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isMeetingRoom(info)) {
                // As in the Context overload, the module's busCode is handed over as the meeting
                // room id.
                jumpMeetingRoom(fragment.getActivity(), info.getBusCode());
            } else if (isExpress(info)) {
                Intent expressI = new Intent(fragment.getActivity(), HundredActivity.class);
                expressI.putExtra("key_home_detail_title", info.getName());
                expressI.putExtra("key_html_show_action_bar", true);
                fragment.startActivity(expressI);
            } else if (isCate(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isLife(info)) {
                jumpProduct(fragment.getActivity(), info);
            } else if (isHotel(info)) {
                jumpHotelMore(fragment.getActivity());
            } else if (isHouse(info)) {
                jumpHouseMore(fragment.getActivity());
            } else if (isPropertyRepair(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), RepairActivity.class));
            } else if (isSuggest(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), SuggestActivity.class));
            } else if (isHomeInvite(info)) {
                fragment.startActivity(new Intent(fragment.getActivity(), InviteActivity.class));
            }
        }
    }

    private static boolean isRealEstateTeam(FunctionModuleInfo info) {
        return isCode(info, "M040114");
    }

    private static boolean isSuperReception(FunctionModuleInfo info) {
        return isCode(info, "M040113");
    }

    /**
     * No null check here, unlike isHtml; jumpto reaches it only after it has already rejected a
     * null info.
     */
    private static boolean isEpProduct(FunctionModuleInfo info) {
        return "4".equals(info.getShowType());
    }

    private static boolean isNews(FunctionModuleInfo info) {
        return isCode(info, "M040101")
                || isCode(info, "M040102")
                || isCode(info, "M040103")
                || isCode(info, "M040111");
    }

    private static boolean isSrpingSecurity(FunctionModuleInfo info) {
        return isCode(info, "M040112");
    }

    public static boolean isParkPay(FunctionModuleInfo info) {
        return isCode(info, "M020114");
    }

    private static boolean isHouseHolder(FunctionModuleInfo info) {
        return isCode(info, "M020112");
    }

    private static boolean isITService(FunctionModuleInfo info) {
        return isCode(info, "M040106");
    }

    private static boolean isLoveCarService(FunctionModuleInfo info) {
        return isCode(info, "M020113");
    }

    public static boolean isGreenPlantService(FunctionModuleInfo info) {
        return isCode(info, "M040107");
    }

    private static boolean isGardenNews(FunctionModuleInfo info) {
        return isCode(info, "M040111");
    }

    /**
     * showType is compared as a string, so values such as "02" or " 2" do not count as web pages.
     */
    private static boolean isHtml(FunctionModuleInfo info) {
        return info != null && "2".equals(info.getShowType());
    }

    private static boolean isHtmlExternal(FunctionModuleInfo info) {
        return info != null && "3".equals(info.getShowType());
    }

    /**
     * Base test behind every code predicate. It is exact, case-sensitive equality with
     * info.getCode() and returns false for a null info or a null code. There is no prefix
     * matching, so "M02" does not match "M020101".
     */
    private static boolean isCode(FunctionModuleInfo info, String code) {
        return info != null && code != null && code.equals(info.getCode());
    }

    /**
     * The short codes tested here and in the next few predicates must equal the whole code. Of
     * this group, isPassCode is the only one that jumpto acts on.
     */
    public static boolean isHome(FunctionModuleInfo info) {
        return isCode(info, "M01");
    }

    public static boolean isEmployeeService(FunctionModuleInfo info) {
        return isCode(info, "M02");
    }

    public static boolean isPassCode(FunctionModuleInfo info) {
        return isCode(info, "M03");
    }

    public static boolean isEnterpriceService(FunctionModuleInfo info) {
        return isCode(info, "M04");
    }

    public static boolean isPersonal(FunctionModuleInfo info) {
        return isCode(info, "M05");
    }

    public static boolean isHumor(FunctionModuleInfo info) {
        return isCode(info, "M06");
    }

    private static boolean isTakeAwayFood(FunctionModuleInfo info) {
        return isCode(info, "M020101");
    }

    private static boolean isLifeService(FunctionModuleInfo info) {
        return isCode(info, "M020102");
    }

    private static boolean isFlower(FunctionModuleInfo info) {
        return isCode(info, "M020130");
    }

    private static boolean isReservation(FunctionModuleInfo info) {
        return isCode(info, "M020103");
    }

    private static boolean isFlat(FunctionModuleInfo info) {
        return isCode(info, "M020104");
    }

    private static boolean isHotelTicket(FunctionModuleInfo info) {// 酒店机票
        return isCode(info, "M020106");
    }

    private static boolean isCar(FunctionModuleInfo info) {
        return isCode(info, "M020107");
    }

    public static boolean isSessionService(FunctionModuleInfo info) {
        return isCode(info, "M020111");
    }

    public static boolean isHouseBroker(FunctionModuleInfo info) {
        return isCode(info, "M040205");
    }

    private static boolean isLifeJoy(FunctionModuleInfo info) {
        return isCode(info, "M020406");
    }

    /**
     * Codes starting with "A" go through the same isCode equality as the "M" ones; the letter has
     * no special meaning in the check.
     */
    private static boolean isInviteVisitor(FunctionModuleInfo info) {
        return isCode(info, "A020301");
    }

    private static boolean isParkingPayment(FunctionModuleInfo info) {
        return isCode(info, "A020302");
    }

    private static boolean isOrderTable(FunctionModuleInfo info) {
        return isCode(info, "M020203")
                || isCode(info, "M020405");
    }

    /**
     * Two codes share the filter screen. It differs from isSessionService (M020111,
     * MeetingRoomActivity) and from isMeetingRoom (M020207, web introduction page).
     */
    private static boolean isBookMeetingRoom(FunctionModuleInfo info) {
        return isCode(info, "M020202")
                || isCode(info, "M020404");
    }

    private static boolean isBookShower(FunctionModuleInfo info) {
        return isCode(info, "M020205");
    }

    private static boolean isOrderVisit(FunctionModuleInfo info) {
        return isCode(info, "M020206");
    }

    private static boolean isBookStation(FunctionModuleInfo info) {
        return isCode(info, "M020201");
    }

    private static boolean isBookSite(FunctionModuleInfo info) {
        return isCode(info, "M020204");
    }

    private static boolean isOrderShop(FunctionModuleInfo info) {
        return isCode(info, "A020407");
    }

    private static boolean isNotice(FunctionModuleInfo info) {
        return isCode(info, "M040201");
    }

    private static boolean isRepair(FunctionModuleInfo info) {
        return isCode(info, "M040202");
    }

    private static boolean isComplaint(FunctionModuleInfo info) {
        return isCode(info, "M040203");
    }

    private static boolean isBusinessGift(FunctionModuleInfo info) {
        return isCode(info, "M040108");
    }

    private static boolean isStationery(FunctionModuleInfo info) {
        return isCode(info, "A040304");
    }

    private static boolean isOfficeEquipment(FunctionModuleInfo info) {
        return isCode(info, "A040306");
    }

    private static boolean isAirCondition(FunctionModuleInfo info) {
        return isCode(info, "M040109");
    }

    private static boolean isDrinkingWater(FunctionModuleInfo info) {
        return isCode(info, "M040110");
    }

    public static boolean isPassCodeInvite(FunctionModuleInfo info) {
        return isCode(info, "M0301");
    }

    public static boolean isSupermarket(FunctionModuleInfo info) {
        return isCode(info, "M020129");
    }

    private static boolean isNeighborMutual(FunctionModuleInfo info) {
        return isCode(info, "M020128");
    }

    private static boolean isEnterpriseMutual(FunctionModuleInfo info) {
        return isCode(info, "M020102");
    }

    private static boolean isMeetingRoom(FunctionModuleInfo info) {
        return isCode(info, "M020207");
    }

    private static boolean isExpress(FunctionModuleInfo info) {
        return isCode(info, "M0110");
    }

    private static boolean isCate(FunctionModuleInfo info) {
        return isCode(info, "M0113");
    }

    private static boolean isLife(FunctionModuleInfo info) {
        return isCode(info, "M0106");
    }

    private static boolean isHotel(FunctionModuleInfo info) {
        return isCode(info, "M0108");
    }

    private static boolean isHouse(FunctionModuleInfo info) {
        return isCode(info, "M0109");
    }

    private static boolean isPropertyRepair(FunctionModuleInfo info) {
        return isCode(info, "M0112");
    }

    private static boolean isSuggest(FunctionModuleInfo info) {
        return isCode(info, "M0114");
    }

    private static boolean isHomeInvite(FunctionModuleInfo info) {
        return isCode(info, "M0115");
    }

    /**
     * Returns true only when useQrCode is exactly "1"; null, empty or any other text gives false.
     */
    public static boolean isShowPassCode(FunctionModuleInfo info) {
        return info != null && !TextUtils.isEmpty(info.getUseQrCode()) && "1".equals(info.getUseQrCode());
    }

    /**
     * Looks up the module with code M0508 in FunctionModel's navigation and treats its busCode as
     * a flag. Returns true only when that busCode is exactly "1"; a missing module or any other
     * busCode gives false.
     */
    public static boolean isHideSearchIndustry() {
        FunctionModuleInfo info = FunctionModel.getFuncModule(FunctionModel.getInstance().getFuncNav(), "M0508");
        return info != null && !TextUtils.isEmpty(info.getBusCode()) && "1".equals(info.getBusCode());
    }

    /**
     * Performs the same lookup and test as isHideSearchIndustry, so both return the same value for
     * the same navigation.
     */
    public static boolean isHideCodeCompany() {
        FunctionModuleInfo info = FunctionModel.getFuncModule(FunctionModel.getInstance().getFuncNav(), "M0508");
        return info != null && !TextUtils.isEmpty(info.getBusCode()) && "1".equals(info.getBusCode());
    }

    /**
     * Opens a web page for a module. Code M020301 is handled separately: it opens
     * WelfareWebActivity with a WelfareBean copied from the module, opentype fixed to "4", and it
     * ignores url, title and isNeedFullUrl. Any other module needs a non-null context and a
     * non-empty url, otherwise nothing happens.
     */
    private static void jumpHtml(FunctionModuleInfo info, final Context context, final String url,
                                 final String title, boolean isNeedFullUrl) {
        if (info != null && "M020301".equals(info.getCode())) {
            WelfareBean welfare = new WelfareBean();
            welfare.setName(info.getName());
            welfare.setId(info.getId());
            welfare.setUrl(info.getUrl());
            welfare.setOpentype("4");
            welfare.setBusCode(info.getBusCode());
            welfare.setIconUrl(info.getImg());
            Intent intent = new Intent(context, WelfareWebActivity.class);
            intent.putExtra("key_model_parameters_detail", welfare);
            context.startActivity(intent);
        } else {
            // Only null and the exact empty string are rejected, so a URL made of spaces still
            // launches HtmlActivity.
            if (context != null && url != null && !url.equals("")) {
                Intent intent = new Intent(context, HtmlActivity.class);
                // isNeedFullUrl is true for showType "2", so that URL is rewritten through
                // HtmlUtils.getFullUrl; for showType "3" it is passed on unchanged.
                String actualUrl = isNeedFullUrl ? HtmlUtils.getFullUrl(url) : url;
                intent.putExtra("key_home_detail_url", actualUrl);
                intent.putExtra("key_home_detail_title", title);
                // 是否嵌入hideNav，隐藏顶部导航栏
                if (url.contains("hideNav=1")) {
                    // The hideNav test runs on the URL as passed in, before any getFullUrl
                    // rewrite. Only false is ever put here; when the marker is absent the extra is
                    // left unset.
                    intent.putExtra("key_html_show_action_bar", false);
                }
                context.startActivity(intent);
            }
        }
    }

    /**
     * Shared target for the many product-like modules. WelfareFoodActivity receives the full
     * module under key_service_jump_info. A null context, which the fragment overload can pass,
     * does nothing.
     */
    private static void jumpProduct(Context context, FunctionModuleInfo info) {
        if (context != null && info != null) {
            Intent intent = new Intent(context, WelfareFoodActivity.class);
            intent.putExtra("key_service_jump_info", info);
            context.startActivity(intent);
        }
    }

    /**
     * True for every module except codes M0112, M0114 and M0115. A null info also gives true,
     * because isCode is false for null and the negation turns that into true.
     */
    public static boolean isIgnore(FunctionModuleInfo info) {
        return !(isPropertyRepair(info)
                || isSuggest(info)
                || isHomeInvite(info));
    }

    /**
     * Returns false for every input; info is not examined.
     */
    public static boolean isIgnoreAuditting(FunctionModuleInfo info) {
        return false;
    }

    /**
     * 是否支持指定版本
     */
    public static boolean isSupportVersion(Context context, String version) {
        String currentVersion = Utils.getVersionName(context);
        LogUtils.e(TAG, "isSupportVersion:" + currentVersion + "," + version);
        int compareResutl = Utils.compareVersionName(currentVersion, version);
        // Any non-negative result from Utils.compareVersionName counts as supported, so a result
        // of 0 also returns true.
        if (compareResutl >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Only the exact string "Y" means forbidden; null, empty, "y" or "N" all return false.
     */
    public static boolean isForbidden(Context context, String isForbidden) {
        LogUtils.e(TAG, "isForbidden:" + isForbidden);
        return "Y".equals(isForbidden);
    }

    /**
     * Shows an update prompt with an empty title and two buttons. Only the non-left choice acts,
     * calling MarketUtils.goToMarket with this app's own package name; the left choice does
     * nothing in the listener.
     */
    public static void jumpMarketDetail(final Context context) {
        BaseConfirmDialog dialog = new BaseConfirmDialog(context);
        dialog.setConfirmTitle("");
        dialog.setConfirmInfo("发现新版本，请前去更新");
        dialog.setConfirmButton("更新", "忽略");
        dialog.setOnConfirmClickListener(new OnConfirmClickListener() {

            @Override
            public void onConfirmClick(boolean isLeft) {
                if (!isLeft) {
                    // The context is captured by the anonymous listener and used only when a
                    // button is pressed, so it must still be usable at that moment.
                    MarketUtils.goToMarket(context, context.getPackageName());
                }
            }
        });
        dialog.show();
    }

    /**
     * Opens HomeDetailActivity for a news id, with the URL from HtmlUtils.getHomeDetailUrl, the
     * action bar hidden and a fixed title. A null or empty id does nothing.
     */
    public static void jumpNews(Context context, String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(context, HomeDetailActivity.class);
            intent.putExtra("key_home_detail_url", HtmlUtils.getHomeDetailUrl(id));
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_title", "新闻/资讯");
            context.startActivity(intent);
        }


    }

    /**
     * params is used directly as the page URL, not as an id, and null or empty params skip the
     * launch. jumpGroupon, jumpShake and jumpLottery follow the same pattern with their own
     * activities; jumpShake and jumpLottery open the same one.
     */
    public static void jumpCrazyBuy(Context context, String params) {
        if (params != null && !params.equals("")) {
            Intent intent = new Intent(context, CrazyBuyProductListWebActivity.class);
            intent.putExtra("key_home_detail_url", params);
            context.startActivity(intent);
        }
    }

    public static void jumpGroupon(Context context, String params) {
        if (params != null && !params.equals("")) {
            Intent intent = new Intent(context, GroupOnProductWebActivity.class);
            intent.putExtra("key_home_detail_url", params);
            context.startActivity(intent);
        }
    }

    public static void jumpShake(Context context, String params) {
        if (params != null && !params.equals("")) {
            Intent intent = new Intent(context, ShakeAndLotteryWebActivity.class);
            intent.putExtra("key_home_detail_url", params);
            context.startActivity(intent);
        }
    }

    public static void jumpLottery(Context context, String params) {
        if (params != null && !params.equals("")) {
            Intent intent = new Intent(context, ShakeAndLotteryWebActivity.class);
            intent.putExtra("key_home_detail_url", params);
            context.startActivity(intent);
        }
    }

    /**
     * aId only decides whether the screen opens. It is not put on the intent, so
     * RedFlowerListActivity receives no id.
     */
    public static void jumpReward(Context context, String aId) {
        if (!TextUtils.isEmpty(aId)) {
            context.startActivity(new Intent(context, RedFlowerListActivity.class));
        }


    }

    /**
     * The id travels under the key "SUBID"; InviteDetailActivity has to read it under that same
     * key.
     */
    public static void jumpInvitation(Context context, String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(context, InviteDetailActivity.class);
            intent.putExtra("SUBID", id);
            context.startActivity(intent);
        }

    }

    public static void jumpSubDetail(Context context, String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(context, SubscribeDetailsNewActivity.class);
            intent.putExtra("key_id_subscribe_detail", id);
            context.startActivity(intent);
        }


    }

    /**
     * jumpComplainDetail, jumpComplainComment and jumpRepairDetail all pass the incident number
     * under key_incidentinfo_repair, though each opens a different activity.
     */
    public static void jumpComplainDetail(Context context, String incidentNum) {
        if (!TextUtils.isEmpty(incidentNum)) {
            Intent intent = new Intent(context, ComplainDetailActivityNew.class);
            intent.putExtra("key_incidentinfo_repair", incidentNum);
            context.startActivity(intent);
        }

    }

    public static void jumpComplainComment(Context context, String incidentNum) {// 评价
        if (!TextUtils.isEmpty(incidentNum)) {
            Intent intent = new Intent(context, ComplainCommentActivity.class);
            intent.putExtra("key_incidentinfo_repair", incidentNum);
            context.startActivity(intent);
        }
    }

    public static void jumpRepairDetail(Context context, String incidentNum) {
        if (!TextUtils.isEmpty(incidentNum)) {
            Intent intent = new Intent(context, RepairDetailActivity.class);
            intent.putExtra("key_incidentinfo_repair", incidentNum);
            context.startActivity(intent);
        }


    }

    public static void jumpNoticeDetail(Context context, String nId) {
        if (!TextUtils.isEmpty(nId)) {
            Intent intent = new Intent(context, NoticeDetailsActivity.class);
            intent.putExtra("key_id_notice_detail", nId);
            context.startActivity(intent);
        }

    }

    /**
     * Same shape as jumpNews, but the page URL comes from HtmlUtils.getActUrl and the title
     * differs.
     */
    public static void jumpActivityDetail(Context context, String actId) {
        if (!TextUtils.isEmpty(actId)) {
            Intent intent = new Intent(context, HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getActUrl(actId));
            intent.putExtra("key_home_detail_title", "活动详情");
            context.startActivity(intent);
        }

    }

    /**
     * Builds a bare module with only code M040102 set, which isNews recognises. NewsCommonActivity
     * therefore gets the same extra as from the jumpto news branch, while name, url and busCode
     * stay unset.
     */
    public static void jumpActivityMore(Context context) {
        FunctionModuleInfo module = new FunctionModuleInfo();
        module.setCode("M040102");
        Intent intent = new Intent(context, NewsCommonActivity.class);
        intent.putExtra("module_info_state", module);
        context.startActivity(intent);// 活动
    }

    /**
     * Same as jumpActivityMore, with code M040101 instead.
     */
    public static void jumpCompanyNewsMore(Context context) {
        FunctionModuleInfo module = new FunctionModuleInfo();
        module.setCode("M040101");
        Intent intent = new Intent(context, NewsCommonActivity.class);
        intent.putExtra("module_info_state", module);
        context.startActivity(intent);// 公司资讯
    }

    public static void jumpProductDetail(Context context, String productId) {
        if (!TextUtils.isEmpty(productId)) {
            Intent intent = new Intent(context, FoodDetailsActivity.class);
            intent.putExtra("key_push_food_detail", productId);
            context.startActivity(intent);
        }

    }

    /**
     * rec is dereferenced without a check, so it must not be null. OptimizationActivity receives a
     * module holding only the recommendation's business name and busCode, under the same key that
     * jumpProduct uses.
     */
    public static void jumpProductMore(Context context, ServiceRecommendInfo rec) {
        FunctionModuleInfo module = new FunctionModuleInfo();
        module.setName(rec.getBusName());
        module.setBusCode(rec.getBusCode());
        Intent intent = new Intent(context, OptimizationActivity.class);
        intent.putExtra("key_service_jump_info", module);
        context.startActivity(intent);
    }

    /**
     * Public overload for callers that hold only a name and a business code. The code goes into
     * busCode, not code, of a fresh module, and WelfareFoodActivity is opened under
     * key_service_jump_info just as the private overload does. Both values must be non-empty.
     */
    public static void jumpProduct(Context context, String name, String code) {
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(code)) {
            FunctionModuleInfo module = new FunctionModuleInfo();
            module.setName(name);
            module.setBusCode(code);
            Intent intent = new Intent(context, WelfareFoodActivity.class);
            intent.putExtra("key_service_jump_info", module);
            context.startActivity(intent);// 编码+名字
        }
    }

    /**
     * Unlike the neighbouring detail methods, this one opens HtmlActivity rather than
     * HomeDetailActivity.
     */
    public static void jumpFeatureDetail(Context context, String itemId) {
        if (!TextUtils.isEmpty(itemId)) {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("key_home_detail_url", HtmlUtils.getFeatureDetailUrl(itemId));
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_title", "企业风采详情");
            context.startActivity(intent);
        }
    }

    public static void jumpHeadlineDetail(Context context, String itemId) {
        if (!TextUtils.isEmpty(itemId)) {
            Intent intent = new Intent(context, HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getNewsUrl(itemId));
            intent.putExtra("key_home_detail_title", "企业头条详情");
            context.startActivity(intent);
        }
    }

    public static void jumpVRDetail(Context context, String code, String itemId, String sBarCode) {
        // 作用：跳转到VR模块详情
        if (!TextUtils.isEmpty(code) && !TextUtils.isEmpty(itemId)) {
            // Only code and itemId are checked; sBarCode goes to HtmlUtils.getADetails even when
            // it is null or empty.
            Intent intent = new Intent(context, HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getADetails(code, itemId, sBarCode));
            intent.putExtra("key_home_detail_title", "VR房源详情");
            context.startActivity(intent);
        }
    }

    /**
     * NetworkUtil.isWifi is read at the moment of the call and handed to HtmlUtils.getEdu, so the
     * URL depends on the network type at launch time.
     */
    public static void jumpEdu(Context context, String bCode) {
        if (!TextUtils.isEmpty(bCode)) {
            Intent intent = new Intent(context, HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getEdu(bCode, NetworkUtil.isWifi(context)));
            intent.putExtra("key_home_detail_title", "教育");
            context.startActivity(intent);
        }
    }

    public static void jumpHotelDetail(Context context, String itemId) {
        if (!TextUtils.isEmpty(itemId)) {
            Intent intent = new Intent(context, HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getHotelDetailUrl(itemId));
            intent.putExtra("key_home_detail_title", "酒店详情");
            context.startActivity(intent);
        }
    }

    /**
     * The context is used without a null check, so callers must pass a non-null one.
     */
    public static void jumpHotelMore(Context context) {
        context.startActivity(new Intent(context, HotelListActivity.class));
    }

    /**
     * Packs the arguments into a WelfareFlatDetailBean for the guidance screen. houseId is stored
     * with setHouseName and houseCode with setHouseAddr, beside the longitude and latitude. The
     * bean travels under key_welfare_flat_latlng, and no argument is checked.
     */
    public static void jumpMapNavigation(Context context, String houseId, String houseCode, double lon, double lat) {
        WelfareFlatDetailBean mWelfareFlatDetailBean = new WelfareFlatDetailBean();
        mWelfareFlatDetailBean.setHouseName(houseId);
        mWelfareFlatDetailBean.setHouseAddr(houseCode);
        mWelfareFlatDetailBean.setLongitude(lon);
        mWelfareFlatDetailBean.setLatitude(lat);
        Intent intent = new Intent(context, WelfareFlatGuidanceActivity.class);// 房源导航界面
        intent.putExtra("key_welfare_flat_latlng", mWelfareFlatDetailBean);
        context.startActivity(intent);
    }

    public static void jumpHouseMore(Context context) {
        context.startActivity(new Intent(context, HouseListActivity.class));
    }

    public static void jumpHouseDetail(Context context, String itemId) {
        if (!TextUtils.isEmpty(itemId)) {
            Intent intent = new Intent(context, HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getHouseDetailUrl(itemId));
            intent.putExtra("key_home_detail_title", "青岚简介");
            context.startActivity(intent);
        }

    }

    /**
     * Opens a meeting room's web introduction in HomeDetailActivity; jumpto calls it with the
     * module's busCode. jumpMeetingRoomDetail, by contrast, opens the native detail screen with
     * the id as an extra.
     */
    public static void jumpMeetingRoom(Context context, String itemId) {
        if (!TextUtils.isEmpty(itemId)) {
            Intent intent = new Intent(context, HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getMeetingRoomDetailUrl(itemId));
            intent.putExtra("key_home_detail_title", "会议室介绍");
            context.startActivity(intent);
        }

    }

    public static void jumpMeetingRoomList(Context context) {
        context.startActivity(new Intent(context, MeetingRoomListActivity.class));
    }

    public static void jumpMeetingRoomDetail(Context context, String itemId) {
        if (!TextUtils.isEmpty(itemId)) {
            Intent intent = new Intent(context, MeetingRoomDetailActivity.class);
            intent.putExtra("key_meeting_room_id", itemId);
            context.startActivity(intent);
        }
    }

    /**
     * Uses the same URL builder as jumpHeadlineDetail, HtmlUtils.getNewsUrl, but with a generic
     * title.
     */
    public static void jumpNewsDetail(Context context, String id) {
        if (!TextUtils.isEmpty(id)) {
            Intent intent = new Intent(context, HomeDetailActivity.class);
            intent.putExtra("key_html_show_action_bar", false);
            intent.putExtra("key_home_detail_url", HtmlUtils.getNewsUrl(id));
            intent.putExtra("key_home_detail_title", "详情");// 新闻资讯
            context.startActivity(intent);
        }
    }

    /**
     * Behaves like the plain-URL path of jumpHtml with isNeedFullUrl false. The URL is used as
     * given, there is no M020301 special case, and hideNav=1 in the URL sets the action bar extra
     * to false.
     */
    public static void jumpExternalHtml(Context context, String url, String title) {
        if (context != null && url != null && !url.equals("")) {
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("key_home_detail_url", url);
            intent.putExtra("key_home_detail_title", title);
            if (url.contains("hideNav=1")) {
                intent.putExtra("key_html_show_action_bar", false);
            }
            context.startActivity(intent);
        }
    }
}
