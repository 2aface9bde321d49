/*
 * Shows a meeting room's detail page in a WebView and starts the booking flow from it. onCreate
 * reads the room model, time range and projector flag from the Intent. It then builds the WebView
 * and loads a URL derived from the room's product id; a failed main page turns the loading view
 * into a retry control. Booking opens BookMeetingRoomOrderActivity with the same extras, started
 * either by the book button or by a confirming MeetingRoomEvent. A payment-complete result is
 * handed back to this screen's caller before it finishes.
 */
package com.nornenia.community.ework.ordermeeting;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornenia.community.BaseSwipBackAppCompatActivity;
import com.nornenia.community.ework.data.MeetingRoomDetailModel;
import com.nornenia.community.utils.HtmlUtils;
import com.nornenia.community.utils.LogUtils;
import com.nornenia.community.utils.Utils;
import com.nornenia.community.utils.ViewUtil;
import com.nornenia.community.views.LoadStateView;
import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;
import com.mifc.o.R;

import de.greenrobot.event.EventBus;

public class MeetingRoomDetailWebActivity extends BaseSwipBackAppCompatActivity {

  @BindView(R.id.img_back_action_bar_top) ImageView mImgBackActionBarTop;
  @BindView(R.id.tv_title_action_bar_top) TextView mTvTitleActionBarTop;
  @BindView(R.id.layout_loading_status) LoadStateView mLayoutLoadingStatus;
  @BindView(R.id.rl_webView_container_meeting_room_detail) RelativeLayout mRelativeLayout;
  @BindView(R.id.btn_book) Button mBtnBook;
  @BindView(R.id.layout_ui_container) BottomSheetLayout mLayoutUiContainer;
  private Intent getIntent;
  private WebView mWebViewMeetingRoomDetail;
  private MeetingRoomDetailModel detailModel;
  private String detailUrl;
  private String selectBeginTime;
  private String selectEndTime;
  /**
   * Set false by a main-frame load error and read in onPageFinished, which resets it to true after
   * showing the failure so the next retry starts clean.
   */
  private boolean loadSuccess = true;
  private boolean needProjector = false;
  private static final String TAG = "MeetingRoomDetailWebActivity";

  @Override protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_meeting_room_web_detail);
    ButterKnife.bind(this);
    // Registration makes onEvent receive MeetingRoomEvent posts until onDestroy unregisters.
    EventBus.getDefault().register(this);
    // Order matters: initData sets detailUrl, and initView creates the WebView that initEvent
    // configures and loadUrl below uses.
    initData();
    initView();
    initEvent();
    mWebViewMeetingRoomDetail.loadUrl(detailUrl);
  }

  private void initData() {
    getIntent = getIntent();
    // The Intent must carry the model under this key, since the next line dereferences it without
    // a null check.
    detailModel = (MeetingRoomDetailModel) getIntent.getSerializableExtra("key_meeting_room_detail_info");
    detailUrl = HtmlUtils.getFoodDetail(detailModel.getProductId());
    LogUtils.i(TAG, "detailUrl:" + detailUrl);
    selectBeginTime = getIntent.getStringExtra("key_order_meeting_begin_time");
    selectEndTime = getIntent.getStringExtra("key_order_meeting_end_time");
    needProjector = getIntent.getBooleanExtra("key_order_meeting_need_projector", false);
  }

  private void initView() {
    ViewUtil.visiable(mImgBackActionBarTop);
    mTvTitleActionBarTop.setText(getString(R.string.food_detail_web));
    // Created here and added to fill mRelativeLayout; onDestroy detaches it and destroys it.
    mWebViewMeetingRoomDetail = new WebView(this);
    WebSettings webSettings = mWebViewMeetingRoomDetail.getSettings();
    webSettings.setJavaScriptEnabled(true);
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    mRelativeLayout.addView(mWebViewMeetingRoomDetail, params);
  }

  private void initEvent() {
    mWebViewMeetingRoomDetail.setWebViewClient(new WebViewClient() {
      @Override public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Returning true stops the WebView from following any navigation the page starts, and
        // nothing here loads those URLs; only loadUrl calls change the page.
        return true;
      }

      @Override public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Reject pages with invalid certificates
        handler.cancel();
      }

      @Override public void onReceivedError(final WebView view, final WebResourceRequest request,
          final WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of images, scripts and other subresources are ignored; only a failed main page
        // marks the load as failed.
        if (request.isForMainFrame()) {
          loadSuccess = false;
        }
      }

      @Override public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        // onPageFinished still fires after a failed load, so the flag picks between showing the
        // failure view and revealing the content.
        if (!loadSuccess) {
          mLayoutLoadingStatus.setVisibility(View.VISIBLE);
          mLayoutLoadingStatus.loadNetWorkFail();
          loadSuccess = true;
        } else {
          ViewUtil.gone(mLayoutLoadingStatus);
          ViewUtil.visiable(mLayoutUiContainer);
        }
      }
    });
  }

  @OnClick({ R.id.img_back_action_bar_top, R.id.layout_loading_status, R.id.btn_book })
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.img_back_action_bar_top:
        finish();
        break;
      case R.id.layout_loading_status:
        // Taps while a load is in progress are ignored; otherwise the failure view acts as a retry
        // button.
        if (mLayoutLoadingStatus.isLoading()) return;
        mWebViewMeetingRoomDetail.loadUrl(detailUrl);
        break;
      case R.id.btn_book:
        // Drops a rapid second tap so two order screens are not started.
        if (Utils.isFastDoubleClick()) {
          return;
        }
        bookMeetingRoom();
        break;
    }
  }

  public void onEvent(MeetingRoomEvent event) {
    // Only events carrying false are handled here; showBottomFragment creates its confirmations
    // with that value.
    if (event.isInDetailActivity()) {
      return;
    }
    if (event.isConfirm()) {
      // Below API 14 the confirmation is the dialog fragment, which has already dismissed itself,
      // so booking starts at once.
      if (Build.VERSION.SDK_INT < 14) {
        bookMeetingRoom();
      } else {
        // The listener is added before dismissSheet, so booking starts only once the sheet has
        // closed. It removes itself first so later dismissals do not book again.
        mLayoutUiContainer.addOnSheetDismissedListener(new OnSheetDismissedListener() {
          @Override public void onDismissed(final BottomSheetLayout bottomSheetLayout) {
            bottomSheetLayout.removeOnSheetDismissedListener(this);
            bookMeetingRoom();
          }
        });
        mLayoutUiContainer.dismissSheet();
      }
    } else {
      // A cancel only needs the sheet closed; on older versions the dialog fragment has closed
      // itself.
      if (Build.VERSION.SDK_INT >= 14) {
        mLayoutUiContainer.dismissSheet();
      }
    }
  }

  private void bookMeetingRoom() {
    Intent intent = new Intent(this, BookMeetingRoomOrderActivity.class);
    intent.putExtra("key_meeting_room_detail_info", detailModel);
    intent.putExtra("key_order_meeting_need_projector", needProjector);
    intent.putExtra("key_order_meeting_begin_time", selectBeginTime);
    intent.putExtra("key_order_meeting_end_time", selectEndTime);
    // onActivityResult checks only the returned data, not this request code or the result code.
    startActivityForResult(intent, 0);
  }

  private void showBottomFragment() {
    Bundle bundle = new Bundle();
    bundle.putSerializable("key_meeting_room_detail_info", detailModel);
    // Stored as a Serializable Boolean, which the fragments read back with getBoolean; false makes
    // their events reach onEvent here.
    bundle.putSerializable("key_show_confirm_fragment_in_detail", false);
    if (Build.VERSION.SDK_INT < 14) {
      MeetingRoomConfirmLowAPIFragment fragment = new MeetingRoomConfirmLowAPIFragment();
      fragment.setArguments(bundle);
      fragment.show(getSupportFragmentManager(), MeetingRoomConfirmLowAPIFragment.TAG);
    } else {
      MeetingRoomConfirmBottomFragment fragment = new MeetingRoomConfirmBottomFragment();
      fragment.setArguments(bundle);
      fragment.show(getSupportFragmentManager(), R.id.layout_ui_container);
    }
  }

  @Override protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // A result without data is ignored and this screen stays open.
    if (data == null) {
      return;
    }
    if (data.hasExtra("result_pay_complete")) {
      // Forwards the order screen's data unchanged so this activity's caller also sees the
      // completed payment.
      setResult(RESULT_OK, data);
      finish();
    }
  }

  @Override protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // The WebView is removed from its container before destroy is called on it.
    if (mRelativeLayout != null) {
      mRelativeLayout.removeAllViews();
    }
    if (mWebViewMeetingRoomDetail != null) {
      mWebViewMeetingRoomDetail.destroy();
    }
  }
}
