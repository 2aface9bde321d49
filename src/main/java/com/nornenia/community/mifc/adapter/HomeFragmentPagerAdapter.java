/*
 * Supplies three tab fragments (home, passage, mine) to a ViewPager, with titles, icons and a
 * function-module config looked up in FunctionModel's navigation list. setUpdate marks positions
 * dirty, and instantiateItem then swaps the cached fragment for a new one under the same tag.
 * getItemPosition keeps three fragment types in place and returns POSITION_NONE for the rest, so
 * the pager recreates those on notifyDataSetChanged. getCount refreshes mList through getList,
 * which fills in defaults and removes null, blank-code and duplicate entries; getParkingPay reads
 * from that mList.
 */
package com.nornenia.community.mifc.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.nornenia.community.data.RetFunctionModuleNavigate;
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.home.HomeFragmentNative;
import com.nornenia.community.mifc.home.GoodWelfareFragment;
import com.nornenia.community.mifc.home.PassageFragment;
import com.nornenia.community.mifc2.home.HomeFragment;
import com.nornenia.community.mifc2.home.MineFragment;
import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.supero.PersonalServiceFragment;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.views.viewpagerindicator.IconPagerAdapter;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter
{
	private FragmentManager fm;
	private boolean[] mUpdate;
	private Fragment mFragment;
	/**
	 * getIconResId maps tabs 0, 1 and 2 to entries 0, 6 and 4 of this array.
	 */
	private static final int[] ICONS = new int[] {
		R.drawable.selector_tab_home_fragment,// 首页
		R.drawable.selector_tab_person_service_fragment,// 个人服务
		R.drawable.selector_tab_code_fragment,// 验证二维码
		R.drawable.selector_tab_company_service_fragment,// 企业服务 
		R.drawable.selector_tab_personal_fragment,// 个人中心
		R.drawable.selector_tab_humor_fragment,// 诙谐笑话
		R.drawable.selector_tab_passage_fragment,// 通道
		R.drawable.selector_tab_welfare_fragment// 福利
	  };
	/**
	 * Assigned in getCount, so it stays null until getCount has run; getItem(1) reads it through
	 * getParkingPay.
	 */
	private List<RetFunctionModuleNavigate.FunctionModuleInfo> mList;
	private String[] mTables;

	public HomeFragmentPagerAdapter(FragmentManager fm, String[] tables)
	{
		super(fm);
		mTables = tables;
		this.fm = fm;
	}
	
	@Override
	public int getItemPosition(Object object)
	{
		LogUtils.e("FFF", "getItemPosition..." + object.toString());
		if (object instanceof HomeFragmentNative) {
			LogUtils.e("FFF", "is HomeFragment...");
			return POSITION_UNCHANGED;
		}
		else if (object instanceof PersonalServiceFragment)
		{
			LogUtils.e("FFF", "is PersonalServiceFragment...");
			return POSITION_UNCHANGED;			
		}
		else if (object instanceof GoodWelfareFragment) {
			LogUtils.e("FFF", "is GoodWelfareFragment...");
			return POSITION_UNCHANGED;
		}
		
		// POSITION_NONE makes the ViewPager destroy and re-instantiate this page on the next
		// notifyDataSetChanged.
		return POSITION_NONE;
	}

	//该方法完成初始化item view的操作, 将view添加到container中
	/* (non-Javadoc)
	 * @see android.support.v4.app.FragmentPagerAdapter#instantiateItem(android.view.ViewGroup, int)
	 */
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LogUtils.e("FFF", "instantiateItem..." + position + "," + getUpdateFlag(position));
		// The base class reuses a fragment already in the FragmentManager under this position's
		// tag, and calls getItem only when none exists.
		Fragment fragment = (Fragment)super.instantiateItem(container, position);
		if (getUpdateFlag(position)) {
			// 要刷新, 需要通过remove & add Fragment
			String tag = fragment.getTag();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(fragment);
			fragment = (Fragment)getItem(position);
			ft.add(container.getId(), fragment, tag);
			ft.attach(fragment);
			// commitAllowingStateLoss avoids the exception a plain commit throws after the
			// activity has saved its state.
			ft.commitAllowingStateLoss();
			
			// Cleared so later instantiations of this position reuse the new fragment until
			// setUpdate runs again.
			setUpdateFlag(position, false);
		}
		
		return fragment;
	}

	@Override
	public Fragment getItem(int position) {

		Fragment fragment = null;
		
		// Each tab builds a new fragment and hands it the module whose code matches its getter;
		// the value is null when no such module exists.
		if (position == 0) {// 首页
			fragment = new HomeFragment();
			((HomeFragment) fragment).setFunctionModule(getHome());
		} else if (position == 1) {// 通道
			fragment = new PassageFragment();
			((PassageFragment) fragment).setFunctionModule(getParkingPay());
		} else if (position == 2) {// 我
			fragment = MineFragment.newInstance("");
			((MineFragment) fragment).setFunctionModule(getPersonal());
		}

		return fragment;
	}

	@Override
	public int getCount() {
		mList = getList();
		// Fixed at 3 whatever the list size; the getList call is a side effect that keeps mList
		// current for getItem.
		return 3;// 过滤多余
	}
	
	@Override
	public CharSequence getPageTitle(int position) {

		// The modulo wraps positions past the array, e.g. with 2 titles position 2 shows title 0;
		// the array must not be empty.
		return mTables[position % mTables.length];
		
	}

	@Override
	public int getIconResId(int index) {
		// 过滤多余
		if (index == 0) {
			return ICONS[0];
		} else if (index == 1) {
			return ICONS[6];
		} else if (index == 2) {
			return ICONS[4];
		} else {
			// 0 for any index outside the three tabs.
			return 0;
		}
		
	}

	@Override
	public String[] getIconPath(int index) {
		return null;
	}
	
	public Fragment getPassCodeFragment() {
		return mFragment;
	}
	
	public void setTables(String[] tables)
	{
		mTables = tables;
	}
	
	public void setUpdate(boolean flag) {
		 // Allocates a new array so all four positions read true; before the first call mUpdate is
		 // null and every flag reads false.
		 mUpdate = new boolean[4];
		 setUpdateFlag(0, true);
		 setUpdateFlag(1, true);
		 setUpdateFlag(2, true);
		 setUpdateFlag(3, true);
	}
	private boolean getUpdateFlag(int n) {
		boolean ret = false;
		// A null array or an index at or past its length reads false, and the setter ignores such
		// indexes.
		if (null != mUpdate && n < mUpdate.length) {
			ret = mUpdate[n];
		}
		return ret;
	}
	private void setUpdateFlag(int n, boolean flag) {
		if (null != mUpdate && n < mUpdate.length) {
			mUpdate[n] = flag;
		}
	}
	
	private FunctionModuleInfo getHome()
	{
		FunctionModuleInfo data = null;
		data = getFuncModule("M01");
		return data;
	}
	
	private FunctionModuleInfo getHumor()
	{
		FunctionModuleInfo data = null;
		data = getFuncModule("M06");
		return data;
	}
	
	private FunctionModuleInfo getProperty()
	{
		FunctionModuleInfo data = null;
		data = getFuncModule("M04");
		return data;
	}
	
	private FunctionModuleInfo getParkingPay()
	{
		FunctionModuleInfo data = null;
		// Unlike the other getters, this searches mList with the static helper instead of the list
		// from getFuncNav.
		data = FunctionModel.getFuncModule(mList, "M020114");
		return data;
	}
	
	private FunctionModuleInfo getPersonal()
	{
		FunctionModuleInfo data = null;
		data = getFuncModule("M05");
		return data;
	}
	
	private FunctionModuleInfo getPersonService()
	{
		FunctionModuleInfo data = null;
		data = getFuncModule("M02");
		return data;
	}

	private FunctionModuleInfo getCompanyService()
	{
		FunctionModuleInfo data = null;
		data = getFuncModule("M04");
		return data;
	}

	/**
	 * Linear scan returning the first entry whose code equals moduleCode; a null or empty code, a
	 * null or empty list, or no match gives null.
	 */
	private FunctionModuleInfo getFuncModule(String moduleCode)
	{
		FunctionModuleInfo data = null;
		if (null == moduleCode || moduleCode.equals(""))
			return null;
		
		List<FunctionModuleInfo> list = FunctionModel.getInstance().getFuncNav();
		if (null != list && list.size() > 0)
		{
			for (int i = 0; i < list.size(); i++)
			{
				FunctionModuleInfo item = list.get(i);
				if (item != null && moduleCode.equals(item.getCode()))
				{
					data = item;
					break;
				}
			}
		}
		return data;
	}
	
	public List<FunctionModuleInfo> getList()
	{
		List<FunctionModuleInfo> list = FunctionModel.getInstance().getFuncNav();
		// Each flag marks a missing default module: M02, M04 and M05 in that order.
		boolean[] flags = {false, false, false};// 个人、企业、我
		if (null == list)
		{
			list = new ArrayList<>();
			// A null list is replaced by a new empty list, passed to setFuncNav before the
			// defaults are added to it.
			FunctionModel.getInstance().setFuncNav(list);
			
			flags[0] = true;
			flags[1] = true;
			flags[2] = true;
		}
		else if (list.size() == 0)
		{
			flags[0] = true;
			flags[1] = true;
			flags[2] = true;
		}
		else
		{
			FunctionModuleInfo item = null;
			item = FunctionModel.getFuncModule(list, "M02");
			if (null == item) flags[0] = true;
			item = FunctionModel.getFuncModule(list, "M04");
			if (null == item) flags[1] = true;
			item = FunctionModel.getFuncModule(list, "M05");
			if (null == item) flags[2] = true;
		}
		// 添加默认值
		FunctionModuleInfo item = null;
		if (flags[0])
		{
			item = new FunctionModuleInfo();
			item.setCode("M02");
			item.setName("个人");
			// M02 goes first and M04 at index 1. Index 1 is always in range because an empty list
			// also has M02 missing and gains it first. An empty list ends as [M02, M04, M05].
			list.add(0, item);
		}
		if (flags[1])
		{
			item = new FunctionModuleInfo();
			item.setCode("M04");
			item.setName("企业");
			list.add(1, item);
		}
		if (flags[2])
		{
			item = new FunctionModuleInfo();
			item.setCode("M05");
			item.setName("我");
			list.add(item);
		}

		// 异常数据过滤: 去掉空项和重复的code
		List<String> mCodes = new ArrayList<>();
		// After a removal i steps back so the element shifted into slot i is checked; the first
		// entry of each code is kept. Example: [M02, null, M02, M05] becomes [M02, M05].
		for (int i = 0; i < list.size(); i++)
		{
			item = list.get(i);
			if (null == item || TextUtils.isEmpty(item.getCode()))
			{
				list.remove(i);
				i -= 1;
			}
			else
			{
				if (mCodes.contains(item.getCode()))
				{
					list.remove(i);
					i -= 1;
				}
				else
				{
					mCodes.add(item.getCode());
				}
			}
		}
		
		return list;
	}
}
