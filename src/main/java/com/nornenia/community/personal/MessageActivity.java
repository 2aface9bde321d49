/*
 * Shows the user's service messages in a list and opens a detail screen for the tapped one.
 * onCreate sets up the title bar and the RecyclerView, then loadMessages() sends a single request.
 * Its response callback parses the text and either shows an empty state or installs a new
 * MessageAdapter, with item taps routed to openMessage(). MessageAdapter and openMessage() both
 * choose what to do from the item's runtime subtype of ServiceItemBean, so a new kind of message
 * needs a branch in each. The pending request is cancelled in onDestroy.
 */
package com.nornenia.community.personal;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mifc.o.R;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.supero.data.ServiceItemBean;
import com.nornenia.community.supero.data.ServiceMessageInfo;
import com.nornenia.community.supero.download.ServiceMessageElement;
import com.nornenia.community.utils.JumpUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;

/**
 * 我的消息: 服务消息 (访客邀请、小红花、公告、预约、投诉、报修), 点击打开对应详情
 */
public class MessageActivity extends BaseSwipBackAppCompatActivity {
    private static final String TAG = "MessageActivity";
    /**
     * Builds the message request and parses its reply; the same instance is passed to
     * cancelPendingRequests in onDestroy.
     */
    private ServiceMessageElement mServiceMessageElement;
    private LoadStateView mLoadStateView;
    private RecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_list);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.home_my_message);
        ((Button) findViewById(R.id.btn_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLoadStateView = (LoadStateView) findViewById(R.id.layout_loading_status);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Must exist before loadMessages(), which builds the request from it and parses the reply
        // with it.
        mServiceMessageElement = new ServiceMessageElement();
        loadMessages();
    }

    /**
     * Shows the status view in its loading state before the request is queued. It stays until a
     * reply replaces it with the empty text, the list, or the failure state.
     */
    private void loadMessages() {
        ViewUtil.visiable(mLoadStateView);
        mLoadStateView.loading();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(mServiceMessageElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                ServiceMessageInfo info = mServiceMessageElement.parseResponseData(response);
                // A null parse result, a null list and an empty list all give the same empty
                // state, and no adapter is set.
                if (info == null || info.getList() == null || info.getList().isEmpty()) {
                    mLoadStateView.loadEmpty("暂无消息");
                    return;
                }
                ViewUtil.gone(mLoadStateView);
                // A new adapter is built from each reply's list instead of updating an existing
                // one.
                MessageAdapter adapter = new MessageAdapter(info);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // getItem returns the bean at the tapped position, and openMessage uses
                        // its subtype to pick the detail screen.
                        openMessage((ServiceItemBean) adapter.getItem(position));
                    }
                });
                mRecyclerView.setAdapter(adapter);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Errors are handled without a toast, so the failure shows only through the status
                // view.
                VolleyErrorHelper.handleErrorWithoutToast(error, MessageActivity.this);
                mLoadStateView.loadDataFail();
            }
        }));
    }

    /**
     * Checks the subtypes in a fixed order and passes the item's id to the matching detail screen.
     * An item of any other type, or null, matches no branch, and the tap does nothing.
     */
    private void openMessage(ServiceItemBean item) {
        if (item instanceof ServiceMessageInfo.MessageInvitationInfo) {
            JumpUtils.jumpInvitation(this, ((ServiceMessageInfo.MessageInvitationInfo) item).getId());
        } else if (item instanceof ServiceMessageInfo.MessageRewardInfo) {
            JumpUtils.jumpReward(this, ((ServiceMessageInfo.MessageRewardInfo) item).getId());
        } else if (item instanceof ServiceMessageInfo.MessageAnnouncementInfo) {
            JumpUtils.jumpNoticeDetail(this, ((ServiceMessageInfo.MessageAnnouncementInfo) item).getId());
        } else if (item instanceof ServiceMessageInfo.MessageSubInfo) {
            JumpUtils.jumpSubDetail(this, ((ServiceMessageInfo.MessageSubInfo) item).getId());
        } else if (item instanceof ServiceMessageInfo.MessageCmplainInfo) {
            JumpUtils.jumpComplainDetail(this, ((ServiceMessageInfo.MessageCmplainInfo) item).getId());
        } else if (item instanceof ServiceMessageInfo.MessageRepairInfo) {
            JumpUtils.jumpRepairDetail(this, ((ServiceMessageInfo.MessageRepairInfo) item).getId());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any still-pending message request registered for the same element, after the
        // base class has done its own teardown.
        MyApplication.getInstance().cancelPendingRequests(mServiceMessageElement);
    }

    /**
     * Binds rows for the list passed in at construction; each row shows a title for its type, a
     * content line specific to that type, and a converted time.
     */
    private class MessageAdapter extends BaseQuickAdapter<ServiceItemBean, BaseViewHolder> {

        MessageAdapter(ServiceMessageInfo info) {
            super(R.layout.layout_home_message_item, info.getList());
        }

        @Override
        protected void convert(BaseViewHolder helper, ServiceItemBean item) {
            // Because of these empty defaults, an item of an unknown subtype still binds, with a
            // blank title and content and an empty time passed to Utils.convertTime.
            String title = "";
            String content = "";
            String time = "";
            if (item instanceof ServiceMessageInfo.MessageInvitationInfo) {
                ServiceMessageInfo.MessageInvitationInfo info = (ServiceMessageInfo.MessageInvitationInfo) item;
                title = getString(R.string.home_msg_invitation);
                // The invitation text fills a format resource with the formatted subscribe time
                // and then the guest, so the resource's placeholders must follow that order.
                content = String.format(getString(R.string.invitation_msg), Utils.formatMDHMTime(info.getSubscribeTime()), info.getGuest());
                time = info.getCreateTime();
            } else if (item instanceof ServiceMessageInfo.MessageRewardInfo) {
                ServiceMessageInfo.MessageRewardInfo info = (ServiceMessageInfo.MessageRewardInfo) item;
                title = getString(R.string.home_msg_reward);
                // The reward format takes occupation, user name and record count, in that order.
                content = String.format(getString(R.string.reward_msg), info.getOccupation(), info.getUserName(), info.getRecordNum());
                time = info.getCreateTime();
            } else if (item instanceof ServiceMessageInfo.MessageAnnouncementInfo) {
                ServiceMessageInfo.MessageAnnouncementInfo info = (ServiceMessageInfo.MessageAnnouncementInfo) item;
                title = getString(R.string.home_msg_announcement);
                content = info.getTitle();
                time = info.getCreateTime();
            } else if (item instanceof ServiceMessageInfo.MessageSubInfo) {
                ServiceMessageInfo.MessageSubInfo info = (ServiceMessageInfo.MessageSubInfo) item;
                title = getString(R.string.home_msg_sub);
                content = String.format(getString(R.string.sub_msg), info.getProductName(), info.getCurrStep());
                time = info.getCreateTime();
            } else if (item instanceof ServiceMessageInfo.MessageCmplainInfo) {
                ServiceMessageInfo.MessageCmplainInfo info = (ServiceMessageInfo.MessageCmplainInfo) item;
                title = getString(R.string.home_msg_cmplain);
                content = String.format(getString(R.string.complain_msg), info.getReplyName(), info.getAppraisalComment());
                time = info.getCreateTime();
            } else if (item instanceof ServiceMessageInfo.MessageRepairInfo) {
                ServiceMessageInfo.MessageRepairInfo info = (ServiceMessageInfo.MessageRepairInfo) item;
                title = getString(R.string.home_msg_repair);
                // Repair rows join the subject and the incident state with one space rather than
                // using a format resource.
                content = info.getSubject() + " " + info.getIncidentState();
                time = info.getCreateTime();
            }
            helper.setText(R.id.tv_name, title);
            helper.setText(R.id.tv_content, content);
            helper.setText(R.id.tv_time, Utils.convertTime(time));
        }
    }
}
