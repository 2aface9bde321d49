/*
 * A form that creates, edits or deletes one invoice title, chosen by the key_add_invoice flag and
 * the key_invoice_info entry passed in the intent. In add mode the user switches between type "1"
 * and "2" and types a name. In edit mode only the description field is shown, prefilled from the
 * entry. Each action sets mType and the operation type on the shared InvoiceAddElement before
 * addInvoice sends it. On success, mType picks the toast, and RESULT_OK makes the list screen
 * reload.
 */
package com.nornenia.community.personal;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.app.MyApplication;
import com.nornenia.community.data.RetInvoice;
import com.nornenia.community.download.InvoiceAddElement;
import com.nornenia.community.download.volley.ListStringRequest;
import com.nornenia.community.download.volley.VolleyErrorHelper;
import com.nornenia.community.utils.CacheUtils;
import com.nornenia.community.utils.ToastUtil;
import com.mifc.o.R;

public class InvoiceAddActivity extends BaseSwipBackAppCompatActivity {

    private View v_add,v_type;
    private EditText et_name,et_modify;
    private TextView tv_type;
    private Button btn_ok;

    /**
     * True for a new entry; otherwise the screen edits or deletes mInvoiceInfo.
     */
    private boolean isAdd;
    //0为新增
    private int mType = 0;

    /**
     * One element serves add, edit and delete: setType and setParams are called before each
     * request. onDestroy also uses it to cancel pending requests.
     */
    private InvoiceAddElement mInvoiceAddElement;

    //1:个人，2：公司
    private String mInvoiceType; //1
    private String mInvoiceName; //个人
    /**
     * The entry being edited, read from the intent. Edit and delete both read its id.
     */
    private RetInvoice.InvoiceInfo mInvoiceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_add);
        ButterKnife.bind(this);
        isAdd = getIntent().getBooleanExtra("key_add_invoice",false);
        // This is null when the extra is absent, as when the screen is opened to add.
        mInvoiceInfo = (RetInvoice.InvoiceInfo) getIntent().getSerializableExtra("key_invoice_info");
        initTitleBar();
        initView();
        initEvent();
        initData();
    }

    private void initTitleBar() {

        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        Button btn_back = (Button) findViewById(R.id.btn_back);
        Button btn_change_project = (Button) findViewById(R.id.btn_change_project);
        // The title-bar button works as delete, so it is hidden in add mode, where there is no
        // entry to delete.
        if (isAdd) {
            tv_title.setText("新增发票抬头");
            btn_change_project.setVisibility(View.GONE);
        }else {
            tv_title.setText("修改发票抬头");
            btn_change_project.setVisibility(View.VISIBLE);
        }
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btn_change_project.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delInvoice();
            }
        });
    }

    private void initView() {
        et_modify = (EditText) findViewById(R.id.et_modify);
        v_add = findViewById(R.id.id_add);
        et_name = (EditText) findViewById(R.id.tv_name);
        v_type = findViewById(R.id.id_type);
        tv_type = (TextView) findViewById(R.id.tv_type);
        btn_ok = (Button) findViewById(R.id.btn_ok);

        // The button starts disabled; the watchers below enable it only when their field holds
        // non-blank text.
        btn_ok.setEnabled(false);
        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A name made only of whitespace counts as empty, matching the trim applied in
                // submit.
                if(s.toString().trim().equals("")){
                    btn_ok.setEnabled(false);
                }else {
                    btn_ok.setEnabled(true);
                }
            }
        });

        et_modify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The same whitespace rule applies to the description field in edit mode.
                if(s.toString().trim().equals("")){
                    btn_ok.setEnabled(false);
                }else {
                    btn_ok.setEnabled(true);
                }
            }
        });

        if(isAdd){
            v_add.setVisibility(View.VISIBLE);
            et_modify.setVisibility(View.GONE);
        }else {
            v_add.setVisibility(View.GONE);
            et_modify.setVisibility(View.VISIBLE);
        }
    }

    private void initEvent() {
        v_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches the type between "1" and "2" and updates the label and the hint. Any
                // other value leaves the type unchanged, but the name field is still cleared.
                if(mInvoiceType.equals("1")){
                    mInvoiceType = "2";
                    mInvoiceName = "公司";
                    et_name.setHint("请输入公司名称");
                } else if(mInvoiceType.equals("2")){
                    mInvoiceType = "1";
                    mInvoiceName = "个人";
                    et_name.setHint("请输入个人姓名");
                }
                tv_type.setText(mInvoiceName);
                // Clearing the field fires the watcher, which disables OK until a new name is
                // typed.
                et_name.setText("");
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void initData() {
        mInvoiceAddElement = new InvoiceAddElement();
        mInvoiceAddElement.setFixedParams(CacheUtils.getToken());

        if(isAdd){

            // A new entry starts as type "1".
            mInvoiceType = "1";
            mInvoiceName = "个人";
            et_name.setHint("请输入个人姓名");
            tv_type.setText(mInvoiceName);
        }else {
            if(mInvoiceInfo != null){
                et_modify.setText(mInvoiceInfo.getInvoiceDesc());
                // setText above fires the watcher and enables the button. Disabling it again means
                // an unchanged entry cannot be submitted until the user edits it.
                btn_ok.setEnabled(false);
                // Type and name are kept from the entry; in this mode only the description field
                // is shown for editing.
                mInvoiceType = mInvoiceInfo.getInvoiceType();
                mInvoiceName = mInvoiceInfo.getInvoiceName();
                if(mInvoiceType.equals("1")){
                    //个人
                    et_modify.setHint("请输入个人姓名");
                } else if(mInvoiceType.equals("2")){
                    et_modify.setHint("请输入公司名称");
                }
                // Places the cursor at the end of the prefilled text.
                et_modify.setSelection(et_modify.getText().length());
            }
        }
    }

    /**
     * Sends the type, name, trimmed description and an id. Add passes an empty id; edit passes the
     * entry's id so the request names the row to change.
     */
    private void submit() {

        if (isAdd) {
            mType = 0;
            String invoiceDesc = et_name.getText().toString().trim();
            mInvoiceAddElement.setType(0);
            mInvoiceAddElement.setParams(mInvoiceType,mInvoiceName,invoiceDesc,"");
            addInvoice();
        }else {
            mType = 1;
            //修改
            String invoiceDesc = et_modify.getText().toString().trim();
            mInvoiceAddElement.setType(1);
            //修改要传id
            mInvoiceAddElement.setParams(mInvoiceType,mInvoiceName,invoiceDesc,mInvoiceInfo.getId());
            addInvoice();
        }
    }

    /**
     * Delete sends only the entry's id, with type, name and description left blank.
     */
    private void delInvoice() {
        mType = 2;
        mInvoiceAddElement.setType(2);
        //删除要传id
        mInvoiceAddElement.setParams("","","",mInvoiceInfo.getId());
        addInvoice();
    }

    /**
     * Sends whichever operation was last set through mType and setType. The loading dialog stays
     * up until a callback closes it.
     */
    private void addInvoice() {
        showLoadingDialog();
        MyApplication.getInstance().addToRequestQueue(new ListStringRequest(
                mInvoiceAddElement, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        dissmissLoadingDialog();
                        mInvoiceAddElement.parseResponseData(response);
                        // mType, set just before the request, picks the success toast; RESULT_OK
                        // then makes InvoiceActivity reload its list.
                        if(mType == 0){
                            ToastUtil.shwoBottomToast(InvoiceAddActivity.this,"新增成功");
                        }else if(mType == 1){
                            ToastUtil.shwoBottomToast(InvoiceAddActivity.this,"修改成功");
                        }else if(mType == 2){
                            ToastUtil.shwoBottomToast(InvoiceAddActivity.this,"删除成功");
                        }

                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On failure the dialog closes and the form stays open, so the user can
                        // retry.
                        dissmissLoadingDialog();
                        VolleyErrorHelper.handleError(error,InvoiceAddActivity.this);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Pending add, edit or delete requests for the element are cancelled before teardown.
        MyApplication.getInstance().cancelPendingRequests(mInvoiceAddElement);
        super.onDestroy();
    }
}
