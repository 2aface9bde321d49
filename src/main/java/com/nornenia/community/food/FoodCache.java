/*
 * Keeps the last business-type list in a static field shared across the process; a null input is
 * stored as an empty list, so the field is never null.
 */
package com.nornenia.community.food;

import com.nornenia.community.data.FoodBusinessModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存中保存最近一次取得的业态列表
 */
public class FoodCache {
	private static List<FoodBusinessModel> foodBusinessModelList = new ArrayList<>();

	public static void setFoodBusinessModelList(List<FoodBusinessModel> list) {
		foodBusinessModelList = list == null ? new ArrayList<FoodBusinessModel>() : list;
	}
}
