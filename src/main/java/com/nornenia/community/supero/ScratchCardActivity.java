/*
 * Shows a scratch card. The result text sits under a ScratchView that carries the guaguaka_3
 * watermark, and the user erases the watermark to reveal it. onCreate binds the views, sets up the
 * scratch view, fills the result from the intent, and then wires the close icon and the erase
 * listener, in that order. Swipe-back is turned off for this screen.
 */
package com.nornenia.community.supero;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.supero.data.ScratchCardBean;
import com.nornenia.community.views.ScratchView;
import com.mifc.o.R;

public class ScratchCardActivity extends BaseSwipBackAppCompatActivity {

    private final String TAG = ScratchCardActivity.class.getSimpleName();

    @BindView(R.id.scratch_view)
    ScratchView mScratchView;
    @BindView(R.id.scratch_result)
    TextView mScratchResult;
    @BindView(R.id.iv_finish)
    ImageView mIvFinish;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);
        ButterKnife.bind(this);

        initView();
        initData();
        initEvent();
    }

    private void initView() {
        setSwipeBackEnable(false);
        mScratchView.setWatermark(R.drawable.guaguaka_3);
        //设置擦除的笔触宽度
        mScratchView.setEraserSize(100);

    }

    private void initData() {
        // The bean must be put into the intent as a Serializable under this exact key. If it is
        // missing or the key differs, the lookup gives null and the result text keeps its layout
        // default.
        ScratchCardBean scratchCardBean = (ScratchCardBean) getIntent().getSerializableExtra("key_code_scratch_card_bean");
        if (scratchCardBean != null){
            String notWinningTip = scratchCardBean.getWinningTips();
            String winProduceName = scratchCardBean.getProductName();
            boolean isWinning = scratchCardBean.isWinning();

            // A winning card shows the product name and a losing card shows the tip text. For
            // example, isWinning false with tips "Try again" displays "Try again".
            mScratchResult.setText(isWinning ? winProduceName : notWinningTip);
        }
    }

    private void initEvent (){
        mIvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                finish();
            }
        });

        mScratchView.setEraseStatusListener(new ScratchView.EraseStatusListener() {
            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onCompleted(View view) {
            }
        });
    }
}
