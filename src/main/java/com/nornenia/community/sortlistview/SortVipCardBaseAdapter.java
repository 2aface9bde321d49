/*
 * Feeds a ListView of membership cards grouped by first letter, with a leading popular group and
 * keyword search. setList works out spelling, initial and sort letter for each bean through
 * CharacterParser. It then sorts the main group with SortComparator and puts the popular group,
 * kept in its given order, ahead of it in mTotalList. searchList refilters both groups from the
 * kept sources and rebuilds mTotalList the same way. Row headers, getLetters and scrollToLetter
 * all depend on getPositionForSection, which finds the first row whose sort letter starts with a
 * given character.
 */
package com.nornenia.community.sortlistview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.nornenia.community.data.CardTypeTwoBean;
import com.nornenia.community.utils.GlideUtil;
import com.nornenia.community.utils.LogUtils;
import com.mifc.o.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 会员卡
 */
public class SortVipCardBaseAdapter extends BaseAdapter implements SectionIndexer {


    /**
     * Rows shown by the list come only from mTotalList; mList and mSourceList feed search, and the
     * letter index reads mTotalList.
     */
    private static final String TAG = "SortVipCardBaseAdapter";
    /**
     * The main group currently shown. After setList it is the same list object as mSourceList;
     * after a search it is the filtered copy, or still that object when the key is empty.
     */
    private List<SortBean> mList;
    private Context mContext;
    private ListView mListView;
    private SortComparator mSortComparator;
    /**
     * The unfiltered main group, kept so each search starts from every card rather than from the
     * last result.
     */
    private List<SortBean> mSourceList;


    /**
     * The popular group in its given order; it is null when setList got none, and filterData
     * passes that null through.
     */
    private List<SortBean> mNotNeedSortList;

    /**
     * Holds the unsorted group first, then the sorted group. setList and searchList rebuild it.
     */
    private List<SortBean> mTotalList = new ArrayList<>();

    /**
     * listView may be null; scrolling calls then do nothing.
     */
    public SortVipCardBaseAdapter(Context mContext, ListView listView) {
        this.mContext = mContext;
        this.mListView = listView;
        mSortComparator = new SortComparator();
    }


    /**
     * @param list        需要排序
     * @param notSortList 无需排序
     */
    public void setList(List<? extends SortBean> list, List<? extends SortBean> notSortList) {
        // Both are reset first so a second setList call keeps no rows or popular group from the
        // previous call.
        mTotalList.clear();
        mNotNeedSortList = null;

        if (notSortList != null && !notSortList.isEmpty()) {
            // The popular group is added before the main group, so its rows always sit at the top.
            mNotNeedSortList = fillPopularCardData(notSortList);
            mTotalList.addAll(mNotNeedSortList);

        }

        // fillData returns null for null or empty input, so mList can be null here, and getLetters
        // then returns null.
        mSourceList = fillData(list);
        mList = mSourceList;
        if (mList != null && !mList.isEmpty()) {
            // Sorting mList also sorts mSourceList, since they are one object, so later empty-key
            // searches see the sorted order.
            Collections.sort(mList, mSortComparator);
            mTotalList.addAll(mList);
        }

        notifyDataSetChanged();


    }

    /**
     * 搜索
     *
     * @param key 搜索的关键词
     */
    public void searchList(String key) {
        // An empty or null key makes filterData return mSourceList itself, which restores the full
        // main group.
        mList = filterData(mSourceList, key);
        if (mList != null) {
            Collections.sort(mList, mSortComparator);
        }
        mTotalList.clear();
        // The popular group is filtered with the same key and stays ahead of the main group,
        // unsorted.
        List<SortBean> notSortFiltered = filterData(mNotNeedSortList, key);
        if (notSortFiltered != null) {
            mTotalList.addAll(notSortFiltered);
        }
        if (mList != null) {
            mTotalList.addAll(mList);
        }
        notifyDataSetChanged();
        if (mListView != null) {
            mListView.setSelection(0); //滚到第一行
        }
    }

    /**
     * 滚动到特定的首字母位置
     */
    public void scrollToLetter(String letter) {
        if (letter != null && !letter.equals("")) {
            // Only the first character counts. For example, "B" passes 'B' (66) as the section
            // code, and a result of -1 means no row starts with it, so the scroll position is left
            // as it is.
            int position = getPositionForSection(letter.charAt(0));
            if (position != -1) {
                if (mListView != null) {
                    mListView.setSelection(position);
                }
            }
        }

    }

    /**
     * 返回字母列表
     */
    public String[] getLetters() {
        if (mList == null || mList.size() == 0) {
            return null;
        }
        List<String> letters = new ArrayList<String>();
        // Walks every row and keeps the sort letter of each row that opens its section, so the
        // result follows row order with the popular header first.
        for (int i = 0; i < mTotalList.size(); i++) {
            SortBean bean = mTotalList.get(i);
            if (bean != null) {
                if (isFirst(i)) {
                    letters.add(bean.getSortLetter());
                }
            }
        }
        return letters.toArray(new String[letters.size()]);
    }

    @Override
    public int getCount() {
        return mTotalList != null ? mTotalList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mTotalList != null ? mTotalList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each item must be a CardTypeTwoBean.BusCardPackageBean; the cast fails for any other
        // SortBean type.
        CardTypeTwoBean.BusCardPackageBean bean = (CardTypeTwoBean.BusCardPackageBean) getItem(position);
        ViewHolder holder;
        // A row is inflated only when no recycled view is offered. The holder stored as the view's
        // tag spares the findViewById lookups on reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_vip_card_sort,
                    null);
            holder = new ViewHolder();
            holder.tv_letter = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.iv_vipCard = (ImageView) convertView.findViewById(R.id.iv_vip_card);
            convertView.setTag(holder);
            convertView.setTag(R.id.tag_first, bean);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        if (bean != null) {
            //显示分区字母
            if (isFirst(position)) {
                holder.tv_letter.setVisibility(View.VISIBLE);
                holder.tv_letter.setText(bean.getSortLetter());
            } else {
                holder.tv_letter.setVisibility(View.GONE);
            }

            holder.tv_name.setText(bean.getSortName());
            GlideUtil.loadPic(convertView.getContext(), bean.getImgUrl(), holder.iv_vipCard, R.drawable.pic_smallpicplaceholder_home);

        }
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // A linear scan that compares the first character of each sort letter with sectionIndex.
        // For example, the letters A, A, B give 2 for 'B'.
        for (int i = 0; i < getCount(); i++) {
            if (mTotalList.get(i).getSortLetter().charAt(0) == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) {

        LogUtils.i(TAG, mTotalList.toString());
        // Returns the first character of the row's sort letter as its section code, which is the
        // same value getPositionForSection matches.
        return mTotalList.get(position).getSortLetter().charAt(0);
    }

    private boolean isFirst(int position) {
        // A row opens a section when the first row with its section code is that row itself. With
        // A, A, B, row 1 maps back to 0 and gets no header.
        if (position == getPositionForSection(getSectionForPosition(position))) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 填充数据
     */
    private <T extends SortBean> List<SortBean> fillData(List<T> list) {
        // Returns null for null or empty input rather than an empty list.
        if (list == null || list.size() < 1) {
            return null;
        }
        List<SortBean> resultList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SortBean bean = list.get(i);
            if (bean != null) {
                String spelling = bean.getSpelling();
                //第一步：获取spelling和initial属性值
                if (spelling == null || spelling.equals("")) {
                    // The spelling is computed only when it is absent. Index 0 of the result
                    // becomes the spelling and index 1 the initial.
                    String[] result = CharacterParser.getInstance().getSpellingInitial(bean.getSortName());
                    if (result != null) {
                        bean.setSpelling(result[0]);
                        bean.setInitial(result[1]);
                    }
                }
                //第二步：获取sortLetter属性值
                String sortString = bean.getSpelling();
                // Takes the first spelling character in upper case. For example, "beijing" gives
                // "B", while a spelling that starts with a digit, or an empty spelling, falls to
                // "#".
                String sortLetter = sortString != null && !sortString.equals("") ? sortString.substring(0, 1).toUpperCase()
                        : null;
                if (sortLetter != null && sortLetter.matches("[A-Z]")) {
                    bean.setSortLetter(sortLetter);
                } else {
                    bean.setSortLetter("#");
                }
                resultList.add(bean);
            }
        }
        return resultList;
    }


    /**
     * 填充数据
     */
    private <T extends SortBean> List<SortBean> fillPopularCardData(List<T> list) {
        if (list == null || list.size() < 1) {
            return null;
        }
        List<SortBean> resultList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            SortBean bean = list.get(i);
            if (bean != null) {
                String spelling = bean.getSpelling();
                //第一步：获取spelling和initial属性值
                if (spelling == null || spelling.equals("")) {
                    String[] result = CharacterParser.getInstance().getSpellingInitial(bean.getSortName());
                    if (result != null) {
                        bean.setSpelling(result[0]);
                        bean.setInitial(result[1]);
                    }
                }
                //第二步：获取sortLetter属性值
                String sortString = bean.getSpelling();
                String sortLetter = sortString != null && !sortString.equals("") ? sortString.substring(0, 1).toUpperCase()
                        : null;
                if (sortLetter != null && sortLetter.matches("[A-Z]")) {
                    // Every popular card whose spelling begins with a Latin letter gets the same
                    // header text, so together they form one section keyed by its first character;
                    // all other cards get "#".
                    bean.setSortLetter("受欢迎的卡");
                } else {
                    bean.setSortLetter("#");
                }
                resultList.add(bean);
            }
        }
        return resultList;
    }


    /**
     * 过滤数据
     */
    private List<SortBean> filterData(List<SortBean> list, String key) {
        // Returns the input list itself, not a copy, when there is nothing to filter by, and a
        // null list passes through as null.
        if (list == null || list.size() < 1 || key == null || key.equals("")) {
            return list;
        }
        List<SortBean> filterList = new ArrayList<>();
        for (SortBean bean : list) {
            if (bean != null) {
                String spelling = bean.getSpelling();
                if (spelling == null || spelling.equals("")) {
                    String[] result = CharacterParser.getInstance().getSpellingInitial(bean.getSortName());
                    if (result != null) {
                        bean.setSpelling(result[0]);
                        bean.setInitial(result[1]);
                    }
                } else {
                    // When the spelling exists but the initial is missing, both are recomputed so
                    // the initial can also be searched.
                    String initial = bean.getInitial();
                    if (initial == null || initial.equals("")) {
                        String[] intial_result = CharacterParser.getInstance().getSpellingInitial(bean.getSortName());
                        if (intial_result != null) {
                            bean.setSpelling(intial_result[0]);
                            bean.setInitial(intial_result[1]);
                        }
                    }
                }
                if (searchPicker(bean, key)) {      //查找
                    filterList.add(bean);
                }
            }
        }

        return filterList;
    }

    /**
     * 查找
     */
    private boolean searchPicker(SortBean bean, String key) {
        if (bean == null || key == null || key.equals("")) {
            return false;
        }
        //通过姓名来搜索
        String pickerName = bean.getSortName();
        // The name match is case-sensitive, while the spelling and the initial are compared after
        // both sides are lower-cased, so key "BJ" matches an initial "bj".
        if (pickerName != null) {
            if (pickerName.indexOf(key) != -1) {
                return true;
            }
        }

        String keyContent_lower = key.toLowerCase();
        String spelling = bean.getSpelling();
        if (spelling != null) {
            if (spelling.toLowerCase().contains(keyContent_lower)) {
                return true;
            }
        }
        String initial = bean.getInitial();
        if (initial != null) {
            if (initial.toLowerCase().contains(keyContent_lower)) {
                return true;
            }
        }
        return false;
    }


    /**
     * Caches the three row views found at inflation.
     */
    public final class ViewHolder {
        private ImageView iv_vipCard;
        private TextView tv_letter;
        private TextView tv_name;

    }


}
