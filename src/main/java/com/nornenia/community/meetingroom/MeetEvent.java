/*
 * Holder for the list of LinkmanBean objects picked in ChooseLinkmanActivity and posted on
 * EventBus. It stores the list reference exactly as given.
 */
package com.nornenia.community.meetingroom;

import com.nornenia.community.data.LinkmanBean;

import java.util.List;

/**
 * 在 ChooseLinkmanActivity 选好的参会人, 经 EventBus 交给邀请参会人页面
 */
public class MeetEvent {
    private final List<LinkmanBean> linkmanBeanList;

    public MeetEvent(List<LinkmanBean> linkmanBeanList) {
        this.linkmanBeanList = linkmanBeanList;
    }

    public List<LinkmanBean> getLinkmanBeanList() {
        return linkmanBeanList;
    }
}
