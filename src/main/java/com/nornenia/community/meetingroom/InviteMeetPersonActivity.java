/*
 * Manages invitations for one meeting, identified by the "meet_id" extra: it loads the attendees
 * already invited, lets the user pick more contacts, and sends the meeting theme with a list of
 * contacts to the server. Picked contacts arrive through onEvent and go into one of two pending
 * lists, chosen by isCommited. commitData serializes a list, posts it and merges the server's
 * reply into linkStateList, the list shown with each person's state. listNumber is the shared
 * duplicate guard for phone numbers. onCreate must run initTitleBar before initData and initEvent,
 * because it creates the request elements and the header and footer buttons they use.
 */
package com.nornenia.community.meetingroom;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.LinkmanBean;
import com.nornenia.community.data.MeetPersonListBean;
import com.nornenia.community.dialog.BaseConfirmDialog;
import com.nornenia.community.download.CommitLinkmanElement;
import com.nornenia.community.download.GetMeetPersonListElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.PickContactUtil;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.nornenia.community.views.removeitemrecyclerview.RemoveItemAdapter;
import com.nornenia.community.views.removeitemrecyclerview.RemoveItemAgainAdapter;
import com.nornenia.community.views.removeitemrecyclerview.StateItemAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class InviteMeetPersonActivity extends BaseSwipBackAppCompatActivity {
    private final static String TAG = "InviteMeetPersonActivity";
    @BindView(R.id.layout_loading_status)
    LoadStateView mLoadingStatus;
    @BindView(R.id.id_container)
    RelativeLayout mUiContainer;
    @BindView(R.id.img_back_action_bar_top)
    ImageView imgBack;
    @BindView(R.id.tv_title_action_bar_top)
    TextView tvTitle;
    @BindView(R.id.et_meet_theme)
    EditText mEditMeetTheme;
    @BindView(R.id.image_linkman_list)
    ImageView mIvLinkManList;
    @BindView(R.id.rcl_list_join_person)
    RecyclerView mRclJoinList;
    @BindView(R.id.cd_send_now)
    CardView mCdSendNow;
    /**
     * Commit button inside mHeadView; it sends againCommitList.
     */
    private Button mMBtnCommitSecond;
    private RecyclerView mMRclInvitAgain;
    /**
     * Header holding the second-round pending list and its commit button; onEvent adds it to
     * mStateItemAdapter, and it is hidden once both pending lists are empty.
     */
    private View mHeadView;
    /**
     * Footer holding the first-round commit button inside mCdCommit; it is attached under the
     * RemoveItemAdapter built for firstCommitList.
     */
    private View mFootView;
    private PickContactUtil mPickContactUtil;
    private BaseConfirmDialog deleteConfirmDialog;
    private GetMeetPersonListElement mGetMeetPersonListElement;
    private String mMeetId;
    private CommitLinkmanElement mCommitLinkmanElement;
    private Button mBtnCommitFirst;
    /**
     * Phone numbers of loaded attendees and of every pending pick; onEvent rejects numbers already
     * here, and deleteLinkman removes a number so it can be picked again.
     */
    List<String> listNumber = new ArrayList<>();
    /**
     * Phone numbers present in linkStateList; commitData uses it to choose between adding a
     * returned contact and replacing its existing row.
     */
    List<String> listNumberNORepeat = new ArrayList<>();
    /**
     * Contacts picked before any invitation was sent; shown through mRemoveItemAdapter and cleared
     * after a successful commit of this exact list.
     */
    private List<LinkmanBean> firstCommitList = new ArrayList<>();
    /**
     * Contacts picked after an invitation exists; shown in the header's own list and sent by the
     * header button.
     */
    private List<LinkmanBean> againCommitList = new ArrayList<>();
    private RemoveItemAdapter mRemoveItemAdapter;
    private StateItemAdapter mStateItemAdapter;
    private RemoveItemAgainAdapter mAdapterAgain;
    /**
     * Set to true once attendees are loaded or a commit succeeds; onEvent then routes new picks to
     * againCommitList instead of firstCommitList.
     */
    private boolean isCommited = false;
    private CardView mCdCommit;
    /**
     * Attendees shown with their state, newest first; StateItemAdapter is built over this same
     * list, so changes here appear after a notify or setNewData.
     */
    private List<LinkmanBean> linkStateList=new ArrayList<>();

    /**
     * Passed to setResult as the result code after a successful commit, so the caller can tell
     * that invitations changed.
     */
    public static final int INVITE_MEET_PERSON_ACTIVITY_CODE = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_meet_person);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        mMeetId = getIntent().getStringExtra("meet_id");
        initTitleBar();
        initData(mMeetId);
        initEvent();
    }

    /**
     * Besides the title bar, this inflates the header and footer views by hand, since ButterKnife
     * does not bind them, and creates the two request elements and the contact picker helper that
     * later steps read.
     */
    private void initTitleBar() {
        ViewUtil.visiable(imgBack);
        tvTitle.setText(R.string.invite_meet_person);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InviteMeetPersonActivity.this.finish();
            }
        });
        mHeadView= LayoutInflater.from(this).inflate(R.layout.linkman_headview, null);
        mMBtnCommitSecond = (Button)  mHeadView.findViewById(R.id.commit_second);
        mMRclInvitAgain = (RecyclerView) mHeadView.findViewById(R.id.rcl_invite_again);

        mFootView=LayoutInflater.from(this).inflate(R.layout.foot_view_linkman, null);
        mCdCommit = (CardView) mFootView.findViewById(R.id.cd_commit);
        mBtnCommitFirst = (Button)  mFootView.findViewById(R.id.commit_first);

        mCommitLinkmanElement = new CommitLinkmanElement();
        mGetMeetPersonListElement = new GetMeetPersonListElement();
        mPickContactUtil = new PickContactUtil(this);
    }


    /**
     * Shows the loading view and requests the meeting's attendee list; onDestroy passes the same
     * element to cancelPendingRequests.
     */
    private void initData(String meetId) {
        ViewUtil.visiable(mLoadingStatus);
        mLoadingStatus.loading();
        mGetMeetPersonListElement.setSubId(meetId);

        ListStringRequest listStringRequest = new ListStringRequest(mGetMeetPersonListElement, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                MeetPersonListBean meetPersonListBean = gson.fromJson(s, new TypeToken<MeetPersonListBean>() {
                }.getType());
                List<LinkmanBean> list = meetPersonListBean.getAttendeesList();
                // A null or empty attendee list leaves the screen empty and isCommited false, so
                // picks go to firstCommitList.
                if (list != null) {
                    if (list.size() > 0) {
                        mEditMeetTheme.setText(meetPersonListBean.getTitle());
                        mEditMeetTheme.setSelection(mEditMeetTheme.length());
                        // An existing attendee means invitations were sent before, so later picks
                        // count as a second round.
                        isCommited = true;
                        if (mStateItemAdapter == null) {
                            // Each new number is put at the front, so the last attendee in the
                            // server list shows first, and repeated numbers are skipped: attendees
                            // A(111), B(222), C(111) give rows [B, A].
                            for (LinkmanBean bean : list) {
                                if (!listNumber.contains(bean.getTel())) {
                                    linkStateList.add(0,bean);
                                    listNumber.add(bean.getTel());
                                    listNumberNORepeat.add(bean.getTel());
                                }
                                LogUtils.i(TAG, "状态集合" + linkStateList);
                            }
                            mStateItemAdapter = new StateItemAdapter(R.layout.recyclerview_item_layout, linkStateList);
                            mRclJoinList.setLayoutManager(new LinearLayoutManager(InviteMeetPersonActivity.this));
                            mRclJoinList.setAdapter(mStateItemAdapter);
                            // Tapping a child view of a state row re-sends that one person; see
                            // onItemChildClickListener.
                            onItemChildClickListener( mStateItemAdapter);
                        } else {
                            mStateItemAdapter.notifyDataSetChanged();
                        }
                    }
                }
                // Reached also when the list is null or empty, so the loading view never stays up
                // after a successful reply.
                ViewUtil.gone(mLoadingStatus);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // On failure the loading view stays visible in its failed state, and nothing else
                // is set up.
                mLoadingStatus.loadDataFail();
            }
        });
        MyApplication.getInstance().addToRequestQueue(listStringRequest);
    }

    private void initEvent() {
        mIvLinkManList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isFastDoubleClick drops a second rapid tap, so one burst of taps starts only one
                // picker.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                Intent intent = new Intent(InviteMeetPersonActivity.this, ChooseLinkmanActivity.class);
                mPickContactUtil.pickContact(intent);
            }
        });
        mBtnCommitFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                // The first round needs at least one contact, while the header button below sends
                // againCommitList without that check.
                if (firstCommitList!=null&&firstCommitList.size()>0) {
                    commitData(firstCommitList);
                }else {
                    ToastUtil.shwoBottomToast(InviteMeetPersonActivity.this, R.string.please_choose_linkman);
                }
            }
        });
        mMBtnCommitSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                commitData(againCommitList);
            }
        });

    }

    /**
     * Serializes each contact by hand into a JSON object string and sends the list with the
     * trimmed theme; nothing is sent when the theme is empty. linkList may be one of the two
     * pending lists or a one-element list built by a row click.
     */
    private void commitData(final List<LinkmanBean> linkList) {
        List<String> commitLinkList = new ArrayList<>();
        // E.g. name Ann, tel 123 and id 7 give {"name":"Ann","tel":"123","id":"7"}; the id key
        // appears only when getId is non-empty, and only the name passes through escapeJsonText. A
        // null name comes back null and is written by concatenation as the text null.
        for (LinkmanBean bean : linkList) {
            String linkemanBean = "";
            linkemanBean = linkemanBean + "{";
            linkemanBean = linkemanBean + "\"";
            linkemanBean = linkemanBean + "name";
            linkemanBean = linkemanBean + "\"";
            linkemanBean = linkemanBean + ":";
            linkemanBean = linkemanBean + "\"";
            linkemanBean = linkemanBean + escapeJsonText(bean.getName());
            linkemanBean = linkemanBean + "\"";
            linkemanBean = linkemanBean + ",";
            linkemanBean = linkemanBean + "\"";
            linkemanBean = linkemanBean + "tel";
            linkemanBean = linkemanBean + "\"";
            linkemanBean = linkemanBean + ":";
            linkemanBean = linkemanBean + "\"";
            linkemanBean = linkemanBean + bean.getTel();
            linkemanBean = linkemanBean + "\"";
            if (!TextUtils.isEmpty(bean.getId())) {
                linkemanBean = linkemanBean + ",";
                linkemanBean = linkemanBean + "\"";
                linkemanBean = linkemanBean + "id";
                linkemanBean = linkemanBean + "\"";
                linkemanBean = linkemanBean + ":";
                linkemanBean = linkemanBean + "\"";
                linkemanBean = linkemanBean + bean.getId();
                linkemanBean = linkemanBean + "\"";
            }
            linkemanBean = linkemanBean + "}";
            commitLinkList.add(linkemanBean);
        }
        final String theme;
        theme = mEditMeetTheme.getText().toString().trim();

        if (!TextUtils.isEmpty(theme)) {
            // mCdSendNow shows while the request is in flight, and both callbacks hide it.
            ViewUtil.visiable(mCdSendNow);
            mCommitLinkmanElement.setSubId(mMeetId);
            // List.toString joins the objects as [a, b] with a comma and a space, which forms a
            // JSON array such as [{"name":"Ann","tel":"123"}, {"name":"Bo","tel":"456"}].
            mCommitLinkmanElement.setParams(theme, commitLinkList.toString());
            ListStringRequest listStringRequest = new ListStringRequest(mCommitLinkmanElement, new Response.Listener<String>() {
                @Override
                public void onResponse(String s) {
                    // An empty reply changes nothing here: lists are not cleared and isCommited is
                    // untouched, though the visibility check below still runs.
                    if (!TextUtils.isEmpty(s)) {
                        isCommited = true;
                        setResult(INVITE_MEET_PERSON_ACTIVITY_CODE);
                        // The pending list that was sent is cleared only after the server accepts
                        // it. On error it stays intact for another attempt.
                        if (linkList == firstCommitList&&firstCommitList.size()>0) {
                            // The check is by reference, so a one-element list from a row click
                            // matches neither pending list and clears neither.
                            firstCommitList.clear();
                        }
                        if (linkList == againCommitList&&againCommitList.size()>0) {
                            againCommitList.clear();
                        }
                        Gson gson = new Gson();
                        // The reply is parsed as a JSON array of contacts with their current
                        // state.
                        List<LinkmanBean> list = gson.fromJson(s, new TypeToken<List<LinkmanBean>>() {
                        }.getType());
                        // Each returned contact ends up at the front once: a new number is added,
                        // and a known number first loses its old row. E.g. rows [A(111), B(222)]
                        // and a reply with B'(222) give [B', A].
                        for (LinkmanBean bean : list) {
                            if (!listNumberNORepeat.contains(bean.getTel())) {
                                listNumberNORepeat.add(bean.getTel());
                                linkStateList.add(0,bean);
                            } else {
                                for (int i = 0; i < linkStateList.size(); i++) {
                                    if (TextUtils.equals(linkStateList.get(i).getTel(), bean.getTel())) {
                                        linkStateList.remove(i);
                                        break;
                                    }
                                }
                                linkStateList.add(0,bean);
                            }
                        }
                        // The adapter is absent when the screen loaded no attendees, so the first
                        // successful commit creates it.
                        if (mStateItemAdapter == null) {
                            mStateItemAdapter = new StateItemAdapter(R.layout.recyclerview_item_layout, linkStateList);
                            mRclJoinList.setLayoutManager(new LinearLayoutManager(InviteMeetPersonActivity.this));
                            mRclJoinList.setAdapter(mStateItemAdapter);
                        } else {
                            mStateItemAdapter.setNewData(linkStateList);
                        }
                        // Registering again covers an adapter created just above.
                        onItemChildClickListener( mStateItemAdapter);
                 }
                    // With both pending lists empty, the first-round commit card and the
                    // second-round header are both hidden.
                    if (firstCommitList.isEmpty() && againCommitList.isEmpty()) {
                        ViewUtil.gone(mCdCommit);
                        ViewUtil.gone(mHeadView);
                    }
                    ViewUtil.gone(mCdSendNow);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    ViewUtil.gone(mCdSendNow);
                    ToastUtil.shwoBottomToast(InviteMeetPersonActivity.this, R.string.commit_fail);
                }
            });
            MyApplication.getInstance().addToRequestQueue(listStringRequest);
        } else {
            ToastUtil.shwoBottomToast(InviteMeetPersonActivity.this, R.string.please_enter_theme);
        }
    }

    /**
     * Backslashes are escaped before quotes, so the backslashes added for quotes are not doubled:
     * a"b becomes a\"b, and a\b becomes a\\b. Null stays null.
     */
    private static String escapeJsonText(String text) {
        if (text == null) {
            return null;
        }
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    /**
     * Tapping a child view of a state row re-sends only that contact, read from the view's tag,
     * through commitData, which still requires a non-empty theme.
     */
    private void onItemChildClickListener( StateItemAdapter adapter) {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                LinkmanBean linkmanBean =(LinkmanBean)view.getTag();
                List<LinkmanBean> listBean = new ArrayList<>();
                listBean.add(linkmanBean);
                commitData(listBean);
            }
        });
    }

    /**
     * EventBus calls this with a list of picked contacts, and null or empty lists are ignored.
     * Each contact goes to firstCommitList or againCommitList depending on isCommited, unless its
     * number is already in listNumber.
     */
    public void onEvent(final MeetEvent meetEvent) {
        List<LinkmanBean> linkmanBeanList = meetEvent.getLinkmanBeanList();
        if (linkmanBeanList == null || linkmanBeanList.isEmpty()) {
            return;
        }
        // With numbers already known, a single pick that duplicates one shows a toast, while
        // duplicates inside a multi-pick are skipped silently.
        if (listNumber != null && listNumber.size() > 0) {
            if (linkmanBeanList.size() == 1) {
                if (listNumber.contains(linkmanBeanList.get(0).getTel())) {
                    Toast.makeText(MyApplication.getInstance(), R.string.yet_add, Toast.LENGTH_SHORT).show();
                } else {
                    listNumber.add(linkmanBeanList.get(0).getTel());
                    if (!isCommited) {
                        firstCommitList.add(0, linkmanBeanList.get(0));
                    } else {
                        againCommitList.add(0, linkmanBeanList.get(0));
                    }
                }
            } else if (linkmanBeanList.size() > 1) {
                for (LinkmanBean bean : linkmanBeanList) {
                    if (!listNumber.contains(bean.getTel())) {
                        listNumber.add(bean.getTel());
                        if (!isCommited) {
                            firstCommitList.add(0, bean);
                        } else {
                            againCommitList.add(0, bean);
                        }
                    }
                }
            }
        }else {
            // With no known numbers, every contact is cloned into firstCommitList whatever
            // isCommited is, and numbers repeated inside this batch are all kept. A failed clone
            // skips that contact and its number.
            for (LinkmanBean bean : linkmanBeanList) {
                try {
                    firstCommitList.add(bean.clone());
                    listNumber.add(bean.getTel());
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
        // The first time, mRclJoinList is switched to the pending-list adapter with the commit
        // footer. Later picks only notify it, because it wraps firstCommitList itself.
        if (firstCommitList != null && firstCommitList.size() > 0) {
            ViewUtil.visiable(mCdCommit);
            if (mRemoveItemAdapter == null) {
                mRemoveItemAdapter = new RemoveItemAdapter(R.layout.recyclerview_item_layout, firstCommitList);
                mRclJoinList.setLayoutManager(new LinearLayoutManager(this));
                mRemoveItemAdapter.addFooterView(mFootView);
                mRclJoinList.setAdapter(mRemoveItemAdapter);
                setonItemLongClick(mRemoveItemAdapter, firstCommitList);
            } else {
                mRemoveItemAdapter.notifyDataSetChanged();
            }
        }
        // Second-round picks are shown in the header's own RecyclerView. The header is added to
        // mStateItemAdapter once, when mAdapterAgain is first created.
        if (againCommitList != null && againCommitList.size() > 0) {
            ViewUtil.gone(mCdCommit);
            ViewUtil.visiable(mHeadView);
            if (mAdapterAgain == null) {
                mAdapterAgain = new RemoveItemAgainAdapter(R.layout.recyclerview_item_no_state_layout, againCommitList);
                mMRclInvitAgain.setLayoutManager(new LinearLayoutManager(this));
                mMRclInvitAgain.setAdapter(mAdapterAgain);
                mStateItemAdapter.addHeaderView(mHeadView);
                setonItemLongClick(mAdapterAgain, againCommitList);
            } else {
                mAdapterAgain.notifyDataSetChanged();
            }
        }
    }

    /**
     * A long press on a pending row asks to delete it; returning false reports the long press as
     * not consumed.
     */
    private void setonItemLongClick(final BaseQuickAdapter commitAdapter, final List<LinkmanBean> commitList) {
        commitAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                if (Utils.isFastDoubleClick()) {
                    return false;
                }
                LinkmanBean linkmanBean =(LinkmanBean)view.getTag();
                deleteLinkman(linkmanBean, commitAdapter, commitList);
                return false;
            }
        });
    }

    /**
     * Builds a fresh confirmation dialog for each request. On confirm, the contact leaves its
     * pending list and its number leaves listNumber so it can be picked again.
     */
    private void deleteLinkman(final LinkmanBean linkmanBean, final BaseQuickAdapter baseQuickAdapter, final List<LinkmanBean> commitList) {
        deleteConfirmDialog = new BaseConfirmDialog(this);
        deleteConfirmDialog.setConfirmButton(getString(R.string.btn_cancel), getString(R.string.btn_confirm));
        deleteConfirmDialog.setConfirmInfo(getString(R.string.tv_delete_confirm));
        deleteConfirmDialog.setConfirmTitle(getString(R.string.delete_invite_person));
        deleteConfirmDialog.setOnConfirmClickListener(new BaseConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onConfirmClick(boolean isConfirm) {
                if (isConfirm) {
                    commitList.remove(linkmanBean);
                    // List.remove(Object) drops only the first matching number.
                    listNumber.remove(linkmanBean.getTel());
                    baseQuickAdapter.notifyDataSetChanged();
                    // Once the list is empty, both commit controls are hidden, whichever list it
                    // was.
                    if (commitList.size() == 0) {
                        ViewUtil.gone(mCdCommit);
                        ViewUtil.gone(mHeadView);
                    }
                }
            }
        });
        deleteConfirmDialog.show();
    }

    /**
     * Unregisters from EventBus so no further events reach this closed screen, and cancels both
     * kinds of request by the element each was built with.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        MyApplication.getInstance().cancelPendingRequests(mCommitLinkmanElement);
        MyApplication.getInstance().cancelPendingRequests(mGetMeetPersonListElement);
    }
}
