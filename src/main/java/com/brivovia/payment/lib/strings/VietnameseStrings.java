/*
 * Holds the Vietnamese display texts for screens, dialogs, notifications, error codes and
 * permission prompts in one static map, which the static block fills the first time the class is
 * initialized. There are no methods: callers read the public map by key and get either the string
 * or null. The map is public and mutable, so any caller can add or replace entries after loading.
 */
package com.brivovia.payment.lib.strings;

import java.util.HashMap;

/**
 * Vietnamese text table for the payment screens, looked up by key. Keys are case-sensitive, and a
 * key that was never put makes HashMap.get return null rather than a fallback string.
 */
public class VietnameseStrings {
	/**
	 * Filled once by the static block below when the class is first initialized. HashMap keeps no
	 * insertion order, so nothing may rely on iterating the keys in the order they are added.
	 */
	public static HashMap<String, String> texts = new HashMap<String, String>();
	/**
	 * strings refers to the same HashMap object as texts, so a put through either name is seen
	 * through both. texts is not final, though, and assigning a new map to it later would leave
	 * strings pointing at the map created here.
	 */
	public static HashMap<String, String> strings = texts;

	static {
		// The puts run top to bottom, and a later put with an existing key replaces the earlier
		// value. A key's final text is therefore the last put for it in this block.
		texts.put("title", "Globepay");
		texts.put("subTitle", "SDK Thanh toán Toàn cầu");
		texts.put("sdkFrameTitle", "Thanh toán");
		texts.put("sdkFrameFooter", "www.globepay.example");
		texts.put("feedback", "Phản hồi");
		// fbInstance and fbLang hold identifiers rather than display text. "vi" is the ISO 639-1
		// code for Vietnamese, matching this table, and both are read by key like any other entry.
		texts.put("fbInstance", "client_sdk_report_en");
		texts.put("fbLang", "vi");
		texts.put("fbExitTip", "Bạn có chắc chắn muốn thoát không?");

		//信用卡支付
		texts.put("creditCardPayTitleTxt", "Thanh toán với thẻ ghi nợ");
		texts.put("amountInputTitleTxt", "Nhập số tiền");
		texts.put("chooseAmountTitle", "Chọn số tiền");
		texts.put("buyBtnTxt", "Mua");
		//Google wallet
		texts.put("googleWalletTitleTxt", "Google Wallet");
		/* ---------- Menu --------- */
		texts.put("payMainPageTitle", "Thanh toán");
		texts.put("menuPhoneNoTxt", "Hóa đơn Nhà mạng");
		texts.put("menuCreditCardPayTxt", "Thêm phương thức thanh toán");
		texts.put("menuDebitCardTxt", "Thẻ ghi nợ");
		texts.put("menuGoogleWalletPayTxt", "Google Wallet");
		texts.put("menuBrivoViaTestPayTxt", "Thử nghiệm");
		/* 网上银行 */
		texts.put("menuNetBankTxt", "Ngân hàng điện tử");
		texts.put("menuOneCardTxt", "OneCard");
		texts.put("menuPayTMTxt", "PayTM");
		texts.put("menuCashUTxt", "CashU");
		texts.put("menuCarrierBilling", "Số dư điện thoại");
		texts.put("menuUnipinExpress", "Unipin");
		texts.put("menuTelkomselVoucher", "Telkomsel voucher");
		texts.put("menuXLVoucher", "XL voucher");
		texts.put("menuMOL", "MOL");
		texts.put("menuATM", "ATM Transfer");
		texts.put("menuCodaSeven", "17-ELEVEN");
		texts.put("menuUPI", "UPI");
		// 初始化界面
		texts.put("initSDK", "Đang khởi tạo…");
		texts.put("loadWeb", "Đang tải...");
		/*
		 * 提交支付结果查询界面
		 */
		texts.put("payProgressPageTitle", "Thanh toán");
		texts.put("enquiryBtnTxt", "Kết quả tìm kiếm");
		texts.put("backToGameBtnTxt", "Quay lại trò chơi");
		texts.put(
				"progressContentTips",
				"Vui lòng chờ, kết quả thanh toán được quyết định bằng số dư còn lại của điện thoại di động của bạn và nhà cung cấp dịch vụ di động.");
		/*
		 * 金额填写界面
		 */
		texts.put("productListPageTitleTxt", "Danh sách sản phẩm");
		/*
		 * 电信话费支付界面
		 */
		// 充值界面
		texts.put("mobilePaymentPageTitleTxt", "Hóa đơn Nhà mạng");
		texts.put("phoneNumInputTitle", "Số điện thoại di động:");
		texts.put("msgSendTips", "Vui lòng gửi:");
		// msgSendTips, msgToTips and msgfromTips are separate fragments. msgfromTips has a
		// lower-case f, and lookups must use that exact spelling.
		texts.put("msgToTips", "to:");
		texts.put("msgfromTips", "Nhập số điện thoại di động của bạn:");
		texts.put("sendForMeBtnTxt", "Gửi lại");
		// hadSentbtnTxt holds the same text as backToGameBtnTxt, and dialogCancelBtnTxt and
		// dialogContinueBtnTxt match txtNo and txtYes further down. Each is still its own key, so
		// changing one leaves the others as they are.
		texts.put("hadSentbtnTxt", "Quay lại trò chơi");
		texts.put("mobileInputHint", "Nhập số điện thoại di động của bạn");
		texts.put("orderInputHint", "Số tiền đơn hàng");
		/**
		 * 退出提示框
		 */
		texts.put("dialogTitle", "Thoát");
		texts.put("dialogTips1", "Bạn chưa hoàn thành thanh toán");
		texts.put("dialogTips2", "Bạn có chắc chắn muốn thoát không?");
		texts.put("dialogCancelBtnTxt", "Không");
		texts.put("dialogContinueBtnTxt", "Có");
		/* 国家选择框 */
		texts.put("countryBar", "Đặt vị trí hiện tại của bạn");
		texts.put("countryTitle", "Đặt vị trí hiện tại của bạn:");
		texts.put("countrySure", "Xác nhận");
		texts.put("tips", "Gợi ý");
		texts.put("countrySettingTips", "Đặt vị trí hiện tại của bạn");
		// The key names orderCreatintgTips, orderCreatintgFailTips and, further down,
		// noAvalilalblePayType are spelled as they stand, and a lookup with any other spelling
		// returns null.
		texts.put("orderCreatintgTips", "Đang xử lý, vui lòng chờ");
		texts.put("orderCreatintgFailTips",
				"Không thể tạo đơn hàng, vui lòng thử lại sau.");
		texts.put("amountSelectTips", "Chọn số tiền");
		// OkBtnTxt and selectCountryDialogTitle hold the same confirmation text as countrySure.
		// The key OkBtnTxt begins with an upper-case letter, unlike its neighbours.
		texts.put("OkBtnTxt", "Xác nhận");
		texts.put("selectCountryDialogTitle", "Xác nhận");
		texts.put("selectCountryDialogTips", "Đặt vị trí hiện tại của bạn");
		texts.put("selectCountryDialogHint", "Chọn một mục bên dưới:");
		texts.put("selectCountryDialogOkTxt", "Đã xong");
		texts.put(
				"smsOrderCreateDialogTips",
				"Hệ thống sẽ gửi một tin nhắn văn bản tới nhà cung cấp dịch vụ di động để hoàn tất thanh toán. Tiếp tục?");
		texts.put("dialogContinuePayBtnTxt", "Tiếp tục");
		texts.put("progressDialogTxt", "Vui lòng chờ");
		texts.put("smsSendFailTips", "Không thể gửi tin nhắn văn bản!");
		texts.put("templeRun", "Temple Run");
		texts.put("chooseItemTxt", "Chọn một mục bên dưới:");
		// The success sentence stored here also appears under paySuccess,
		// notificationSuccessContent and SUCCESSFUL. These are four independent entries, so a
		// wording change has to be made in each one that should show it.
		texts.put("paid1", "Thanh toán thành công.");
		// "paid2" opens a parenthesis that "paid3" closes. Text placed between them is expected to
		// complete the sentence, so the two values have to be changed together.
		texts.put("paid2", "Mua (");
		texts.put("paid3", "), Chúc bạn chơi game vui vẻ!");
		texts.put("paySuccess", "Thanh toán thành công.");
		// payFail's text is repeated under notificationFailContent and FAILURE as independent
		// entries that must be edited separately.
		texts.put("payFail", "Thanh toán không thành công");
		texts.put("payError", "Có lỗi");

		texts.put("failTitle", "Lý do có thể xảy ra:");
		texts.put("failTips1", "Không đủ số dư");
		texts.put("failTips2", "Nhà mạng đã từ chối đơn hàng");
		texts.put("failTips3", "Lỗi kết nối");
		texts.put("failTips4", "Vui lòng thử lại sau");
		// failTips21 is not in sequence with failTips1 to failTips4, so code that builds keys by
		// counting from 1 to 4 would not reach it.
		texts.put("failTips21", "Lỗi giao dịch");
		texts.put("failPageTips1", "Rât tiếc, đã xảy ra lỗi hệ thống.");
		texts.put("failPageTips2", "Vui lòng quay lại trò chơi và thử lại sau");
		texts.put(
				"footerTips1",
				"Vui lòng liên hệ với chúng tôi nếu bạn có bất kỳ câu hỏi nào về mua hàng trong ứng dụng.");
		// This holds the same text as "footerTips1" but is its own key, so either can be changed
		// without touching the other.
		texts.put(
				"footerTips2",
				"Vui lòng liên hệ với chúng tôi nếu bạn có bất kỳ câu hỏi nào về mua hàng trong ứng dụng.");

		/* 通知栏提示 */
		texts.put("notificationTickerTxt", "Gợi ý");
		texts.put("notificationTitle", "Kết quả thanh toán");
		texts.put("notificationSuccessContent", "Thanh toán thành công.");
		texts.put("notificationFailContent", "Thanh toán không thành công");
		texts.put("notificationErrorContent", "Tìm kiếm kết quả không thành công");
		// contactTel uses a full-width colon after tel, not an ASCII colon, so splitting this
		// value on ':' finds no separator.
		texts.put("contactTel", "tel：10086");
		texts.put("progressText", "Đang xử lý…");
		texts.put("orderQuerying", "Đang tìm kiếm kết quả thanh toán");
		texts.put("orderQueryingToast", "Đang tìm kiếm kết quả thanh toán");
		texts.put("moneyInvalidTips", "Vui lòng nhập số tiền chính xác");
		texts.put("waitingTips", "Vui lòng chờ");
		texts.put("sendSMSTitle", "Vui lòng gửi");
		texts.put("smsReSendTips",
				"Gửi không thành công. Vui lòng thử lại hoặc quay lại trò chơi");
		texts.put("noAvalilalblePayType",
				"Không có phương thức thanh toán khả dụng");
		texts.put("quickDialogTips1", "Bạn sẽ thanh toán");
		texts.put("quickDialogTips2", "để nhận hàng");
		texts.put("quickDialogTips3", "Nhấn để vào trang thanh toán");
		// "quickDialogTips4" and "quickDialogTips5" form the same open/close pair around inserted
		// text and must stay matched.
		texts.put("quickDialogTips4", "Bạn đang mua (");
		texts.put("quickDialogTips5", ")");

		// google play processing payment
		texts.put("paymentUnavailableTxt",
				"Rất tiếc, không có phương thức thanh toán khả dụng");
		texts.put("paymentNoCompletedTxt",
				"Rất tiếc, thiết bị của bạn không hỗ trợ các dịch vụ thanh toán Google");
		texts.put("cancelPaymentTxt", "Bạn có chắc chắn muốn hủy thanh toán không?");
		texts.put("txtYes", "Có");
		texts.put("txtNo", "Không");
		texts.put("quickConfirmDialogBtn", "Xác nhận");

		//error message
        texts.put("FAILURE","Thanh toán không thành công");
        // The upper-case keys in this group are looked up by exact spelling, so renaming one here
        // breaks lookups that use the old name.
        texts.put("SUCCESSFUL","Thanh toán thành công.");
        texts.put("UNSUPPORT_ENCODING","Mã hóa không chính xác");
        texts.put("NETWORK_ERROR","Lỗi kết nối");
        texts.put("PARSE_DATA_ERROR","Lỗi trình phân tích cú pháp dữ liệu");
        texts.put("SIGNATURE_ERROR","Lỗi chữ ký");
        texts.put("VERIFY_ERROR","Lỗi xác minh");
        texts.put("UNSUPPORT_SIGNATURE_METHOD","Phương thức chữ ký không được hỗ trợ");
        texts.put("AUTHORIZE_BODY_EMPTY","Không có thẩm quyền");
        texts.put("AUTHORIZE_TYPE_EMPTY","Loại không có thẩm quyền");
        texts.put("SERVER_SYSTEM_ERROR","Lỗi máy chủ");
        texts.put("SERVER_INVALID_REQUEST_IP","Yêu cầu IP bất hợp pháp");
        texts.put("SERVER_INVALID_REQUEST_PARAM","Tham số bất hợp pháp");
        texts.put("INVALID_APP_ID","ID Ứng dụng không hợp lệ");
        texts.put("INVALID_ORDER_ID","ID Đơn hàng không hợp lệ");
        texts.put("ORDER_EXISTS","Đơn hàng đã tồn tại");
        texts.put("UNSUPPORT_AMOUNT","Số tiền không được hỗ trợ");
        // The two amount-limit texts end with three dots and contain no %s slot. String.format
        // cannot insert a limit into them, so any amount shown with them must be added by
        // concatenation.
        texts.put("INVALID_AMOUNT_MAX","Số tiền tối đa không thể vượt quá...");
        texts.put("INVALID_AMOUNT_MIN","Số tiền tối thiểu phải lớn hơn...");
        texts.put("INVALID_ATTACH_INFO","Thư đính kèm quá dài");
        texts.put("INVALID_NOTIFY_URL","Địa chỉ thông báo không hợp lệ");
        texts.put("INVALID_USER_ID","ID người dùng không hợp lệ");
        texts.put("INVALID_PAY_TYPE","Phương thức thanh toán không hợp lệ");
        texts.put("ORDER_NOT_EXISTS","Đơn hàng không tồn tại");
        texts.put("INVALID_CHANNEL_ID","ID kênh không hợp lệ");
        texts.put("INVALID_VERSION","Mã phiên bản không hợp lệ");
        texts.put("INVALID_MERCHANT","Người bán không hợp lệ");
        texts.put("INVALID_COUNTRY_ID","Mã quốc gia không hợp lệ");
        texts.put("INVALID_CURRENCY_ID","Mã tiền tệ không hợp lệ");

        // permission prompts
        texts.put("permissionPromptTitle","Truy cập nhắc nhở");
        // readPhoneStatePromptTips is a fixed sentence with no format slots, unlike
        // permissionPromptTips below, so it can be shown without arguments.
        texts.put("readPhoneStatePromptTips","Cần có quyền truy cập điện thoại để mua hàng!");
        texts.put("permissionPromptSettingTxt","Vào phần cài đặt");
        // This value contains two %s slots. When it is formatted with java.util.Formatter or
        // String.format, it needs two arguments, or a MissingFormatArgumentException is thrown.
        // The words around the slots have to keep reading correctly with whatever is substituted.
        texts.put("permissionPromptTips","Cần có quyền truy cập %s điện thoại di động để mua hàng. Vui lòng cho phép %s truy cập tại Cài đặt > Ứng dụng > Truy cập.");
        // Same key and same text as the put a few lines above, so the stored value does not
        // change. Editing only one of the two copies has no effect if that copy is the earlier
        // one.
        texts.put("permissionPromptSettingTxt","Vào phần cài đặt");
        // permissionPhone and permissionSMS are short nouns with no format slots, so they can be
        // shown as they are or passed as arguments.
        texts.put("permissionPhone","Điện thoại");
        texts.put("permissionSMS","Tin nhắn văn bản");

	}
}
