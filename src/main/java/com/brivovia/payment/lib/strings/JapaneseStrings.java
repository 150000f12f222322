/*
 * Loads a fixed table of Japanese interface texts, error labels and format patterns into one
 * static map when the class loads, and callers read it through either texts or strings. UI keys
 * are camel-case names, while status and error labels use upper-case names. Some entries are
 * fragments or patterns that callers combine with their own values.
 */
package com.brivovia.payment.lib.strings;

import java.util.HashMap;

/**
 * Lookup table of Japanese UI strings keyed by fixed names. Lookups are case-sensitive, and
 * HashMap.get returns null for any key not put here.
 */
public class JapaneseStrings {
	/**
	 * Filled once in the static block when the class loads. The field is public, mutable and not
	 * final, and HashMap is unsynchronized, so any later writes from several threads need outside
	 * coordination.
	 */
	public static HashMap<String, String> texts = new HashMap<String, String>();
	/**
	 * Another name for the same map object, so puts through either field show in both; assigning a
	 * new map to texts later leaves strings pointing at the old one.
	 */
	public static HashMap<String, String> strings = texts;
	static {
		/* Title */
		texts.put("title", "Aligames");
		
		/* Text Description */
		texts.put("subTitle", "グローバルペイメントSDK");
		// payMainPageTitle and payProgressPageTitle carry the same text as this frame title.
		texts.put("sdkFrameTitle", "支払う");
		texts.put("sdkFrameFooter", "www.aligames.com");
		/* feedback */
		texts.put("feedback", "フィードバック");
		// fbInstance and fbLang are identifiers rather than display text. fbLang holds the
		// language code matching the strings in this table.
		texts.put("fbInstance", "client_sdk_report_en");
		texts.put("fbLang", "ja");
		texts.put("fbExitTip", "退出することを確認しますか？");
		
		/* Payment Method */
		texts.put("creditCardPayTitleTxt", "カード決済");
		texts.put("amountInputTitleTxt", "金額を入力してください");
		texts.put("chooseAmountTitle", "金額を選んでください");
		texts.put("buyBtnTxt", "購入する");
		texts.put("googleWalletTitleTxt", "Googleウォレット");
		texts.put("payMainPageTitle", "支払う");
		texts.put("menuPhoneNoTxt", "キャリア決済");
		texts.put("menuCreditCardPayTxt", "さらに多くの支払い方法");
		texts.put("menuDebitCardTxt", "デビットカード");
		// Same text as googleWalletTitleTxt, but the keys are separate, so changing one leaves the
		// other as it is.
		texts.put("menuGoogleWalletPayTxt", "Googleウォレット");
		texts.put("menuBrivoViaTestPayTxt", "テスト");
		texts.put("menuNetBankTxt", "E-バンク");
		// Several method labels below, this one included, are left in English or as brand names
		// instead of being translated.
		texts.put("menuOneCardTxt", "OneCard");
		texts.put("menuPayTMTxt", "PayTM");
		
		texts.put("menuCashUTxt", "CashU");
		
		texts.put("menuCarrierBilling", "ケータイ決済");
		texts.put("menuUnipinExpress", "Unipin");
		
		texts.put("menuTelkomselVoucher", "Telkomsel voucher");
		texts.put("menuXLVoucher", "XL voucher");
		texts.put("menuMOL", "MOL");
		texts.put("menuATM", "ATM Transfer");
		texts.put("menuCodaSeven", "15-ELEVEN");
		texts.put("menuUPI", "UPI");
		
		/* Progress Layout Page */
		texts.put("initSDK", "初期化中…");
		texts.put("loadWeb", "読み込み中…");
		texts.put("payProgressPageTitle", "支払う");
		texts.put("enquiryBtnTxt", "結果を調べる");
		texts.put("backToGameBtnTxt", "ゲームに戻る");
		// A fixed two-sentence text with no placeholders, so it is shown as it stands.
		texts.put("progressContentTips", "支払い結果をお待ちください。支払い結果はあなたの携帯残高とキャリアにより決められます。");
		
		/* Product List Page */
		texts.put("productListPageTitleTxt", "商品リスト");
		
		/* Mobile Payment Page */
		texts.put("mobilePaymentPageTitleTxt", "キャリア決済");
		texts.put("phoneNumInputTitle", "携帯番号:");
		texts.put("msgSendTips", "送ってください:");
		texts.put("msgToTips", "to:");
		// Key casing varies, as in msgfromTips and hadSentbtnTxt, and lookups must match it
		// exactly.
		texts.put("msgfromTips", "携帯番号を入力してください:");
		texts.put("sendForMeBtnTxt", "もう一度送る");
		// Despite its key, this holds the same text as backToGameBtnTxt.
		texts.put("hadSentbtnTxt", "ゲームに戻る");
		texts.put("mobileInputHint", "携帯番号を入力してください");
		
		/*Order Input Dialog Strings*/
		texts.put("orderInputHint", "注文金額");
		texts.put("dialogTitle", "退出");
		texts.put("dialogTips1", "まだ支払いを完成しておりません");
		texts.put("dialogTips2","退出を確認しますか");
		texts.put("dialogCancelBtnTxt", "いいえ");
		// dialogCancelBtnTxt and dialogContinueBtnTxt are no and yes, matching txtNo and txtYes
		// below.
		texts.put("dialogContinueBtnTxt", "はい");
		
		/******************************************SMS PAY-MENT UI****************************************/
		texts.put("countryBar", "現在いる地域を設置してください");
		texts.put("countryTitle","現在いる地域を設置してください:");
		texts.put("countrySure","確認");
		texts.put("tips","ヒント");
		texts.put("countrySettingTips", "現在いる地域を設置してください");
		// Lookups must use these keys spelled exactly as written here, because any other spelling
		// returns null.
		texts.put("orderCreatintgTips", "処理中、しばらくお待ちください");
		texts.put("orderCreatintgFailTips", "注文生成失敗、しばらくしてからもう一度試してください");
		texts.put("amountSelectTips", "金額を選んでください");
		// Starts with an upper-case O, unlike the other button keys.
		texts.put("OkBtnTxt", "確認");
		
		texts.put("selectCountryDialogTitle", "確認");
		texts.put("selectCountryDialogTips", "現在いる地域を設置してください");
		texts.put("selectCountryDialogHint", "以下の選択肢から選んでください");
		texts.put("selectCountryDialogOkTxt", "完成");
		
		texts.put("smsOrderCreateDialogTips", "システムがメッセージをキャリアに送り、支払いを完成させます。続けますか？");
		// This is the continue button of the SMS order dialog, while dialogContinueBtnTxt above is
		// the plain yes of the exit dialog.
		texts.put("dialogContinuePayBtnTxt", "続ける");
		texts.put("progressDialogTxt", "しばらくお待ちください");
		/*Failed Toast*/
		texts.put("smsSendFailTips", "メッセージ発送失敗！");
		texts.put("templeRun", "Temple Run");
		texts.put("chooseItemTxt", "以下の選択肢から選んでください");
		texts.put("paid1", "支払いが成功しました");
		// paid2 ends with an opening parenthesis that paid3 closes, so text placed between them
		// must not add its own brackets.
		texts.put("paid2", "購入する (");
		texts.put("paid3", "), ゲームを続けてください");
		
		
		/******************************SUCCESS OR FAILED PAGE********************************************/
		texts.put("paySuccess", "支払い成功");
		texts.put("payFail", "支払い失敗");
		texts.put("payError", "エラー");
		texts.put("failTitle", "失敗原因：");
		texts.put("failTips1", "残高不足");
		texts.put("failTips2", "キャリアが注文を拒否した");
		texts.put("failTips3", "接続エラー");
		texts.put("failTips4", "しばらくしてからもう一度試してください");
		// failTips21 is a separate key, not part of the failTips1 to failTips4 run.
		texts.put("failTips21", "取引エラー");
		texts.put("failPageTips1", "申し訳ございません。システムエラーが起こりました。");
		texts.put("failPageTips2", "ゲームに戻り、しばらくしてからもう一度試してください。");
		texts.put("footerTips1", "支払いに疑問がある場合、ご連絡ください。");
		// footerTips1 and footerTips2 hold identical text.
		texts.put("footerTips2", "支払いに疑問がある場合、ご連絡ください。");
		
		
		/****************************************TRAY BAR********************************************/
		texts.put("notificationTickerTxt", "ヒント");
		texts.put("notificationTitle", "支払い結果");
		texts.put("notificationSuccessContent", "支払い成功");
		texts.put("notificationFailContent", "支払い失敗");
		texts.put("notificationErrorContent", "結果の調べが失敗しました");
		
		/****************************************MESSAGE LABEL********************************************/
		texts.put("contactTel", "tel：10086");
		texts.put("progressText", "処理中…");
		texts.put("orderQuerying", "支払い結果を調べております");
		// orderQuerying and orderQueryingToast hold the same text under separate keys.
		texts.put("orderQueryingToast", "支払い結果を調べております");
		texts.put("moneyInvalidTips", "正しい価格を入力してください");
		texts.put("waitingTips", "しばらくお待ちください");
		texts.put("sendSMSTitle", "送ってください");
		texts.put("smsReSendTips", "発送失敗、再試行またはゲームにお戻りください。");
		// The key is spelled as written here, and paymentUnavailableTxt below gives a longer form
		// of the same message.
		texts.put("noAvalilalblePayType","使用可能な支払い方法がありません");
		
		/* Quick purchase */
		texts.put("quickDialogTips1", "を支払う");
		// quickDialogTips1 and quickDialogTips2 begin with particles, so each continues text that
		// the caller places before it.
		texts.put("quickDialogTips2", "ことでアイテムを取得します");
		texts.put("quickDialogTips3", "タップして支払い画面に入る");
		// quickDialogTips4 opens a parenthesis and quickDialogTips5 closes it; the two are meant
		// to surround one inserted value.
		texts.put("quickDialogTips4", "ゲーム商品を購入しております (");
		texts.put("quickDialogTips5", ")");
		
		texts.put("quickConfirmDialogBtn", "確認");
		texts.put("paymentUnavailableTxt", "申し訳ございません。使用可能な支払い方法がありません");
		texts.put("paymentNoCompletedTxt", "申し訳ございません。ご使用の端末はGoogleペイメントサービスを利用することができません。");
		texts.put("cancelPaymentTxt", "支払いをキャンセルしますか");
		texts.put("txtYes", "はい");
		texts.put("txtNo", "いいえ");
		
		/* Payment status String */
		texts.put("FAILURE", "支払い失敗");
		// Status labels under upper-case names; FAILURE and SUCCESSFUL reuse the texts of payFail
		// and paySuccess.
		texts.put("SUCCESSFUL", "支払い成功");
		
		// From here to INVALID_CURRENCY_ID the keys are upper-case error names, so a lookup must
		// pass the name in that case.
		texts.put("UNSUPPORT_ENCODING", "誤ったコーディング");
		texts.put("NETWORK_ERROR", "接続エラー");
		texts.put("PARSE_DATA_ERROR", "データ解析エラー");
		texts.put("SIGNATURE_ERROR", "サインエラー");
		texts.put("VERIFY_ERROR", "検証エラー");
		
		texts.put("UNSUPPORT_SIGNATURE_METHOD", "使用不可能なサイン方法");
		texts.put("AUTHORIZE_BODY_EMPTY", "授権体なし");
		texts.put("AUTHORIZE_TYPE_EMPTY", "授権タイプなし");
		
		texts.put("SERVER_SYSTEM_ERROR", "サーバーエラー");
		texts.put("SERVER_INVALID_REQUEST_IP", "不正なIPによるリクエスト");
		texts.put("SERVER_INVALID_REQUEST_PARAM", "不正なIパラメーターによるリクエスト");
		texts.put("INVALID_APP_ID", "AppIDが無効");
		texts.put("INVALID_ORDER_ID", "注文IDが無効");
		texts.put("ORDER_EXISTS", "注文が既に存在しています");
		texts.put("UNSUPPORT_AMOUNT", "使用不可能な金額");
		texts.put("INVALID_AMOUNT_MAX", "最大金額はを超えてはいけません");
		texts.put("INVALID_AMOUNT_MIN", "最少金額は以上でなければいけません");
		texts.put("INVALID_ATTACH_INFO", "添付されたメッセージが長すぎます");
		texts.put("INVALID_NOTIFY_URL", "通知アドレスが無効");
		texts.put("INVALID_USER_ID", "ユーザーIDが無効");
		texts.put("INVALID_PAY_TYPE", "支払い方法が無効");
		texts.put("ORDER_NOT_EXISTS", "注文が存在しません");
		texts.put("INVALID_CHANNEL_ID", "チャンネルIDが無効");
		texts.put("INVALID_VERSION", "バージョンコードが無効");
		texts.put("INVALID_MERCHANT", "業者が無効");
		texts.put("INVALID_COUNTRY_ID", "国コードが無効");
		texts.put("INVALID_CURRENCY_ID", "貨幣コードが無効");
		
		/* Permission prompts */
		texts.put("permissionPromptTitle", "権限注意");
		// readPhoneStatePromptTips is a fixed sentence, and permissionPromptTips below is the
		// variant that takes formatted names.
		texts.put("readPhoneStatePromptTips", "アイテムを購入するにはあなたの端末の授権が必要です！");
		texts.put("permissionPromptSettingTxt", "設定へ");
		
		// Contains two %s placeholders, so String.format needs two arguments, or the same
		// permission name passed twice, for example the permissionPhone text in both places.
		texts.put("permissionPromptTips", "アイテムを購入するには端末%sの授権が必要です。設定->アプリ->権限にて%s権限をオンにしてください！");
		// A second put under permissionPromptSettingTxt with the same text as before, so the
		// stored value does not change.
		texts.put("permissionPromptSettingTxt", "設定へ");
		// permissionPhone and permissionSMS are names meant for the %s slots of
		// permissionPromptTips.
		texts.put("permissionPhone", "電話");
		texts.put("permissionSMS", "メッセージ");
		
		texts.put("", "Aligames");
		texts.put("", "処理中");
		texts.put("", "あなたの注文は処理中です。しばらくお待ちください！");
		texts.put("", "失敗");
		texts.put("", "失敗原因：");
		
		texts.put("", "残高不足");
		texts.put("", "取引エラー");
		texts.put("", "接続エラー");
		texts.put("", "しばらくしてからもう一度試してください");
		texts.put("", "成功");
		// MessageFormat-style pattern: {0} is the item, {1} is formatted with two decimals and {2}
		// follows it, so an amount of 1.5 renders as "1.50". Argument positions must stay in this
		// order.
		texts.put("", "あなたは成功に {1, number, 0.00} {2}で{0}を購入できました。ゲームを楽しんでください。");
		texts.put("", "ゲームに戻る");
	}
}
