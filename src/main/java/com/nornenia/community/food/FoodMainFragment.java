/*
 * Shows one food business's product categories as a tab strip over a pager, with a grid popup
 * listing every category and a checkbox that switches the current category's list between view
 * types "01" and "02". onViewCreated checks the data, records the business view type, and starts a
 * task that builds one pager page per category. When the task finishes, it installs the adapter,
 * then runs initView and then initEvent. initView builds the popup and its adapter, and initEvent
 * wires listeners onto that adapter. The popup and page listeners share lastPosition,
 * currentPosition and the select flags on the category beans, and keep them in step.
 */
package com.nornenia.community.food;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.util.SparseArrayCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.nornenia.community.BaseFragment;
import com.nornenia.community.adapter.PopRecycleViewAdapter;
import com.nornenia.community.data.BusProductClassifyBean;
import com.nornenia.community.data.FoodBusinessModel;
import com.nornenia.community.home.HomeRefreshEvent;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PreferencesUtils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.tablayout.SmartTabLayout;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItem;
import com.nornenia.community.views.tablayout.v4.FragmentPagerItems;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.util.List;

public class FoodMainFragment extends BaseFragment {
    @BindView(R.id.layout_loading_status)
    LoadStateView loadStateView;
    @BindView(R.id.smart_tab_layout)
    SmartTabLayout smartTabLayout;
    @BindView(R.id.viewpager_disable_scroll)
    ViewPager viewpagerDisableScroll;
    @BindView(R.id.iv_show_more_type)
    ImageView ivMore;
    @BindView(R.id.layout_ui_container)
    View uiContainer;

    /**
     * The model is held only in a field, not in fragment arguments, so a fragment recreated
     * without this factory has a null model and onViewCreated shows the empty state.
     */
    public static FoodMainFragment instance(FoodBusinessModel foodBusinessModel) {
        FoodMainFragment foodMainFragment=new FoodMainFragment();
        foodMainFragment.foodBusinessModel = foodBusinessModel;
        return foodMainFragment;
    }

    private Unbinder mUnbinder;
    private FoodBusinessModel foodBusinessModel;
    public static final String KEY_ARGS_DATA = "key_args_data_food_main";
    private final String TAG = "FoodMainFragment";
    private PopupWindow popWindow;
    private RecyclerView popRecyclerView;
    private PopRecycleViewAdapter popRecycleViewAdapter;
    /**
     * Index of the category whose select flag is true; the popup and page-change listeners clear
     * the flag at this index before moving it.
     */
    private int lastPosition =0;
    /**
     * Page the checkbox acts on; only onPageSelected updates it, so it starts at 0, matching the
     * pager's first page.
     */
    private int currentPosition=0;
    @BindView(R.id.cb_change_view_fragment_food)
    CheckBox cbChangeViewFragmentFood;
    @BindView(R.id.action_bar_food_operation)
    View actionBarOperation;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_food_main, container, false);
        // The unbinder is kept so onDestroyView can release the bound views.
        mUnbinder = ButterKnife.bind(this, fragmentView);
        return fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // This guard ensures later code always finds at least one category, so initView's get(0)
        // has an element.
        if (foodBusinessModel == null || foodBusinessModel.getBusProductClassifyBean() == null || foodBusinessModel.getBusProductClassifyBean().isEmpty()) {
            loadStateView.loadEmptyData();
            return;
        }
        // Stores the business's view type under its id before any page is built.
        PreferencesUtils.putCurrentBusinessViewType(getActivity(), foodBusinessModel.getId(), foodBusinessModel.getViewType());
        // The task takes no parameters; it reads foodBusinessModel directly from the fragment.
        new InitializeSmartTabTask().execute();
    }


    private void initView(){
        // The checkbox starts from the first category only, because the pager opens on page 0:
        // "01" checks it and any other value unchecks it.
        if(foodBusinessModel.getBusProductClassifyBean().get(0).getViewType().equals("01")){
            cbChangeViewFragmentFood.setChecked(true);
        }else {
            cbChangeViewFragmentFood.setChecked(false);
        }
        // Runs after onPostExecute has set the adapter, so the tab strip can take its titles from
        // getPageTitle.
        smartTabLayout.setViewPager(viewpagerDisableScroll);
        //获取自定义弹出布局的视图
        View customView = getActivity().getLayoutInflater().inflate(R.layout.view_more_select_popupwindow, null,false);
        //自定义布局中的元素
        popRecyclerView = (RecyclerView)customView.findViewById(R.id.recyclerview);
        // Categories are laid out three per row in the popup.
        GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),3);
        popRecyclerView.setLayoutManager(gridLayoutManager);

        popRecycleViewAdapter=new PopRecycleViewAdapter();
        // On first build lastPosition is still 0, so the adapter marks the first category.
        popRecycleViewAdapter.setLastPosition(lastPosition);
        popRecycleViewAdapter.setFoodBusinessModels(foodBusinessModel.getBusProductClassifyBean());
        popRecyclerView.setAdapter(popRecycleViewAdapter);
        //创建PopupWindow对象，指定宽度和高度
        popWindow = new PopupWindow(customView , ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置可以获取焦点
        popWindow.setFocusable(true);
        //设置可以触摸弹出框以外的区域
        popWindow.setOutsideTouchable(true);
        //更新popupwindow的状态
        popWindow.update();
        ColorDrawable drawable=new ColorDrawable(Color.TRANSPARENT);
        popWindow.setBackgroundDrawable(drawable);
    }

    @OnClick(R.id.iv_show_more_type)
    public void showMore(){
        // The popup opens just below the tab strip and covers the area under it, since its size is
        // MATCH_PARENT.
        popWindow.showAsDropDown(smartTabLayout);
    }



    private void initEvent(){
        cbChangeViewFragmentFood.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked posts "01" and unchecked posts "02", with the current category's id; for
                // example, on page 2, checking posts ("01", "type_change_food_list_view", id of
                // category 2).
                if(cbChangeViewFragmentFood.isChecked()){
                    EventBus.getDefault().post(new HomeRefreshEvent("01", "type_change_food_list_view",foodBusinessModel.getBusProductClassifyBean().get(currentPosition).getId()));
                    // The new type is saved on the bean so that onPageSelected can restore the
                    // checkbox from the same bean when the user returns to this page.
                    foodBusinessModel.getBusProductClassifyBean().get(currentPosition).setViewType("01");
                    LogUtils.i(TAG,"currentPosition:"+currentPosition+",id:"+foodBusinessModel.getBusProductClassifyBean().get(currentPosition).getId()+",isLinearManager:"+foodBusinessModel.getBusProductClassifyBean().get(currentPosition).isLinearManager());
                }else {
                    EventBus.getDefault().post(new HomeRefreshEvent("02", "type_change_food_list_view",foodBusinessModel.getBusProductClassifyBean().get(currentPosition).getId()));
                    foodBusinessModel.getBusProductClassifyBean().get(currentPosition).setViewType("02");
                    LogUtils.i(TAG,"currentPosition:"+currentPosition+",id:"+foodBusinessModel.getBusProductClassifyBean().get(currentPosition).getId()+",isLinearManager:"+foodBusinessModel.getBusProductClassifyBean().get(currentPosition).isLinearManager());
                }
            }
        });


        popRecycleViewAdapter.setSelctListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked cell's tag is unboxed as its position; a tag that is not an Integer
                // would throw here.
                int position=(int)v.getTag();
                    // Choosing the category already selected skips the switch and only closes the
                    // popup.
                    if(position!=lastPosition){
                        // Jumps without animation, then moves the select flag itself: it clears
                        // the old index before reassigning lastPosition, otherwise two categories
                        // would stay marked.
                        viewpagerDisableScroll.setCurrentItem(position,false);
                        foodBusinessModel.getBusProductClassifyBean().get(lastPosition).setSelect(false);
                        lastPosition=position;
                        foodBusinessModel.getBusProductClassifyBean().get(position).setSelect(true);
                        popRecycleViewAdapter.notifyDataSetChanged();
                    }



                // The popup closes after every selection, changed or not.
                if(popWindow.isShowing()){
                    popWindow.dismiss();
                }
            }
        });



        smartTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Moves the select flag as the popup does, and also sets currentPosition so later
                // checkbox clicks act on this page's category.
                foodBusinessModel.getBusProductClassifyBean().get(lastPosition).setSelect(false);
                lastPosition=position;
                currentPosition=position;
                foodBusinessModel.getBusProductClassifyBean().get(position).setSelect(true);
                boolean isLinearManager=foodBusinessModel.getBusProductClassifyBean().get(position).isLinearManager();
                // setChecked does not fire the OnClickListener set above, so changing pages
                // updates the checkbox without posting a HomeRefreshEvent.
                cbChangeViewFragmentFood.setChecked(isLinearManager);
                LogUtils.i(TAG,"position:"+position+",isLinearManager:"+isLinearManager);
                // Refreshes the popup grid so its highlighted cell follows a swipe or tab tap.
                popRecycleViewAdapter.notifyDataSetChanged();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // mUnbinder is null if onCreateView never bound the views.
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
    }



    /**
     * The task is built in the background and returns the pager adapter; the UI part runs in
     * onPostExecute on the main thread.
     */
    private class InitializeSmartTabTask extends AsyncTask<List<FoodBusinessModel>, Void, FoodMainItemAdapter> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected FoodMainItemAdapter doInBackground(List<FoodBusinessModel>... lists) {

            FragmentPagerItems pages = new FragmentPagerItems(getActivity());

            // The same list backs the tab titles and the adapter, so page i and bean i always
            // match.
            final List<BusProductClassifyBean> busProductClassifyBeen = foodBusinessModel.getBusProductClassifyBean();
            for (int i = 0; i < busProductClassifyBeen.size(); i++) {
                Bundle bundle = new Bundle();
                // Each pager item carries only a title and a class; the real fragment for each
                // position comes from FoodMainItemAdapter.getItem.
                pages.add(FragmentPagerItem.of(busProductClassifyBeen.get(i).getClassifyName(), CompanyListFragment.class));
            }

            return new FoodMainItemAdapter(getChildFragmentManager(), pages, busProductClassifyBeen);


        }

        @Override
        protected void onPostExecute(FoodMainItemAdapter adapter) {
            super.onPostExecute(adapter);
            // The view may be gone by the time the task ends, because unbind sets the bound fields
            // to null; in that case all UI setup is skipped.
            if (viewpagerDisableScroll != null) {
               // Keeps two pages on each side of the current one alive, so neighbouring category
               // lists are not rebuilt on every swipe.
               viewpagerDisableScroll.setOffscreenPageLimit(2);
                viewpagerDisableScroll.setAdapter(adapter);
                // initView must run first, since initEvent attaches a listener to the popup
                // adapter that initView creates.
                initView();
                initEvent();
                // With three categories or fewer, the more arrow is hidden; with exactly one, the
                // whole operation bar is hidden. For example, 2 categories hide only the arrow,
                // and 5 keep both.
                if(foodBusinessModel.getBusProductClassifyBean().size()<=3){
                    if(foodBusinessModel.getBusProductClassifyBean().size()==1){
                        ViewUtil.gone(actionBarOperation);
                    }
                    ViewUtil.gone(ivMore);
                }
                // Content becomes visible only after the pager, popup and listeners are all ready.
                ViewUtil.visiable(uiContainer);
                ViewUtil.gone(loadStateView);
            }

        }
    }







    /**
     * Pager adapter that creates one CompanyListFragment per category and takes titles and widths
     * from the pager items. It also tracks live fragments by position without keeping them in
     * memory.
     */
    private class FoodMainItemAdapter extends FragmentStatePagerAdapter {

        private final FragmentPagerItems pages;
        /**
         * Weak references let getPage look up a live fragment without preventing its collection;
         * entries are added in instantiateItem and removed in destroyItem.
         */
        private final SparseArrayCompat<WeakReference<Fragment>> holder;
        private List<BusProductClassifyBean> busProductClassifyBeen;

        public FoodMainItemAdapter(FragmentManager fm, FragmentPagerItems pages, List<BusProductClassifyBean> busProductClassifyBeen) {
            super(fm);
            this.pages = pages;
            holder = new SparseArrayCompat<>(pages.size());
            this.busProductClassifyBeen = busProductClassifyBeen;
        }

        @Override
        public int getCount() {
            // pages holds one item per bean, so this equals the number of categories.
            return pages.size();
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is built each time the pager asks for one, from this position's bean
            // plus the business id and view type.
            return CompanyListFragment.instance(busProductClassifyBeen.get(position), foodBusinessModel.getId(), foodBusinessModel.getViewType());
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super may return a fragment restored from saved state instead of calling getItem;
            // either way the result is recorded for getPage.
            final Object item = super.instantiateItem(container, position);
            if (item instanceof Fragment) {
                holder.put(position, new WeakReference<>((Fragment) item));
            }
            return item;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The entry is dropped before super removes the fragment, so getPage cannot return a
            // fragment being destroyed.
            holder.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getPagerItem(position).getTitle();
        }

        @Override
        public float getPageWidth(int position) {
            // Returns the page width as a fraction of the pager's width, as held by the pager
            // item.
            return getPagerItem(position).getWidth();
        }

        public Fragment getPage(int position) {
            final WeakReference<Fragment> weakRefItem = holder.get(position);
            // Returns null if the position was never created, has been destroyed, or its fragment
            // was collected.
            return weakRefItem != null ? weakRefItem.get() : null;
        }

        protected FragmentPagerItem getPagerItem(int position) {
            return pages.get(position);
        }
    }
}
