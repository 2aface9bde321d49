/*
 * Wraps a list of service items for the activity section and can dump it to the log.
 * ActivityDetailInfo is one such item: it extends ServiceItemBean, so it can sit in the same list
 * and carry an item type, and it keeps every activity attribute as a string. print on the wrapper
 * logs the list size and then asks each item to print itself. Only items that override print, as
 * ActivityDetailInfo does, log anything.
 */
package com.nornenia.community.supero.data;

import com.nornenia.community.utils.LogUtils;

import java.util.List;

/**
 * Same shape as ServiceHeadlineInfo; only the log label differs.
 */
public class ServiceActivityInfo {
    private static final String TAG = "ServiceActivityInfo";

    /**
     * Returns the stored list itself, so changes the caller makes show up here.
     */
    public List<ServiceItemBean> getList() {
        return mList;
    }

    /**
     * Keeps the caller's list reference; null is allowed, and print handles it.
     */
    public void setList(List<ServiceItemBean> list) {
        mList = list;
    }

    private List<ServiceItemBean> mList;

    /**
     * With a null list only "null" is logged as the size. Otherwise each element's print runs in
     * list order, and a null element inside the list would throw on the call.
     */
    public void print() {
        LogUtils.d(TAG, "    :activity size=" + (mList == null ? "null" : mList.size()));
        if (mList != null) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).print();
            }
        }
    }

    /**
     * 活动数据
     */
    public static class ActivityDetailInfo extends ServiceItemBean {
        /**
         * Every attribute, including flags, counts, costs and times, is a String. Codes such as
         * the read flag are therefore compared as text like "0" or "1", not as numbers, and no
         * format is enforced on any value.
         */
        private String id;
        private String objectType;//资源类型
        private String title;//标题
        private String conver;//封图
        private String publishPerson;//发布人
        private String publishPersonId;//发布人Id
        private String publishTime;//发布时间
        private String templetId;//详情模板id
        private String isRead;//是否已读 0未读，1已读
        private String actCost;//活动费用
        /**
         * Start and end times are stored as given; nothing here compares them or checks their
         * order.
         */
        private String actBtime;//活动开始时间
        private String actEtime;//活动结束时间
        private String actPersons;//参加人数限制
        private String actAdd;//活动地址
        /**
         * Compared as text, and any value outside the listed codes is stored unchanged.
         */
        private String actStatus;//活动状态（0预发布，1正在进行，2已结束）
        private String actType;//活动类型
        private String actTypeName;//活动类型名称
        private String headPhoto;//发布人头像
        private String enterpriseName;
        private String industry;//所属行业
        private String applyStatus;//报名状态0开启 1暂停 2结束
        private String isLike;//是否点赞
        private String source;//来源 0自由 1阳光e签
        private String isAppraisal;//是否评价 0未评价 1已评价
        private String dataType;//0待报名 1 已报名 2 已签到 3 已取消

        /**
         * Plain accessors follow for each field and store or return values without checks. The
         * item type inherited from ServiceItemBean stays ITEM_TYPE_NONE unless someone sets it.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getObjectType() {
            return objectType;
        }

        public void setObjectType(String objectType) {
            this.objectType = objectType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getConver() {
            return conver;
        }

        public void setConver(String conver) {
            this.conver = conver;
        }

        public String getPublishPerson() {
            return publishPerson;
        }

        public void setPublishPerson(String publishPerson) {
            this.publishPerson = publishPerson;
        }

        public String getPublishPersonId() {
            return publishPersonId;
        }

        public void setPublishPersonId(String publishPersonId) {
            this.publishPersonId = publishPersonId;
        }

        public String getPublishTime() {
            return publishTime;
        }

        public void setPublishTime(String publishTime) {
            this.publishTime = publishTime;
        }

        public String getTempletId() {
            return templetId;
        }

        public void setTempletId(String templetId) {
            this.templetId = templetId;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getActCost() {
            return actCost;
        }

        public void setActCost(String actCost) {
            this.actCost = actCost;
        }

        public String getActBtime() {
            return actBtime;
        }

        public void setActBtime(String actBtime) {
            this.actBtime = actBtime;
        }

        public String getActEtime() {
            return actEtime;
        }

        public void setActEtime(String actEtime) {
            this.actEtime = actEtime;
        }

        public String getActPersons() {
            return actPersons;
        }

        public void setActPersons(String actPersons) {
            this.actPersons = actPersons;
        }

        public String getActAdd() {
            return actAdd;
        }

        public void setActAdd(String actAdd) {
            this.actAdd = actAdd;
        }

        public String getActStatus() {
            return actStatus;
        }

        public void setActStatus(String actStatus) {
            this.actStatus = actStatus;
        }

        public String getActType() {
            return actType;
        }

        public void setActType(String actType) {
            this.actType = actType;
        }

        public String getActTypeName() {
            return actTypeName;
        }

        public void setActTypeName(String actTypeName) {
            this.actTypeName = actTypeName;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public void setHeadPhoto(String headPhoto) {
            this.headPhoto = headPhoto;
        }

        public String getEnterpriseName() {
            return enterpriseName;
        }

        public void setEnterpriseName(String enterpriseName) {
            this.enterpriseName = enterpriseName;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(String applyStatus) {
            this.applyStatus = applyStatus;
        }

        public String getIsLike() {
            return isLike;
        }

        public void setIsLike(String isLike) {
            this.isLike = isLike;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getIsAppraisal() {
            return isAppraisal;
        }

        public void setIsAppraisal(String isAppraisal) {
            this.isAppraisal = isAppraisal;
        }

        public String getDataType() {
            return dataType;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        /**
         * Overrides the empty base print to log each field on its own line under the outer class's
         * tag. Unset fields appear as "null", because string concatenation prints null that way.
         * The first line starts with "info:" and the rest with an indented "    :", matching the
         * size line of ServiceActivityInfo.print, so one item's block reads as a group.
         */
        @Override
        public void print() {
            LogUtils.d(TAG, "info:id=" + id);
            LogUtils.d(TAG, "    :objectType=" + objectType);
            LogUtils.d(TAG, "    :title=" + title);
            LogUtils.d(TAG, "    :conver=" + conver);
            LogUtils.d(TAG, "    :publishPerson=" + publishPerson);
            LogUtils.d(TAG, "    :publishPersonId=" + publishPersonId);
            LogUtils.d(TAG, "    :publishTime=" + publishTime);
            LogUtils.d(TAG, "    :templetId=" + templetId);
            LogUtils.d(TAG, "    :isRead=" + isRead);
            LogUtils.d(TAG, "    :actCost=" + actCost);
            LogUtils.d(TAG, "    :actBtime=" + actBtime);
            LogUtils.d(TAG, "    :actEtime=" + actEtime);
            LogUtils.d(TAG, "    :actPersons=" + actPersons);
            LogUtils.d(TAG, "    :actAdd=" + actAdd);
            LogUtils.d(TAG, "    :actStatus=" + actStatus);
            LogUtils.d(TAG, "    :actType=" + actType);
            LogUtils.d(TAG, "    :actTypeName=" + actTypeName);
            LogUtils.d(TAG, "    :headPhoto=" + headPhoto);
            LogUtils.d(TAG, "    :enterpriseName=" + enterpriseName);
            LogUtils.d(TAG, "    :industry=" + industry);
            LogUtils.d(TAG, "    :applyStatus=" + applyStatus);
            LogUtils.d(TAG, "    :isLike=" + isLike);
            LogUtils.d(TAG, "    :source=" + source);
            LogUtils.d(TAG, "    :isAppraisal=" + isAppraisal);
            LogUtils.d(TAG, "    :dataType=" + dataType);
        }
    }
}
