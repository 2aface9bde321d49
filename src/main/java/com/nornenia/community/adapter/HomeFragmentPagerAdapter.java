/*
 * Supplies the home screen's four tab pages, with their titles and icons, to a ViewPager and its
 * icon indicator. getItem builds a new fragment for each position. getItemPosition keeps three
 * fragment types in place after a data change and lets others be rebuilt. instantiateItem can swap
 * a cached fragment for a fresh one under the same tag. getCount also runs getList, which
 * normalizes the function-module list held by FunctionModel so that M02, M04 and M05 are present
 * and each code appears once.
 */
package com.nornenia.community.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.home.HomeFragmentNative;
import com.nornenia.community.mifc.home.GoodWelfareFragment;
import com.nornenia.community.mifc.home.PassageFragment;
import com.nornenia.community.models.FunctionModel;
import com.nornenia.community.supero.MineFragment;
import com.nornenia.community.supero.PersonalServiceFragment;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.views.viewpagerindicator.IconPagerAdapter;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.List;

public class HomeFragmentPagerAdapter extends FragmentPagerAdapter implements IconPagerAdapter {
	private static final int[] ICONS = new int[] {
			R.drawable.selector_tab_home_fragment,
			R.drawable.selector_tab_person_service_fragment,
			R.drawable.selector_tab_code_fragment,
			R.drawable.selector_tab_company_service_fragment,
			R.drawable.selector_tab_personal_fragment,
			R.drawable.selector_tab_humor_fragment,
			R.drawable.selector_tab_passage_fragment,
			R.drawable.selector_tab_welfare_fragment
	};

	private String[] mTables;
	private Fragment mFragment;
	private boolean[] mUpdate;
	private FragmentManager fm;

	private List<FunctionModuleInfo> mList;
	/**
	 * The titles array must be non-empty, since getPageTitle takes the position modulo its length;
	 * an empty array would divide by zero. setTables can replace it later.
	 */
	public HomeFragmentPagerAdapter(FragmentManager fm, String[] tables) {

		super(fm);
		mTables = tables;
		this.fm=fm;
	}
	public void setUpdate(final boolean bUpdate){
		return;
	}

	@Override
	public Fragment getItem(int position) {
		// Positions 0 to 3 map to the personal service, passage, welfare and mine pages; any other
		// position returns null.
		Fragment fragment = null;
		if (position == 0) {
			fragment=PersonalServiceFragment.newInstance();
		}
		else if (position == 1) {
			fragment = new PassageFragment();
		}
		else if (position == 2) {
			fragment = new GoodWelfareFragment();
		}
		else if(position == 3){
				// The mine page receives the M05 module, which is null when the navigation list
				// holds no entry with that code.
				fragment =  MineFragment.newInstance("");
                ((MineFragment)fragment).setFunctionModule(getPersonal());

		}

		return fragment;
	}
	@Override
	public int getItemPosition(Object object) {
		LogUtils.e("FFF", "getItemPosition..." + object.toString());
		// These three types report POSITION_UNCHANGED and stay attached after
		// notifyDataSetChanged. Any other page, MineFragment included, reports POSITION_NONE and
		// is destroyed and rebuilt.
		if(object instanceof HomeFragmentNative){
			LogUtils.e("FFF", "is HomeFragment...");
			return POSITION_UNCHANGED;
		}
		if(object instanceof PersonalServiceFragment){
			LogUtils.e("FFF", "is PersonalServiceFragment...");
			return POSITION_UNCHANGED;
		}
		if(object instanceof GoodWelfareFragment){
			LogUtils.e("FFF", "is GoodWelfareFragment...");
			return POSITION_UNCHANGED;
		}
		return POSITION_NONE;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		LogUtils.e("FFF", "instantiateItem..." + position + "," + getUpdateFlag(position));
		// The superclass returns the fragment already cached under this position's tag, or one
		// newly made by getItem.
		Fragment fragment = (Fragment) super.instantiateItem(container, position);
		if (getUpdateFlag(position)){
			// The replacement is added under the old fragment's tag so later lookups by that tag
			// find it. commitAllowingStateLoss avoids an exception when the host state was already
			// saved. Clearing the flag afterwards means the page is rebuilt only once.
			String tag = fragment.getTag();
			FragmentTransaction ft = fm.beginTransaction();
			ft.remove(fragment);
			fragment = getItem(position);
			ft.add(container.getId(), fragment, tag);
			ft.attach(fragment);
			ft.commitAllowingStateLoss();
			setUpdateFlag(position, false);
		}
		return fragment;
	}

	@Override
	public int getCount() {
		// Each count query also runs getList, which edits the shared list in FunctionModel; the
		// page count stays 4 whatever that list holds.
		mList = getList();
		return 4;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTables[position % mTables.length];
	}

	@Override
	public int getIconResId(int index) {
		// Tabs 0 to 3 map to icon slots 0, 6, 7 and 4; any other index falls back to slot 5.
		if(index == 0){
			return ICONS[0];
		}
		else if(index == 1){
			return ICONS[6];
		}
		else if(index == 2){
			return ICONS[7];
		}
		else if(index == 3){
			return ICONS[4];
		}
		return ICONS[5];
	}

	@Override
	public String[] getIconPath(int index) {
		// Only tab 2 takes remote icon paths, namely the M06 module's normal and selected images;
		// every other case returns null.
		if (index == 2) {
			FunctionModuleInfo funcHumor = getHumor();
			if (null != funcHumor) {
				String[] paths = { funcHumor.getImg(), funcHumor.getSelectImg() };
				return paths;
			}
		}
		return null;
	}

	public Fragment getPassCodeFragment() {
		return mFragment;
	}

	public void setTables(String[] tables){
		mTables = tables;
	}

	private boolean getUpdateFlag(int position) {
		// A null flag array, or an index past its end, reads as no pending update.
		if (null == mUpdate || position >= mUpdate.length) {
			return false;
		} else {
			return mUpdate[position];
		}
	}

	private void setUpdateFlag(int position, boolean flag) {
		if (null != mUpdate && position < mUpdate.length) {
			mUpdate[position] = flag;
		}
	}

	private FunctionModuleInfo getHumor() {
		return getFuncModule("M06");
	}

	private FunctionModuleInfo getProperty() {
		return getFuncModule("M04");
	}

	private FunctionModuleInfo getPersonal() {
		return getFuncModule("M05");
	}

	private FunctionModuleInfo getFuncModule(String code) {
		// Returns the first entry in FunctionModel's navigation list whose code matches. A null or
		// empty code, or a null or empty list, gives null.
		if (null == code || code.equals(""))
			return null;
		List<FunctionModuleInfo> localList = FunctionModel.getInstance()
				.getFuncNav();
		if (null != localList && localList.size() > 0) {
			for (int i = 0; i < localList.size(); i++) {
				FunctionModuleInfo funcInfo = localList.get(i);
				if (null != funcInfo && code.equals(funcInfo.getCode())) {
					return funcInfo;
				}
			}
		}
		return null;
	}

	private FunctionModuleInfo getPersonService() {
		return getFuncModule("M02");
	}

	private FunctionModuleInfo getCompanyService() {
		return getFuncModule("M04");
	}

	public List<FunctionModuleInfo> getList() {
		List<FunctionModuleInfo> list = FunctionModel.getInstance().getFuncNav();
		// Flags for M02, M04 and M05, in that order. A null or empty list counts all three as
		// absent, and a null list is first replaced by a new one stored back into FunctionModel.
		boolean[] missing = new boolean[] {false, false, false};
		if (null == list) {
			list = new ArrayList<FunctionModuleInfo>();
			FunctionModel.getInstance().setFuncNav(list);
			missing[0] = true;
			missing[1] = true;
			missing[2] = true;
		}else if (list.size() == 0) {
			missing[0] = true;
			missing[1] = true;
			missing[2] = true;
		} else {
			FunctionModuleInfo people = FunctionModel.getFuncModule(list, "M02");
			if (null == people) {
				missing[0] = true;
			}
			FunctionModuleInfo property = FunctionModel.getFuncModule(list, "M04");
			if (null == property) {
				missing[1] = true;
			}
			FunctionModuleInfo personal = FunctionModel.getFuncModule(list,
					"M05");
			if (null == personal) {
				missing[2] = true;
			}
		}
		// M02 goes to the front and M04 to index 1, which exists because M02 is present by then;
		// M05 is appended. Starting from an empty list, the result is [M02, M04, M05].
		if (missing[0]) {
			FunctionModuleInfo people = new FunctionModuleInfo();
			people.setCode("M02");
			people.setName("个人");
			list.add(0, people);
		}
		if (missing[1]) {
			FunctionModuleInfo company = new FunctionModuleInfo();
			company.setCode("M04");
			company.setName("企业");
			list.add(1, company);
		}
		if (missing[2]) {
			FunctionModuleInfo host = new FunctionModuleInfo();
			host.setCode("M05");
			host.setName("我");
			list.add(host);
		}
		// Drop entries without a code and duplicate codes
		List<String> seenCodes = new ArrayList<String>();
		// Each removal steps i back so the element shifted into slot i is checked too. The first
		// entry per code wins, so [M02, blank, M02, M05] becomes [M02, M05].
		for (int i = 0; i < list.size(); i++) {
			FunctionModuleInfo info = list.get(i);
			if (info == null || TextUtils.isEmpty(info.getCode())) {
				list.remove(i);
				i--;
				continue;
			}
			if (seenCodes.contains(info.getCode())) {
				list.remove(i);
				i--;
				continue;
			}
			seenCodes.add(info.getCode());
		}
		return list;
	}
}
