package com.nornenia.community.mifc2.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.mifc.o.R;
import com.nornenia.community.Backend;
import com.nornenia.community.data.RetFunctionModuleNavigate.FunctionModuleInfo;
import com.nornenia.community.mifc.express.HundredActivity;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.helper.ServiceItemHelper;
import com.nornenia.community.views.pulltorefresh.PullToRefreshRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The home menu's "more" entry opens MenuMoreActivity with the whole home module (as HomeFragment
 * builds the intent): every service the server sent for the project is listed, and a tap opens
 * the service's screen through JumpUtils.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuMoreActivityTest {
	private MenuMoreActivity activity;
	private RecyclerView list;

	@Before
	public void setUp() throws Exception {
		Backend.login("13800000001", "123456");
		FunctionModuleInfo home = Backend.menuModule("p1", "M01");
		assertNotNull(home);
		// The home menu has drawn its first four services (HomeFragment, MENU_LIMIT) from the same objects.
		ServiceItemHelper.addHomeMenu(new ArrayList<ServiceItemBean>(), home, 4, true);

		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MenuMoreActivity.class);
		intent.putExtra("edit_module", home);
		activity = Robolectric.buildActivity(MenuMoreActivity.class, intent).setup().get();
		list = ((PullToRefreshRecyclerView) activity.findViewById(R.id.listview_pull_to_refresh)).getRefreshableView();
		list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 1080, 4000);
	}

	private List<String> names() {
		List<String> names = new ArrayList<>();
		for (int i = 0; i < list.getChildCount(); i++) {
			View text = list.getChildAt(i).findViewById(R.id.tv_menu);
			if (text instanceof TextView) {
				names.add(((TextView) text).getText().toString());
			}
		}
		return names;
	}

	private View row(String name) {
		for (int i = 0; i < list.getChildCount(); i++) {
			View text = list.getChildAt(i).findViewById(R.id.tv_menu);
			if (text instanceof TextView && name.equals(((TextView) text).getText().toString())) {
				return list.getChildAt(i).findViewById(R.id.id_menu);
			}
		}
		return null;
	}

	@Test
	public void listsEveryServiceOfTheHomeMenu() {
		// The account has not chosen its services, so the home menu holds the project's
		// recommended ones; "more" lists them all.
		assertEquals("[物业公告, 物业报修, 投诉, 建议, 访客邀请, 酒店信息, 推荐房源, 快递查询, 通行码, 园区资讯, 外卖订餐, 福利预订, 人才公寓, 酒店机票, 租车, "
				+ "教育培训, 地产团队, 预订工位, 会议室预订, 订座, 场地预订, 淋浴间预约, 参观预约, 商铺预订, 会议服务]", names().toString());
	}

	@Test
	public void tappingAServiceOpensItsScreen() {
		View express = row("快递查询");
		assertNotNull(names().toString(), express);
		express.performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(HundredActivity.class.getName(), next.getComponent().getClassName());
	}
}
