/*
 * Builds a multiple-choice list of people from two sources: phone rows read from the device
 * contacts (only if READ_CONTACTS is already granted) and name/number pairs typed in by hand. Each
 * entry is appended through add(), which writes to mLinkmen and to the adapter together, so row i
 * in the ListView is always mLinkmen.get(i). confirm() relies on that alignment to turn the
 * checked row positions into LinkmanBean objects. It then posts them in a MeetEvent on the default
 * EventBus, sets RESULT_OK and finishes.
 */
package com.nornenia.community.meetingroom;

import android.Manifest;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.content.ContextCompat;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.data.LinkmanBean;
import com.nornenia.community.utils.ToastUtil;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择参会人: 列出通讯录里有电话的联系人(可多选), 也可手动输入姓名和手机号添加;
 * 点"确定"把选中的人以 MeetEvent 发给邀请参会人页面。
 */
public class ChooseLinkmanActivity extends BaseSwipBackAppCompatActivity {

    /**
     * Parallel to the adapter's display strings, where index i here is row i on screen. Append
     * only through add() so the two lists never drift apart.
     */
    private final List<LinkmanBean> mLinkmen = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private ListView mListView;
    private EditText et_name;
    private EditText et_tel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_linkman);
        initTitleBar();
        initView();
        loadContacts();
    }

    private void initTitleBar() {
        ImageView imgBack = (ImageView) findViewById(R.id.img_back_action_bar_top);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title_action_bar_top);
        TextView tvConfirm = (TextView) findViewById(R.id.tv_save_action_bar_top);
        ViewUtil.visiable(imgBack);
        ViewUtil.visiable(tvConfirm);
        tvTitle.setText(R.string.meeting_title_choose_linkman);
        tvConfirm.setText(R.string.btn_confirm);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that Utils.isFastDoubleClick flags are dropped, so a quick double tap
                // cannot post the event twice.
                if (Utils.isFastDoubleClick()) {
                    return;
                }
                confirm();
            }
        });
    }

    private void initView() {
        mListView = (ListView) findViewById(R.id.list_linkman);
        et_name = (EditText) findViewById(R.id.et_name);
        et_tel = (EditText) findViewById(R.id.et_tel);
        Button btnAdd = (Button) findViewById(R.id.btn_add);
        // The adapter starts with its own empty list. The built-in multiple-choice row layout
        // together with CHOICE_MODE_MULTIPLE makes the ListView track which positions are checked.
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, new ArrayList<String>());
        mListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mListView.setAdapter(mAdapter);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addLinkman();
            }
        });
    }

    /**
     * 手动添加: 姓名不能为空, 手机号须有效; 添加的人直接选中
     */
    private void addLinkman() {
        String name = et_name.getText().toString().trim();
        String tel = et_tel.getText().toString().trim();
        // The name is trimmed first, so a name made only of spaces is rejected here too.
        if (name.isEmpty()) {
            ToastUtil.shwoBottomToast(this, R.string.meeting_enter_linkman_name);
            return;
        }
        if (!Utils.isMobileNO(tel)) {
            ToastUtil.shwoBottomToast(this, R.string.invite_hint_valid_tel);
            return;
        }
        // No duplicate check is made: adding the same name and number twice gives two separate
        // rows.
        add(new LinkmanBean(name, tel));
        // The new row is always the last one, so its position is size - 1. For example, with 3
        // contacts loaded the manual entry lands at position 3 and is checked at once.
        mListView.setItemChecked(mLinkmen.size() - 1, true);
        et_name.setText("");
        et_tel.setText("");
    }

    private void add(LinkmanBean bean) {
        mLinkmen.add(bean);
        mAdapter.add(bean.getName() + "  " + bean.getTel());
    }

    private void loadContacts() {
        // Without the permission this returns silently and is never requested here, so the list
        // holds only manual entries.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Cursor cursor = null;
        try {
            // Queries phone data rows rather than contacts, sorted by display name. A contact with
            // two numbers therefore yields two rows.
            cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                    new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                    null, null, ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
            // query() can return null, which simply ends the loop.
            while (cursor != null && cursor.moveToNext()) {
                String phone = cursor.getString(1);
                if (phone != null) {
                    // Spaces and hyphens are stripped from the number, so "010-1234 5678" is
                    // stored as "01012345678". The display name is taken as it is.
                    add(new LinkmanBean(cursor.getString(0), phone.replace(" ", "").replace("-", "")));
                }
            }
        } catch (Exception e) {
            // Any failure while reading stops the loop, but rows already added stay in the list.
            e.printStackTrace();
        } finally {
            // The cursor is closed whether reading finished or threw.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void confirm() {
        List<LinkmanBean> chosen = new ArrayList<>();
        // Positions that were never checked read as false from this array.
        SparseBooleanArray checked = mListView.getCheckedItemPositions();
        for (int i = 0; i < mLinkmen.size(); i++) {
            if (checked.get(i)) {
                chosen.add(mLinkmen.get(i));
            }
        }
        // At least one person must be checked; otherwise the activity stays open after showing a
        // toast.
        if (chosen.isEmpty()) {
            ToastUtil.shwoBottomToast(this, R.string.please_choose_linkman);
            return;
        }
        // The event is posted before finish(), and the chosen list is handed over as it was built
        // here.
        EventBus.getDefault().post(new MeetEvent(chosen));
        setResult(RESULT_OK);
        finish();
    }
}
