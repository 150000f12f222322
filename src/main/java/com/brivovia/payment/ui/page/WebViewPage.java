/*
 * Shows a payment web page inside the SDK page flow and records the order it belongs to so its
 * status can be queried later. The page bundle supplies pay_url, pay_title, trade_id, order_time
 * and ext_info. createUI loads the URL into a BridgeWebView whose callbacks grow the layout, exit,
 * scroll to the top or mark the result page. onStart resets the per-visit flags, writes the order
 * to history in the background and creates the handler that needQuery runs. The order is queued in
 * PaymentShareVars.pendingOrders by the recall callback, by onDestroy or by the UPI activity
 * result, and haveAddTradeId stops the first two from queuing it again.
 */
package com.brivovia.payment.ui.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovia.apmsdk.log.Logger;
import com.brivovia.payment.biz.bridge.BridgeChromeClient;
import com.brivovia.payment.biz.bridge.BridgeChromeClient7;
import com.brivovia.payment.biz.bridge.BridgeWebView;
import com.brivovia.payment.biz.bridge.BridgeWebViewClient;
import com.brivovia.payment.biz.notify.PaymentShareVars;
import com.brivovia.payment.biz.order.handler.OrderQuerySubject;
import com.brivovia.payment.biz.order.handler.OrderQueryTask;
import com.brivovia.payment.biz.order.handler.PaymentWallOrderHandler;
import com.brivovia.payment.biz.store.HistoryOrderDao;
import com.brivovia.payment.biz.entity.PaymentType;
import com.brivovia.payment.imp.ABSCallBack;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.util.TaskExecutor;
import com.brivovia.payment.ui.BasePage;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 通用网页支付页面的实现
 */
public class WebViewPage extends BasePage implements OrderQuerySubject
{
	/**
	 * Request code that onActivityResult matches before it queues the order after the UPI activity
	 * returns.
	 */
	public static final int REQ_CODE_UPI = 1001;
	private final static String TAG = "WebViewPage";
	/**
	 * 实际的网页容器
	 */
	protected BridgeWebView webView;

	protected WebViewClient webViewClient;
	/**
	 * webView容器相关布局参数
	 */
	LinearLayout.LayoutParams containerParams;

	/**
	 * Set only after addOrderToStore has queued the order; onStart clears it.
	 */
	private boolean haveAddTradeId = false;
	/**
	 * Set by the recall callback; back and close then call exitSDK(false) instead of
	 * exitSDK(true).
	 */
	private boolean isSuccessPage = false;
	
	private String Tag = TAG;
	
	/**
	 * Created in onStart; needQuery does nothing while it is null.
	 */
	private OrderQueryTask mObserver;

	/**
	 * Set when the recall callback receives "01"; onDestroy then reports the order failure.
	 */
	private boolean payFail = false;

	public WebViewPage()
	{
		BASE_TAG = Tag;
		pageId = 10009;
	}

	@Override
	protected void setTitleText(TextView titleBarTxt)
	{
		// Uses an empty title when pay_title is absent.
		if (getData().containsKey("pay_title"))
		{
			titleBarTxt.setText(getData().getString("pay_title"));
		} else
		{
			titleBarTxt.setText("");
		}
	}

	@Override
	protected View initLayout(Context context)
	{
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		LinearLayout pageRoot = new LinearLayout(context);
		pageRoot.setLayoutParams(rootParams);
		pageRoot.setOrientation(LinearLayout.VERTICAL);
		pageRoot.addView(createUI(context));
		
		return pageRoot;
	}

	private View createUI(Context context)
	{
		containerParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		WebChromeClient wcc;
		// API level ECLAIR and above get BridgeChromeClient7; older levels get BridgeChromeClient.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ECLAIR) {
			wcc = new BridgeChromeClient7(context);
		} else {
	        wcc = new BridgeChromeClient(context);
		}
		webViewClient = new BridgeWebViewClient(context);

		Bundle data = getData();
		String url = data.getString("pay_url");

		webView = new BridgeWebView(context.getApplicationContext(), wcc, webViewClient);
		webView.setResize(new ABSCallBack() {
			
			@Override
			public void call(Object... params) {
				// The rendered height is content height times scale, so 800 × 1.5 gives 1200 px. A
				// message is sent only when this exceeds the current layout height, so the view
				// only ever grows.
				int height= (int) (webView.getContentHeight()*webView.getScale());
				if (height!=0) {
					LinearLayout.LayoutParams laParams=(LinearLayout.LayoutParams) webView.getLayoutParams();
					if (height>laParams.height) {
						// The height travels as the message's what value, and handler applies it.
						handler.sendEmptyMessage(height);
					}else {
						return;
					}
				}else{
					return;
				}
				
			}
		});
		
		webView.setExitCallBack(new ABSCallBack() {
			
			@Override
			public void call(Object... params) {
				Logs.trace(Tag+":exitSDK");
				exitSDK(false);
			}
		});

		webView.setRecallCP(new ABSCallBack() {
		
			@Override
			public void call(Object... params) {
				// Compares the string form of params[0] without regard to case, so "01" marks a
				// failure. The page is flagged as a result page in either case.
				if (params.length > 0 && "01".equalsIgnoreCase(String.valueOf(params[0])))
				{
					payFail = true;
				}
				isSuccessPage = true;
				// UPI orders are skipped here; onActivityResult queues them.
				if (!haveAddTradeId && !CommonPayPage.getSelectedType().getName().equals(PaymentType.UPI.getName()))
				{
					addOrderToStore();
				}
			}
		});
		
		webView.setScroll(new ABSCallBack() {
			
			@Override
			public void call(Object... params) {
				try {
					// 滚动
					getParentScrollView().post(new Runnable() {
						@Override
						public void run() {
							getParentScrollView().scrollTo(0, 0);
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		webView.setup();

		// A null or empty pay_url opens page 10008 with the same bundle instead of loading a URL.
		if (!TextUtils.isEmpty(url))
		{
			webView.loadUrl(url);
		} else
		{
			startPage(10008, data, pageId);
		}

		webView.setLayoutParams(containerParams);

		return webView;
	}

	@Override
	protected void initListener(Context context)
	{
	}

	@Override
	protected void initData(Context context)
	{

	}
	

	/**
	 * 方向改变时设置容器高度为内容高度
	 */
	@Override
	public void onConfigurationChanged(Context newConfig)
	{
		// Unlike the resize handler, this can also shrink the height.
		containerParams.height = (int) (webView.getContentHeight() * webView.getScale());
		webView.setLayoutParams(containerParams);
		Logs.trace(Tag+":onConfigurationChanged");
	}

	@Override
	public boolean onBackPressed()
	{
		if (isSuccessPage)
		{
			exitSDK(false);
		}else {
			exitSDK(true);
		}
		Logs.trace(Tag+":onBackPressed");
		return true;
	}

	@Override
	public boolean onCloseBtnClick()
	{
		if (isSuccessPage)
		{
			exitSDK(false);
		}else {
			exitSDK(true);
		}
		Logs.trace(Tag+":onCloseBtnClick");
		return true;
	}

	@Override
	public void onStart()
	{
		super.onStart();

		// Cleared on every start, so a restarted page can queue its order again.
		isSuccessPage = false;
		haveAddTradeId = false;
		updateOrderHistory();
		
		payFail = false;
		mObserver = new PaymentWallOrderHandler();
	}

	@Override
	public void onDestroy()
	{
		// Same test as the recall callback, so an order is still queued if the page closes before
		// any result.
		if (!haveAddTradeId && !CommonPayPage.getSelectedType().getName().equals(PaymentType.UPI.getName()))
		{
			addOrderToStore();
		}
		
		// 支付失败时通知CP订单失败
		if (payFail)
		{
			Logs.w(Tag, "Start To Notify OrderFail Value To CP");
			// A missing trade_id is reported as "".
			PaymentShareVars.notifyOrderFail(getData().getString("trade_id") == null ? "" : getData().getString("trade_id"));
		}
		
		// The web view is destroyed before super.onDestroy and must not be used after this point,
		// so pending resize messages go first.
		handler.removeCallbacksAndMessages(null);
		webViewClient = null;
		webView.destroy();
		webView = null;

		super.onDestroy();
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// Compared again because an earlier message may already have grown the view past this
			// height.
			int height= msg.what;
			LinearLayout.LayoutParams laParams=(LinearLayout.LayoutParams) webView.getLayoutParams();
			if (height>laParams.height) {
				laParams.height=height;
				webView.setLayoutParams(laParams);
				
				// The parent container gets the same height so the grown web view is not clipped.
				LinearLayout.LayoutParams containerParam = (LinearLayout.LayoutParams) getParentContainer().getLayoutParams();
				containerParam.height = msg.what;
				getParentContainer().setLayoutParams(containerParam);

			}
			
		}
		
	}; 
	
	/**
	 * Puts one map, keyed by trade_id, into pendingOrders. It then sets haveAddTradeId and starts
	 * a query. If any step throws, the error is printed and the flag stays false.
	 */
	private void addOrderToStore()
	{
		try 
		{
			HashMap<String, JSONObject> value = new HashMap<String, JSONObject>();
			JSONObject obj = new JSONObject();
			obj.put("isQuery", false);
			obj.put("orderId", getData().getString("trade_id"));
			obj.put("order_time", getData().getString("order_time"));
			obj.put("ext_info", getData().getString("ext_info"));
			value.put(getData().getString("trade_id"), obj);
			Logs.w(Tag, "tradeId:" + getData().getString("trade_id") + " had add to store");
			PaymentShareVars.pendingOrders.add(value);
			// Set only after the add succeeds, so a failed attempt can be retried by onDestroy.
			haveAddTradeId = true;
			needQuery();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * The lock only covers scheduling; the insert runs later on TaskExecutor, and failures are
	 * printed.
	 */
	private synchronized void updateOrderHistory()
	{
		TaskExecutor.execute(new Runnable() 
		{
			@Override
			public void run() {
				try 
				{
					HistoryOrderDao.insertHistoryOrder(baseContext, getData().getString("trade_id"), 
							getData().getString("order_time"), getData().getString("ext_info"));
				} catch (Exception e) 
				{
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Registration does nothing; the only observer is the one onStart creates.
	 */
	@Override
	public void RegisterSubObserver(OrderQueryTask o) {
	}

	@Override
	public void RemoveSubObserver(OrderQueryTask o) {
	}

	@Override
	public void needQuery() {
		if(mObserver!=null){
			mObserver.runQuery();
			Logger.d(TAG, "needQuery", "needQuery");
		}
		
	}



	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.d(TAG, "onActivityResult", "requestCode="+requestCode);
		// Queues the order for this request code whatever resultCode is.
		if (requestCode == REQ_CODE_UPI) {
			addOrderToStore();			
			
		}
	}
}
