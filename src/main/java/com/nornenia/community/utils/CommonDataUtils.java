/*
 * Holds the area list fetched by loadData, a flat list linked by pid, and answers tree queries on
 * it. Every query scans getPrimalData, so before a successful load the queries return empty lists
 * or null. getSubTree and getProjectList(parentId) rebuild nested AreaNode trees through
 * fillChildren, while isDescendant walks the pid links upward through find. A failed load keeps
 * the previous data.
 */
package com.nornenia.community.utils;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.AreaNode;
import com.nornenia.community.data.RetArea;
import com.nornenia.community.download.BuildingCertificationElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 区域数据(国、省、市、区、项目、期区、楼栋、单元): loadData 从服务器取回全部区域的平铺列表,
 * 之后按 pid 取项目、城市和某个节点的子树. 取出的节点都是新建的, 不带 parent, 可以放进 Intent.
 */
public class CommonDataUtils {
	private static final String TAG = "CommonDataUtils";
	/** onLoaded 的结果: 成功 */
	public static final int CODE_SUCCESS = 0;
	/** onLoaded 的结果: 失败 */
	public static final int CODE_FAILED = 1;

	private static CommonDataUtils mInstance;
	private List<RetArea.AreaInfo> mPrimalData;// 服务器返回的原始数据

	public interface OnDataLoadingListener {
		/**
		 * @param code 0 成功, 1 失败
		 */
		void onLoaded(int code);
	}

	private CommonDataUtils() {
	}

	/**
	 * Created lazily; the method is synchronized so two threads cannot build two instances.
	 */
	public static synchronized CommonDataUtils getInstance() {
		if (mInstance == null) {
			mInstance = new CommonDataUtils();
		}
		return mInstance;
	}

	/**
	 * 从服务器取全部区域数据, 结果在主线程回调
	 */
	public void loadData(final OnDataLoadingListener listener) {
		BuildingCertificationElement element = new BuildingCertificationElement();
		// The token and app version are read from the cache at the moment of the call.
		element.setFixedParams(CacheUtils.getToken()).setVersion(CacheUtils.getAppVersion());
		MyApplication.getInstance().addToRequestQueue(new ListStringRequest(element, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				List<RetArea.AreaInfo> list = null;
				try {
					// Gson with the TypeToken reads the body as a JSON array of AreaInfo. A
					// malformed body lands in the catch and leaves list null.
					list = new Gson().fromJson(response, new TypeToken<List<RetArea.AreaInfo>>() {
					}.getType());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (list == null) {
					LogUtils.e(TAG, "区域数据解析失败");
					listener.onLoaded(CODE_FAILED);
					return;
				}
				// The data is replaced only on success, so a failed reload keeps the earlier data.
				mPrimalData = list;
				LogUtils.d(TAG, "区域数据:" + list.size());
				listener.onLoaded(CODE_SUCCESS);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// Failures are handled without a toast, using the application as context because
				// no activity is known here.
				VolleyErrorHelper.handleErrorWithoutToast(error, MyApplication.getInstance());
				listener.onLoaded(CODE_FAILED);
			}
		}));
	}

	/**
	 * 原始的平铺数据, 未加载时为空列表
	 */
	public List<RetArea.AreaInfo> getPrimalData() {
		// When nothing is loaded this returns a new empty list, so adding to it stores nothing.
		return mPrimalData == null ? new ArrayList<RetArea.AreaInfo>() : mPrimalData;
	}

	/**
	 * 全部项目(OBT005), 节点不带子节点
	 */
	public List<AreaNode> getProjectList() {
		return getNodeList(RetArea.AreaInfo.TPYE_PROJECT);
	}

	/**
	 * 全部城市和区(OBT003、OBT004), 节点不带子节点
	 */
	public List<AreaNode> getCityList() {
		List<AreaNode> list = new ArrayList<>();
		for (RetArea.AreaInfo info : getPrimalData()) {
			// Both the city and the area types are included, in data order.
			if (RetArea.AreaInfo.TPYE_CITY.equals(info.getType()) || RetArea.AreaInfo.TPYE_AREA.equals(info.getType())) {
				list.add(newNode(info));
			}
		}
		return list;
	}

	/**
	 * 某个节点(如城市)下面的全部项目, 每个项目带着它的整棵子树
	 */
	public List<AreaNode> getProjectList(String parentId) {
		List<AreaNode> list = new ArrayList<>();
		for (RetArea.AreaInfo info : getPrimalData()) {
			// Each matching project gets its full subtree through getSubTree, which means further
			// scans for every project.
			if (RetArea.AreaInfo.TPYE_PROJECT.equals(info.getType()) && isDescendant(info, parentId)) {
				list.add(getSubTree(info.getId()));
			}
		}
		return list;
	}

	/**
	 * id 对应节点及其整棵子树; 没有该节点时为 null
	 */
	public AreaNode getSubTree(String id) {
		RetArea.AreaInfo info = find(id);
		if (info == null) {
			return null;
		}
		AreaNode node = newNode(info);
		fillChildren(node);
		return node;
	}

	/**
	 * 节点下面某一类型(如单元 OBT008)的全部节点, 按数据顺序
	 */
	public List<RetArea.AreaInfo> getDescendants(String id, String type) {
		List<RetArea.AreaInfo> list = new ArrayList<>();
		for (RetArea.AreaInfo info : getPrimalData()) {
			// type must not be null. A null id matches nothing, because no parent id equals null.
			if (type.equals(info.getType()) && isDescendant(info, id)) {
				list.add(info);
			}
		}
		return list;
	}

	private List<AreaNode> getNodeList(String type) {
		List<AreaNode> list = new ArrayList<>();
		for (RetArea.AreaInfo info : getPrimalData()) {
			if (type.equals(info.getType())) {
				list.add(newNode(info));
			}
		}
		return list;
	}

	private RetArea.AreaInfo find(String id) {
		if (id == null) {
			return null;
		}
		for (RetArea.AreaInfo info : getPrimalData()) {
			if (id.equals(info.getId())) {
				return info;
			}
		}
		return null;
	}

	/**
	 * info 是否在 ancestorId 节点下面(不含自身)
	 */
	private boolean isDescendant(RetArea.AreaInfo info, String ancestorId) {
		// The walk starts from the parent, so a node is never its own descendant. For a unit U
		// under building B under project P under city C, isDescendant(U, C) checks B, then P, then
		// C and returns true. A broken pid link ends the walk with false.
		RetArea.AreaInfo parent = find(info.getPid());
		while (parent != null) {
			if (parent.getId().equals(ancestorId)) {
				return true;
			}
			parent = find(parent.getPid());
		}
		return false;
	}

	/**
	 * Builds the tree depth first, and each level scans the whole list. It relies on the pid links
	 * having no cycle, since a loop would recurse without end.
	 */
	private void fillChildren(AreaNode node) {
		for (RetArea.AreaInfo info : getPrimalData()) {
			if (node.getId().equals(info.getPid())) {
				AreaNode child = newNode(info);
				node.addChildNode(child);
				fillChildren(child);
			}
		}
	}

	private AreaNode newNode(RetArea.AreaInfo info) {
		AreaNode node = new AreaNode();
		node.setId(info.getId());
		// The AreaInfo object is shared, not copied, so a change made through a node also shows in
		// the cached data.
		node.setInfo(info);
		node.setLevel(info.getLevel());
		return node;
	}
}
