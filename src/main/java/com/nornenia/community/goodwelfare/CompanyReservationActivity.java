/*
 * Declares the views of a reservation form for Butter Knife field binding. These are the action
 * bar back button and title, the subscription text and reserve button, the date and invoice rows,
 * and the name, phone, sex and extra-demand inputs. There is also a group of fields for a second
 * person with its checkbox, plus a single-room row and checkbox. The class sets no layout and has
 * no behavior of its own.
 */
package com.nornenia.community.goodwelfare;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.mifc.o.R;

/**
 * 企业福利预约: 只有第一次提交的 CompanyReservationActivity_ViewBinding 提到它, 没有页面打开它;
 * 这里只留绑定用到的控件和方法.
 */
public class CompanyReservationActivity extends BaseSwipBackAppCompatActivity {
    @BindView(R.id.img_back_action_bar_top)
    ImageView mImgBackActionBarTop;
    @BindView(R.id.tv_title_action_bar_top)
    TextView mTvTitleActionBarTop;
    @BindView(R.id.tv_reservaion_subscription)
    TextView mTvReservaionSubscription;
    @BindView(R.id.btn_reservaion)
    Button mBtnReservaion;
    /**
     * The field name says personal number, but it is bound to tv_select_invoice; the
     * RelativeLayout below is paired with rl_select_invoice the same way.
     */
    @BindView(R.id.tv_select_invoice)
    TextView mTvPersonalNumber;
    @BindView(R.id.rl_select_invoice)
    RelativeLayout mRlInputPersonalNumber;
    @BindView(R.id.tv_reservaion_date)
    TextView mTvReservaionDate;
    @BindView(R.id.rl_reservaion_date)
    RelativeLayout mRlReservaionDate;
    @BindView(R.id.et_reservaion_personal_name)
    EditText mEtReservaionPersonalName;
    @BindView(R.id.rg_reservaion_sex)
    RadioGroup mRgReservaionSex;
    @BindView(R.id.et_reservaion_phone)
    EditText mEtReservaionPhone;
    @BindView(R.id.et_reservaion_extra_demand)
    EditText mEtReservaionExtraDemand;
    /**
     * Bound to et_sign_in_person_name, whatever its phone-style field name suggests.
     */
    @BindView(R.id.et_sign_in_person_name)
    EditText mEtReservaionOtherPhone;
    @BindView(R.id.et_reservaion_other_personal_name)
    EditText mEtReservaionOtherPersonalName;
    @BindView(R.id.rg_reservaion_other_sex)
    RadioGroup mRgReservaionOtherSex;
    @BindView(R.id.ll_reservaion_for_other)
    LinearLayout mLlReservaionForOther;
    @BindView(R.id.rl_reservaion_single_room)
    RelativeLayout mRlReservaionSingleRoom;
    /**
     * This checkbox and the container mLlReservaionForOther are bound separately; nothing here
     * links the two.
     */
    @BindView(R.id.cb_reservaion_for_other)
    CheckBox mCbReservaionForOther;
    @BindView(R.id.cb_reservaion_single_room)
    CheckBox mCbReservaionSingleRoom;

    public void onClick(View view) {
    }
}
