/*
 * Runs a payment flow inside one activity by swapping page views in a single container, with all
 * navigation passed through one Handler. Callers post Messages: what 1000 exits (arg1 1 asks for
 * confirmation first), 1001 shows an order-failure dialog, and any other what is a page id that
 * PageMaping resolves to a class, created by reflection once and then reused from a cache keyed by
 * class simple name. initController must run first, since it creates the handler and measures the
 * screen, and initView must run before a page is shown, since showPage writes into the views it
 * finds. The exit tag kept in leavingDialogMsg is logged by stopController when the activity ends.
 */
package com.brivovia.payment.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovia.payment.biz.notify.PaymentShareVars;
import com.brivovia.payment.biz.order.SelectionMode;
import com.brivovia.payment.imp.ABSCallBack;
import com.brivovia.payment.lib.dialog.DialogHelper;
import com.brivovia.payment.lib.dialog.MessageDialog;
import com.brivovia.payment.lib.dialog.PageScrollView;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;
import com.brivovia.payment.lib.ui.style.Dimensions;
import com.brivovia.payment.lib.ui.style.DrawableFactory;
import com.brivovia.payment.ui.page.PageConstants;
import com.brivovia.payment.ui.page.PageCountrySelectingDialog;
import com.brivovia.payment.ui.page.PageMaping;
import com.brivovia.payment.ui.page.PagePermissionPromptDialog;
import com.brivovia.payment.ui.page.PageReadPhoneStatePermissionDialog;
import com.brivovia.payment.ui.page.PageUtil;
import com.brivovia.payment.ui.page.PayMainPage;

import java.util.HashMap;

public class PageController {

	private static String TAG = "PageController";

	private LinearLayout rootLayout;
	private TextView titleCenterText;
	private RelativeLayout container;
	private LinearLayout logoLayout;

	private PageScrollView scrollView;
	
	private Handler globalHandler = null;

	/**
	 * Copy of the last exit request; its EXIT_TAG entry is logged once by stopController, and it
	 * is set to null when the user chooses to stay.
	 */
	private Message leavingDialogMsg = null;
	/**
	 * Copy of the 1001 message: arg1 tells the dismiss handler where to go next and obj holds the
	 * text shown.
	 */
	private Message createFailMsg = null;
	
	private Dialog leavingDialog;
	
	private MessageDialog orderCreateFailDialog;

	private int screenWidth;
	/**
	 * Raw display height; unlike screenWidth it is not replaced by the shorter side.
	 */
	private int screebHeight;
	private int bannerHeight;
	private int footerHeight;

	private Context context = null;
	
	/**
	 * Keyed by the page class's simple name, so every id that maps to the same class shares one
	 * instance and its state.
	 */
	private HashMap<String, BasePage> pageCache = new HashMap<String, BasePage>();

	public BasePage currentPage;
	private Bundle initData;
	
	private Activity activity = null;

	/**
	 * The context is cast to Activity, so it must be one. Intent extras become the default data
	 * for the main page. The handler is built only on the first call, so later calls update the
	 * context but keep the first handler.
	 */
	@SuppressLint("HandlerLeak")
	public void initController(Context mContext, Intent intent) {
		context = mContext;
		activity = (Activity) mContext;

		if(intent!=null){
			Bundle data = intent.getExtras();
			if(data != null){
				initData = data;
			}
		}

		calculateScreenPageParams();
		

		if (globalHandler == null) {
			// Handler() with no Looper binds to the calling thread's looper, so this must run on a
			// thread that has one, and all messages are handled there.
			globalHandler = new Handler() {

				@Override
				public void handleMessage(Message msg) {

					if (msg.what == 1000) {
						if (msg.arg1 == 1) {
							showLeavingDialog(msg);
						} else {
							//保存退出标记，用于退出日志
							if (msg.getData().getString("EXIT_TAG") != null) {
								leavingDialogMsg = new Message();
								leavingDialogMsg.setData(msg.getData());
							} else if(currentPage != null && currentPage.getPageTag() != null){
								Bundle bundle = new Bundle();
								bundle.putString("EXIT_TAG", currentPage.getPageTag());
								leavingDialogMsg = new Message();
								leavingDialogMsg.setData(bundle);
							}
							
							activity.finish();
						}
					} else if (msg.what == 1001) {
						showOrderCreateFailDialog(msg);
					} else {

						Bundle data = msg.getData();
						
						// arg1 carries the parent page id. -1 resets the flow to the main page
						// with the launch data and an empty cache. 0 means going back, and the
						// page being left is removed from the cache so it is rebuilt on its next
						// visit.
						int parent = msg.arg1;
						if(parent == -1){
							
							pageCache.clear();
							// Makes page 10000 the page whose back press exits the flow.
							PageConstants.MAIN_PAGE = 10000;
							parent = 10000;
							data = initData;
						}
						
						if(parent == 0) {
							// Needs a page already shown, since currentPage is dereferenced here.
							String currentName = currentPage.getClass().getSimpleName();
							pageCache.remove(currentName); // 删除当前界面的缓存
						}
						
						goToPage(msg.what, data, parent);
					}

				}

			};
		}
	}

	// init page view/element.
	public void initView() {
		// Views are found by fixed numeric ids that the activity's layout must assign; each lookup
		// runs only while its field is still null.
		if (rootLayout == null)
			rootLayout = (LinearLayout) activity
					.findViewById(100001);
		if (titleCenterText == null)
			titleCenterText = (TextView) activity
					.findViewById(100003);
		if (logoLayout == null)
			logoLayout = (LinearLayout) activity
					.findViewById(100004);
		if (container == null)
			container = (RelativeLayout) activity
					.findViewById(100002);
		if (scrollView == null)
			scrollView = (PageScrollView) activity
					.findViewById(100006);
	}
	
	/**
	 * The exit tag is logged at most once because the message is cleared after logging. Any
	 * exception while logging is caught, so the current page's onDestroy still runs.
	 */
	public void stopController(){
		
		try {
			if(leavingDialogMsg != null 
					&& leavingDialogMsg.getData() != null){
				Bundle bundle = leavingDialogMsg.getData();
				if(bundle.containsKey("EXIT_TAG")
						&& bundle.getString("EXIT_TAG") != null
						&& !TextUtils.isEmpty(bundle.getString("EXIT_TAG"))){
					Logs.logMessageWithDetail(TAG, "Exit Pay", "epp=" + bundle.getString("EXIT_TAG"));
					leavingDialogMsg = null;
				}
			}
		} catch (Exception e) {
			Logs.logMessage(TAG, "Exit Pay occur error.");
		}
		
		
		
		if(currentPage != null){
			currentPage.onDestroy();
		}
	}

	/**
	 * calculate useful params for page height / width calculation.
	 */
	private void calculateScreenPageParams() {
		WindowManager manager = activity.getWindowManager();
		this.screenWidth = manager.getDefaultDisplay().getWidth(); // The
																	// screen.
		this.screebHeight = manager.getDefaultDisplay().getHeight(); // The
																		// screen.
		
		if(screenWidth > screebHeight) {
			// screenWidth becomes the shorter side; for example a 1920x1080 landscape display
			// gives screenWidth 1080, so sizes scaled from it match portrait.
			screenWidth = screebHeight ;
		}

		bannerHeight = Dimensions.getSmallIconSize(screenWidth);
		footerHeight = Dimensions.getLargeIconSize(screenWidth);
	}

	

	// 切换到指定页面，页面不在缓存中时新建
	private void goToPage(int nextPageId, Bundle data, int parent) {

		// The main page falls back to the launch extras when the message carried no bundle.
		if (nextPageId == 10000 && data == null)
			data = initData;

		// The outgoing page is stopped but stays in the cache for reuse.
		if (currentPage != null)
			currentPage.onStop();

		// nextPageId must be a key of PageMaping.map, otherwise get returns null and getSimpleName
		// throws.
		currentPage = pageCache
				.get(PageMaping.map.get(nextPageId).getSimpleName());

		// 如果没有的话，那么从Map里面通过反射机制获取
		if (currentPage == null) {
			try{
				// Requires an accessible no-argument constructor; init runs only here, so a cached
				// page is initialised once.
				currentPage = (BasePage) PageMaping.map.get(nextPageId).newInstance();
				currentPage.init(context, globalHandler, data);
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e1) {
				e1.printStackTrace();
			}
			// 不存在就放入缓存
			pageCache.put(PageMaping.map.get(nextPageId).getSimpleName(),
					currentPage);
		}

		// When going back (parent 0) the page keeps the parent id and data it already had;
		// otherwise it takes the new parent and bundle.
		if (parent == 0) {
			currentPage.setParentPageId(currentPage.getParentPageId());
			currentPage.setData(currentPage.getData());
		} else {
			currentPage.setParentPageId(parent);
			currentPage.setData(data);
		}

		currentPage.initTitleBar(titleCenterText, logoLayout);
		showPage(data, parent);
	}

	private void showPage(Bundle data, int parent) {

		int total = 0;
		View currentPageView = currentPage.getPage();

		if (currentPageView != null) {
			// measure(0, 0) passes UNSPECIFIED specs, so getMeasuredHeight gives the view's
			// natural content height.
			currentPageView.measure(0, 0);
			total = currentPageView.getMeasuredHeight();
		}
		// Page 10003 gets a larger bottom allowance (80 scaled units instead of 25) and a
		// bottom-rounded background on the scroll view.
		if(currentPage.getPageId() == 10003){
			total += PageUtil.countIntByScreen(80, this.screenWidth);
			scrollView.setBackgroundDrawable(DrawableFactory.createBottomRoundedDrawable(-1, 12));
			
		} else {
			total += PageUtil.countIntByScreen(25, this.screenWidth);
		}
		
		int calMinHeight;
		
		//横屏
		if(context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			// Minimum height is the screen height minus banner, footer and two margins, with
			// smaller margins in landscape.
			calMinHeight = screebHeight - bannerHeight - footerHeight - PageUtil.countIntByScreen(10, this.screenWidth) * 2;
		} else {
			calMinHeight = screebHeight - bannerHeight - footerHeight - PageUtil.countIntByScreen(40, this.screenWidth) * 2;
		}
		
		// The container takes the larger value: with screebHeight 1920, banner 100, footer 150 and
		// margins of 60 each, the minimum is 1550, so a page measuring 1700 gets 1700 and one
		// measuring 900 gets 1550.
		if(calMinHeight < total){
			calMinHeight = total;
		}

		// Runs before the view is attached, and getPage is read again afterwards.
		currentPage.onPagePrepare();
		if (currentPage.getPage() != null) {
			// add to container(relative layout)
			LinearLayout.LayoutParams para;
			
			para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, calMinHeight);
			
			container.setLayoutParams(para);

			// 如果容器里面有页面内容，那么就清除掉
			if (container.getChildCount() > 0)
				container.removeAllViews();

			// Only one page view is in the container at a time, because earlier children were
			// removed just above.
			container.addView(currentPage.getPage());
			try{
				container.invalidate();
			} catch (Exception e) {
				Logs.e(TAG, "Invalidate Container Error", 6060);
			}
			
			// on page changed
			if (parent != 0) {
				// Only forward moves reset the scroll to the top; going back keeps the current
				// scroll position.
				scrollView.scrollTo(0, 0);
			}
		}

		rootLayout.setVisibility(View.VISIBLE);
		currentPage.onStart();
		
		// Stores the shown page's id in PaymentShareVars.retryCount.
		PaymentShareVars.retryCount = currentPage.getPageId();
	}

	// 发送关闭界面的消息
	public void exitSDK(String BASE_TAG, boolean withPromose) {
		// Exit is posted rather than run directly, so it runs on the handler's thread after
		// messages already queued.
		Message msg = new Message();
		msg.what = 1000;
		// 1表示显示确认退出
		msg.arg1 = withPromose ? 1 : 0;

		// Only a null or empty tag falls back to the current page's tag.
		if (BASE_TAG != null && !"".equalsIgnoreCase(BASE_TAG)) {
			Bundle bundle = new Bundle();
			bundle.putString("EXIT_TAG", BASE_TAG);
			msg.setData(bundle);
			
		} else if(currentPage != null && currentPage.getPageTag() != null){
			Bundle bundle = new Bundle();
			bundle.putString("EXIT_TAG", currentPage.getPageTag());
			msg.setData(bundle);
		}

		globalHandler.sendMessage(msg);
	}

	private void showLeavingDialog(Message message) {
		
		// 复制消息内容
		if(message != null) {
			// The Message given to handleMessage is recycled after dispatch, so its fields are
			// copied into a new one.
			leavingDialogMsg = new Message();
			leavingDialogMsg.what = message.what;
			leavingDialogMsg.arg1 = message.arg1;
			leavingDialogMsg.arg2 = message.arg2;
			leavingDialogMsg.obj = message.obj;
			
			if(message.getData() != null){
				leavingDialogMsg.setData(message.getData());
			}
		}
		
		
		// Built once and reused. The first callback dismisses it and finishes the activity,
		// keeping leavingDialogMsg for the exit log. The second clears leavingDialogMsg, so
		// nothing is logged, and only dismisses.
		if (leavingDialog == null) {
			leavingDialog = DialogHelper.createCancelContinueDialog(context, screenWidth,
					LanguageManager.getString("dialogTitle"),
					LanguageManager.getString("dialogTips1") + "\n" + LanguageManager.getString("dialogTips2"),
					LanguageManager.getString("dialogContinueBtnTxt"),
					LanguageManager.getString("dialogCancelBtnTxt"), new ABSCallBack() {
						
						@Override
						public void call(Object... params) {
							if (leavingDialog != null && leavingDialog.isShowing()) {
								leavingDialog.dismiss();
							}
							activity.finish();
						}
					}, new ABSCallBack() {
						
						@Override
						public void call(Object... params) {
							leavingDialogMsg = null;
							if (leavingDialog != null && leavingDialog.isShowing()) {
								leavingDialog.dismiss();
							}
						}
					});
		}
		if (!leavingDialog.isShowing())
			leavingDialog.show();
	}

	private void showOrderCreateFailDialog(Message message) {

		// message.obj must be non-null because its toString supplies the dialog text.
		createFailMsg =  new Message();
		createFailMsg.what = message.what;
		createFailMsg.arg1 = message.arg1;
		// 传递需要跳转过去的界面ID
		createFailMsg.obj = message.obj; // 显示的提示信息

		if (orderCreateFailDialog == null) {
			MessageDialog.Builder builder = new MessageDialog.Builder(context, 
																	LanguageManager.getString("tips"), 
																	createFailMsg.obj.toString(), 
																	LanguageManager.getString("OkBtnTxt"), 
																	screenWidth,
																	
					new ABSCallBack() {
						
						@Override
						public void call(Object... params) {
							handleOrderCreateFailDialogAfterDissMiss();
						}
					});
			
			orderCreateFailDialog = builder.build();
			// Cancelling the dialog, for example with back, takes the same path as its button.
			orderCreateFailDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					handleOrderCreateFailDialogAfterDissMiss();
				}
			});
		}
		
		// The builder's text is used only on the first build, so the text is set again on every
		// show.
		MessageDialog.setMessage(createFailMsg.obj.toString());

		if (orderCreateFailDialog.isShowing() == false)
			orderCreateFailDialog.show();
	}

	/**
	 * arg1 0 only dismisses. 1000 exits without confirmation. Any other value is a page id sent as
	 * an empty message, so arg1 is 0 and the move is handled as going back.
	 */
	private void handleOrderCreateFailDialogAfterDissMiss() {
		
		if (createFailMsg.arg1 != 0) {
			// 如果传递过来的是关闭SDK的标志，那么就关闭SDK
			if (createFailMsg.arg1 == 1000) {
				try{
					exitSDK("SDKActivity", false);
				}catch (Exception e) {
					Logs.e(TAG, "Banner Close Btn Error", 6061);
				}
			} else {
				// 直接根据PageID，跳转到相对应的界面
				int currentBackId = createFailMsg.arg1;
				globalHandler.sendEmptyMessage(currentBackId);
			}
		}

		if (orderCreateFailDialog != null && orderCreateFailDialog.isShowing())
			orderCreateFailDialog.dismiss();
	}

	
	/**
	 * The page is posted as its own parent, so a back press from it goes to page 10001.
	 */
	public void goToProductListPage() {
		Message message = new Message();
		message.what = 10001;
		// 父界面ID
		message.arg1 = 10001;
		// 当前activity的data
		if (initData != null) {
			message.setData(initData);

		}
		globalHandler.sendMessage(message);
	}
	
	public void goToPageMain(){
		Message message = new Message();
		message.what = 10000;
		// 父界面ID
		message.arg1 = 10000;
		// 当前activity的data
		if (initData != null) {
			message.setData(initData);
		}
		globalHandler.sendMessage(message);
	}

	/**
	 * Picks the first page and records it as the main page id. The product list takes priority,
	 * and otherwise PaymentShareVars.authResponse must already be loaded.
	 */
	public void initPageContent(){
		
		if(IShareVarsOperater.showProductList()){
			IShareVarsOperater.setMainPageId(10001);
			goToProductListPage();
		} else if(PaymentShareVars.authResponse.getRsp_data().getPayMethodShowType() 
				== SelectionMode.Default.ordinal()) {
			IShareVarsOperater.setMainPageId(10002);
			goToQuickPayPage();
		} else {
			IShareVarsOperater.setMainPageId(10000);
			goToPageMain();
		}
	}
	
	public void goToQuickPayPage(){
		Message message = new Message();
		message.what = 10002;
		// 父界面ID
		message.arg1 = 10002;
		// 当前activity的data
		if (initData != null) {
			message.setData(initData);
		}
		globalHandler.sendMessage(message);
	}
	
	public void goToFeedbackPage(Bundle data){
		Message message = new Message();
		message.what = 10010;
		// 父界面ID
		message.arg1 = 10010;
		if (data != null) {
			message.setData(data);
		}
		globalHandler.sendMessage(message);
	}

	// select country
	public void showSelectCountryPage(int screenWidth){
		PageCountrySelectingDialog.getInstance().showSelectCountryPage(activity, screenWidth);
	}
	
	// permission prompt dialog
	public void showPermissionPromptDialog(String permissionName, int screenWidth){
		PagePermissionPromptDialog.getInstance().showPermissionPromptDialog(permissionName, activity, screenWidth);
	}
	
	// show read phone state permission dialog
	public void showReadPhoneStatePromptDialog(int screenWidth, Handler handler){
		PageReadPhoneStatePermissionDialog.getInstance().showReadPhoneStatePromptDialog(activity, screenWidth, handler);
	}
	
	/**
	 * Keeps only the PayMainPage entry; if none was cached, the key is stored with a null value.
	 */
	private void clearExceptMain(){
		BasePage pageMain = pageCache.get(PayMainPage.class.getSimpleName());

		pageCache.clear();
		pageCache.put(PayMainPage.class.getSimpleName(), pageMain);
	}
	
	public void pageStart() {
		try {
			if (currentPage != null) {
				currentPage.onActivityStart();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The page handles back first. If it declines, the main page asks to exit, and any other page
	 * sends its parent id as an empty message (arg1 0), which is handled as going back.
	 */
	public void onBackPressed() {
		if (currentPage != null && !currentPage.onBackPressed()) {
			if (currentPage.getPageId() == PageConstants.MAIN_PAGE){
				try{
					if (currentPage != null) {
						exitSDK(currentPage.getPageTag(), true);
					} else {
						exitSDK("SDKActivity", true);
					}
				}catch (Exception e) {
					Logs.e(TAG, "Back Pressed Error", 6062);
				}
			} else {
				globalHandler.sendEmptyMessage(currentPage.getParentPageId());
			}
		}
	}

	/**
	 * Unlike back, a declined close always asks to exit, whichever page is shown.
	 */
	public void onCloseBtnClick() {
		if (currentPage == null || !currentPage.onCloseBtnClick()) {
			// 如果没有其他界面处理，那么就直接退出SDK
			try{
				if (currentPage != null) {
					exitSDK(currentPage.getPageTag(), true);
				} else {
					exitSDK("SDKActivity", true);
				}
			}catch (Exception e) {
				Logs.e(TAG, "Banner Close Btn Error", 6063);
			}
		}
	}

	public void onPageResult(int requestCode, int resultCode, Intent data) {
		if (currentPage != null) {
			currentPage.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onPageConfigurationChanged(Configuration newConfig) {
	}

	public BasePage getCurrentPage() {
		return currentPage;
	}
}
