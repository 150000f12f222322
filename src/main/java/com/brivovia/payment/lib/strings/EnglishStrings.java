/*
 * Holds the English texts of the payment library in one static HashMap that maps identifier keys
 * to display strings and is filled once by the static block. The public field strings is assigned
 * from localizedStrings, so both names refer to the same map object, and a put or remove through
 * either one shows through the other. Neither field is final, so any code can replace or change
 * the map after the class loads. GermanStrings has the same shape, and every key it puts also
 * appears here, but this map holds some keys that the German one does not.
 */
package com.brivovia.payment.lib.strings;

import java.util.HashMap;

public class EnglishStrings {
	/**
	 * The map is created in this field initializer. Java runs static initializers and static
	 * blocks in textual order, so this map already exists when the static block below calls put on
	 * it.
	 */
	public static HashMap<String, String> localizedStrings = new HashMap<String, String>();
	/**
	 * Copies the reference to the map created just above, not its contents. Java rejects this
	 * initializer as an illegal forward reference if the declaration is moved above
	 * localizedStrings.
	 */
	public static HashMap<String, String> strings = localizedStrings;
	static {
		// The block runs once, when the JVM initializes the class on first use of either field, so
		// a caller never reads the map before these puts finish. HashMap keys are case-sensitive,
		// and put replaces the value already stored under a key, so for a repeated key the later
		// put wins.
		localizedStrings.put("title", "Playforge");
		localizedStrings.put("subTitle", "Playforge Payment SDK");
		localizedStrings.put("sdkFrameTitle", "Payment");
		localizedStrings.put("sdkFrameFooter", "www.apphub.example");
		localizedStrings.put("feedback", "Support");
		// fbInstance keeps the same value in GermanStrings while fbLang changes, so among these
		// two entries only fbLang differs between the languages.
		localizedStrings.put("fbInstance", "client_sdk_report_en");
		localizedStrings.put("fbLang", "en");
		localizedStrings.put("fbExitTip", "Do you really want to exit?");
		
		localizedStrings.put("creditCardPayTitleTxt", "BankCard Payment");
		localizedStrings.put("amountInputTitleTxt", "Or Enter Amount");
		localizedStrings.put("chooseAmountTitle", "Choose an Amount");
		localizedStrings.put("buyBtnTxt", "Buy");
		// initSDK and loadWeb hold the same text here, while GermanStrings gives them different
		// texts, so code cannot tell them apart by value.
		localizedStrings.put("initSDK", "Loading...");
		localizedStrings.put("loadWeb", "Loading...");
		
		localizedStrings.put("payMainPageTitle", "Payment");
		localizedStrings.put("googleWalletTitleTxt", "Google Wallet");
		
		localizedStrings.put("menuPhoneNoTxt", "Mobile Payment");
		localizedStrings.put("menuCreditCardPayTxt", "More Options");
		localizedStrings.put("menuGoogleWalletPayTxt", "Google Wallet");
		localizedStrings.put("menuDebitCardTxt", "Debit Card");		
		localizedStrings.put("menuNetBankTxt", "E-Bank");
		localizedStrings.put("menuOneCardTxt", "OneCard");
		localizedStrings.put("menuPayTMTxt", "PayTM");
		localizedStrings.put("menuCashUTxt", "CashU");
		localizedStrings.put("menuCarrierBilling", "Mobile Account");
		localizedStrings.put("menuUnipinExpress", "Unipin");
		localizedStrings.put("menuTelkomselVoucher", "Telkomsel voucher");
		localizedStrings.put("menuXLVoucher", "XL voucher");
		localizedStrings.put("menuMOL", "MOL");
		localizedStrings.put("menuATM", "ATM Transfer");
		localizedStrings.put("menuCodaSeven", "7-ELEVEN");
		localizedStrings.put("menuUPI", "UPI");
		localizedStrings.put("menuBrivoViaTestPayTxt", "Test");
		
		localizedStrings.put("payProgressPageTitle", "Payment");
		localizedStrings.put("enquiryBtnTxt", "Check Status");
		localizedStrings.put("backToGameBtnTxt", "Back to game");
		localizedStrings.put("progressContentTips","You should receive payment message within 2 mins. If you do not receive the message, please try again later.");
		localizedStrings.put("productListPageTitleTxt", "Product list");
		localizedStrings.put("mobilePaymentPageTitleTxt", "Mobile Payment");
		localizedStrings.put("phoneNumInputTitle", "Mobile number:");
		// These three prompts end with a space, so text appended after them stays separated. For
		// example, "Please send: " followed by a code reads as two words. The German versions have
		// no trailing space.
		localizedStrings.put("msgSendTips", "Please send: ");
		localizedStrings.put("msgToTips", "to: ");
		localizedStrings.put("msgfromTips", "by mobile no: ");
		localizedStrings.put("sendForMeBtnTxt", "Send again");
		localizedStrings.put("hadSentbtnTxt", "Back to game");
		localizedStrings.put("mobileInputHint", "Input your mobile number...");
		localizedStrings.put("orderInputHint", "Order amount");
		localizedStrings.put("dialogTitle", "Quit");
		localizedStrings.put("dialogTips1", "The payment is not finished.");
		localizedStrings.put("dialogTips2", "Do you really want to cancel payment ?");
		localizedStrings.put("dialogCancelBtnTxt", "No");
		localizedStrings.put("dialogContinueBtnTxt", "Yes");
		localizedStrings.put("countrySure","Done");
		localizedStrings.put("countryBar", "Confirm");
		localizedStrings.put("countryTitle", "Please set your current region:"); 
		localizedStrings.put("tips", "Tips");
		localizedStrings.put("countrySettingTips", "Please set the region");
		localizedStrings.put("orderCreatintgTips", "Processing");
		localizedStrings.put("orderCreatintgFailTips", "Could not create order ! Please try again later .");
		localizedStrings.put("amountSelectTips", "Please choose an amount !");
		localizedStrings.put("OkBtnTxt", "OK");
		
		
		localizedStrings.put("selectCountryDialogTitle", "Confirm");
		localizedStrings.put("selectCountryDialogTips", "Please select country you are in");
 		localizedStrings.put("selectCountryDialogHint", "Choose a region");
		localizedStrings.put("selectCountryDialogOkTxt", "Done");
 		localizedStrings.put("smsOrderCreateDialogTitle", "Notice");
		localizedStrings.put("smsOrderCreateDialogTips", "To continue with payment, an SMS will be sent to your carrier, Continue ?");
		localizedStrings.put("dialogContinuePayBtnTxt", "Continue");
		localizedStrings.put("progressDialogTxt", "Please Wait");
		localizedStrings.put("smsSendFailTips", "SMS failed");
		
		localizedStrings.put("templeRun", "Temple Run");
		
		localizedStrings.put("chooseItemTxt", "Choose an item:");
		
		
		localizedStrings.put("paySuccess", "Success");
		localizedStrings.put("payFail", "Oops!");
		localizedStrings.put("payError", "Error");
		// paid1 ends with an opening parenthesis and paid2 starts with the closing one, so
		// whatever is placed between them appears in parentheses. In GermanStrings, the
		// parenthesis opens in paid2 and closes in paid3, so the same slot sits at a different
		// position.
		localizedStrings.put("paid1", "You have successfully purchased (");
		localizedStrings.put("paid2", ") with");
		localizedStrings.put("paid3", ", enjoy your game.");
		//Fail Reason
		localizedStrings.put("failTitle", "please check your account balance or internet connection, change SIM Card or phone, and try again.");
		localizedStrings.put("failTips1", "");
		localizedStrings.put("failTips2", "");
		localizedStrings.put("failTips3", "");
		localizedStrings.put("failTips4", "");
		localizedStrings.put("failTips21", "2.  Transaction error");
		
		//fail page
		localizedStrings.put("failPageTips1", "Sorry, an error has occurred.");
		localizedStrings.put("failPageTips2", "Please go back to game and try again.");
		localizedStrings.put("footerTips1", "If anything doubtful about the payment,please");
		localizedStrings.put("footerTips2", "contact us.");
		
		//notification 
		localizedStrings.put("notificationTickerTxt", "Notice");
		localizedStrings.put("notificationTitle", "Pay result");
		
		localizedStrings.put("notificationSuccessContent", "paid success!");
		localizedStrings.put("notificationFailContent", "paid fail !");
		localizedStrings.put("notificationErrorContent", "result query fail !");
		localizedStrings.put("contactTel", "tel:10086");
		localizedStrings.put("progressText", "Processing...");
		// smsProgressText, smsOrderCreateDialogTitle and quickDialogTips6 are put only in this
		// map. HashMap.get returns null for them on the German map.
		localizedStrings.put("smsProgressText", "SMS sending…(30s)");
		localizedStrings.put("orderQuerying", "Enquirying the payment result");
		localizedStrings.put("orderQueryingToast", "Check status...");
		
		localizedStrings.put("moneyInvalidTips", "Please input the valid price");
		localizedStrings.put("waitingTips", "Please Wait");
		localizedStrings.put("sendSMSTitle", "Oops!(5s...)");
		localizedStrings.put("smsReSendTips", "Could not send out SMS, please change SIM card or phone, or try again later.");
		localizedStrings.put("noAvalilalblePayType", "No available pay type!");
		localizedStrings.put("quickDialogTips1", "");
		localizedStrings.put("quickDialogTips2", "will be charged to your mobile account for purchasing");
		localizedStrings.put("quickDialogTips3", "Entering recharge page...");
		// quickDialogTips4 ends with "(" and quickDialogTips5 is just ")", so text placed between
		// them appears in parentheses, for example "you will purchase product(" + name + ")".
		localizedStrings.put("quickDialogTips4", "you will purchase product(");
		localizedStrings.put("quickDialogTips5", ")");
		localizedStrings.put("quickDialogTips6", "1 SMS will be send");
		localizedStrings.put("paymentUnavailableTxt", "Sorry,payment is not available");
		localizedStrings.put("paymentNoCompletedTxt", "Sorry,your phone doesn't support Google Payment");
		localizedStrings.put("cancelPaymentTxt", "Do you really want to cancel payment?");
		localizedStrings.put("txtYes", "Yes");
		localizedStrings.put("txtNo", "No");
		localizedStrings.put("quickConfirmDialogBtn", "BUY");
		
		
		
		/** SDK RESPONSE **/
		localizedStrings.put("FAILURE", "Failure");
		localizedStrings.put("SUCCESSFUL", "Successful");
		localizedStrings.put("UNSUPPORT_ENCODING", "Encoding is not support");
		localizedStrings.put("NETWORK_ERROR", "Network error");
		localizedStrings.put("PARSE_DATA_ERROR","Parse data error");
		localizedStrings.put("SIGNATURE_ERROR", "Signature error");
		localizedStrings.put("VERIFY_ERROR", "Verify error");
		localizedStrings.put("UNSUPPORT_SIGNATURE_METHOD", "Not support signature method");
		localizedStrings.put("AUTHORIZE_BODY_EMPTY", "Authorize body empty");
		localizedStrings.put("AUTHORIZE_TYPE_EMPTY","Authorize type empty");
		localizedStrings.put("SERVER_SYSTEM_ERROR","Server system error");
		localizedStrings.put("SERVER_INVALID_REQUEST_IP", "Server invalid request IP");
		localizedStrings.put("SERVER_INVALID_REQUEST_PARAM", "Server invalid request parameter");
		localizedStrings.put("INVALID_APP_ID", "Invalid APPID");
		localizedStrings.put("INVALID_ORDER_ID", "Invalid orderID");
		localizedStrings.put("ORDER_EXISTS","Order exists");
		localizedStrings.put("UNSUPPORT_AMOUNT","The amount is not support");
		// Both texts end where a limit would follow. MIN carries a trailing space and MAX does
		// not, so a value appended to MAX touches the last word, as in "than5" rather than "than
		// 5".
		localizedStrings.put("INVALID_AMOUNT_MAX","Amount could not higher than");
		localizedStrings.put("INVALID_AMOUNT_MIN","Amount could not lower than ");
		localizedStrings.put("INVALID_ATTACH_INFO","Invalid attach info");
		localizedStrings.put("INVALID_NOTIFY_URL","Invalid notify URL");
		localizedStrings.put("INVALID_USER_ID","Invalid user id");
		localizedStrings.put("INVALID_PAY_TYPE"," Invalid pay type");
		localizedStrings.put("ORDER_NOT_EXISTS", "Order not exists");
		localizedStrings.put("INVALID_CHANNEL_ID","Invalid channel id");
		localizedStrings.put("INVALID_VERSION","Invalid version");
		localizedStrings.put("INVALID_MERCHANT","Invalid merchant");
		localizedStrings.put("INVALID_COUNTRY_ID","Invalid country id");
		localizedStrings.put("INVALID_CURRENCY_ID","Invalid currency id");
		
		//Permission related
		localizedStrings.put("permissionPromptTitle", "Notice");
		localizedStrings.put("readPhoneStatePromptTips", "To continue, we need your permission to access telephone & SMS, denying may cause it to no longer function.");
		localizedStrings.put("permissionPhone","Phone");
		localizedStrings.put("permissionSMS","SMS");
		localizedStrings.put("permissionPromptSettingTxt", "Confirm");
		//you may add more Permission descriptions
		localizedStrings.put("permissionPromptTips", "Activate “%s” in Settings -> Apps -> this app -> Permissions, to use payment features.");
		
	}
}
