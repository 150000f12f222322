/*
 * Shows the web page named by the page data's "pay_url" in a bridge web view and grows that view
 * to fit its content. When the web view reports a resize, the callback measures the scaled content
 * height and sends it as the message code to a handler, which enlarges both the web view and its
 * parent container. A scroll callback resets the parent scroll view to the top. Back and close
 * presses open a reusable leave dialog instead of closing directly.
 */
package com.brivovia.payment.ui.page;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovia.payment.biz.bridge.BridgeWebView;
import com.brivovia.payment.biz.bridge.BridgeWebViewClient;
import com.brivovia.payment.biz.bridge.FileUploadChromeClient;
import com.brivovia.payment.imp.ABSCallBack;
import com.brivovia.payment.lib.dialog.DialogHelper;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.ui.BasePage;

public class FeedbackWebViewPage extends BasePage {
	private String Tag = "FeedbackWebViewPage";
	protected FileUploadChromeClient wcc;
	protected WebViewClient webViewClient;
	protected BridgeWebView webView;
	LinearLayout.LayoutParams containerParams;
	
	// Grows the web view and its parent container to the reported content height
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int height = msg.what;
            LinearLayout.LayoutParams laParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
            // Checked again here because several messages can be queued before any is handled;
            // only a height larger than the one already applied takes effect.
            if (height > laParams.height) {
                laParams.height = height;
                webView.setLayoutParams(laParams);
                LinearLayout.LayoutParams containerParam = (LinearLayout.LayoutParams) getParentContainer().getLayoutParams();
                containerParam.height=msg.what;
                getParentContainer().setLayoutParams(containerParam);
            }
        }
    };
	
	public FeedbackWebViewPage() {
		super();
		BASE_TAG = Tag;
		pageId = 10010;
	}

	@Override
	protected void setTitleText(TextView titleBarTxt) {
		if (getData().containsKey("pay_title")) {
			titleBarTxt.setText(getData().getString("pay_title"));
		} else {
			titleBarTxt.setText("");
		}
	}

	@Override
	protected View initLayout(Context context) {
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
		        RelativeLayout.LayoutParams.MATCH_PARENT,
		        RelativeLayout.LayoutParams.MATCH_PARENT);
        LinearLayout pageRoot = new LinearLayout(context);
        pageRoot.setLayoutParams(rootParams);
        pageRoot.setOrientation(LinearLayout.VERTICAL);
		pageRoot.addView(createUI(context));
        return pageRoot;
	}

	@SuppressLint("NewApi")
	private View createUI(Context context) {
		// Kept in a field because onConfigurationChanged later reuses it to resize the web view.
		containerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        wcc = new FileUploadChromeClient(context);

        webViewClient = new BridgeWebViewClient(context);

        String url = getData().getString("pay_url");
        webView = new BridgeWebView(context.getApplicationContext(), wcc, webViewClient);
        webView.setResize(new ABSCallBack() {
            @Override
            public void call(Object... params) {
                // Content height is in CSS pixels and the scale converts it to view pixels; 600 at
                // scale 2.0 gives 1200. A zero height, before content is measured, is ignored.
                int height = (int) (webView.getContentHeight() * webView.getScale());
                if (height == 0) {
                    return;
                }

                LinearLayout.LayoutParams laParams = (LinearLayout.LayoutParams) webView.getLayoutParams();
                // The first layout height is MATCH_PARENT, which is -1, so any positive measured
                // height passes; the resize goes through the handler rather than being applied
                // here.
                if (height > laParams.height) {
                    handler.sendEmptyMessage(height);
                }
            }
        });
        
        webView.setScroll(new ABSCallBack() {
            @Override
            public void call(Object... params) {
               try{
                   // Posting runs the scroll after the scroll view's pending work; any exception
                   // is printed and ignored.
                   getParentScrollView().post(new Runnable() {
                       @Override
                       public void run() {
                           getParentScrollView().scrollTo(0,0);
                       }
                   });
               }catch (Exception e){
                   e.printStackTrace();
               }
            }
        });
        
        webView.setup();

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            // Mixed content mode exists only from Lollipop, hence the version check; it blocks
            // HTTP resources inside an HTTPS page.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else {
            // Without a URL there is nothing to show, so the page exits the SDK with false instead
            // of loading.
            exitSDK(false);
        }

        webView.setLayoutParams(containerParams);
        
        return webView;
	}
	
	@Override
	protected void initListener(Context context) {
		
	}
	@Override
	protected void initData(Context context) {}
	
	@Override
    public void onConfigurationChanged(Context context) {
		// Unlike the handler, this sets the height to the current scaled content height even when
		// it is smaller, so a configuration change can shrink the view.
		containerParams.height = (int) (webView.getContentHeight() * webView.getScale());
		webView.setLayoutParams(containerParams);
		Logs.trace("FeedbackWebViewPage:onConfigurationChanged");
	}
	
	@Override
	public boolean onBackPressed() {
		Logs.trace("FeedbackWebViewPage:onBackPressed");
		// Returning true consumes the press; leaving is left to the dialog.
		showLeavingDialog(baseContext);
		return true;
	}
	
	@Override
	public boolean onCloseBtnClick() {
		showLeavingDialog(baseContext);
		Logs.trace("FeedbackWebViewPage:onCloseBtnClick");
		return true;
	}
	
	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
    public void onDestroy() {
        // Pending height messages are dropped first, since handleMessage reads webView and would
        // fail once it is set to null.
        handler.removeCallbacksAndMessages(null);
        webViewClient = null;
        webView.destroy();
        webView = null;
        super.onDestroy();
    }
	
	@Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(wcc!=null){
            wcc.onActivityResult(requestCode,resultCode,data);
        }
    }
	
	private Dialog leavingDialog = null;
	/**
	 * Built on first use and reused: the first callback dismisses it, drops the instance and exits
	 * the SDK, while the second only dismisses it, so the same dialog shows next time.
	 */
	private void showLeavingDialog(Context context){
		if(leavingDialog==null){
			leavingDialog= DialogHelper.createCancelContinueDialog(context, screenWidth, 
					LanguageManager.getString("dialogTitle"), 
					LanguageManager.getString("fbExitTip"), 
					LanguageManager.getString("dialogContinueBtnTxt"), 
					LanguageManager.getString("dialogCancelBtnTxt"), new ABSCallBack() {
						@Override
						public void call(Object... params) {
							if (leavingDialog != null && leavingDialog.isShowing()) {
								leavingDialog.dismiss();
								leavingDialog = null;
							}
							exitSDK(false);
						}
					}, new ABSCallBack() {
						@Override
						public void call(Object... params) {
							if (leavingDialog != null && leavingDialog.isShowing()) {
								leavingDialog.dismiss();
							}
						}
					});
		}
		// Prevents a second show when back or close is pressed while the dialog is already open.
		if(!leavingDialog.isShowing()) {
			leavingDialog.show();
		}
	}
}
