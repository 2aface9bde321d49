/*
 * Builds the flat list of ServiceItemBean rows that drives a multi-type service and home page, and
 * fills each kind of row's views. The add* methods append header and content rows to a
 * caller-owned list. They often reset the item type of the caller's data objects in place, so that
 * each object's type selects its layout. The init* methods take a BaseViewHolder and one row, fill
 * its views, attach one shared View.OnClickListener, and put the clicked data object in the view's
 * tag so that listener can tell items apart. The home header is a single HomeItemInfo that
 * addHomeBanner, addHomeMenu and addHomeNotice each fill with a sub-item, and initHomeHeadItem
 * binds all three from it. Home news collects into its own ITEM_TYPE_HOME_NEWS item across calls.
 */
package com.nornenia.community.supero.helper;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornenia.community.data.ProductStaggeredModel;
import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.ServiceADInfo;
import com.nornenia.community.mifc.adapter.ServiceCompanyNewsAdapater;
import com.nornenia.community.mifc.adapter.ServiceFlowerAdapater;
import com.nornenia.community.mifc.adapter.ServiceHotelAdapater;
import com.nornenia.community.mifc.adapter.ServiceHouseAdapater;
import com.nornenia.community.mifc.adapter.ServiceRecommendAdapater;
import com.nornenia.community.mifc.data.ServiceHotelInfo;
import com.nornenia.community.mifc.data.ServiceHouseInfo;
import com.nornenia.community.mifc2.home.adapter.HomeActivityRecyclerAdapter;
import com.nornenia.community.mifc2.home.adapter.HomeMenuRecyclerAdapter;
import com.nornenia.community.mifc2.home.adapter.HomeNewsRecyclerAdapter;
import com.nornenia.community.mifc2.home.banner.GlideImageLoader;
import com.nornenia.community.mifc2.home.data.HomeItemInfo;
import com.nornenia.community.mifc2.home.data.HomeNewsInfo;
import com.nornenia.community.supero.adapter.ServiceActivityAdapater;
import com.nornenia.community.supero.adapter.ServiceBannerAdapater;
import com.nornenia.community.supero.adapter.ServiceFeatureAdapater;
import com.nornenia.community.supero.adapter.ServiceMenuAdapater;
import com.nornenia.community.supero.adapter.ServiceMessageAdapater;
import com.nornenia.community.supero.data.ServiceActivityInfo;
import com.nornenia.community.supero.data.ServiceFeatureInfo;
import com.nornenia.community.supero.data.ServiceHeadlineInfo;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.data.ServiceMessageInfo;
import com.nornenia.community.supero.data.ServiceRecommendInfo;
import com.nornenia.community.supero.topline.TopLineContentListBean;
import com.nornenia.community.supero.view.viewpagerlayout.ViewPagerIndicator;
import com.nornenia.community.supero.view.viewpagerlayout.ViewPagerLayout;
import com.nornenia.community.utils.DimenUtil;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.rolltext.RollTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 首页item帮助类
 */

public class ServiceItemHelper {
    /**
     * Number of products per row in addServiceRecommendList, matching the two slots that
     * initServiceRecommendListItem fills. addServiceRecommendNewest pairs products with a literal
     * 2 and (size1 + 1) / 2 instead, so changing this value affects only addServiceRecommendList.
     */
    private static final int RECOMMEND_LINE_SIZE = 2;

    /**
     * 添加轮播图item
     *
     * @param list
     * @param info
     */
    public static void addServiceBanner(List<ServiceItemBean> list, ServiceADInfo info) {
        // A null list makes the call do nothing. A null info still adds a banner row, and
        // initServiceBannerItem then hands that null info to its adapter.
        if (list != null) {
            ServiceItemBean item = new ServiceItemBean(ServiceItemBean.ITEM_TYPE_BANNER);
            item.setInfo(info);
            list.add(item);
        }
    }

    /**
     * 添加菜单item
     *
     * @param list
     * @param info
     * @param max
     */
    public static void addServiceMenu(List<ServiceItemBean> list, RetFunctionModuleNavigate.FunctionModuleInfo info, int max) {
        if (list != null) {
            // Each kept module object is retyped to ITEM_TYPE_MENU in place, so the caller's
            // module list is changed as well as read. Null modules are skipped and do not count
            // toward max.
            List<ServiceItemBean> menuList = new ArrayList<>();
            if (info != null && info.getModules() != null) {
                RetFunctionModuleNavigate.FunctionModuleInfo menu;
                for (int i = 0; i < info.getModules().size(); i++) {
                    menu = info.getModules().get(i);
                    if (menu != null) {
                        menu.setItemType(ServiceItemBean.ITEM_TYPE_MENU);
                        menuList.add(menu);
                        // max <= 0 means no limit. For example, with max 4 and six non-null
                        // modules the loop stops after the fourth, and the "more" entry below
                        // makes five entries in the row.
                        if (max > 0 && max <= menuList.size()) {
                            break;
                        }
                    }
                }
            }
            // A null info still yields a menu row that holds only the ITEM_TYPE_MENU_MORE "more"
            // entry. The entry is left out only when info reports getHasModules() == 0.
            if (info == null || info.getHasModules() != 0) {
                RetFunctionModuleNavigate.FunctionModuleInfo menu = new RetFunctionModuleNavigate.FunctionModuleInfo();
                menu.setItemType(ServiceItemBean.ITEM_TYPE_MENU_MORE);
                menuList.add(menu);
            }
            // The menu row is one container bean whose list holds the modules plus any "more"
            // entry. initServiceMenuItem pages that list in a ViewPagerLayout.
            ServiceItemBean item = new ServiceItemBean(ServiceItemBean.ITEM_TYPE_MENU);
            item.setList(menuList);
            list.add(item);
        }
    }

    /**
     * 添加菜单item，可设置页大小，是否显示更多
     *
     * @param list
     * @param info
     * @param pageSize
     * @param showMore
     */
    public static void addServiceMenu(List<ServiceItemBean> list, RetFunctionModuleNavigate.FunctionModuleInfo info, int max, int pageSize, boolean showMore) {
        if (list != null) {
            List<ServiceItemBean> menuList = new ArrayList<>();
            if (info != null && info.getModules() != null) {
                RetFunctionModuleNavigate.FunctionModuleInfo menu;
                for (int i = 0; i < info.getModules().size(); i++) {
                    menu = info.getModules().get(i);
                    if (menu != null) {
                        // Skipped modules are dropped before counting, so they never use up max.
                        // With max 4 and a supermarket module first, the row still gets four other
                        // modules.
                        if (JumpUtils.isSupermarket(menu) || JumpUtils.isGreenPlantService(menu)) {
                            // 超市和绿植服务跳过
                            continue;
                        }

                        menu.setItemType(ServiceItemBean.ITEM_TYPE_MENU);
                        menuList.add(menu);
                        if (max > 0 && max <= menuList.size()) {
                            break;
                        }
                    }
                }
            }
            // With showMore false, no ITEM_TYPE_MENU_MORE entry is added, even when info is null.
            if (showMore) {
                if (info == null || info.getHasModules() != 0) {
                    RetFunctionModuleNavigate.FunctionModuleInfo menu = new RetFunctionModuleNavigate.FunctionModuleInfo();
                    menu.setItemType(ServiceItemBean.ITEM_TYPE_MENU_MORE);
                    menuList.add(menu);
                }
            }
            ServiceItemBean item = new ServiceItemBean(ServiceItemBean.ITEM_TYPE_MENU);
            item.setList(menuList);
            // Only this overload sets a page size. initServiceMenuItem passes it to
            // ServiceMenuAdapater only when it is greater than 0, so 0 or a negative value falls
            // back to the adapter's default constructor.
            item.setPageSize(pageSize);
            list.add(item);
        }
    }

    /**
     * 添加消息提醒
     *
     * @param list
     * @param info
     */
    public static void addServiceMessage(List<ServiceItemBean> list, ServiceMessageInfo info) {
        // The message row wraps info's own list object, and its entries keep their current item
        // types, unlike the notice builders, which retype announcements.
        if (list != null && info != null && info.getList() != null && info.getList().size() > 0) {
            ServiceItemBean item = new ServiceItemBean(ServiceItemBean.ITEM_TYPE_MESSAGE);
            item.setList(info.getList());
            list.add(item);
        }
    }

    /**
     * 添加活动item
     *
     * @param list
     * @param info
     */
    public static void addServiceActivity(List<ServiceItemBean> list, ServiceActivityInfo info) {
        if (list != null && info != null && info.getList() != null && info.getList().size() > 0) {
            // An ITEM_TYPE_ACTIVITY_HEAD header row is added before the content row, and only when
            // there is content, so an empty activity list adds neither.
            list.add(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_ACTIVITY_HEAD));
            ServiceItemBean item = new ServiceItemBean(ServiceItemBean.ITEM_TYPE_ACTIVITY);
            item.setList(info.getList());
            list.add(item);
        }
    }

    /**
     * 添加推荐详情
     *
     * @param list
     * @param info
     */
    public static void addServiceRecommend(List<ServiceItemBean> list, ServiceRecommendInfo info) {
        if (list != null && info != null) {
            // All null and empty cases add nothing: a null info, a null product list or an empty
            // product list leave list unchanged, and no header is added either.
            List<ServiceRecommendInfo.RecommendProductInfo> productList = info.getRecommondProducts();
            if (productList != null && productList.size() > 0) {
                // The info object itself becomes the ITEM_TYPE_RECOMMEND_HEAD header row. Its
                // products are retyped to ITEM_TYPE_RECOMMEND in place and gathered into one
                // following row.
                info.setItemType(ServiceItemBean.ITEM_TYPE_RECOMMEND_HEAD);
                list.add(info);
                List<ServiceItemBean> serviceItemList;
                ServiceRecommendInfo.RecommendProductInfo recommendProductInfo;
                serviceItemList = new ArrayList<>();
                //添加推荐详情项
                for (int i = 0; i < productList.size(); i++) {
                    // Null products are dropped, so the row's list can be shorter than
                    // productList. When all products are null, the header and an empty row are
                    // still added.
                    if (null != productList.get(i)) {
                        recommendProductInfo = productList.get(i);
                        recommendProductInfo.setItemType(ServiceItemBean.ITEM_TYPE_RECOMMEND);
                        serviceItemList.add(recommendProductInfo);
                    }
                }
                // All products go into a single row rather than pairs, and
                // initServiceRecommendItem pages through them in a ViewPagerLayout.
                ServiceItemBean item = new ServiceItemBean(ServiceItemBean.ITEM_TYPE_RECOMMEND);
                item.setList(serviceItemList);
                list.add(item);
            }
        }
    }

    /**
     * 添加推荐详情列表
     *
     * @param list
     * @param info
     */
    public static void addServiceRecommendList(List<ServiceItemBean> list, ServiceRecommendInfo info) {
        if (list != null && info != null) {
            List<ServiceRecommendInfo.RecommendProductInfo> productList = info.getRecommondProducts();
            if (productList != null && productList.size() > 0) {
                // Here the header is a fresh ITEM_TYPE_RECOMMEND_HEAD bean, not the info object, so
                // info keeps its own item type.
                list.add(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_RECOMMEND_HEAD));
                List<ServiceItemBean> serviceItemList = null;
                ServiceRecommendInfo.RecommendProductInfo recommendProductInfo;
                //添加推荐详情项
                for (int i = 0; i < productList.size(); i++) {
                    // A new row starts at every multiple of RECOMMEND_LINE_SIZE and is appended to
                    // list right away, before it is filled. For example, five products make rows
                    // for i = 0, 2 and 4, holding products [0,1], [2,3] and [4].
                    if (i % RECOMMEND_LINE_SIZE == 0) {
                        serviceItemList = new ArrayList<>();
                        ServiceItemBean item = new ServiceItemBean(ServiceItemBean.ITEM_TYPE_RECOMMEND);
                        item.setList(serviceItemList);
                        list.add(item);
                    }
                    // A null product leaves a gap in its row. The row then holds fewer than two
                    // entries and initServiceRecommendListItem hides the unused slot.
                    if (null != productList.get(i) && serviceItemList != null) {
                        recommendProductInfo = productList.get(i);
                        recommendProductInfo.setItemType(ServiceItemBean.ITEM_TYPE_RECOMMEND);
                        serviceItemList.add(recommendProductInfo);
                    }
                }
            }
        }
    }

    /**
     * 添加热销推荐
     *
     * @param list
     * @param info
     */
    public static void addServiceRecommendNewest(List<ServiceItemBean> list, ServiceRecommendInfo info, List<ProductStaggeredModel> productList) {
        if (list != null) {
            // Two sources are merged here. recommendList1 holds recommend products placed two per
            // row, and recommendList2 holds staggered products placed one per row, in row i.
            List<ServiceRecommendInfo.RecommendProductInfo> recommendList1 = null;
            if (info != null) {
                recommendList1 = info.getRecommondProducts();
            }
            List<ProductStaggeredModel> recommendList2 = productList;
            if ((recommendList1 != null && recommendList1.size() > 0) || (recommendList2 != null && recommendList2.size() > 0)) {
                // One ITEM_TYPE_RECOMMEND_HEAD header is added whenever either source has entries.
                // A null info is allowed when productList has content.
                list.add(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_RECOMMEND_HEAD));
                int size1 = recommendList1 != null ? recommendList1.size() : 0;
                int size2 = recommendList2 != null ? recommendList2.size() : 0;
                // The row count is the larger of the recommend pair count, rounded up, and the
                // staggered count. For example, size1 = 5 and size2 = 2 give (5 + 1) / 2 = 3,
                // which is more than 2, so there are 3 rows. Row 0 gets products 0 and 1 with
                // model 0, row 1 gets products 2 and 3 with model 1, and row 2 gets product 4
                // alone.
                int size = ((size1 + 1) / 2) < size2 ? size2 : ((size1 + 1) / 2);

                for (int i = 0; i < size; i++) {
                    ServiceItemBean item = new ServiceItemBean(ServiceItemBean.ITEM_TYPE_RECOMMEND);
                    // Rows beyond the recommend pairs get no list at all. With size1 = 1 and size2
                    // = 4, rows 1 to 3 carry only a staggered model, and
                    // initServiceRecommendNewestItem hides their first two slots.
                    if (i * 2 < size1) {
                        ServiceRecommendInfo.RecommendProductInfo recommendProductInfo;
                        List<ServiceItemBean> serviceItemList = new ArrayList<>();
                        //添加推荐详情项
                        for (int j = i * 2; j < i * 2 + 2; j++) {
                            if (j < size1) {
                                if (null != recommendList1.get(j)) {
                                    recommendProductInfo = recommendList1.get(j);
                                    recommendProductInfo.setItemType(ServiceItemBean.ITEM_TYPE_RECOMMEND);
                                    serviceItemList.add(recommendProductInfo);
                                }
                            }
                        }
                        item.setList(serviceItemList);
                    }
                    // The staggered model is retyped to ITEM_TYPE_NEWEST and stored as the row's
                    // info, which initServiceRecommendNewestItem reads for its third slot. A null
                    // model leaves info unset, and that slot is hidden.
                    if (i < size2) {
                        ProductStaggeredModel model = recommendList2.get(i);
                        if (null != model) {
                            model.setItemType(ServiceItemBean.ITEM_TYPE_NEWEST);
                            item.setInfo(model);
                        }
                    }

                    // Each row is appended even when both halves are empty, for example when every
                    // recommend product in its pair and its model are null.
                    list.add(item);
                }
            }
        }
    }

    /**
     * 添加特色项
     *
     * @param list
     * @param info
     */
    public static void addServiceFeature(List<ServiceItemBean> list, ServiceFeatureInfo info) {
        if (list != null && info != null && info.getList() != null && info.getList().size() > 0) {
            // An ITEM_TYPE_FIRM_FEATURE_HEAD header comes before the ITEM_TYPE_FIRM_FEATURE feature
            // row. The row shares info's list object rather than a copy.
            list.add(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_FIRM_FEATURE_HEAD));
            ServiceItemBean item = new ServiceItemBean(ServiceItemBean.ITEM_TYPE_FIRM_FEATURE);
            item.setList(info.getList());
            list.add(item);
        }
    }

    /**
     * 添加头条
     *
     * @param list
     * @param info
     */
    public static void addServiceHeadline(List<ServiceItemBean> list, ServiceHeadlineInfo info) {
        if (list != null && info != null && info.getList() != null && info.getList().size() > 0) {
            // Each headline is added as its own row after the ITEM_TYPE_FIRM_HEADLINE_HEAD header,
            // with its existing item type unchanged.
            list.add(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_FIRM_HEADLINE_HEAD));
            // Each headline object is added by reference as a separate row after the header, so
            // initServiceHeadlineItem receives the headline itself rather than a container.
            for (int i = 0; i < info.getList().size(); i++) {
                list.add(info.getList().get(i));
            }
        }
    }

    /**
     * 添加空白项
     *
     * @param list
     */
    public static void addServiceBlank(List<ServiceItemBean> list) {
        if (list != null) {
            // The blank row carries no data and is added whenever list is non-null, acting as a
            // spacer between sections.
            list.add(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_BLANK));
        }
    }

    /**
     * 添加企业资讯
     *
     * @param list
     * @param info
     */
    public static void addServiceNews(List<ServiceItemBean> list, ServiceHeadlineInfo info) {
        if (list != null && info != null && info.getList() != null && info.getList().size() > 0) {
            // Each news entry is retyped to ITEM_TYPE_COMPANY_NEWS in place before the same list is
            // wrapped in an ITEM_TYPE_COMPANY_NEWS row.
            list.add(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_COMPANY_NEWS_HEAD));
            for (int i = 0; i < info.getList().size(); i++) {
                // Null news entries are left in the list unretyped. The null check only skips them
                // here, and the list is shared as is.
                if (info.getList().get(i) != null) {
                    info.getList().get(i).setItemType(ServiceItemBean.ITEM_TYPE_COMPANY_NEWS);
                }
            }
            ServiceItemBean item = new ServiceItemBean(ServiceItemBean.ITEM_TYPE_COMPANY_NEWS);
            item.setList(info.getList());
            list.add(item);
        }
    }

    /**
     * 添加鲜花
     *
     * @param list
     * @param info
     */
    public static void addServiceFlower(List<ServiceItemBean> list, ServiceRecommendInfo info) {
        // Follows the same pattern as addServiceRecommend, with flower types instead. A null or
        // empty product list adds nothing, not even the header.
        if (list != null && info != null) {
            List<ServiceRecommendInfo.RecommendProductInfo> productList = info.getRecommondProducts();
            if (productList != null && productList.size() > 0) {
                // The info object becomes the ITEM_TYPE_FLOWER_HEAD flower header. Its products are
                // retyped to ITEM_TYPE_FLOWER and wrapped in one row.
                info.setItemType(ServiceItemBean.ITEM_TYPE_FLOWER_HEAD);
                list.add(info);
                List<ServiceItemBean> serviceItemList;
                ServiceRecommendInfo.RecommendProductInfo recommendProductInfo;
                serviceItemList = new ArrayList<>();
                //添加鲜花详情项
                for (int i = 0; i < productList.size(); i++) {
                    // Null products are dropped, so the row list can be shorter than the source
                    // list.
                    if (null != productList.get(i)) {
                        recommendProductInfo = productList.get(i);
                        recommendProductInfo.setItemType(ServiceItemBean.ITEM_TYPE_FLOWER);
                        serviceItemList.add(recommendProductInfo);
                    }
                }
                ServiceItemBean item = new ServiceItemBean(ServiceItemBean.ITEM_TYPE_FLOWER);
                item.setList(serviceItemList);
                list.add(item);
            }
        }
    }


    /**
     * 添加入口
     *
     * @param list
     * @param info
     */
    public static void addServiceEntrance(List<ServiceItemBean> list, RetFunctionModuleNavigate.FunctionModuleInfo info) {
        // Each matching module becomes its own ITEM_TYPE_RECOMMEND_ENTRANCE row, added straight to
        // list rather than wrapped in a container bean.
        if (list != null && info != null && info.getModules() != null) {
            RetFunctionModuleNavigate.FunctionModuleInfo moduleInfo;
            // Order follows info's module order, and modules of any other kind are ignored here.
            // The three- and five-argument addServiceMenu methods, by contrast, keep other
            // modules, and the five-argument one drops these two kinds.
            for (int i = 0; i < info.getModules().size(); i++) {
                moduleInfo = info.getModules().get(i);
                if (moduleInfo != null) {
                    if (JumpUtils.isSupermarket(moduleInfo) || JumpUtils.isGreenPlantService(moduleInfo)) {
                        // 只添加超市和绿植服务
                        moduleInfo.setItemType(ServiceItemBean.ITEM_TYPE_RECOMMEND_ENTRANCE);
                        list.add(moduleInfo);
                    }
                }
            }
        }
    }

    /**
     * 添加酒店列表
     *
     * @param list
     * @param info
     */
    public static void addServiceHotel(List<ServiceItemBean> list, ServiceHotelInfo info) {
        // A null list, a null info, or an empty hotel list adds neither the header nor the row.
        if (list != null && info != null && info.getList() != null && info.getList().size() > 0) {
            // Hotel entries are retyped to ITEM_TYPE_HOTEL in place. Note that this modifies the
            // caller's objects.
            list.add(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_HOTEL_HEAD));
            for (int i = 0; i < info.getList().size(); i++) {
                if (info.getList().get(i) != null) {
                    info.getList().get(i).setItemType(ServiceItemBean.ITEM_TYPE_HOTEL);
                }
            }
            ServiceItemBean item = new ServiceItemBean(ServiceItemBean.ITEM_TYPE_HOTEL);
            item.setList(info.getList());
            list.add(item);
        }
    }

    /**
     * 添加房产列表
     *
     * @param list
     * @param info
     */
    public static void addServiceHouse(List<ServiceItemBean> list, ServiceHouseInfo info) {
        // Same shape as addServiceHotel, so an empty house list adds nothing.
        if (list != null && info != null && info.getList() != null && info.getList().size() > 0) {
            // House entries are retyped to ITEM_TYPE_HOUSE in place, after an ITEM_TYPE_HOUSE_HEAD
            // header row.
            list.add(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_HOUSE_HEAD));
            for (int i = 0; i < info.getList().size(); i++) {
                if (info.getList().get(i) != null) {
                    info.getList().get(i).setItemType(ServiceItemBean.ITEM_TYPE_HOUSE);
                }
            }
            ServiceItemBean item = new ServiceItemBean(ServiceItemBean.ITEM_TYPE_HOUSE);
            item.setList(info.getList());
            list.add(item);
        }
    }

    /**
     * 获取菜单项，不添加到列表
     *
     * @param info
     * @param max
     * @return
     */
    public static ServiceItemBean getServiceMenuItem(RetFunctionModuleNavigate.FunctionModuleInfo info, int max) {
        // Builds the same row as the three-argument addServiceMenu, including the in-place
        // ITEM_TYPE_MENU retyping and the max cap, but returns it for the caller to place and
        // never sets a page size. Unlike the add methods, it never returns null and always returns
        // a row, even when info is null.
        List<ServiceItemBean> menuList = new ArrayList<>();
        if (info != null && info.getModules() != null) {
            RetFunctionModuleNavigate.FunctionModuleInfo menu;
            for (int i = 0; i < info.getModules().size(); i++) {
                menu = info.getModules().get(i);
                if (menu != null) {
                    menu.setItemType(ServiceItemBean.ITEM_TYPE_MENU);
                    menuList.add(menu);
                    if (max > 0 && max <= menuList.size()) {
                        break;
                    }
                }
            }
        }
        // A null info yields a row holding only the "more" entry. With max 3 and hasModules
        // non-zero, the row has at most four entries.
        if (info == null || info.getHasModules() != 0) {
            RetFunctionModuleNavigate.FunctionModuleInfo menu = new RetFunctionModuleNavigate.FunctionModuleInfo();
            menu.setItemType(ServiceItemBean.ITEM_TYPE_MENU_MORE);
            menuList.add(menu);
        }
        ServiceItemBean item = new ServiceItemBean(ServiceItemBean.ITEM_TYPE_MENU);
        item.setList(menuList);
        return item;
    }

    /**
     * 添加通知公告
     *
     * @param list
     * @param info
     */
    public static void addServiceNotice(List<ServiceItemBean> list, ServiceMessageInfo info) {
        if (list != null && info != null && info.getList() != null && info.getList().size() > 0) {
            // Entries are added directly to list as separate rows, not wrapped in a container, so
            // each announcement becomes its own ITEM_TYPE_NOTICE row in the page.
            for (int i = 0; i < info.getList().size(); i++) {
                ServiceItemBean item = info.getList().get(i);
                // Only entries of type ITEM_TYPE_MSG_ANNOUNCEMENT are taken, and they are retyped
                // to ITEM_TYPE_NOTICE in place. Calling this again on the same info adds nothing,
                // because no ITEM_TYPE_MSG_ANNOUNCEMENT entries remain.
                if (item != null && item.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_ANNOUNCEMENT) {
                    item.setItemType(ServiceItemBean.ITEM_TYPE_NOTICE);
                    list.add(item);
                }
            }
        }
    }

    /**
     * 添加营销
     *
     * @param list
     */
    public static void addServiceMarketing(List<ServiceItemBean> list) {
        if (list != null) {
            // The marketing row carries no data and is added whenever list is non-null.
            list.add(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_MARKETING));
        }
    }

    /**
     * Binds a banner row from addServiceBanner. A new ServiceBannerAdapater is built on every
     * bind, and the click listener is set before the adapter is attached to the pager.
     */
    public static void initServiceBannerItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        ViewPagerLayout view = (ViewPagerLayout) holder.getView(R.id.id_vpager);
        view.setIndicatorDefaultColor(R.color.indicator_unselected, R.color.indicator_selected);
        view.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Visible);
        ServiceBannerAdapater adapter = new ServiceBannerAdapater(context);
        adapter.setOnItemClickListener(listener);
        // The row's info must be a ServiceADInfo, as addServiceBanner stores. A row carrying
        // another info type would fail this cast.
        adapter.setInfo((ServiceADInfo) item.getInfo());
        view.setAdapter(adapter);
    }

    public static void initServiceMenuItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        ViewPagerLayout view = (ViewPagerLayout) holder.getView(R.id.id_vpager);
        view.setIndicatorDefaultColor(R.color.indicator_selected, R.color.indicator_unselected);
        view.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Visible);
        ServiceMenuAdapater adapter;
        // Rows from the five-argument addServiceMenu carry their own page size. Rows from the
        // three-argument addServiceMenu or getServiceMenuItem never call setPageSize, so they get
        // whatever value the bean holds when unset.
        if (item.getPageSize() > 0) {
            adapter = new ServiceMenuAdapater(context, item.getPageSize());
        } else {
            adapter = new ServiceMenuAdapater(context);
        }
        adapter.setOnItemClickListener(listener);
        adapter.setList(item.getList());
        view.setAdapter(adapter);
    }

    /**
     * Message rows, like the activity, recommend, news, flower, hotel and house rows below, use a
     * pager with a hidden indicator and an adapter switched to clip mode. Only the adapter class
     * and the list differ between them.
     */
    public static void initServiceMessageItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        ViewPagerLayout view = (ViewPagerLayout) holder.getView(R.id.id_vpager);
        view.setIndicatorStyleResource(R.drawable.pic_lunbo1, R.drawable.pic_lunbo2);
        view.setIndicatorDefaultColor(R.color.theme_golden, R.color.theme_gray);
        view.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
        ServiceMessageAdapater adapter = new ServiceMessageAdapater(context);
        adapter.setOnItemClickListener(listener);
        adapter.setList(item.getList());
        adapter.setClip(true);
        view.setAdapter(adapter);
    }

    public static void initServiceActivityItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        ViewPagerLayout view = (ViewPagerLayout) holder.getView(R.id.id_vpager);
        view.setIndicatorStyleResource(R.drawable.pic_lunbo1, R.drawable.pic_lunbo2);
        view.setIndicatorDefaultColor(R.color.theme_golden, R.color.theme_gray);
        view.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
        ServiceActivityAdapater adapter = new ServiceActivityAdapater(context);
        adapter.setOnItemClickListener(listener);
        adapter.setList(item.getList());
        adapter.setClip(true);
        view.setAdapter(adapter);
    }

    /**
     * Here the list holds every recommend product in one row, as built by addServiceRecommend or
     * addServiceFlower-style builders, and it is paged rather than split into pairs.
     */
    public static void initServiceRecommendItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        ViewPagerLayout view = (ViewPagerLayout) holder.getView(R.id.id_vpager);
        view.setIndicatorStyleResource(R.drawable.pic_lunbo1, R.drawable.pic_lunbo2);
        view.setIndicatorDefaultColor(R.color.theme_golden, R.color.theme_gray);
        view.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
        ServiceRecommendAdapater adapter = new ServiceRecommendAdapater(context);
        adapter.setOnItemClickListener(listener);
        adapter.setList(item.getList());
        adapter.setClip(true);
        view.setAdapter(adapter);
    }

    /**
     * Binds one two-slot row from addServiceRecommendList. Slot 1 shows list index 0 and slot 2
     * shows index 1, and each visible slot's tag holds its product for the shared click listener.
     */
    public static void initServiceRecommendListItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        List<ServiceItemBean> list = item.getList();
        // Each list entry is cast to RecommendProductInfo, which holds for rows built by
        // addServiceRecommendList, since it only stores that type in the row list.
        if (list != null && list.size() > 0 && list.get(0) != null) {
            ServiceRecommendInfo.RecommendProductInfo info = (ServiceRecommendInfo.RecommendProductInfo) list.get(0);
            holder.getView(R.id.id_item1).setVisibility(View.VISIBLE);
            holder.getView(R.id.id_item1).setOnClickListener(listener);
            holder.getView(R.id.id_item1).setTag(info);
            // The cover is loaded with the placeholder image shown both while loading and on
            // error, and every Glide cache is kept on disk.
            Glide.with(context)
                    .load(info.getCoverUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.pic_picplaceholder)
                    .error(R.drawable.pic_picplaceholder)
                    .into((ImageView) holder.getView(R.id.iv_icon1));
            holder.setText(R.id.tv_name1, info.getProductName());
            holder.setText(R.id.tv_price1, info.getPrice());
            holder.setText(R.id.tv_sales1, info.getSales());
        } else {
            // INVISIBLE rather than GONE keeps the empty slot's space, so a row with a single
            // product still lines up with full rows.
            holder.getView(R.id.id_item1).setVisibility(View.INVISIBLE);
        }
        if (list != null && list.size() > 1 && list.get(1) != null) {
            ServiceRecommendInfo.RecommendProductInfo info = (ServiceRecommendInfo.RecommendProductInfo) list.get(1);
            holder.getView(R.id.id_item2).setVisibility(View.VISIBLE);
            holder.getView(R.id.id_item2).setOnClickListener(listener);
            holder.getView(R.id.id_item2).setTag(info);
            Glide.with(context)
                    .load(info.getCoverUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.pic_picplaceholder)
                    .error(R.drawable.pic_picplaceholder)
                    .into((ImageView) holder.getView(R.id.iv_icon2));
            holder.setText(R.id.tv_name2, info.getProductName());
            holder.setText(R.id.tv_price2, info.getPrice());
            holder.setText(R.id.tv_sales2, info.getSales());
        } else {
            holder.getView(R.id.id_item2).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Binds a row from addServiceRecommendNewest. Slots 1 and 2 come from the row's list of up to
     * two recommend products, and slot 3 comes from the row's info, a staggered product.
     */
    public static void initServiceRecommendNewestItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        List<ServiceItemBean> list = item.getList();
        if (list != null && list.size() > 0 && list.get(0) != null) {
            ServiceRecommendInfo.RecommendProductInfo info = (ServiceRecommendInfo.RecommendProductInfo) list.get(0);
            holder.getView(R.id.id_item1).setVisibility(View.VISIBLE);
            holder.getView(R.id.id_item1).setOnClickListener(listener);
            holder.getView(R.id.id_item1).setTag(info);
            Glide.with(context)
                    .load(info.getCoverUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.pic_picplaceholder)
                    .error(R.drawable.pic_picplaceholder)
                    .into((ImageView) holder.getView(R.id.iv_icon1));
            holder.setText(R.id.tv_name1, info.getProductName());
            holder.setText(R.id.tv_price1, info.getPrice());
            holder.setText(R.id.tv_sales1, info.getSales());
        } else {
            holder.getView(R.id.id_item1).setVisibility(View.INVISIBLE);
        }
        // Slot 2 is shown only when the row's pair had a second non-null product. With an odd
        // number of recommend products, the last pair row has slot 2 hidden.
        if (list != null && list.size() > 1 && list.get(1) != null) {
            ServiceRecommendInfo.RecommendProductInfo info = (ServiceRecommendInfo.RecommendProductInfo) list.get(1);
            holder.getView(R.id.id_item2).setVisibility(View.VISIBLE);
            holder.getView(R.id.id_item2).setOnClickListener(listener);
            holder.getView(R.id.id_item2).setTag(info);
            Glide.with(context)
                    .load(info.getCoverUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.pic_picplaceholder)
                    .error(R.drawable.pic_picplaceholder)
                    .into((ImageView) holder.getView(R.id.iv_icon2));
            holder.setText(R.id.tv_name2, info.getProductName());
            holder.setText(R.id.tv_price2, info.getPrice());
            holder.setText(R.id.tv_sales2, info.getSales());
        } else {
            holder.getView(R.id.id_item2).setVisibility(View.INVISIBLE);
        }
        // The info is cast to ProductStaggeredModel, which addServiceRecommendNewest stores as the
        // only info type on these rows.
        if (item.getInfo() != null) {
            ProductStaggeredModel info = (ProductStaggeredModel) item.getInfo();
            holder.getView(R.id.id_item3).setVisibility(View.VISIBLE);
            holder.getView(R.id.id_item3).setOnClickListener(listener);
            holder.getView(R.id.id_item3).setTag(info);
            Glide.with(context)
                    .load(info.getProductImgPath())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.drawable.pic_picplaceholder)
                    .error(R.drawable.pic_picplaceholder)
                    .into((ImageView) holder.getView(R.id.iv_icon3));
            holder.setText(R.id.tv_name3, info.getProductName());
            holder.setText(R.id.tv_price3, info.getPrice());
            // The sales value is passed through string concatenation, so it is shown as its text
            // form, unlike the first two slots, which pass getSales straight through.
            holder.setText(R.id.tv_sales3, "" + info.getSales());
        } else {
            holder.getView(R.id.id_item3).setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The feature pager differs from the other pagers in three ways: the indicator is placed at
     * the right bottom and left visible, no indicator colors are set, and the adapter is not put
     * in clip mode.
     */
    public static void initServiceFeatureItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        ViewPagerLayout view = (ViewPagerLayout) holder.getView(R.id.id_vpager);
        view.setPresetIndicator(ViewPagerLayout.PresetIndicators.Right_Bottom);
        view.setIndicatorStyleResource(R.drawable.pic_lunbo1, R.drawable.pic_lunbo2);
        view.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Visible);
        ServiceFeatureAdapater adapter = new ServiceFeatureAdapater(context);
        adapter.setOnItemClickListener(listener);
        adapter.setList(item.getList());
        view.setAdapter(adapter);
    }

    /**
     * Each headline row is the headline object itself, as addServiceHeadline adds it, so the row
     * is cast directly rather than read from a list.
     */
    public static void initServiceHeadlineItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        TopLineContentListBean.ShowDataBean info = (TopLineContentListBean.ShowDataBean) item;
        if (info != null) {
            // Types "1" and "2" show the iv_player overlay. Every other type, including a null
            // type, takes the setGone branch with false instead.
            if ("1".equals(info.getType()) || "2".equals(info.getType())) {
                holder.setVisible(R.id.iv_player, true);
            } else {
                holder.setGone(R.id.iv_player, false);
            }
            holder.setText(R.id.tv_title, info.getTitle());
            holder.setText(R.id.tv_news_type_Name, info.getNewsTypeName());
            // The publish time is formatted through Utils.convertTime before display.
            holder.setText(R.id.tv_publish_time, Utils.convertTime(info.getPublishTime()));
            Glide.with(context).load(info.getConver()).placeholder(R.drawable.pic_picplaceholder).error(R.drawable.pic_picplaceholder).diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into((ImageView) holder.getView(R.id.iv_news_logo));
            // The whole row is clickable, and its tag is the headline row itself, so the listener
            // receives the headline object.
            holder.getConvertView().setOnClickListener(listener);
            holder.getConvertView().setTag(item);
        }
    }

    public static void initServiceNewsItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        ViewPagerLayout view = (ViewPagerLayout) holder.getView(R.id.id_vpager);
        view.setIndicatorStyleResource(R.drawable.pic_lunbo1, R.drawable.pic_lunbo2);
        view.setIndicatorDefaultColor(R.color.theme_golden, R.color.theme_gray);
        view.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
        ServiceCompanyNewsAdapater adapter = new ServiceCompanyNewsAdapater(context);
        adapter.setOnItemClickListener(listener);
        adapter.setList(item.getList());
        adapter.setClip(true);
        view.setAdapter(adapter);
    }

    public static void initServiceFlowerItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        ViewPagerLayout view = (ViewPagerLayout) holder.getView(R.id.id_vpager);
        view.setIndicatorStyleResource(R.drawable.pic_lunbo1, R.drawable.pic_lunbo2);
        view.setIndicatorDefaultColor(R.color.theme_golden, R.color.theme_gray);
        view.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
        ServiceFlowerAdapater adapter = new ServiceFlowerAdapater(context);
        adapter.setOnItemClickListener(listener);
        adapter.setList(item.getList());
        adapter.setClip(true);
        view.setAdapter(adapter);
    }

    public static void initServiceEntranceItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        // Entrance rows are module objects added directly by addServiceEntrance, so the row is
        // cast to FunctionModuleInfo.
        RetFunctionModuleNavigate.FunctionModuleInfo info = (RetFunctionModuleNavigate.FunctionModuleInfo) item;
        if (info != null) {
            // addServiceEntrance adds only supermarket and green plant modules, so one of these
            // two branches matches for its rows and picks the fixed icon.
            if (JumpUtils.isSupermarket(info)) {
                holder.setImageResource(R.id.iv_icon, R.drawable.pic_cssxps);
            } else if (JumpUtils.isGreenPlantService(info)) {
                holder.setImageResource(R.id.iv_icon, R.drawable.pic_lvzhifw);
            }

            // The tag is the module itself, which lets the shared listener route the click by
            // module.
            holder.getConvertView().setOnClickListener(listener);
            holder.getConvertView().setTag(item);
        }
    }


    public static void initServiceHotelItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        ViewPagerLayout view = (ViewPagerLayout) holder.getView(R.id.id_vpager);
        view.setIndicatorStyleResource(R.drawable.pic_lunbo1, R.drawable.pic_lunbo2);
        view.setIndicatorDefaultColor(R.color.theme_golden, R.color.theme_gray);
        view.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
        ServiceHotelAdapater adapter = new ServiceHotelAdapater(context);
        adapter.setOnItemClickListener(listener);
        adapter.setList(item.getList());
        adapter.setClip(true);
        view.setAdapter(adapter);
    }

    public static void initServiceHouseItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        ViewPagerLayout view = (ViewPagerLayout) holder.getView(R.id.id_vpager);
        view.setIndicatorStyleResource(R.drawable.pic_lunbo1, R.drawable.pic_lunbo2);
        view.setIndicatorDefaultColor(R.color.theme_golden, R.color.theme_gray);
        view.setIndicatorVisibility(ViewPagerIndicator.IndicatorVisibility.Invisible);
        ServiceHouseAdapater adapter = new ServiceHouseAdapater(context);
        adapter.setOnItemClickListener(listener);
        adapter.setList(item.getList());
        adapter.setClip(true);
        view.setAdapter(adapter);
    }

    /**
     * Sets only the horizontal padding of a pager page, keeping its top and bottom padding. With
     * clip false the view is left unchanged.
     */
    public static void setServiceItemClip(View view, boolean clip, int span, int position, int size) {
        if (clip) {
            // When there are several pages, every page except the last gets span as right padding.
            // For example, with size 3 and span 10, positions 0 and 1 get right padding 10 and
            // position 2 gets 0. A size of 1 gets no right padding, and a size of 0 or less
            // changes nothing. Left padding becomes 0 in every case that applies padding.
            if (size > 1) {
                if (position == size - 1) {
                    view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
                } else {
                    view.setPadding(0, view.getPaddingTop(), span, view.getPaddingBottom());
                }
            } else if (size == 1) {
                view.setPadding(0, view.getPaddingTop(), 0, view.getPaddingBottom());
            }
        }
    }

    /**
     * Stores the banner data on the shared home header instead of adding a row of its own.
     */
    public static void addHomeBanner(List<ServiceItemBean> list, ServiceADInfo info) {
        if (list != null) {
            HomeItemInfo home = null;
            // Reuses the last ITEM_TYPE_HOME_HEAD head item already in the list. The banner, menu
            // and notice builders all write into this one shared HomeItemInfo. Whichever of them
            // runs first appends it.
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i).getItemType() == ServiceItemBean.ITEM_TYPE_HOME_HEAD) {
                    home = (HomeItemInfo) list.get(i);
                }
            }
            // Only the first of the three home builders to run appends the header. The later ones
            // find it by type, so the header's position in list is wherever that first call put
            // it.
            if (home == null) {
                home = new HomeItemInfo();
                home.setItemType(ServiceItemBean.ITEM_TYPE_HOME_HEAD);
                list.add(home);
            }
            // A fresh ad item replaces any earlier one on every call. A null info leaves it with
            // no list, and initHomeBannerItem then leaves the banner untouched.
            ServiceItemBean adItem = new ServiceItemBean();
            if (info != null) {
                List<ServiceItemBean> newsList = new ArrayList<>();
                // News banners are used only when isEmpty is "1" and a news list exists. Otherwise
                // a non-empty static cover turns info itself into a single ITEM_TYPE_BANNER page.
                // When isEmpty is "1" but news is null, the cover check still runs.
                if ("1".equals(info.getIsEmpty()) && info.getNews() != null) {
                    ServiceADInfo.ServiceNewsInfo news;
                    for (int i = 0; i < info.getNews().size(); i++) {
                        news = info.getNews().get(i);
                        if (news != null) {
                            news.setItemType(ServiceItemBean.ITEM_TYPE_BANNER_WEB);
                            newsList.add(news);
                        }
                    }
                } else if (!TextUtils.isEmpty(info.getStaticCover())) {
                    info.setItemType(ServiceItemBean.ITEM_TYPE_BANNER);
                    newsList.add(info);
                }
                // An ITEM_TYPE_NONE placeholder keeps the banner at one page when info has neither
                // news nor a cover. That page loads an empty URL and ignores clicks.
                if (newsList.isEmpty()) {
                    newsList.add(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_NONE));
                }
                adItem.setList(newsList);
            }
            // Setting the ad info goes through the header reference, which is the object already
            // in list, so no list update is needed.
            home.setAdInfo(adItem);
        }
    }

    /**
     * Binds the ad item built by addHomeBanner. A null item or a null list leaves the banner as it
     * was, so a recycled holder keeps its previous banner state.
     */
    public static void initHomeBannerItem(Context context, final View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        Banner view = (Banner) holder.getView(R.id.id_banner);
        if (item != null && item.getList() != null) {
            if (item.getList().size() > 0) {
                final List<ServiceItemBean> list = item.getList();
                List<String> urls = new ArrayList<>();
                // Each page URL is taken from the field that matches its type: the news cover for
                // web banners, the static cover for ITEM_TYPE_BANNER, and an empty string for the
                // placeholder. Entries of other types and null entries add no URL.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i) != null) {
                        if (list.get(i).getItemType() == ServiceItemBean.ITEM_TYPE_BANNER_WEB) {
                            urls.add(((ServiceADInfo.ServiceNewsInfo) list.get(i)).getNewsCover());
                        } else if (list.get(i).getItemType() == ServiceItemBean.ITEM_TYPE_BANNER) {
                            urls.add(((ServiceADInfo) list.get(i)).getStaticCover());
                        } else if (list.get(i).getItemType() == ServiceItemBean.ITEM_TYPE_NONE) {
                            urls.add("");
                        }
                    }
                }
                // The banner is set up and started only when at least one URL was collected.
                if (urls.size() > 0) {
                    //设置Banner样式
                    view.setBannerStyle(1);
                    //设置指示器的位置，这里设置为中间。
                    view.setIndicatorGravity(6);
                    //设置自定义的图片加载器，这里定制为Glide。
                    view.setImageLoader(new GlideImageLoader());
                    //自动轮播，设置轮播时间间隔
                    view.isAutoPlay(true);
                    // Pages rotate every 5 * 1000 ms, that is, every 5 seconds.
                    view.setDelayTime(5 * 1000);
                    //设置链接集合，开始轮播
                    view.setImages(urls);
                    view.start();
                    //设置监听器
                    view.setOnBannerListener(new OnBannerListener() {
                        @Override
                        public void OnBannerClick(int position) {
                            //根据不同的position实现不同的逻辑
                            if (list != null && position < list.size()) {
                                // The click position indexes the captured row list, and the type
                                // of the entry at that position decides the action. Placeholder
                                // entries fall through both branches and do nothing.
                                ServiceItemBean newsItem = list.get(position);
                                if (newsItem.getItemType() == ServiceItemBean.ITEM_TYPE_BANNER_WEB) {
                                    ServiceADInfo.ServiceNewsInfo news = (ServiceADInfo.ServiceNewsInfo) newsItem;
                                    if (news != null) {
                                        if (listener != null) {
                                            // A throwaway View is created only to carry the news
                                            // in its tag, so the same listener that handles real
                                            // row views can read the clicked object the same way.
                                            View view = new View(context);
                                            view.setTag(news);
                                            listener.onClick(view);
                                        }
                                    }
                                } else if (newsItem.getItemType() == ServiceItemBean.ITEM_TYPE_BANNER) {
                                    ServiceADInfo ad = (ServiceADInfo) newsItem;
                                    if (ad != null && listener != null) {
                                        // A static-cover banner is clickable only when its isEmpty
                                        // flag is "0". Banners with any other value ignore clicks.
                                        if ("0".equals(ad.getIsEmpty())) {
                                            View view = new View(context);
                                            view.setTag(ad);
                                            listener.onClick(view);
                                        }
                                    }
                                }
                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * Fills the shared home header's menu from the same filtering and max rules as the
     * five-argument addServiceMenu, but it stores the result as a sub-item rather than appending a
     * row.
     */
    public static void addHomeMenu(List<ServiceItemBean> list, RetFunctionModuleNavigate.FunctionModuleInfo info, int max, boolean showMore) {
        if (list != null) {
            HomeItemInfo home = null;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i).getItemType() == ServiceItemBean.ITEM_TYPE_HOME_HEAD) {
                    home = (HomeItemInfo) list.get(i);
                }
            }
            if (home == null) {
                home = new HomeItemInfo();
                home.setItemType(ServiceItemBean.ITEM_TYPE_HOME_HEAD);
                list.add(home);
            }
            // A new menu item replaces the previous one on each call, so calling again rebuilds
            // the menu instead of adding to it.
            ServiceItemBean menuItem = new ServiceItemBean();
            List<ServiceItemBean> menuList = new ArrayList<>();
            if (info != null && info.getModules() != null) {
                RetFunctionModuleNavigate.FunctionModuleInfo menu;
                for (int i = 0; i < info.getModules().size(); i++) {
                    menu = info.getModules().get(i);
                    if (menu != null) {
                        if (JumpUtils.isSupermarket(menu) || JumpUtils.isGreenPlantService(menu)) {
                            // 超市和绿植服务跳过
                            continue;
                        }
                        menu.setItemType(ServiceItemBean.ITEM_TYPE_MENU);
                        menuList.add(menu);
                        if (max > 0 && max <= menuList.size()) {
                            break;
                        }
                    }
                }
            }
            if (showMore) {
                if (info == null || info.getHasModules() != 0) {
                    RetFunctionModuleNavigate.FunctionModuleInfo menu = new RetFunctionModuleNavigate.FunctionModuleInfo();
                    menu.setItemType(ServiceItemBean.ITEM_TYPE_MENU_MORE);
                    menuList.add(menu);
                }
            }
            // ITEM_TYPE_BLANK entries pad both ends of the horizontal menu only when it has
            // content. An empty list stays empty, and initHomeMenuItem then hides the menu.
            if (!menuList.isEmpty()) {
                menuList.add(0, new ServiceItemBean(ServiceItemBean.ITEM_TYPE_BLANK));
                menuList.add(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_BLANK));
            }
            // For example, three modules with the "more" entry become six entries: blank, three
            // modules, more, blank.
            menuItem.setList(menuList);
            home.setModuleInfo(menuItem);
        }
    }

    /**
     * Binds the menu sub-item. A new horizontal LinearLayoutManager and adapter are created on
     * every bind, and the adapter is attached before any list is given.
     */
    public static void initHomeMenuItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        View menu = holder.getView(R.id.id_menu);
        RecyclerView view = (RecyclerView) holder.getView(R.id.id_recycler);
        view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        HomeMenuRecyclerAdapter adapter = new HomeMenuRecyclerAdapter(context);
        view.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);
        // A null item, a null list or an empty list hides both the menu container and the
        // recycler. addHomeMenu leaves the list empty only when no module survives and no "more"
        // entry is added.
        if (item != null && item.getList() != null && item.getList().size() > 0) {
            ViewUtil.visiable(menu);
            ViewUtil.visiable(view);
            adapter.setList(item.getList());
        } else {
            ViewUtil.gone(menu);
            ViewUtil.gone(view);
        }
    }

    /**
     * Fills the shared home header's notice sub-item, replacing any earlier one on each call.
     */
    public static void addHomeNotice(List<ServiceItemBean> list, ServiceMessageInfo info) {
        if (list != null) {
            HomeItemInfo home = null;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null && list.get(i).getItemType() == ServiceItemBean.ITEM_TYPE_HOME_HEAD) {
                    home = (HomeItemInfo) list.get(i);
                }
            }
            if (home == null) {
                home = new HomeItemInfo();
                home.setItemType(ServiceItemBean.ITEM_TYPE_HOME_HEAD);
                list.add(home);
            }
            // When info is null or has an empty list, the notice item is stored with no list, and
            // initHomeNoticeItem hides the notice bar.
            ServiceItemBean noticeItem = new ServiceItemBean();
            if (info != null && info.getList() != null && info.getList().size() > 0) {
                List<ServiceItemBean> noticeList = new ArrayList<>();
                ServiceItemBean notice;
                for (int i = 0; i < info.getList().size(); i++) {
                    notice = info.getList().get(i);
                    // Same in-place retyping from ITEM_TYPE_MSG_ANNOUNCEMENT to ITEM_TYPE_NOTICE as
                    // in addServiceNotice. A second call on the same info leaves noticeList empty,
                    // and the notice bar is then hidden.
                    if (notice != null && notice.getItemType() == ServiceItemBean.ITEM_TYPE_MSG_ANNOUNCEMENT) {
                        notice.setItemType(ServiceItemBean.ITEM_TYPE_NOTICE);
                        noticeList.add(notice);
                    }
                }
                noticeItem.setList(noticeList);
            }
            // The notice item is set even when it has no list, which clears any notice from an
            // earlier call.
            home.setMessageInfo(noticeItem);
        }
    }

    /**
     * Binds the notice sub-item as a scrolling line of announcement titles. The whole bar is one
     * click target rather than one per title.
     */
    public static void initHomeNoticeItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        View notice = holder.getView(R.id.id_notice);
        RollTextView view = (RollTextView) holder.getView(R.id.tv_notice);
        if (item != null && item.getList() != null && item.getList().size() > 0) {
            ViewUtil.visiable(notice);
            notice.setOnClickListener(listener);
            // The notice bar's tag is a bare ITEM_TYPE_NOTICE_LIST bean, so the shared click
            // listener can tell a notice-bar tap apart from other items.
            notice.setTag(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_NOTICE_LIST));
            RollTextView.ScrollNotify scrollNotify;
            List<RollTextView.ScrollNotify> notifys = new ArrayList<>();
            ServiceMessageInfo.MessageAnnouncementInfo announcement;
            for (int i = 0; i < item.getList().size(); i++) {
                // Every list entry is cast to MessageAnnouncementInfo. addHomeNotice fills this
                // list only with entries that had the announcement type. Null entries are skipped,
                // so they produce no scrolling line.
                announcement = (ServiceMessageInfo.MessageAnnouncementInfo) item.getList().get(i);
                if (announcement != null) {
                    scrollNotify = new RollTextView.ScrollNotify();
                    scrollNotify.text = announcement.getTitle();
                    notifys.add(scrollNotify);
                }
            }
            view.setDataList(notifys);
        } else {
            ViewUtil.gone(notice);
        }
    }

    /**
     * The header row is the HomeItemInfo itself, and its three sub-items are bound into the same
     * holder in turn. The banner init leaves a null sub-item alone, while the menu and notice
     * inits hide their views when given null.
     */
    public static void initHomeHeadItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        HomeItemInfo info = (HomeItemInfo) item;
        if (info != null) {
            initHomeBannerItem(context, listener, holder, info.getAdInfo());
            initHomeMenuItem(context, listener, holder, info.getModuleInfo());
            initHomeNoticeItem(context, listener, holder, info.getMessageInfo());
        }
    }

    /**
     * Unlike the header builders, this one appends a new activity row on every call, so calling it
     * twice adds two rows.
     */
    public static void addHomeActivities(List<ServiceItemBean> list, List<HomeNewsInfo> newsInfos) {
        if (list != null && newsInfos != null && newsInfos.size() > 0) {
            List<ServiceItemBean> newsList = new ArrayList<>();
            HomeNewsInfo newsInfo;
            for (int i = 0; i < newsInfos.size(); i++) {
                newsInfo = newsInfos.get(i);
                if (newsInfo != null) {
                    newsInfo.setItemType(ServiceItemBean.ITEM_TYPE_ACTIVITY);
                    newsList.add(newsInfo);
                }
            }
            // The blank padding is added whenever newsInfos is non-empty, even if every entry was
            // null. For example, three news entries give five entries: blank, three news, blank.
            newsList.add(0, new ServiceItemBean(ServiceItemBean.ITEM_TYPE_BLANK));
            newsList.add(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_BLANK));
            ServiceItemBean activity = new ServiceItemBean(ServiceItemBean.ITEM_TYPE_HOME_ACTIVITY);
            activity.setList(newsList);
            list.add(activity);
        }
    }

    /**
     * Binds an activity row into a horizontal recycler, creating a new layout manager and adapter
     * on each bind. A null item leaves the adapter empty.
     */
    public static void initHomeActivitiesItem(Context context, View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        RecyclerView view = (RecyclerView) holder.getView(R.id.id_recycler);
        view.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        HomeActivityRecyclerAdapter adapter = new HomeActivityRecyclerAdapter(context);
        view.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);
        if (item != null) {
            adapter.setList(item.getList());
        }
        TextView more = (TextView) holder.getView(R.id.tv_more);
        more.setOnClickListener(listener);
        // The "more" tag uses ITEM_TYPE_HOME_ACTIVITY_MORE, which sets it apart from the news
        // section's ITEM_TYPE_HOME_NEWS_MORE. It is wired even when item is null.
        more.setTag(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_HOME_ACTIVITY_MORE));
    }

    /**
     * A null list or an empty newsInfos leaves everything unchanged and adds no news item.
     */
    public static void addHomeNews(List<ServiceItemBean> list, List<HomeNewsInfo> newsInfos) {
        if (list != null && newsInfos != null && newsInfos.size() > 0) {
            HomeItemInfo home = null;
            for (int i = 0; i < list.size(); i++) {
                // News uses its own head item, ITEM_TYPE_HOME_NEWS, separate from the
                // ITEM_TYPE_HOME_HEAD header. A new one is created only when none is in the list.
                if (list.get(i) != null && list.get(i).getItemType() == ServiceItemBean.ITEM_TYPE_HOME_NEWS) {
                    home = (HomeItemInfo) list.get(i);
                }
            }
            if (home == null) {
                home = new HomeItemInfo();
                home.setItemType(ServiceItemBean.ITEM_TYPE_HOME_NEWS);
                list.add(home);
            }
            List<ServiceItemBean> newsList = new ArrayList<>();
            // An existing news list is appended to rather than replaced, so later calls add pages
            // of news after earlier ones. For example, two calls with 10 entries each leave 20 in
            // the same list object.
            if (home.getNewsList() != null) {
                //已经有新闻
                newsList = home.getNewsList();
            } else {
                home.setNewsList(newsList);
            }
            HomeNewsInfo newsInfo;
            for (int i = 0; i < newsInfos.size(); i++) {
                newsInfo = newsInfos.get(i);
                if (newsInfo != null) {
                    // Each news entry is retyped to ITEM_TYPE_HOME_NEWS, the same type as its
                    // container item.
                    newsInfo.setItemType(ServiceItemBean.ITEM_TYPE_HOME_NEWS);
                    newsList.add(newsInfo);
                }
            }
        }
    }

    /**
     * Binds the news item built by addHomeNews. Index 0 fills the large header picture, and the
     * remaining entries go to a vertical recycler.
     */
    public static void initHomeNewsItem(Context context, final View.OnClickListener listener, BaseViewHolder holder, ServiceItemBean item) {
        View head = holder.getView(R.id.id_head);
        ImageView icon = (ImageView) holder.getView(R.id.iv_icon);
        RecyclerView view = (RecyclerView) holder.getView(R.id.id_recycler);
        view.setLayoutManager(new LinearLayoutManager(context));
        HomeNewsRecyclerAdapter adapter = new HomeNewsRecyclerAdapter(context);
        view.setAdapter(adapter);
        adapter.setOnItemClickListener(listener);
        if (item != null) {
            HomeItemInfo home = (HomeItemInfo) item;
            List<ServiceItemBean> news = new ArrayList<>();
            HomeNewsInfo newsInfo;
            // With four non-null entries, the header shows entry 0 and the recycler gets entries 1
            // to 3. An empty or null news list gives the recycler an empty list and leaves the
            // header as it was.
            if (home.getNewsList() != null && home.getNewsList().size() > 0) {
                for (int i = 0; i < home.getNewsList().size(); i++) {
                    if (home.getNewsList().get(i) != null) {
                        // The header is filled only when the entry at index 0 is non-null. When it
                        // is null, no header is set, and entries from index 1 on still go to the
                        // recycler.
                        if (i == 0) {
                            newsInfo = (HomeNewsInfo) home.getNewsList().get(i);
                            // 上面的图片
                            Glide.with(context)
                                    .load(newsInfo.getBigPicture())
                                    .bitmapTransform(new CenterCrop(context),
                                            new RoundedCornersTransformation(context, DimenUtil.dp2px(context, 5.0F), 0, RoundedCornersTransformation.CornerType.ALL))
                                    .placeholder(R.drawable.pic_smallpicplaceholder)
                                    .error(R.drawable.pic_smallpicplaceholder)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .into(icon);
                            // The header's tag is the first news object, so a click on the big
                            // picture reaches the listener with that news.
                            head.setTag(newsInfo);
                            head.setOnClickListener(listener);
                        } else {
                            news.add(home.getNewsList().get(i));
                        }
                    }
                }
            }
            // The adapter gets a new list built for this bind rather than the stored news list, so
            // the stored list always keeps its first entry.
            adapter.setList(news);
        }
        TextView more = (TextView) holder.getView(R.id.tv_more);
        more.setOnClickListener(listener);
        // The "more" link is wired even when item is null, and it uses its own
        // ITEM_TYPE_HOME_NEWS_MORE tag.
        more.setTag(new ServiceItemBean(ServiceItemBean.ITEM_TYPE_HOME_NEWS_MORE));
    }
}
