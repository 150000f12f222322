/*
 * Singleton that drives an SDK-hosted Activity: it becomes the Activity's lifecycle listener,
 * builds the payment frame in code and hands page logic to a PageController. The frame is a dimmed
 * backdrop, a title bar, a scrolling page area and a footer. The caller runs attach before show.
 * show reads the launch Bundle, measures the screen and opens either the country picker or the pay
 * page. Lifecycle events arrive at callbackListener as numeric status codes, which it forwards to
 * the PageController and to the billing callback in GlobalVars. A reference count closes the
 * Activity once its last user releases it.
 */
package com.brivovia.payment.core.context;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovia.payment.biz.notify.PaymentShareVars;
import com.brivovia.payment.biz.order.Authenticator;
import com.brivovia.payment.biz.order.PriceListLoader;
import com.brivovia.payment.commons.UCCallbackListenersSets;
import com.brivovia.payment.face.IActivityControl;
import com.brivovia.payment.face.listener.CallbackListener;
import com.brivovia.payment.lib.billing.GoogleBillingManager;
import com.brivovia.payment.lib.dialog.PageScrollView;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.global.UniversalCallback;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.Dimensions;
import com.brivovia.payment.lib.ui.style.DrawableFactory;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.lib.ui.style.ThemeColors;
import com.brivovia.payment.lib.util.DeviceUtils;
import com.brivovia.payment.sdk.Product;
import com.brivovia.payment.sdk.SDKError;
import com.brivovia.payment.sdk.permission.PermissionsManager;
import com.brivovia.payment.sdk.permission.PermissionsResultAction;
import com.brivovia.payment.ui.PageController;
import com.brivovia.payment.ui.page.PageSectionComponent;
import com.brivovia.payment.ui.page.ProgressUtil;

import java.util.List;

/**
 * Activity 控制器交给此类处理，管理 UI 以及页面
 * 
 * 
 */
public class SdkWebViewCtrl {
	private static final String TAG = "SdkWebViewCtrl";
	/**
	 * The what values that messageHandler handles: 1 after a successful background authentication,
	 * 2 after a failed one, and 3 to ask for the phone-state permission.
	 */
	private static final int MSG_PAY_START = 1;
	private static final int MSG_AUTH_ERROR = 2;
	private static final int MSG_PERMISSION = 3;
	/**
	 * Base of the feedback page address; createFooter appends instance, lang and app_id query
	 * parameters to it.
	 */
	private static final String FEEDBACK_URL = "https://pay.example/sdk/feedback.htm";
	private static SdkWebViewCtrl instance = null;
	/**
	 * Set only by attach, and only for an IActivityControl activity; finish sets it back to null
	 * after closing the Activity.
	 */
	private Activity activity = null;
	private PageController pageController = null;
	private LinearLayout contentLayout;
	private RelativeLayout containerLayout;
	LinearLayout.LayoutParams scrollParams;
	LinearLayout.LayoutParams titleBarParams;
	private LinearLayout.LayoutParams containerParams;
	private LinearLayout pageContainer;
	/**
	 * Guarded by synchronized(this) in increaseRef and decreaseRef; finish resets it to 0.
	 */
	private Integer refCount = 0;
	/**
	 * After show or updateLayout this holds the shorter screen side, and it is the base for every
	 * scaleToScreen size, so a 1080x1920 screen gives 1080 in either orientation.
	 */
	private int screenWidth;
	private int screenHeight;
	/**
	 * titleBarHeight and footerHeight are stored when those bars are built, so that updateLayout
	 * can subtract them from the screen height.
	 */
	private int titleBarHeight;
	private int footerHeight;

	/**
	 * One-shot hook read by checkBeforeFinish; while it is set, the first finish runs the hook
	 * instead of closing the Activity.
	 */
	UniversalCallback<Object> finishObserver;
	/**
	 * Receives the status codes that callbackListener does not return on early: 1, 2, 12, 14 and
	 * any unknown code.
	 */
	CallbackListener<Boolean, Bundle> actionListener;
	
	private View.OnClickListener closeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			pageController.onCloseBtnClick();
		}
	};
	@SuppressLint("HandlerLeak")
	Handler messageHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			// Every message first dismisses the dialog that initSdkAndShow put up.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			if (msg.what == MSG_PAY_START) {
				Bundle bundle = msg.getData();
				// 检测 productid 是否存在
				int ret = checkProduct(bundle);
				// checkProduct has already reported the error to the pay listener before it
				// returns -1, so this branch only stops.
				if (ret == -1)
					return;
				showPayPage();
			} else if (msg.what == MSG_AUTH_ERROR) {
				Log.e(TAG, "Authorize occur error.");
				// An authentication failure reaches the pay listener as an SDKError with code 0.
				UCCallbackListenersSets.getPayListener().onErrorResponse(new SDKError("Authorize proccess occur error.", 0));
			} else if (msg.what == MSG_PERMISSION) {
				requestPhonePermission();
			}
		}
	};

	/**
	 * The last Bundle passed to show, kept so that onAllowReadPhoneState can replay it.
	 */
	private Bundle pendingData = null;

	private SdkWebViewCtrl() {
	}

	/**
	 * 静态方法用来创建
	 */
	public synchronized static SdkWebViewCtrl getInstance() {
		if (instance == null) {
			instance = new SdkWebViewCtrl();
		}
		return instance;
	}

	/**
	 * 需要被显示的以 SDK UI 的方式显示时某 Activity 开始以 SDK 的 UI 显示的时候调用此方法
	 */
	public SdkWebViewCtrl attach(Activity activity) {
		// A null activity is ignored, and so is an activity that is not an IActivityControl; the
		// singleton is returned for chaining in every case.
		if (activity == null)
			return instance;
		if (activity instanceof IActivityControl) {
			((IActivityControl) activity).setListener(callbackListener);
			this.activity = activity;
		}
		return instance;
	}
	public Activity getActivity() {
		return this.activity;
	}
	/**
	 * Maps the Activity's lifecycle callbacks, delivered as status codes, onto the controller, the
	 * billing callback and actionListener.
	 */
	private CallbackListener<Boolean, Bundle> callbackListener = new CallbackListener<Boolean, Bundle>() {
		@Override
		@SuppressLint("NewApi")
		public Boolean callback(int statuscode, Bundle data) {
			switch (statuscode) {
			case 1: // 页面开始
				if (pageController != null)
					pageController.pageStart();
				break;
			case 2: // 页面停止
				// Stopping disposes the billing callback and clears it from GlobalVars, so the
				// next showPayPage builds a new GoogleBillingManager.
				if (pageController != null)
					pageController.stopController();
				try {
					if (GlobalVars.paymentCallback != null) {
						GlobalVars.paymentCallback.dispose();
						GlobalVars.paymentCallback = null;
					}
				} catch (Exception e) {
					Logs.e(TAG, "Close Google In-App Billing Service occur error", 6008);
				}
				break;
			case 11: // 监听 KeyDown 事件
				if (data != null) {
					// A missing keyCode reads as 0, which is not KEYCODE_BACK, so nothing happens.
					int keyCode = data.getInt("keyCode");
					if (keyCode == KeyEvent.KEYCODE_BACK && pageController != null) {
						pageController.onBackPressed();
					}
				}
				// Code 11 returns here, so actionListener never sees key events.
				return false;
			case 12: // 配置变化
				updateLayout();
				break;
			case 13: // onActivityResult
				// data must be non-null for this case; a missing requestCode or resultCode reads
				// as 0.
				int requestCode = data.getInt("requestCode");
				int resultCode = data.getInt("resultCode");
				Intent intent = (Intent) data.getParcelable("data");
				if (pageController != null) {
					pageController.onPageResult(requestCode, resultCode, intent);
				}
				// 处理支付页面用到的 onActivityResult 回调
				if(GlobalVars.paymentCallback != null && !GlobalVars.paymentCallback.handleActivityResult(requestCode, resultCode, intent)){
					return true;
				}
				Logs.d(TAG, "onActivityResult handled by IABUtil.");
				return false;
			case 14: // Back 键处理
				if (pageController != null)
					pageController.onBackPressed();
				break;
			default:
				break;
			}
			if (actionListener != null)
				actionListener.callback(statuscode, data);
			return false;
		};
	};

	/**
	 * 创建 TitleBar 内容
	 * 
	 * @return View 创建的 TitleBar View
	 */
	private View createTitleBar() {
		// The bar height follows the small icon size for the shorter screen side. The top margin
		// of 10 units in landscape and 40 in portrait must stay in step with updateLayout, which
		// applies the same margins again on rotation.
		titleBarHeight = Dimensions.getSmallIconSize(screenWidth);
		titleBarParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, titleBarHeight);
		int margin10 = DeviceUtils.scaleToScreen(10, screenWidth);
		int margin40 = DeviceUtils.scaleToScreen(40, screenWidth);
		if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			titleBarParams.setMargins(margin10, margin10, margin10, 0);
		} else {
			titleBarParams.setMargins(margin10, margin40, margin10, 0);
		}
		
		RelativeLayout mainTitleBar = new RelativeLayout(activity);
		mainTitleBar.setLayoutParams(titleBarParams);
		// The nine-patch asset is used when it can be loaded; otherwise a drawn top-rounded shape
		// is used.
		Drawable topRoundedDrawable = PageSectionComponent.getDrawable(activity, "uc.9game.titlebar.9.png");
		if (topRoundedDrawable != null) {
			mainTitleBar.setBackgroundDrawable(topRoundedDrawable);
		} else {
			mainTitleBar.setBackgroundDrawable(DrawableFactory.createTopRoundedDrawable());
		}

		// align all child element to center.
		android.widget.RelativeLayout.LayoutParams titleTxtParams = new android.widget.RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleTxtParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		TextView titleCenterText = new TextView(activity);
		// Fixed view ids; the frame also uses 100001 for contentLayout, 100002 for containerLayout
		// and 100006 for the scroll view.
		titleCenterText.setId(100003);
		titleCenterText.setLayoutParams(titleTxtParams);
		titleCenterText.setTextColor(ThemeColors.colorWhite);
		titleCenterText.setText(LanguageManager.getString("sdkFrameTitle"));
		titleCenterText.setTextSize(18.5f);
		mainTitleBar.addView(titleCenterText);

		// title left logo image dimension
		int width = 104;
		int height = 42;
		// title left logo image layout
		android.widget.RelativeLayout.LayoutParams titleLeftIconParams = new android.widget.RelativeLayout.LayoutParams(
																							DeviceUtils.scaleToScreen(width, screenWidth),
																							DeviceUtils.scaleToScreen(height, screenWidth));
		// In a right-to-left language the logo moves to the right edge and the close button to the
		// left edge.
		if (!LocaleUtils.isRtlLanguage()) {
			titleLeftIconParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			titleLeftIconParams.setMargins(DeviceUtils.scaleToScreen(27, screenWidth), 0, 0, 0);
		} else {
			titleLeftIconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			titleLeftIconParams.setMargins(0, 0, DeviceUtils.scaleToScreen(27, screenWidth), 0);
		}
		titleLeftIconParams.addRule(RelativeLayout.CENTER_VERTICAL);
		LinearLayout logoLayout = new LinearLayout(activity);
		logoLayout.setId(100004);
		if (!LocaleUtils.isRtlLanguage()) {
			logoLayout.setGravity(Gravity.LEFT|Gravity.CENTER_VERTICAL);
		} else {
			logoLayout.setGravity(Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		}
		logoLayout.setLayoutParams(titleLeftIconParams);

		mainTitleBar.addView(logoLayout);
		// TitleBar的关闭按钮
		RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams(DeviceUtils.scaleToScreen(80, screenWidth), LayoutParams.MATCH_PARENT);
		if (!LocaleUtils.isRtlLanguage()) {
			closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		} else {
			closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		}
		closeLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		closeLayoutParams.setMargins(0, 0, 0, 0);

		LinearLayout closeLayout = new LinearLayout(activity);
		closeLayout.setGravity(Gravity.CENTER);
		closeLayout.setLayoutParams(closeLayoutParams);
		LinearLayout.LayoutParams rightCloseParams = new LinearLayout.LayoutParams(DeviceUtils.scaleToScreen(25,screenWidth),
																				DeviceUtils.scaleToScreen(25,screenWidth));
		ImageView close = new ImageView(activity);
		close.setScaleType(ScaleType.CENTER_CROP);
		close.setLayoutParams(rightCloseParams);
		close.setBackgroundDrawable(PageSectionComponent.getDrawable(activity, "uc.9game.close.png"));
		closeLayout.setOnClickListener(closeClickListener);
		closeLayout.addView(close);
		mainTitleBar.addView(closeLayout);
		return mainTitleBar;
	}

	/**
	 * 创建 Content 内容, 并且包括 footer
	 * 
	 * @return View 创建的 Content View
	 */
	private View createContentView() {
		int margin10 = DeviceUtils.scaleToScreen(10, screenWidth);
		int margin15 = DeviceUtils.scaleToScreen(15, screenWidth);
		int margin40 = DeviceUtils.scaleToScreen(40, screenWidth);
		// Weight 1 lets the scroll view take all the height below the title bar. Its bottom margin
		// is 15 units in landscape and 40 in portrait, matching updateLayout.
		scrollParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			scrollParams.setMargins(margin10, 0, margin10, margin15);
		} else {
			scrollParams.setMargins(margin10, 0, margin10, margin40);
		}
		scrollParams.weight = 1;
		PageScrollView scrollView = new PageScrollView(activity);
		scrollView.setId(100006);
		scrollView.setLayoutParams(scrollParams);
		scrollView.setBackgroundDrawable(DrawableFactory.createBottomRoundedDrawable(ThemeColors.colorLight, 12));
		scrollView.setVerticalScrollBarEnabled(false);
		// pageContainer holds containerLayout, where pages are placed, followed by the footer. It
		// must be assigned before createFooter runs, because the footer is added to it.
		pageContainer = new LinearLayout(activity);
		pageContainer.setOrientation(LinearLayout.VERTICAL);
		android.widget.LinearLayout.LayoutParams containerLayoutParams = new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// With weight 1, containerLayout takes the space the footer leaves; updateLayout later
		// sets its height explicitly.
		containerLayoutParams.weight = 1;
		
		containerLayout = new RelativeLayout(activity);
		containerLayout.setId(100002);
		pageContainer.addView(containerLayout, containerLayoutParams);
		createFooter(activity);
		scrollView.addView(pageContainer);
		return scrollView;
	}

	/**
	 * 创建底部栏及页脚
	 * 
	 * @param context
	 *            Context
	 */
	private void createFooter(Context context) {
		// Saved so that updateLayout can subtract the footer from the available height.
		footerHeight = Dimensions.getLargeIconSize(screenWidth);
		FrameLayout footer = new FrameLayout(context);
		LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams( LayoutParams.MATCH_PARENT, footerHeight);
		footer.setBackgroundDrawable(DrawableFactory.createBottomRoundedDrawable( ThemeColors.colorLight, 12));
		pageContainer.addView(footer, footerParams);
		
		TextView url = new TextView(context);
		String footerText = LanguageManager.getString("sdkFrameFooter");
		// For bizId "DAO" a fixed site name replaces the localized footer text; either way " (v" +
		// sdkVersion + ")" is appended.
		if ("DAO".equals(GlobalVars.bizId)) {
			footerText = "www.aligames.com";
		}
		footerText += " (v" + GlobalVars.sdkVersion + ")";
		url.setText(footerText);
		url.setTextColor(ThemeColors.colorTertiary);
		FrameLayout.LayoutParams urlParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
		footer.addView(url, urlParams);
		FrameLayout.LayoutParams feedbackParams;
		// The feedback link sits at the right end, or at the left end in right-to-left languages,
		// 20 units in from that edge.
		if (!LocaleUtils.isRtlLanguage()) {
			feedbackParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
			feedbackParams.rightMargin = DeviceUtils.scaleToScreen(20, screenWidth);
		} else {
			feedbackParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
			feedbackParams.leftMargin = DeviceUtils.scaleToScreen(20, screenWidth);
		}
		// The feedback link opens the support form of the payment host in FeedbackWebViewPage.
		TextView feedback = new TextView(context);
		feedback.setText(LanguageManager.getString("feedback"));
		feedback.setTextColor(ThemeColors.colorDark);
		feedback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle data = new Bundle();
				data.putString("pay_title", LanguageManager.getString("feedback"));
				// Builds FEEDBACK_URL?instance=..&lang=..&app_id=.. from localized strings and the
				// app id. The page title and address travel in the Bundle under pay_title and
				// pay_url.
				data.putString("pay_url", FEEDBACK_URL + "?instance=" + LanguageManager.getString("fbInstance")
						+ "&lang=" + LanguageManager.getString("fbLang") + "&app_id=" + GlobalVars.appId);
				pageController.goToFeedbackPage(data);
			}
		});
		footer.addView(feedback, feedbackParams);
	}

	/**
	 * 检查支付产品是否有效
	 * 
	 * @return 产品是否有效的标致
	 */
	private int checkProduct(Bundle data) {
		// Without a product_id the product list is shown and 0 is returned without loading
		// products. With one, an empty or null list is an error (4099, -1), and an empty id also
		// shows the list.
		if (!data.containsKey("product_id")) {
			GlobalVars.featureFlags.put(GlobalVars.KEY_SHOW_PRODUCT_LIST, true);
		} else {
			// Check Product_id Is Provide
			List<Product> products = PriceListLoader.buildProductList();
			if (products == null || products.size() <= 0 ) {
				Logs.e(TAG, "Start pay failure for no product list available", 6013);
				UCCallbackListenersSets.getPayListener().onErrorResponse(new SDKError("no product available",4099));
				return -1;
			} else {
				String productId = data.getString("product_id");
				if (!TextUtils.isEmpty(productId)) {
					Product target = null;
					// Check Product Exist
					for (int i = 0; i < products.size(); i++) {
						// Ids are compared ignoring case and the first match wins, so "coin_100"
						// selects a product whose id is "COIN_100".
						if (productId.equalsIgnoreCase(products.get(i).getId())) {
							target = products.get(i);
							break;
						}
					}
					if (target == null) {
						Logs.e(TAG, "Start Pay Fail For Invalid Product", 6013);
						UCCallbackListenersSets.getPayListener().onErrorResponse(new SDKError("productId invalid",4099));
						return -1;
					}

					// A valid product hides the product list, and the Product itself travels on in
					// the same Bundle under KEY_PRODUCT_INFO.
					GlobalVars.featureFlags.put(GlobalVars.KEY_SHOW_PRODUCT_LIST, false);
					// 把 Product 实例放入到 Bundle 中
					data.putSerializable(GlobalVars.KEY_PRODUCT_INFO, target);

				} else {
					GlobalVars.featureFlags.put(GlobalVars.KEY_SHOW_PRODUCT_LIST, true);
				}
			}
		}

		return 0;
	}

	/**
	 * 显示 Activity UI
	 */
	public void show(Bundle data) {
		// pendingData is stored before the activity check, so the Bundle is kept even when nothing
		// is shown yet.
		this.pendingData = data;
		Log.d("show", "==activity show==");
		if (activity == null)
			return;
		// A Bundle carrying "state" only restores the global values and closes the frame; no UI is
		// built.
		if (data != null && data.containsKey("state")) {
			Bundle state = data.getBundle("state");
			GlobalVars.restoreFromBundle(state);
			finish();
			return;
		}
		
		// From here data must be non-null. A missing activity_work_type reads as 0, which opens
		// the country picker.
		int activity_work_type  = data.getInt("activity_work_type");

		// 获取当前屏幕高宽
		WindowManager wm = activity.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		// Keeps the shorter side as the sizing base, e.g. 1920x1080 in landscape gives screenWidth
		// 1080.
		if (screenWidth > screenHeight)
			screenWidth = screenHeight;

		// Each show builds a fresh PageController and passes it the launch extras through an
		// Intent.
		pageController = new PageController();
		Intent intent = new Intent();
		intent.putExtras(data);
		pageController.initController(activity, intent);

		
		contentLayout = new LinearLayout(activity);
		contentLayout.setId(100001);
		contentLayout.setGravity(Gravity.CENTER);
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		// A semi-transparent black backdrop dims whatever lies behind the centred frame.
		contentLayout.setBackgroundColor(0x7b000000);
		
		// 0 opens the country picker and 1 opens the pay page; any other value leaves the Activity
		// without content.
		switch(activity_work_type){
		case 0:
			//拉起国家设置界面
			this.activity.setContentView(contentLayout);
			pageController.showSelectCountryPage(screenWidth);
			break;
		case 1:
			   // 支付
			   if(GlobalVars.permissionChecked&&!"0".equalsIgnoreCase(GlobalVars.phoneStatePermission)){
				   Logs.logMessage(TAG, "请求phonestate权限");
				   if(permissionRequestCount<=0){
					   requestPhonePermission();
					   permissionRequestCount++;
				   }
				   
			   }
			   showPayPage();
			break;
		default:
			break;
		}
		
	}
	
	private int permissionRequestCount = 0;
	/**
	 * 请求phone权限
	 */
	private void requestPhonePermission() {
		// Only READ_PHONE_STATE is acted on: a grant records "0", and a denial or a forbidden
		// answer records "-1"; other permissions are only logged.
		PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity 
				  ,new String[]{Manifest.permission.READ_PHONE_STATE}, new PermissionsResultAction() {
				  
				  public void onGranted(String permission) { 
					  Logs.d(TAG,"onGranted->"+permission); 
					  if(permission.equalsIgnoreCase(Manifest.permission.READ_PHONE_STATE)){
						  GlobalVars.phoneStatePermission = "0";
					  }
				  }
				  
				  public void onDenied(String permission) {
					  Logs.d(TAG,"onDenied->"+permission); 
					  if(permission.equalsIgnoreCase(Manifest.permission.READ_PHONE_STATE)){
						  GlobalVars.phoneStatePermission = "-1";
					  }
				  }
				  
				  public void onForbidden(String permission) {
					  Logs.d(TAG,"onForbidden->"+permission); 
					  if(permission.equalsIgnoreCase(Manifest.permission.READ_PHONE_STATE)){
						  GlobalVars.phoneStatePermission = "-1";
					  }
				  }

				public void checkPermissionOver(Bundle result) {
					Logs.d(TAG,"checkPermissionOver->");
				}
				
				  
				  
		}); 
	}
	
	/**
	 * Created by initSdkAndShow while authentication runs and dismissed by messageHandler when the
	 * result arrives.
	 */
	private ProgressDialog progressDialog = null;

	/**
	 * 初始化SDK并显示页面
	 */
	private void initSdkAndShow(final Bundle data) {
		// Once an auth response exists, the pay page opens at once and the Bundle is not checked
		// by checkProduct.
		if (PaymentShareVars.authResponse != null) {
			showPayPage();
		} else {
			progressDialog = new ProgressUtil().show(activity,LanguageManager.getString("initSDK"),screenWidth,false);
			// The dialog cannot be cancelled, so the user waits until the worker posts its result.
			progressDialog.setCancelable(false);
			progressDialog.setCanceledOnTouchOutside(false);
			Thread initThread = new Thread(new Runnable() {
				@Override
				public void run() {
					android.os.Message msg = new android.os.Message();
					// The Bundle rides on the message so that the handler can check the product
					// before showing the pay page.
					msg.setData(data);
					try {
						Authenticator.authenticate();
						msg.what = MSG_PAY_START;
					} catch (SDKError e) {
						e.printStackTrace();
						msg.what = MSG_AUTH_ERROR;
					}
					messageHandler.sendMessage(msg);
				}
			});
			initThread.start();
		}

	}

	/**
	 * 显示支付页面
	 */
	private void showPayPage() {
		// When payments are disabled, the Activity closes without building any UI.
		if(!GlobalVars.paymentEnabled){
			activity.finish();
			return;
		}
		try {
			// An existing billing callback is reused; a failure to initialize it is only logged,
			// and the page is still shown.
			if (GlobalVars.paymentCallback == null) {
				GlobalVars.paymentCallback = new GoogleBillingManager(this.activity);
			}
			GlobalVars.paymentCallback.init();
		} catch (Exception e) {
			// 初始化 Google In-App billing Service 失败
			Logs.w(TAG, "Can't not Initliaze Google In-App billing.");
		}
		// The title bar must be added before the content view, because contentLayout stacks its
		// children vertically in the order they are added.
		contentLayout.addView(createTitleBar());
		contentLayout.addView(createContentView());
		Logs.logMessage(TAG, "Start Pay");
		this.activity.setContentView(contentLayout);
		pageController.initView();
		pageController.initPageContent();
	}

	/**
	 * phone权限更新完之后的回调
	 */
	private void onAllowReadPhoneState(){
		Logs.logMessage(TAG, "payAllowReadPhoneState");
		// Global values are set up from the application context before the stored Bundle is shown
		// again.
		GlobalVars.init(activity.getApplicationContext());
		initSdkAndShow(pendingData);
	}
	
	/**
	 * 更新布局和大小
	 */
	private void updateLayout() {
		// Does nothing until show has created the controller and an Activity is attached.
		if (activity == null || pageController == null || GlobalVars.featureFlags == null)
			return;
		// 获取当前屏幕高宽
		WindowManager wm = activity.getWindowManager();
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		if (screenWidth > screenHeight)
			screenWidth = screenHeight;
		int margin10 = DeviceUtils.scaleToScreen(10, screenWidth);
		int margin15 = DeviceUtils.scaleToScreen(15, screenWidth);
		int margin40 = DeviceUtils.scaleToScreen(40, screenWidth);
		// Resizing only happens when the country-choice page is not being shown.
		boolean showCountrySetting = GlobalVars.featureFlags.get(GlobalVars.KEY_SHOW_COUNTRY_CHOICE);// 显示国家设置
		try {
			if (!showCountrySetting) {
				int collectH = 0;
				int viewH = 0;
				if (pageController.getCurrentPage() != null) {
					pageController.getCurrentPage().onConfigurationChanged(activity.getApplicationContext());
					View view = pageController.getCurrentPage().getPage();
					if (view != null) {
						// measure(0, 0) passes UNSPECIFIED for both dimensions, so the page
						// reports its natural height. Page 10003 then gets 100 extra units and any
						// other page gets 25.
						view.measure(0, 0);
						collectH = view.getMeasuredHeight();
					}
					if(pageController.getCurrentPage().getPageId() == 10003){
						viewH = collectH + DeviceUtils.scaleToScreen(100, screenWidth);
					}else{
						viewH = collectH + DeviceUtils.scaleToScreen(25, screenWidth);
					}
				}
				int fitHeight;
				// 横屏时底部需要边距
				if (this.activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
					// The available height is the screen minus both bars and two margins. For
					// example, screenHeight 1920, titleBarHeight 120, footerHeight 160 and
					// margin40 of 60 give 1920-120-160-120 = 1520. With viewH 1300 the container
					// becomes 1520 tall; with viewH 1700 it becomes 1700 and the scroll view
					// scrolls.
					fitHeight = screenHeight - titleBarHeight - footerHeight - margin10 * 2;
					titleBarParams.setMargins(margin10, margin10, margin10, 0);
					scrollParams.setMargins(margin10, 0, margin10, margin15);
				} else {
					fitHeight = screenHeight - titleBarHeight - footerHeight - margin40 * 2;
					titleBarParams.setMargins(margin10, margin40, margin10, 0);
					scrollParams.setMargins(margin10, 0, margin10, margin40);
				}
				if (fitHeight > viewH) {
					containerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, fitHeight);
				} else {
					containerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, viewH);
				}
				containerLayout.setLayoutParams(containerParams);

			}
		} catch (Exception e) {
			// Any failure while resizing is printed, and the previous layout stays in place.
			e.printStackTrace();
		}
	}

	/**
	 * 监听 KeyDown 事件, 将其交给 activity.onKeyDown 处理
	 */
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		Log.d("onKeyEvent", "==onKeyEvent==");
		if (activity != null) {
			// Returns false when no Activity is attached.
			return activity.onKeyDown(keyCode, event);
		}
		return false;
	}

	/**
	 * Get the activity status return true if was not closed
	 */
	public boolean isActive() {
		return (activity != null && !activity.isFinishing());
	}

	public void finish() {
		Log.d("finish", "==finish==");
		// The count is reset even when an observer defers the close. The Activity is cleared after
		// closing, so later calls do nothing.
		refCount = 0;
		if (activity != null && checkBeforeFinish()) {
			activity.finish();
			activity = null;
		}
	}

	public void onViewAttached(View v) {
		if (activity != null) {
			if (GlobalVars.debugMode) {
			}
		}
	}

	/**
	 * A negative count is clamped to 0 before counting up.
	 */
	public void increaseRef() {
		synchronized (this) {
			if (refCount < 0)
				refCount = 0;
			refCount++;
		}
	}

	public synchronized void withActivity(UniversalCallback<Activity> cb) {
		if (activity != null) {
			// The callback runs only while an Activity is attached, with status -2. It shares the
			// this monitor with the reference counting.
			cb.callback(-2, activity);
		}
	}

	public void decreaseRef() {
		synchronized (this) {
			// Two increaseRef calls followed by two decreaseRef calls go 2, 1, 0 and then finish.
			// A decreaseRef with no matching increaseRef goes to -1, is clamped to 0 and also
			// finishes.
			refCount--;
			if (refCount <= 0) {
				refCount = 0;
				finish();
			}
		}
	}

	public void setActionListener(CallbackListener<Boolean, Bundle> actionListener) {
		this.actionListener = actionListener;
	}

	public void setFinishObserver(UniversalCallback<Object> finishWebFrameActivityObserver) {
		this.finishObserver = finishWebFrameActivityObserver;
	}

	private boolean checkBeforeFinish() {
		// The first finish with an observer set runs the observer and clears it, and the Activity
		// stays open; the next finish closes it.
		if (finishObserver == null) {
			return true;
		} else {
			Log.d("checkBeforeFinish", "处理关闭前的回调事件");
			finishObserver.callback(-2, null);
			finishObserver = null;
			return false;
		}
	}

	public PageController getPageController() {
		return pageController;
	}
	public int getScreenWidth(){
		// 0 before the first show; after that, the shorter screen side.
		return this.screenWidth;
	}
}
