/*
 * Thai text for the payment screens, stored as key-to-text pairs in a static HashMap that the
 * static block fills on first class initialization. Reading texts or strings triggers that
 * initialization, so the block always completes before either field's first value is returned. The
 * key set mirrors the Korean and Russian tables of this package, so the same key read from each
 * table gives that table's wording. Besides display text, the map carries two configuration
 * entries, fbInstance and fbLang.
 */
package com.brivovia.payment.lib.strings;

import java.util.HashMap;

/**
 * The class has only static members, so no instance is needed to read its table.
 */
public class ThaiStrings {
	/**
	 * Lookups use these exact keys, and get returns null for a key with no entry. A key put twice
	 * keeps only its last value, so the order of puts decides which text wins.
	 */
	public static HashMap<String, String> texts = new HashMap<String, String>();
	/**
	 * strings is a second name for the same HashMap as texts, not a copy, so a put through one is
	 * visible through the other. Both fields are non-final, so reassigning either breaks the link.
	 */
	public static HashMap<String, String> strings = texts;
	static {
		texts.put("title", "Aligames");
		texts.put("subTitle", "SDK การชำระเงินทั่วโลก");
		// sdkFrameTitle, payMainPageTitle and payProgressPageTitle all hold the same word for
		// payment.
		texts.put("sdkFrameTitle", "ชำระเงิน");
		texts.put("sdkFrameFooter", "www.aligames.com");
		texts.put("feedback", "ผลตอบรับ");
		// fbInstance is identical in every table, and only fbLang changes with the language.
		texts.put("fbInstance", "client_sdk_report_en");
		// Thai language code, matching the language of the texts in this map.
		texts.put("fbLang", "th");
		texts.put("fbExitTip", "แน่ใจหรือไม่ว่าคุณต้องการออก?");

		texts.put("creditCardPayTitleTxt", "ชำระด้วยบัตรเดบิต");
		texts.put("amountInputTitleTxt", "ใส่จำนวน");
		texts.put("chooseAmountTitle", "เลือกจำนวน");
		texts.put("buyBtnTxt", "ซื้อ");
		// This value and menuGoogleWalletPayTxt are kept in Latin script, unlike the other Thai
		// titles near it.
		texts.put("googleWalletTitleTxt", "Google Wallet");
		
		texts.put("payMainPageTitle", "ชำระเงิน");
		texts.put("menuPhoneNoTxt", "เรียกเก็บเงินผ่านผู้ให้บริการมือถือ");
		texts.put("menuCreditCardPayTxt", "วิธีชำระเงินเพิ่มเติม");
		texts.put("menuDebitCardTxt", "บัตรเดบิต");
		texts.put("menuGoogleWalletPayTxt", "Google Wallet");
		texts.put("menuBrivoViaTestPayTxt", "ทดสอบ");

		// menuNetBankTxt is kept in Latin script here, while the Korean table writes it in Hangul.
		// Most menu values after it are Latin in every table.
		texts.put("menuNetBankTxt", "E-bank");
		texts.put("menuOneCardTxt", "OneCard");
		texts.put("menuPayTMTxt", "PayTM");
		texts.put("menuCashUTxt", "CashU");
		texts.put("menuCarrierBilling", "ยอดคงเหลือในโทรศัพท์");
		texts.put("menuUnipinExpress", "Unipin");
		texts.put("menuTelkomselVoucher", "Telkomsel voucher");
		texts.put("menuXLVoucher", "XL voucher");
		texts.put("menuMOL", "MOL");
		texts.put("menuATM", "ATM Transfer");
		texts.put("menuCodaSeven", "16-ELEVEN");
		texts.put("menuUPI", "UPI");
		// initSDK and loadWeb end with three ASCII dots, whereas progressText further down ends
		// with the single ellipsis character.
		texts.put("initSDK", "เริ่มต้น...");
		texts.put("loadWeb", "กำลังโหลด...");
	
		texts.put("payProgressPageTitle", "ชำระเงิน");
		texts.put("enquiryBtnTxt", "ผลลัพธ์การค้นหา");
		texts.put("backToGameBtnTxt", "กลับสู่เกม");
		texts.put("progressContentTips", "กรุณารอสักครู่ ผลการชำระเงินจะพิจารณาจากยอดคงเหลือในโทรศัพท์มือถือของคุณ และผู้ให้บริการโทรศัพท์มือถือ");

		texts.put("productListPageTitleTxt", "รายการสินค้า");
		texts.put("mobilePaymentPageTitleTxt", "เรียกเก็บเงินผ่านผู้ให้บริการมือถือ");
		texts.put("phoneNumInputTitle", "หมายเลขโทรศัพท์มือถือ:");
		texts.put("msgSendTips", "กรุณาส่ง:");
		// msgToTips stays the English "to:" in this table as in the others.
		texts.put("msgToTips", "to:");
		texts.put("msgfromTips", "ใส่หมายเลขโทรศัพท์มือถือของคุณ:");
		texts.put("sendForMeBtnTxt", "ส่งอีกครั้ง");
		// hadSentbtnTxt holds the same text as backToGameBtnTxt, and they are stored as two
		// independent entries.
		texts.put("hadSentbtnTxt", "กลับสู่เกม");
		texts.put("mobileInputHint", "ใส่หมายเลขโทรศัพท์มือถือของคุณ");
		texts.put("orderInputHint", "จำนวนคำสั่งซื้อ");
		
		texts.put("dialogTitle", "ออก");
		texts.put("dialogTips1", "คุณยังไม่ชำระเงินให้เสร็จสิ้น");
		// dialogTips2 repeats fbExitTip word for word.
		texts.put("dialogTips2", "แน่ใจหรือไม่ว่าคุณต้องการออก?");
		texts.put("dialogCancelBtnTxt", "ไม่ใช่");
		texts.put("dialogContinueBtnTxt", "ใช่");
		
		texts.put("countryBar", "กำหนดตำแหน่งที่ตั้งปัจจุบันของคุณ");
		texts.put("countryTitle", "กำหนดตำแหน่งที่ตั้งปัจจุบันของคุณ:");
		
		// countrySure, OkBtnTxt, selectCountryDialogTitle and quickConfirmDialogBtn all hold the
		// same confirm word.
		texts.put("countrySure", "ยืนยัน");
		texts.put("tips", "คำใบ้");
		texts.put("countrySettingTips", "กำหนดตำแหน่งที่ตั้งปัจจุบันของคุณ");
		texts.put("orderCreatintgTips", "กำลังดำเนินการ โปรดรอ");
		texts.put("orderCreatintgFailTips", "สร้างคำสั่งซื้อไม่สำเร็จ กรุณาลองอีกครั้งภายหลัง");
		texts.put("amountSelectTips", "เลือกจำนวน");
		texts.put("OkBtnTxt", "ยืนยัน");
		
		texts.put("selectCountryDialogTitle", "ยืนยัน");
		texts.put("selectCountryDialogTips", "กำหนดตำแหน่งที่ตั้งปัจจุบันของคุณ");
		// selectCountryDialogHint and chooseItemTxt share this sentence, ending in a colon.
		texts.put("selectCountryDialogHint", "เลือกหนึ่งอย่างจากด้านล่าง:");
		texts.put("selectCountryDialogOkTxt", "เสร็จสิ้น");
		texts.put("smsOrderCreateDialogTips", "ระบบจะส่งข้อความไปยังผู้ให้บริการโทรศัพท์มือถือเพื่อชำระเงินให้เสร็จสิ้น ดำเนินการต่อ?");
		texts.put("dialogContinuePayBtnTxt", "ดำเนินการต่อ");
		texts.put("progressDialogTxt", "โปรดรอ");
		texts.put("smsSendFailTips", "ส่งข้อความไม่สำเร็จ!");

		texts.put("templeRun", "Temple Run");
		texts.put("chooseItemTxt", "เลือกหนึ่งอย่างจากด้านล่าง:");
		// paid1, paySuccess, notificationSuccessContent and SUCCESSFUL hold the same text, with no
		// closing period.
		texts.put("paid1", "ชำระเงินสำเร็จแล้ว");
		// The open bracket here is closed only by paid3, so the two are joined around a value
		// placed between them.
		texts.put("paid2", "ซื้อ (");
		texts.put("paid3", "), ขอให้สนุกกับเกม!");
		texts.put("paySuccess", "ชำระเงินสำเร็จแล้ว");
		texts.put("payFail", "ชำระเงินไม่สำเร็จ");
		texts.put("payError", "มีข้อผิดพลาด");
		// failTitle heads the cause list. failTips21 falls outside the numbered run 1 to 4, so a
		// count from failTips1 to failTips4 skips it.
		texts.put("failTitle", "เหตุผลที่เป็นไปได้:");
		texts.put("failTips1", "ยอดคงเหลือไม่พอ");
		texts.put("failTips2", "ผู้ให้บริการปฏิเสธคำสั่งซื้อ");
		texts.put("failTips3", "การเชื่อมต่อมีข้อผิดพลาด");
		texts.put("failTips4", "กรุณาลองอีกครั้งภายหลัง");
		texts.put("failTips21", "ธุรกรรมมีข้อผิดพลาด");
		texts.put("failPageTips1", "ขออภัย เกิดข้อผิดพลาดขึ้นในระบบ");
		texts.put("failPageTips2", "กรุณากลับสู่เกมแล้วลองอีกครั้งในภายหลัง");

		// footerTips1 and footerTips2 are identical.
		texts.put("footerTips1", "กรุณาติดต่อเราหากคุณมีข้อสงสัยใดๆ เกี่ยวกับการซื้อสินค้าในแอป");
		texts.put("footerTips2", "กรุณาติดต่อเราหากคุณมีข้อสงสัยใดๆ เกี่ยวกับการซื้อสินค้าในแอป");
	
		texts.put("notificationTickerTxt", "คำใบ้");
		texts.put("notificationTitle", "ผลการชำระเงิน");
		texts.put("notificationSuccessContent", "ชำระเงินสำเร็จแล้ว");
		texts.put("notificationFailContent", "ชำระเงินไม่สำเร็จ");
		texts.put("notificationErrorContent", "ค้นหาผลลัพธ์ไม่สำเร็จ");
		// The separator is the full-width colon U+FF1A, not ASCII ':'. Splitting or matching on
		// ':' will not find it.
		texts.put("contactTel", "tel：10086");
		
		texts.put("progressText", "กำลังดำเนินการ…");
		// orderQuerying and orderQueryingToast are separate keys with equal text.
		texts.put("orderQuerying", "กำลังค้นหาผลลัพธ์การชำระเงิน");
		texts.put("orderQueryingToast", "กำลังค้นหาผลลัพธ์การชำระเงิน");
		texts.put("moneyInvalidTips", "กรุณาใส่จำนวนให้ถูกต้อง");
		texts.put("waitingTips", "โปรดรอ");
		texts.put("sendSMSTitle", "กรุณาส่ง");
		texts.put("smsReSendTips", "ส่งไม่สำเร็จ กรุณาลองอีกครั้งในภายหลังหรือกลับสู่เกม");
		texts.put("noAvalilalblePayType", "ไม่มีวิธีชำระเงินที่ใช้ได้");
		// quickDialogTips1 and quickDialogTips2 end with no space or colon, so any amount or item
		// name joined to them needs spacing added by the caller.
		texts.put("quickDialogTips1", "คุณกำลังจะชำระเงิน");
		texts.put("quickDialogTips2", "เพื่อรับไอเท็ม");
		texts.put("quickDialogTips3", "แตะเพื่อใส่หมายเลขหน้าการชำระเงิน");
		// Opens a bracket that quickDialogTips5 closes. Changing one of them alone leaves the
		// bracket unbalanced.
		texts.put("quickDialogTips4", "คุณกำลังซื้อ (");
		texts.put("quickDialogTips5", ")");
		texts.put("paymentUnavailableTxt", "ขออภัย ไม่มีวิธีการชำระเงินที่ใช้งานได้");
		texts.put("paymentNoCompletedTxt", "ขออภัย อุปกรณ์ของคุณไม่รองรับบริการชำระเงินของ Google");
		texts.put("cancelPaymentTxt", "แน่ใจหรือไม่ว่าคุณต้องการยกเลิกการชำระเงิน?");
		// txtYes and txtNo hold the same words as dialogContinueBtnTxt and dialogCancelBtnTxt.
		texts.put("txtYes", "ใช่");
		texts.put("txtNo", "ไม่ใช่");
		texts.put("quickConfirmDialogBtn", "ยืนยัน");
		
		// Upper-case keys are looked up by these exact names. Renaming one makes get return null
		// for that name.
		texts.put("FAILURE", "ชำระเงินไม่สำเร็จ");
		texts.put("SUCCESSFUL", "ชำระเงินสำเร็จแล้ว");
		// From here to INVALID_CURRENCY_ID each upper-case key is a code name mapped to its Thai
		// message.
		texts.put("UNSUPPORT_ENCODING", "รหัสไม่ถูกต้อง");
		// NETWORK_ERROR has the same text as failTips3.
		texts.put("NETWORK_ERROR", "การเชื่อมต่อมีข้อผิดพลาด");
		texts.put("PARSE_DATA_ERROR", "ตัวแจงข้อมูลมีข้อผิดพลาด");
		texts.put("SIGNATURE_ERROR", "ลายเซ็นมีข้อผิดพลาด");
		texts.put("VERIFY_ERROR", "การยืนยันมีข้อผิดพลาด");
		texts.put("UNSUPPORT_SIGNATURE_METHOD", "วิธีการใช้ลายเซ็นไม่รองรับ");
		texts.put("AUTHORIZE_BODY_EMPTY", "ผู้มีอำนาจว่างเปล่า");
		texts.put("AUTHORIZE_TYPE_EMPTY", "ชนิดผู้มีอำนาจไม่ถูกต้อง");
		texts.put("SERVER_SYSTEM_ERROR", "เซิร์ฟเวอร์มีข้อผิดพลาด");
		texts.put("SERVER_INVALID_REQUEST_IP", "คำขอ IP ไม่ถูกต้อง");
		texts.put("SERVER_INVALID_REQUEST_PARAM", "พารามิเตอร์ไม่ถูกต้อง");
		texts.put("INVALID_APP_ID", "App ID ไม่ถูกต้อง");
		texts.put("INVALID_ORDER_ID", "Order ID ไม่ถูกต้อง");
		texts.put("ORDER_EXISTS", "คำสั่งซื้อมีอยู่แล้ว");
		texts.put("UNSUPPORT_AMOUNT", "จำนวนที่ใส่ไม่สนับสนุน");
		// No placeholder is present, so formatting cannot insert the limit. The text ends with a
		// literal "...".
		texts.put("INVALID_AMOUNT_MAX", "จำนวนสูงสุดต้องไม่เกิน...");
		// INVALID_AMOUNT_MIN follows the same pattern as the maximum: a fixed sentence ending in
		// "...".
		texts.put("INVALID_AMOUNT_MIN", "จำนวนน้อยสุดต้องมากกว่า...");
		texts.put("INVALID_ATTACH_INFO", "ข้อความแนบยาวเกินไป");
		texts.put("INVALID_NOTIFY_URL", "ที่อยู่การแจ้งเตือนไม่ถูกต้อง");
		texts.put("INVALID_USER_ID", "User ID ไม่ถูกต้อง");
		texts.put("INVALID_PAY_TYPE", "วิธีชำระเงินไม่ถูกต้อง");
		// ORDER_NOT_EXISTS differs from ORDER_EXISTS only by NOT_, so swapping the two still finds
		// an entry but shows the opposite message.
		texts.put("ORDER_NOT_EXISTS", "คำสั่งซื้อไม่มีอยู่");
		texts.put("INVALID_CHANNEL_ID", "Channel ID ไม่ถูกต้อง");
		texts.put("INVALID_VERSION", "รหัสเวอร์ชันไม่ถูกต้อง");
		texts.put("INVALID_MERCHANT", "ผู้ค้าไม่ถูกต้อง");
		texts.put("INVALID_COUNTRY_ID", "รหัสประเทศไม่ถูกต้อง");
		texts.put("INVALID_CURRENCY_ID", "รหัสสกุลเงินไม่ถูกต้อง");

		texts.put("permissionPromptTitle", "เข้าถึงตัวแจ้งเตือน");
		// readPhoneStatePromptTips is a fixed sentence with no %s, so it takes no format
		// arguments.
		texts.put("readPhoneStatePromptTips", "ต้องการเข้าถึงโทรศัพท์เพื่อซื้อไอเท็ม!");
		texts.put("permissionPromptSettingTxt", "ไปที่การตั้งค่า");
		// Holds two %s slots. String.format needs an argument for each, for example the
		// permissionPhone or permissionSMS text. With only one argument it throws
		// MissingFormatArgumentException. The two literals are joined at compile time with no
		// space added, so the split inside the word does not change the text.
		texts.put("permissionPromptTips", "ต้องการเข้าถึง %s ของโทรศัพท์มือถือเพื่อซื้อสิน"
				+ "ค้านี้ กรุณาอนุญาตการเข้าถึง %s ที่การตั้งค่า > แอปพลิเคชัน > การเข้าถึง");
		// Same key and value as the earlier put, so the map does not change.
		texts.put("permissionPromptSettingTxt", "ไปที่การตั้งค่า");
		// Either this value or permissionSMS can be passed for both %s slots. With this one passed
		// twice, both slots read "โทรศัพท์".
		texts.put("permissionPhone", "โทรศัพท์");
		texts.put("permissionSMS", "ข้อความ");
	}
}
