/*
 * Nodes of an area tree linked in both directions: each node holds its parent and a mutable child
 * list. addChildNode only appends to the list and does not set the child's parent, so callers must
 * link both directions themselves. The recursive print walks the tree depth-first and logs each
 * node with growing indentation.
 */
package com.nornenia.community.data;

import com.nornenia.community.utils.LogUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 区域树的一个节点: 国、省、市、区、项目、期区、楼栋、单元. info 为该节点的区域信息,
 * children 从不为 null.
 */
public class AreaNode implements Serializable {
	private static final long serialVersionUID = 2319865240146253874L;
	private static final String TAG = "AreaNode";
	private String id;
	private int level;
	private RetArea.AreaInfo info;
	private AreaNode parent;
	private List<AreaNode> children = new ArrayList<AreaNode>();

	public AreaNode() {

	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public RetArea.AreaInfo getInfo() {
		return info;
	}

	public void setInfo(RetArea.AreaInfo info) {
		this.info = info;
	}

	public AreaNode getParent() {
		return parent;
	}

	public void setParent(AreaNode parent) {
		this.parent = parent;
	}

	public List<AreaNode> getChildren() {
		return children;
	}

	public void setChildren(List<AreaNode> children) {
		this.children = children;
	}

	public void addChildNode(AreaNode child) {
		children.add(child);
	}

	/**
	 * 打印以本节点为根的整棵树, 每层缩进两个空格
	 */
	public void print() {
		print("");
	}

	private void print(String indent) {
		LogUtils.d(TAG, indent + "level:" + level + ",id:" + id
				+ ",name:" + (info != null ? info.getBuildName() : null));
		// Guards against a null list installed through setChildren.
		if (children != null) {
			for (int i = 0; i < children.size(); i++) {
				// Each level adds two spaces, so a child logs with two spaces and a grandchild
				// with four.
				children.get(i).print(indent + "  ");
			}
		}
	}
}
