/*
 * Shows a one-step purchase confirmation for the Product carried in the page's data bundle.
 * initLayout parses the page config once and reads the Product into the inherited info field.
 * onStart sets the parent root layout's visibility from the calling page, then filters the payment
 * types and either reports that none are available or picks one and opens the confirm dialog. That
 * dialog is built once into the inherited SMSOrderCreateDialog field, and its message is rebuilt
 * from six styled text pieces on every show. Confirming passes control to the inherited
 * mABSCallBack, and closing opens page 10000.
 */
package com.brivovia.payment.ui.page;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.CharacterStyle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivovia.payment.biz.entity.PaymentType;
import com.brivovia.payment.imp.ABSCallBack;
import com.brivovia.payment.lib.dialog.MessageDialog;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.ui.style.LocaleUtils;
import com.brivovia.payment.lib.ui.style.SpanUtils;
import com.brivovia.payment.lib.protocol.IShareVarsOperater;
import com.brivovia.payment.sdk.Product;
import com.brivovia.payment.ui.config.BaseWidgetCtrl;
import com.brivovia.payment.ui.config.PageQuickPayConfirmConfig;

import java.util.ArrayList;
import java.util.List;

public class PageQuickPayConfirm extends CommonPayPage {

	private static String	Tag				= "QuickPayConfirmPage";
	private String	config_file = "PageQuickPayConfirm.json";
	private PageQuickPayConfirmConfig _config;
	
	public PageQuickPayConfirm() {
		super();
		BASE_TAG = Tag;
		pageId = 10002;
	}

	private LinearLayout pageRoot;

	@Override
	protected View initLayout(Context context) {
		// The config is parsed only on the first layout and then reused by later calls.
		if(_config == null){
			_config = PageQuickPayConfirmConfig.prase(BaseWidgetCtrl.readConfigJson(config_file));
		}
		RelativeLayout.LayoutParams rootParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		pageRoot = new LinearLayout(context);
		pageRoot.setLayoutParams(rootParams);
		pageRoot.setGravity(Gravity.CENTER);
		pageRoot.setOrientation(LinearLayout.VERTICAL);
		Bundle data = getData();
		// A null bundle leaves info as it was, but a bundle without a product throws, so the page
		// cannot build without a selection.
		if(null!= data){
		    info = (Product) data.getSerializable(GlobalVars.KEY_PRODUCT_INFO);
			if(info == null) {
				throw new RuntimeException("No Product Selected");
			}
		}
		return pageRoot;
	}

	private void autoSelectPayTypeController(Context context){
		
		// This defaults to true, so if the Google Play check throws, the filter still treats Play
		// as supported.
		boolean isGoogleSupport = true;
		try {
			isGoogleSupport = getGooglePlayAPI().isGooglePlayInstalled();
		} catch (Exception e) {
			
		}
		List<PaymentType> filteredPayTypes = PayTypeFilter.newFilterPayType(context,info,isGoogleSupport);
		List<PaymentType> availablePayType = new ArrayList<PaymentType>();
		// the test payment type is never offered for quick pay
		for(int i = 0 ; i < filteredPayTypes.size();i++){
			if(filteredPayTypes.get(i) == PaymentType.NINEGAMETEST){
				
			} else {
				availablePayType.add(filteredPayTypes.get(i));
			}
		}
		
		// When every filtered type was the test type, or none were returned, no type is selected
		// and only the unavailable dialog appears.
		if(availablePayType.size() <= 0){
			Logs.logMessageWithDetail(Tag, "Quick Pay", "pt=Unavailable");
			PaymentFailDialog.getInstance().showPaymentUnAvailableDialog((Activity)baseContext, BASE_TAG, screenWidth);
		} else {
			// The first remaining type in the filter's order wins, and the India SMS tip in
			// getQuickPayConfirmDialogMsg depends on this choice.
			selectedType = availablePayType.get(0);
			showQuickPayConfirmDialog(context);
			Logs.logMessage(Tag, "Show Paypage");
		}
	}

	@Override
	public void onConfigurationChanged(Context context) {
		Logs.trace("PageQuickPayConfirm:onConfigurationChanged");
	}
	
	@Override
	protected void setTitleText(final TextView titleBarTxt) {
		titleBarTxt.setText(LanguageManager.getString("productListPageTitleTxt"));
	}
	
	
	@Override
	protected void onRetryDialogCancelled() {
		// Cancelling a retry closes this page only when it was opened from page 10001.
		if(parentPage == 10001){
			finish();
		}
	}
	
	@Override
	protected void SMSOrderCreate(Context context) {
		// For this page, creating an SMS order starts with the send-SMS permission request.
		requestSendSMSPermission();
	}

	private void showQuickPayConfirmDialog(final Context context){
		// The dialog and its listeners are created once, and later calls only refresh the message
		// and show the dialog if it is hidden.
		if(SMSOrderCreateDialog == null){
			MessageDialog.Builder builder = new MessageDialog.Builder(context, 
					LanguageManager.getString("quickDialogTips"), 
					LanguageManager.getString("quickDialogTips"), 
					LanguageManager.getString("quickConfirmDialogBtn"), screenWidth,
					new ABSCallBack() {

						@Override
						public void call(Object... params) {
							try {
								Logs.logMessageWithDetail(Tag, "Confirm Pay", "rs=Yes");
								// Any dismiss failure is caught, so mABSCallBack.call still
								// receives the dialog's params.
								if(SMSOrderCreateDialog != null && SMSOrderCreateDialog.isShowing()){
									SMSOrderCreateDialog.dismiss();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
							mABSCallBack.call(params);
							Logs.trace("PageQuickPayConfirm:QuickPay,selectedType="+selectedType);
						}
					});
			builder.setNeedCloseBtn(true);
			builder.setCloseBtnListener(new ABSCallBack(){

				@Override
				public void call(Object... params) {

					// Closing acts only while the dialog is showing, and it reopens page 10000
					// with this page's data bundle.
					if(SMSOrderCreateDialog != null && SMSOrderCreateDialog.isShowing()){
						try {
							Logs.logMessageWithDetail(Tag, "Confirm Pay", "rs=No");
							SMSOrderCreateDialog.dismiss();
						} catch (Exception e) {
							e.printStackTrace();
						}
						startPage(10000, getData(), 10000);
						Logs.trace("PageQuickPayConfirm:goTo Main Page");
					}
				}
			});
			// Content aligns to the starting edge of the reading direction.
			if(!LocaleUtils.isRtlLanguage()){
				builder.setContentGravity(Gravity.LEFT);
			} else {
				builder.setContentGravity(Gravity.RIGHT);
			}
			// An RTL language on an OS version equal to "2.3.5" switches back to left alignment.
			if(LocaleUtils.isRtlLanguage() && !TextUtils.isEmpty(GlobalVars.osVersion) && GlobalVars.osVersion.equalsIgnoreCase("2.3.5")){
				builder.setContentGravity(Gravity.LEFT);
			}
			SMSOrderCreateDialog = builder.build();
			// Because the dialog is not cancelable, it can only be left through the confirm or
			// close buttons.
			SMSOrderCreateDialog.setCancelable(false);
		}
		
		// The message is set on each show, so a new product or selected type is picked up even
		// though the dialog is reused.
		MessageDialog.setMessage(getQuickPayConfirmDialogMsg());
		
		if(!SMSOrderCreateDialog.isShowing()){
			SMSOrderCreateDialog.show();
		}
	}

	/**
	 * All six pieces share a text size scaled from 25 by screenWidth, and pieces 2 and 4 are
	 * orange. For a type-2 product in an LTR language the text is "    <tips4> " + "1" + "
	 * <currency> = " + "<rate> <name>" + "<tips5>\n\n" + "    <tips3>". For other types it is "
	 * <tips1> " + price + " <currency> <tips2> " + name + "\n\n" + "    <tips3>".
	 */
	private SpannableStringBuilder getQuickPayConfirmDialogMsg(){
		SpanUtils.SpanItem item1 = new SpanUtils.SpanItem();
        item1.spans=new CharacterStyle[]{  
        		SpanUtils.absoluteSizeSpan(PageUtil.countIntByScreen(25, screenWidth)),
        };
		
		// The country code is compared with "IN" ignoring case.
		boolean isIndia = "IN".equalsIgnoreCase(IShareVarsOperater.getCountryName());
		if(info.getType() == 2) {
			item1.text = "    "+getStringResource("quickDialogTips4")+" ";
		} else {
			item1.text = "    "+getStringResource("quickDialogTips1")+" ";			
		}
		// For India, trim drops both the four-space indent and the trailing space.
		if(isIndia){
			item1.text = item1.text.trim();
		}
		
		
		SpanUtils.SpanItem item2 = new SpanUtils.SpanItem();
        item2.spans=new CharacterStyle[]{  
                SpanUtils.foregroundColorSpan(0xFFFF720C),        
        		SpanUtils.absoluteSizeSpan(PageUtil.countIntByScreen(25, screenWidth)),
        };
		if(info.getType() == 2) {
			item2.text = "1";
		} else {
			item2.text = info.getPrice();
		}
		
        SpanUtils.SpanItem item3 = new SpanUtils.SpanItem();
        item3.spans=new CharacterStyle[]{  
        		SpanUtils.absoluteSizeSpan(PageUtil.countIntByScreen(25, screenWidth)),
        };
        if(info.getType() == 2) {
        	if(!LocaleUtils.isRtlLanguage()){
    			item3.text = " "+info.getCurrencyId()+" = ";
    		} else {
    			item3.text = " "+info.getCurrencyId()+" يساوي ";
    		}
		} else {
			if(isIndia){
				// For India, "Rs" replaces the product's currency id.
				item3.text = " Rs " + getStringResource("quickDialogTips2")+" ";
			} else {
				item3.text = " " +info.getCurrencyId()+" "+ getStringResource("quickDialogTips2")+" ";
			}
			// In RTL languages, the blank lines come after the amount rather than after the name,
			// because piece 5 holds the purchase word instead.
			if(LocaleUtils.isRtlLanguage()){
				item3.text = item3.text+"\n\n";
			}
		}
        
        
		SpanUtils.SpanItem item4 = new SpanUtils.SpanItem();
        item4.spans=new CharacterStyle[]{  
                        SpanUtils.foregroundColorSpan(0xFFFF720C),
        		SpanUtils.absoluteSizeSpan(PageUtil.countIntByScreen(25, screenWidth)),
        };
		if(info.getType() == 2) {
			item4.text =info.getRate()+" "+info.getName();
		} else {
			item4.text =info.getName();
		}
        
        
        
		SpanUtils.SpanItem item5 = new SpanUtils.SpanItem();
        item5.spans=new CharacterStyle[]{  
        		SpanUtils.absoluteSizeSpan(PageUtil.countIntByScreen(25, screenWidth)),
        };
		if(info.getType() == 2) {
			item5.text = getStringResource("quickDialogTips5")+"\n\n";
		} else {
			if(LocaleUtils.isRtlLanguage()){
				item5.text = " لشراء";
			} else {
				item5.text ="\n\n";
			}
		}
		
		
		SpanUtils.SpanItem item6 = new SpanUtils.SpanItem();
        item6.spans=new CharacterStyle[]{  
        		SpanUtils.absoluteSizeSpan(PageUtil.countIntByScreen(25, screenWidth)),
        };
		// For India, tips6 is used only when it is non-empty and the selected type's name equals
		// the SMS type's name. This reads selectedType, which autoSelectPayTypeController assigns
		// before showing the dialog.
		if(isIndia){
			String tipValue = getStringResource("quickDialogTips6");
			
			if(!TextUtils.isEmpty(tipValue) && selectedType.getName().equals(PaymentType.SMS.getName())){
				item6.text = tipValue;
			} else {
				item6.text = getStringResource("quickDialogTips3");
			}
		} else {
			item6.text = "    "+getStringResource("quickDialogTips3");
		}
		
		// RTL languages drop the last piece entirely.
		if(LocaleUtils.isRtlLanguage()){
			item6.text = "";
		}
		
		
		SpanUtils.SpanItem[] styleParams={  
				item1,item2,item3,item4,item5,item6		
        };  
        
		 return SpanUtils.buildSpannable(styleParams);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		// The parent root layout is visible only when this page was opened from page 10001.
		if(parentPage == 10001){
			getParentRootLayout().setVisibility(View.VISIBLE);

		} else {
			getParentRootLayout().setVisibility(View.GONE);
		}
		// Because this runs on every start, each start filters the types again and shows the
		// dialog or the unavailable notice.
		autoSelectPayTypeController(baseContext);
	}

	@Override
	public void onPagePrepare() {
		page = null;
	}	
}
