/*
 * Builds the payment-method selection screen. initLayout reads layout settings from a JSON config,
 * adds a product header, asks PayTypeFilter for the methods this product may use, and appends one
 * clickable row per method through addMenu and getMenuItem. A row click stores the chosen
 * PaymentType in selectedType, forwards to mABSCallBack, then logs how long the list was shown,
 * counted from mPaylistShowTime. Every row icon shares imgparams, so onConfigurationChanged
 * resizes all icons by changing that one object. SMSOrderCreate shows one reusable confirm dialog
 * whose continue button is guarded by startPay under _lock.
 */
package com.brivovia.payment.ui.page;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovia.payment.biz.entity.PaymentType;
import com.brivovia.payment.imp.ABSCallBack;
import com.brivovia.payment.lib.dialog.DialogHelper;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.ui.style.DrawableFactory;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.sdk.Product;
import com.brivovia.payment.ui.config.BaseWidgetCtrl;
import com.brivovia.payment.ui.config.PayMainPageConfig;

import java.util.List;

public class PayMainPage extends CommonPayPage{
	private static String Tag = "PayMainPage";
	/**
	 * Icon sizes in design units; they are scaled against screenWidth by PageUtil.countIntByScreen
	 * before use, and the same value is used for width and height, so icons are square.
	 */
	private int imageLandscapeHeight = 68;
	private int imageProtalHeight = 88;
	private String config_file = "PayMainPage.json";
	private LinearLayout pageRoot;
	/**
	 * Parsed on the first initLayout and reused by later layouts and by every getMenuItem call,
	 * which reads it without a null check.
	 */
	private PayMainPageConfig _config;
	private LinearLayout.LayoutParams imgparams;
	/**
	 * Set when the list is built; each row click subtracts it to log the time spent choosing.
	 */
	private long mPaylistShowTime;
	public PayMainPage(){
		super();
		BASE_TAG = Tag;
		pageId = 10000;
	}
	@Override
	protected View initLayout(final Context context) {
		if (_config == null){
			_config = PayMainPageConfig.prase(BaseWidgetCtrl.readConfigJson(config_file));
		}
		
		RelativeLayout.LayoutParams rootParams=new RelativeLayout.LayoutParams( 
				 _config.pageRoot.params.width,_config.pageRoot.params.height); 
		pageRoot = new LinearLayout(context);
		pageRoot.setLayoutParams(rootParams);
		pageRoot.setGravity(_config.pageRoot.gravity);
		pageRoot.setOrientation(_config.pageRoot.orientation);
		
		// Clearing startPay here lets the SMS confirm button start a payment again after the page
		// is rebuilt.
		synchronized (_lock) {
			startPay = 0;
		}
		// Without a data bundle no header is added and info keeps whatever value it already held.
		Bundle data = getData();
		if(data != null){
			info = (Product) data.getSerializable(GlobalVars.KEY_PRODUCT_INFO);
			if (info == null){
				// A bundle with no product aborts layout with an unchecked exception rather than
				// building an empty page.
				throw new RuntimeException("No Product Selected");
			}
			// TYPE_ITEM products get a header with the price, which is skipped if the helper
			// returns null; type 2 gets a header without a price.
			if(info.getType() == TYPE_ITEM){
				View headView = PageSectionComponent.getContentHeaderWithPrice(context,
						data.getString("app_name"), info, _config.withPriceHeader);
				if(headView != null){
					pageRoot.addView(headView);
				};
			}
			if(info.getType() == 2){
				pageRoot.addView(
						PageSectionComponent.getContentHeaderWithOutPrice(context,
								data.getString("app_name"),
								_config.withoutPriceHeader)
						);
			}
		}
		
		int imageHeight;
		// Example: in landscape the icon side is countIntByScreen(68, screenWidth), in portrait
		// countIntByScreen(88, screenWidth).
		if(baseContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			imageHeight = imageLandscapeHeight;
		}else{
			imageHeight = imageProtalHeight;
		}
		// Built before any row so that getMenuItem can hand this single object to every icon.
		imgparams = new LinearLayout.LayoutParams(
				PageUtil.countIntByScreen(imageHeight, screenWidth), 
				PageUtil.countIntByScreen(imageHeight, screenWidth));
		
		boolean isGoogleSupport=false;
		try {
			isGoogleSupport = getGooglePlayAPI().isGooglePlayInstalled();
		} catch (Exception e) {
			// A failed Play check counts as installed, so GOOGLEWALLET stays eligible in the
			// filter.
			isGoogleSupport = true;
			e.printStackTrace();
		}
		List<PaymentType> availablePayTypeList = PayTypeFilter.newFilterPayType(context, info, isGoogleSupport);
		// Only the first row (i == 0) asks for the hot badge, and every row starts with a top
		// margin of 0.
		for(int i = 0 ; i < availablePayTypeList.size(); i++){
			addMenu(context,
					availablePayTypeList.get(i),
					((i==0)?true:false), 
					0);
		}
		// With no usable methods the unavailable dialog is shown, but the root is still returned,
		// holding only the header.
		if (availablePayTypeList.size() <= 0){
			Logs.logMessageWithDetail(Tag, "Select Type", "pt=Unavailable");
			PaymentFailDialog.getInstance().showPaymentUnAvailableDialog(
					(Activity)baseContext, BASE_TAG, screenWidth);
		} else {
			Logs.logMessage(Tag, "Show Paypage");
		}

		mPaylistShowTime = System.currentTimeMillis();
		return  pageRoot;
	}
	
	/**
	 * Requires initLayout to have created pageRoot and imgparams first, since the row is appended
	 * to pageRoot and its icon uses imgparams.
	 */
	public void addMenu( 
			Context context,
			
			final PaymentType type,
			boolean needHotIcon,
			int marginTop
			){
		final MenuParam menuParam = new MenuParam();
		menuParam.marginTop = marginTop;
		menuParam.needHotIcon = needHotIcon;
		// selectedType is written before forwarding, so code reached through mABSCallBack already
		// sees the clicked type.
		menuParam.callback = new ABSCallBack() {
				@Override
				public void call(Object... params) {
				selectedType = type;
				mABSCallBack.call(params);
			}
		};
		switch (type) {
		case SMS:
			menuParam.icon = getDrawable(context,"uc.9game.mobile.png");
			menuParam.label = LanguageManager.getString("menuPhoneNoTxt");
			break;
		case CREDIT_CARD:
			menuParam.icon = getDrawable(context,"uc.9game.creditcard.png");
			menuParam.label = LanguageManager.getString("menuCreditCardPayTxt");
			break;
		case GOOGLEWALLET:
			menuParam.icon = getDrawable(context,"uc.9game.google.png");
			menuParam.label = LanguageManager.getString("menuGoogleWalletPayTxt");
			break;
		// This type overrides the caller's choices: a top margin of 6 and no hot badge, even when
		// it is the first row.
		case NINEGAMETEST:
			menuParam.icon = getDrawable(context,"uc.9game.test.png");
			menuParam.label = LanguageManager.getString("menuBrivoViaTestPayTxt");
			menuParam.marginTop = 6;
			menuParam.needHotIcon = false;
			break;
		case PAYTM_WALLET:
			menuParam.icon = getDrawable(context,"uc.9game.paytm.png");
			menuParam.label = LanguageManager.getString("menuPayTMTxt");
			break;
		case CASH_U:
			menuParam.icon = getDrawable(context,"uc.9game.cashu.png");
			menuParam.label = LanguageManager.getString("menuCashUTxt");
			break;
		case DEBIT_CARD:
			menuParam.icon = getDrawable(context,"uc.9game.debitcard.png");
			menuParam.label = LanguageManager.getString("menuDebitCardTxt");
			break;
		case NET_BANK:
			menuParam.icon = getDrawable(context,"uc.9game.ebank.png");
			menuParam.label = LanguageManager.getString("menuNetBankTxt");
			break;
		case ONE_CARD:
			menuParam.icon = getDrawable(context,"uc.9game.onecard.png");
			menuParam.label = LanguageManager.getString("menuOneCardTxt");
			break;
		case UNIPIN_EXPRESS:
			menuParam.icon = getDrawable(context, "uc.9game.unipin.png");
			menuParam.label = LanguageManager.getString("menuUnipinExpress");
			break;
		case CARRIER_BILLING:
			menuParam.icon = getDrawable(context, "uc.9game.carrier.billing.png");
			menuParam.label = LanguageManager.getString("menuCarrierBilling");
			break;
		case TELKOMSEL_VOUCHER:
			menuParam.icon = getDrawable(context, "uc.9game.telkomsel.voucher.png");
			menuParam.label = LanguageManager.getString("menuTelkomselVoucher");
			break;
		case XL_VOUCHER:
			menuParam.icon = getDrawable(context, "uc.9game.xl.voucher.png");
			menuParam.label = LanguageManager.getString("menuXLVoucher");
			break;
		case MOL:
			menuParam.icon = getDrawable(context, "uc.9game.mol.png");
			menuParam.label = LanguageManager.getString("menuMOL");
			break;
		case ATM:
			menuParam.icon = getDrawable(context, "uc.9game.e_bank.png");
			menuParam.label = LanguageManager.getString("menuATM");
			break;
		case CODA_SEVEN:
			menuParam.icon = getDrawable(context, "uc.9game.store.png");
			menuParam.label = LanguageManager.getString("menuCodaSeven");
			break;
		case UPI:
			menuParam.icon = getDrawable(context, "upi.png");
			menuParam.label = LanguageManager.getString("menuUPI");
			break;
		// Unmatched types leave icon and label null, yet a row is still added for them.
		default:
			break;
		}
		View menuItem = getMenuItem(context,menuParam);
		pageRoot.addView(menuItem);
	}
	
	@SuppressLint("RtlHardcoded") private View getMenuItem(Context context,MenuParam menuParam){
		// Row width and height come straight from config; margins and child sizes below are scaled
		// by screen width.
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(
				_config.payTypeMenu.menuLayout.params.width,
				_config.payTypeMenu.menuLayout.params.height);
		params.setMargins(0, PageUtil.countIntByScreen(menuParam.marginTop, screenWidth), 0, 0);
		RelativeLayout menuLayout = new RelativeLayout(context);
		menuLayout.setLayoutParams(params);
		menuLayout.setBackgroundDrawable(
				DrawableFactory.createStateDrawable(
						DrawableFactory.createDividerLayers(),
						DrawableFactory.createDividerLayersAlt()));
		// Making the whole row clickable and focusable lets a tap anywhere in it trigger the
		// listener set below.
		menuLayout.setClickable(true);
		menuLayout.setFocusable(true);
		
		if (menuParam.needHotIcon){
			RelativeLayout.LayoutParams hotParams=new RelativeLayout.LayoutParams(
					PageUtil.countIntByScreen(
							_config.payTypeMenu.hotImg.params.width,
							screenWidth),
					PageUtil.countIntByScreen(
							_config.payTypeMenu.hotImg.params.height,
					        screenWidth));
			ImageView hotImg = new ImageView(context);
			hotImg.setScaleType(ScaleType.CENTER_CROP);
			// Layout rules are optional in config; a null array means the badge keeps default
			// RelativeLayout placement.
			if(_config.payTypeMenu.hotImg.rule!=null){
				for(int i=0;i<_config.payTypeMenu.hotImg.rule.length;i++){
					hotParams.addRule(_config.payTypeMenu.hotImg.rule[i]);
				}
			}
			if (!LocaleUtils.isRtlLanguage()) {
				hotImg.setImageDrawable(getDrawable(context, "uc.9game.hot.png"));
			} else {
				hotImg.setImageDrawable(getDrawable(context, "uc.9game.hot.png" , 90f));
			}
			hotImg.setLayoutParams(hotParams);
			menuLayout.addView(hotImg);
		}
		
		RelativeLayout.LayoutParams itemLayoutParams=new RelativeLayout.LayoutParams(
				 LinearLayout.LayoutParams.MATCH_PARENT,
				 LinearLayout.LayoutParams.WRAP_CONTENT);
		if(_config.payTypeMenu.itemLayout.rule!=null){
			for(int i=0;i<_config.payTypeMenu.itemLayout.rule.length;i++){
				itemLayoutParams.addRule(_config.payTypeMenu.itemLayout.rule[i]);
			}
		}
		itemLayoutParams.setMargins(
				PageUtil.countIntByScreen(_config.payTypeMenu.itemLayout.params.marginLeft,screenWidth),
				PageUtil.countIntByScreen(_config.payTypeMenu.itemLayout.params.marginTop,screenWidth),
				PageUtil.countIntByScreen(_config.payTypeMenu.itemLayout.params.marginRight,screenWidth),
				PageUtil.countIntByScreen(_config.payTypeMenu.itemLayout.params.marginBottom,screenWidth));
		LinearLayout itemLayout = new LinearLayout(context);
		itemLayout.setOrientation(_config.payTypeMenu.itemLayout.orientation);
		itemLayout.setLayoutParams(itemLayoutParams);
		itemLayout.setGravity(_config.payTypeMenu.itemLayout.gravity);
		
		//menu icon
		ImageView imageIcon = new ImageView(context);
		imageIcon.setScaleType(ScaleType.CENTER_CROP);
		// The shared imgparams object is what lets onConfigurationChanged resize this icon later
		// without rebuilding the row.
		imageIcon.setLayoutParams(imgparams);
		imageIcon.setImageDrawable(menuParam.icon);
		
		//menu text
		LinearLayout.LayoutParams textParams=new LinearLayout.LayoutParams(
				 LinearLayout.LayoutParams.WRAP_CONTENT,
				 LinearLayout.LayoutParams.WRAP_CONTENT);
		textParams.setMargins(
				PageUtil.countIntByScreen(_config.payTypeMenu.itemText.params.marginLeft,screenWidth),
				PageUtil.countIntByScreen(_config.payTypeMenu.itemText.params.marginTop,screenWidth),
				PageUtil.countIntByScreen(_config.payTypeMenu.itemText.params.marginRight,screenWidth),
				PageUtil.countIntByScreen(_config.payTypeMenu.itemText.params.marginBottom,screenWidth));
		// The weight lets the label take the row's spare width, which pushes the arrow to the far
		// end.
		textParams.weight=_config.payTypeMenu.itemText.params.weight;
		TextView itemText= new TextView(context);
		itemText.setLayoutParams(textParams);
		itemText.setText(menuParam.label);
		itemText.setTextSize(_config.payTypeMenu.itemText.textSize);
		itemText.setTextColor(_config.payTypeMenu.itemText.textColor);
		itemText.setGravity(_config.payTypeMenu.itemText.gravity);
		// Only the exact string match triggers the override, compared case-insensitively; an empty
		// osVersion is skipped.
		if (LocaleUtils.isRtlLanguage() && !TextUtils.isEmpty(GlobalVars.osVersion)
                 && GlobalVars.osVersion.equalsIgnoreCase("2.3.5")) {
            // RTL text on version 2.3.5 is aligned left
            itemText.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }
		//menu right arrow
		LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(
				PageUtil.countIntByScreen(_config.payTypeMenu.rightArrow.params.width,screenWidth),
				PageUtil.countIntByScreen(_config.payTypeMenu.rightArrow.params.height,screenWidth));
		ImageView rightArrow = new ImageView(context);
		rightArrow.setScaleType(ScaleType.CENTER_CROP);
		if (!LocaleUtils.isRtlLanguage()) {
			rightArrow.setImageDrawable(getDrawable(context, "uc.9game.rightarrow.png"));
		} else {
			rightArrow.setImageDrawable(getDrawable(context, "uc.9game.rightarrow.png", 180f));
		}
		rightArrow.setLayoutParams(arrowParams);
		
		// RTL reverses the child order so the arrow leads and the icon ends the row, mirroring the
		// LTR layout.
		if (!LocaleUtils.isRtlLanguage()) {
			itemLayout.addView(imageIcon);
			itemLayout.addView(itemText);
			itemLayout.addView(rightArrow);
		} else {
			itemLayout.addView(rightArrow);
			itemLayout.addView(itemText);
			itemLayout.addView(imageIcon);
		}
		
		menuLayout.addView(itemLayout);
		menuLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The callback runs first, so selectedType is already updated when the trace line
				// below prints it.
				menuParam.callback.call();
				long paylist_duration = System.currentTimeMillis() - mPaylistShowTime;
				Logs.logMessageWithDetail(Tag, "Paylist Duration", "duration="+paylist_duration);
				Logs.trace(Tag +":payList click selectedType=" + selectedType);
			}
		});
		return menuLayout;
	}

	@Override
	public void onConfigurationChanged(Context context){
		// Changes imgparams in place instead of replacing it, because every existing row icon
		// holds this same object; it needs initLayout to have run.
		if(baseContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE){
			int height = PageUtil.countIntByScreen(imageLandscapeHeight, screenWidth);
			imgparams.width = height;
			imgparams.height = height;
		}else{
			int height = PageUtil.countIntByScreen(imageProtalHeight, screenWidth);
			imgparams.width = height;
			imgparams.height = height;
		}
		Logs.trace(Tag +":onConfigurationChanged");
	}
	
	/**
	 * Carries one row's icon, label, click action, top margin and badge flag from addMenu to
	 * getMenuItem.
	 */
	private class MenuParam {
		Drawable icon;
		String label;
		ABSCallBack callback; 
		int marginTop;
		boolean needHotIcon;
	}
	
	@Override
	protected void setTitleText(TextView titleBarTxt) {
		titleBarTxt.setText(LanguageManager.getString("payMainPageTitle"));
	}
	
	@Override
	protected void SMSOrderCreate(final Context context){
		// The dialog is built once per page and reused; later calls only show it again.
		if(SMSOrderCreateDialog == null){
			SMSOrderCreateDialog = DialogHelper.createOkDialog(
					context,
					screenWidth,
					LanguageManager.getString("smsOrderCreateDialogTitle"),
					LanguageManager.getString("smsOrderCreateDialogTips"),
					LanguageManager.getString("dialogContinuePayBtnTxt"),
					false,
					new ABSCallBack(){
						@Override
						public void call(Object... params) {
							// Check-and-set under _lock makes a repeated tap return early; only
							// initLayout sets startPay back to 0.
							synchronized (_lock) {
								if (startPay == 1){
									return;
								}else{
									startPay = 1;
								}
							}
							Logs.logMessage(Tag, "Confirm SMS");
							if (SMSOrderCreateDialog != null && SMSOrderCreateDialog.isShowing()){
								SMSOrderCreateDialog.dismiss();
							}
							requestSendSMSPermission();
						}
					}
					);
			SMSOrderCreateDialog.setCancelable(true);
		}
		// Skips show() when the dialog is already on screen, so repeated calls do not stack it.
		if (!SMSOrderCreateDialog.isShowing()){
			SMSOrderCreateDialog.show();
		}
	}
	
	@Override
	public void onStart() {
	    super.onStart();
	}

	@Override
	public void onStop() {
	    super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
