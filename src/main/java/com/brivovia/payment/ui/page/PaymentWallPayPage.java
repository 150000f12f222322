/*
 * Payment page built on the amount-list page that loads its own JSON layout config and, when the
 * buy button is clicked, checks the chosen price against the payment type's min/max rule. It then
 * creates a WAP order on a background thread via TaskExecutor. The worker stores the result in the
 * shared response field and posts a failure or success message to the Handler. On success the
 * Handler copies order fields into the page data and opens page 10009. The success branch also
 * reuses the title key that setTitleText stores, which stays empty until that method sets it.
 */
package com.brivovia.payment.ui.page;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovia.payment.biz.entity.PaymentType;
import com.brivovia.payment.biz.entity.ProductType;
import com.brivovia.payment.biz.entity.WapOrderResponse;
import com.brivovia.payment.biz.order.WapOrderCreator;
import com.brivovia.payment.lib.language.LanguageManager;
import com.brivovia.payment.lib.logger.Logs;
import com.brivovia.payment.lib.util.TaskExecutor;
import com.brivovia.payment.ui.config.BaseWidgetCtrl;
import com.brivovia.payment.ui.config.PaymentAmtListPageConfig;

public class PaymentWallPayPage extends PaymentAmtListPage{
		
	private String Tag="PaymentWallPayPage";
	
	/**
	 * Message codes the worker thread posts to the Handler below.
	 */
	private final int ORDER_CREATE_FAIL = 5;
	private final int PAYMENT_WALL_ORDER_CREATE_SUCCESS = 6;
	/**
	 * Written by the worker thread before it posts the success message, so the Handler reads the
	 * finished order.
	 */
	private WapOrderResponse response;
	private String title = "";
	private String config_file ="PaymentWallPayPage.json";
	/**
	 * A no-argument Handler binds to the looper of the thread that constructs the page, so
	 * handleMessage runs there and can touch dialogs and start pages.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			
			switch(msg.what){
				case ORDER_CREATE_FAIL:{
					dismissProgressDialogSafety();
					// msg.obj is either a fixed tips key when no response came back or the
					// server's error code.
					showOrderCreateFailDialog(msg.obj.toString());
					break;
				}
				case PAYMENT_WALL_ORDER_CREATE_SUCCESS:{
					dismissProgressDialogSafety();
					Bundle data = getData();
					data.putString("pay_title", LanguageManager.getString(title));
					data.putString("order_time", response.getRsp_data().getOrder_time());
					// A null ext info is sent on as an empty string.
					data.putString("ext_info", info.getExtInfo() == null ? "" : info.getExtInfo());
					data.putString("pay_url", response.getRsp_data().getPay_url());
					data.putString("trade_id", response.getRsp_data().getTrade_id());
					startPage(10009, data, pageId);
					break;
				}
			}
			
		}
	};
		
	public PaymentWallPayPage(){
		super();
		BASE_TAG = "PaymentWallPayPage";
		pageId = 10006;
	}
	@Override
	protected View initLayout(Context context) {
		// Parses the config only when none is already set, so a preset _config is kept.
		if (_config == null) {
			_config = PaymentAmtListPageConfig.prase(BaseWidgetCtrl.readConfigJson(config_file));
		}
		return super.initLayout(context);
	}
	
	@Override
	public LinearLayout getBottomPart(Context context){
		 LinearLayout bottomLayout = super.getBottomPart(context);
		 mBuyBtn.setOnClickListener(new View.OnClickListener() {
			@SuppressLint("HandlerLeak")
			@Override
			public void onClick(View v) {
				Logs.trace("PaymentWallPayPage: mBuyBtn click, price=" + mPrice);		
				if (TextUtils.isEmpty(mPrice)) {
					showSelectPriceDialog();
				}else {	
					// Any exception here, such as a missing rule for this type name or a value
					// that won't parse, is swallowed and the order goes ahead unchecked. With min
					// "1", max "100" and price "150", the compare gives a result above zero and
					// the invalid-money dialog is shown.
					try {
						String service_min = mPaymentType.getType().getType_rule()
								.get(mPaymentType.getName()).getMin_value();
						String service_max = mPaymentType.getType().getType_rule()
								.get(mPaymentType.getName()).getMax_value();
						if (Double.valueOf(mPrice).compareTo(Double.valueOf(service_max)) > 0 ||
								Double.valueOf(mPrice).compareTo(Double.valueOf(service_min)) < 0 ) {
							showMoneyInvalidDialog();
							return;
						}
					} catch (Exception e) {}
					// Stored before the worker starts, because the worker reads the price back
					// from info.
					info.setPrice(mPrice);
					showProgressDialog();
					TaskExecutor.execute(new Runnable() {						
						@Override
						public void run() {
							Bundle data = getData();
							String notify_url = data.getString("notify_url");
							String backUrl    = data.getString("back_url");
							String productDsc = data.getString("attach_info");
							String pt         = data.getString("pay_type");
							PaymentType paymentType = PaymentType.stringToValue(pt);
							Logs.logMessageWithDetail(Tag,"Select Type", "pt="+pt);
							response = WapOrderCreator.createWapOrder(
									paymentType,
									info.getName(),
									info.getId(),
									ProductType.stringToValue(Integer.toString(info.getType())),
									info.getPrice(),
									info.getRate(),
									data.getString("cp_order_id"),
									notify_url,
									backUrl,
									info.getCurrencyId(),
									productDsc);
							
							// A null result is treated as a network or unknown failure.
							if(response == null){
								Message msg = new Message();
								msg.what = ORDER_CREATE_FAIL;
								msg.obj = "orderCreatintgFailTips";
								handler.sendMessage(msg);					
								try {
									Logs.logMessageWithDetail(Tag,"Place Order", "pt=301&rs=Fail&desc=Network Error Or Other Unknow Reason");
								} catch (Exception e) {
									e.printStackTrace();
								}
							}else{
								// Any status other than "ok" in any letter case counts as failure
								// and carries the error code to the Handler.
								if(!response.getStatus().equalsIgnoreCase("ok")){
									Message msg = new Message();
									msg.what = ORDER_CREATE_FAIL;
									msg.obj = response.getErrorCode();
									handler.sendMessage(msg);
									
									try {
										String description = UIUtil.getMsgByErrorCode(response.getErrorCode(), mPaymentType, info); 
										Logs.logMessageWithDetail(Tag,"Place Order", "pt=301&rs=Fail&desc="+description);
									} catch (Exception e) {
										e.printStackTrace();
									}
								}else{
									try {
										Logs.logMessageWithDetail(Tag,"Place Order", "pt=301&rs=Succ&desc="+response.getRsp_data().getTrade_id());
									} catch (Exception e) {
										e.printStackTrace();
									}
									// Sent only after response is assigned, so the Handler's reads
									// of the trade id, order time and pay URL see this order.
									handler.sendEmptyMessage(PAYMENT_WALL_ORDER_CREATE_SUCCESS);
								}
							}
							
						}
					});				
				}
				
			}
		});
		return bottomLayout;
	}
	
	@Override
	protected void setTitleText(TextView titleBarTxt) {
		String payType = getData().getString("pay_type");		
		PaymentType paymentType = PaymentType.stringToValue(payType);	
		// Maps the pay type to a language key. The same key is later sent as "pay_title".
		switch (paymentType) {
			case CREDIT_CARD: title = "menuCreditCardPayTxt";	break;					
			case ONE_CARD:    title = "menuOneCardTxt";break;				
			case NINEGAMETEST: title = "menuBrivoViaTestPayTxt";break;
			case PAYTM_WALLET: title = "menuPayTMTxt"; break;
			case CASH_U: title = "menuCashUTxt"; break;
			case NET_BANK: title = "menuNetBankTxt";break;
			case DEBIT_CARD: title = "menuDebitCardTxt";break;
			// Other types leave title as it was, initially the empty string.
			default: break;
		}	
		titleBarTxt.setText(LanguageManager.getString(title));	
	}
	
}
