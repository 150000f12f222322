/*
 * Korean text for the payment screens, stored as key-to-text pairs in one static HashMap that the
 * static block fills when the class is first initialized. The JVM runs that block once, before any
 * read of textMap or strings returns, so callers see a full table from their first access. Keys
 * cover page titles, payment-method menu labels, dialog and result text, upper-case result codes
 * and permission prompts, plus two configuration values. The same keys appear in the Russian and
 * Thai tables of this package, so a key added here alone yields null from the others.
 */
package com.brivovia.payment.lib.strings;

import java.util.HashMap;

/**
 * Korean text table, looked up by key. The map holds display text and also the non-display values
 * fbInstance and fbLang.
 */
public class KoreanStrings {
	/**
	 * Filled by the static block below when the class is first initialized. get on a key that is
	 * not put here returns null, not an empty string, so callers need their own fallback.
	 */
	public static HashMap<String, String> textMap = new HashMap<String, String>();
	/**
	 * strings is assigned the same HashMap object as textMap, not a copy, so a put through either
	 * name is seen through both. Both fields are non-final, so assigning a new map to one leaves
	 * the other pointing at the old one.
	 */
	public static HashMap<String, String> strings = textMap;
    static {
            // Keys are camel case here and matched exactly, so a caller must use these spellings
            // as they stand, including orderCreatintgTips and noAvalilalblePayType further down.
            textMap.put("title", "Paygrove");
            textMap.put("subTitle", "글로벌 결제 SDK");

            // sdkFrameTitle, payMainPageTitle and payProgressPageTitle all hold the same word for
            // payment.
            textMap.put("sdkFrameTitle", "결제");

            textMap.put("sdkFrameFooter", "www.paygrove.example");

            textMap.put("feedback", "피드백");

            // These two entries are configuration values rather than text shown to the user.
            // fbLang is "ko", which matches the language of the texts in this table.
            textMap.put("fbInstance", "client_sdk_report_en");
            textMap.put("fbLang", "ko");

            textMap.put("fbExitTip", "정말 종료하시겠습니까?");

            textMap.put("creditCardPayTitleTxt", "직불 카드로 결제");

            textMap.put("amountInputTitleTxt", "금액 입력");

            textMap.put("chooseAmountTitle", "금액 선택");

            textMap.put("buyBtnTxt", "구매");

            textMap.put("googleWalletTitleTxt", "구글 지갑");

            textMap.put("payMainPageTitle", "결제");

            textMap.put("menuPhoneNoTxt", "이동 통신사 결제");
            textMap.put("menuCreditCardPayTxt", "더 많은 결제 방법");
            textMap.put("menuDebitCardTxt", "직불 카드");
            textMap.put("menuGoogleWalletPayTxt", "구글 지갑");
            textMap.put("menuBrivoViaTestPayTxt", "테스트");
            textMap.put("menuNetBankTxt", "E-뱅크");
            // This value and most of the menu values after it are kept in Latin script rather than
            // Korean.
            textMap.put("menuOneCardTxt", "OneCard");
            textMap.put("menuPayTMTxt", "PayTM");
            textMap.put("menuCashUTxt", "CashU");
            textMap.put("menuCarrierBilling", "전화 잔액");
            textMap.put("menuUnipinExpress", "Unipin");
            textMap.put("menuTelkomselVoucher", "Telkomsel voucher");
            textMap.put("menuXLVoucher", "XL voucher");
            textMap.put("menuMOL", "MOL");
            textMap.put("menuATM", "ATM Transfer");
            textMap.put("menuCodaSeven", "14-ELEVEN");
            textMap.put("menuUPI", "UPI");

            textMap.put("initSDK", "초기화 중...");

            textMap.put("loadWeb", "로딩 중...");

            textMap.put("payProgressPageTitle", "결제");

            textMap.put("enquiryBtnTxt", "결과 검색");

            textMap.put("backToGameBtnTxt", "게임으로 돌아가기");

            textMap.put("progressContentTips", "잠시만 기다리세요. 결제 결과는 이동 통신사와 귀하의 휴대 전화 잔액으로 결정됩니다.");

            textMap.put("productListPageTitleTxt", "제품 목록");
            
            textMap.put("mobilePaymentPageTitleTxt", "이동 통신사 결제");

            textMap.put("phoneNumInputTitle", "휴대 전화 번호:");
            textMap.put("msgSendTips", "전송하기:");
            // msgToTips is left as the English "to:" in all three tables.
            textMap.put("msgToTips", "to:");
            textMap.put("msgfromTips", "휴대 전화 번호를 입력하세요:");
            textMap.put("sendForMeBtnTxt", "다시 전송하기");
            // hadSentbtnTxt holds the same text as backToGameBtnTxt but is a separate entry, so
            // changing one does not change the other.
            textMap.put("hadSentbtnTxt", "게임으로 돌아가기");
            textMap.put("mobileInputHint", "휴대 전화 번호를 입력하세요");
            textMap.put("orderInputHint", "주문 금액");

            textMap.put("dialogTitle", "종료");
            textMap.put("dialogTips1", "결제를 완료하지 않았습니다");
            // dialogTips2 repeats the fbExitTip text, and the two keys are stored independently.
            textMap.put("dialogTips2", "정말 종료하시겠습니까?");
            textMap.put("dialogCancelBtnTxt", "아니요");
            textMap.put("dialogContinueBtnTxt", "네");
            
            textMap.put("countryBar", "현재 위치를 설정하세요");
            textMap.put("countryTitle", "현재 위치를 설정하세요:");
            textMap.put("countrySure", "확인");

            textMap.put("tips", "힌트");
            
            textMap.put("countrySettingTips", "현재 위치를 설정하세요");
            
            textMap.put("orderCreatintgTips", "처리 중. 잠시만 기다리세요.");
            textMap.put("orderCreatintgFailTips", "주문 생성 실패. 나중에 다시 시도하세요.");
            
            textMap.put("amountSelectTips", "금액 선택");
            textMap.put("OkBtnTxt", "확인");
            
            // selectCountryDialogTitle holds the same confirm word as countrySure, OkBtnTxt and
            // quickConfirmDialogBtn.
            textMap.put("selectCountryDialogTitle", "확인");
            textMap.put("selectCountryDialogTips", "현재 위치를 설정하세요");
            textMap.put("selectCountryDialogHint", "아래 중 하나를 선택하세요:");
            textMap.put("selectCountryDialogOkTxt", "완료");
            
            textMap.put("smsOrderCreateDialogTips", "결제를 완료하기 위해 시스템이 이동 통신사에 문자를 전송합니다. 계속하시겠습니까?");
            textMap.put("dialogContinuePayBtnTxt", "계속");
            
            textMap.put("progressDialogTxt", "잠시만 기다리세요");
            textMap.put("smsSendFailTips", "문자 전송 실패!");
            
            textMap.put("templeRun", "Temple Run");
            textMap.put("chooseItemTxt", "아래 중 하나를 선택하세요:");
            
            // paid1 carries the same text as paySuccess, notificationSuccessContent and
            // SUCCESSFUL.
            textMap.put("paid1", "결제 성공.");
            // paid2 ends with "(" and paid3 starts with ")". Text placed between them ends up in
            // the parentheses, e.g. paid2 + "Gold" + paid3 gives "구매 (Gold), 즐겁게 게임하세요!".
            textMap.put("paid2", "구매 (");
            textMap.put("paid3", "), 즐겁게 게임하세요!");

            textMap.put("paySuccess", "결제 성공.");
            textMap.put("payFail", "결제 실패.");
            textMap.put("payError", "오류");
            
            // failTitle heads a list of causes. failTips21 sits outside the run failTips1 to
            // failTips4, so a loop that counts from 1 to 4 never reads it.
            textMap.put("failTitle", "가능한 원인:");
            textMap.put("failTips1", "잔액 부족");
            textMap.put("failTips2", "통신사가 주문을 거부했습니다");
            textMap.put("failTips3", "연결 오류");
            textMap.put("failTips4", "나중에 다시 시도하세요");
            textMap.put("failTips21", "거래 오류");
            
            textMap.put("failPageTips1", "죄송합니다. 시스템 오류가 발생했습니다.");
            textMap.put("failPageTips2", "게임으로 돌아가 나중에 다시 시도하세요");
            
            // footerTips1 and footerTips2 hold identical text.
            textMap.put("footerTips1", "앱 내 구매에 관해 질문이 있으시면 언제든지 저희에게 문의하세요.");
            textMap.put("footerTips2", "앱 내 구매에 관해 질문이 있으시면 언제든지 저희에게 문의하세요.");
            
            textMap.put("notificationTickerTxt", "힌트");
            textMap.put("notificationTitle", "결제 결과");
            textMap.put("notificationSuccessContent", "결제 성공.");
            textMap.put("notificationFailContent", "결제 실패.");
            textMap.put("notificationErrorContent", "결과 검색 실패");
            
            // The separator between "tel" and the digits is the full-width colon U+FF1A, not ASCII
            // ':', so splitting on ':' finds nothing.
            textMap.put("contactTel", "tel：10086");
            // progressText ends with the single ellipsis character, while initSDK and loadWeb end
            // with three ASCII dots.
            textMap.put("progressText", "처리 중…");
            
            textMap.put("orderQuerying", "결제 결과 검색 중");
            textMap.put("orderQueryingToast", "결제 결과 검색 중");
            
            textMap.put("moneyInvalidTips", "올바른 금액을 입력하세요");
            
            textMap.put("waitingTips", "잠시만 기다리세요");
            textMap.put("sendSMSTitle", "전송하기");
            textMap.put("smsReSendTips", "전송 실패. 다시 시도하거나 게임으로 돌아가세요.");
            textMap.put("noAvalilalblePayType", "사용 가능한 결제 방법이 없습니다");

            // quickDialogTips1 and quickDialogTips2 are sentence pieces that end in ':' with no
            // trailing space, so code that joins them with an amount or item name must add any
            // spacing itself.
            textMap.put("quickDialogTips1", "다음을 지불하여:");
            textMap.put("quickDialogTips2", "다음 아이템을 받게 됩니다:");
            textMap.put("quickDialogTips3", "결제 페이지로 가려면 누르세요");
            // As with paid2 and paid3, quickDialogTips4 opens a parenthesis that quickDialogTips5
            // closes.
            textMap.put("quickDialogTips4", "다음을 구매하게 됩니다 (");
            textMap.put("quickDialogTips5", ")");
            
            textMap.put("paymentUnavailableTxt", "죄송합니다. 사용 가능한 결제 방법이 없습니다.");
            textMap.put("paymentNoCompletedTxt", "죄송합니다. 귀하의 기기가 구글 결제 서비스를 지원하지 않습니다.");
            
            textMap.put("cancelPaymentTxt", "정말 결제를 취소하시겠습니까?");
            // txtYes and txtNo hold the same words as dialogContinueBtnTxt and dialogCancelBtnTxt
            // above.
            textMap.put("txtYes", "네");
            textMap.put("txtNo", "아니요");
            
            textMap.put("quickConfirmDialogBtn", "확인");
            
            // These keys are upper case, unlike the rest of the map. HashMap keys are
            // case-sensitive, so a lookup must use exactly this spelling; "failure" would return
            // null.
            textMap.put("FAILURE", "결제 실패.");
            textMap.put("SUCCESSFUL", "결제 성공.");
            // From here to INVALID_CURRENCY_ID each key is an upper-case code name whose value is
            // its Korean message.
            textMap.put("UNSUPPORT_ENCODING", "잘못된 코딩");
            textMap.put("NETWORK_ERROR", "연결 오류");
            textMap.put("PARSE_DATA_ERROR", "데이터 파서 오류");
            textMap.put("SIGNATURE_ERROR", "서명 오류");
            textMap.put("VERIFY_ERROR", "인증 오류");
            textMap.put("UNSUPPORT_SIGNATURE_METHOD", "지원되지 않는 서명 방법");
            textMap.put("AUTHORIZE_BODY_EMPTY", "무효 권한");
            textMap.put("AUTHORIZE_TYPE_EMPTY", "무효 권한 종류");
            textMap.put("SERVER_SYSTEM_ERROR", "서버 오류");
            textMap.put("SERVER_INVALID_REQUEST_IP", "불법 IP 요청");
            textMap.put("SERVER_INVALID_REQUEST_PARAM", "불법 매개 변수");
            textMap.put("INVALID_APP_ID", "잘못된 앱 ID");
            textMap.put("INVALID_ORDER_ID", "잘못된 주문 ID");
            textMap.put("ORDER_EXISTS", "주문이 이미 존재합니다");
            textMap.put("UNSUPPORT_AMOUNT", "지원되지 않는 금액");
            // The trailing "..." is part of the stored text itself. No format slot is present, so
            // String.format adds no limit value here.
            textMap.put("INVALID_AMOUNT_MAX", "최고 금액은 다음을 초과할 수 없습니다...");
            // Like INVALID_AMOUNT_MAX, this text ends in a literal "..." and takes no format
            // argument.
            textMap.put("INVALID_AMOUNT_MIN", "최소 금액은 다음 보다 커야합니다...");
            textMap.put("INVALID_ATTACH_INFO", "첨부한 메시지가 너무 깁니다");
            textMap.put("INVALID_NOTIFY_URL", "잘못된 알림 주소");
            textMap.put("INVALID_USER_ID", "잘못된 사용자 ID");
            textMap.put("INVALID_PAY_TYPE", "잘못된 결제 방법");
            // ORDER_EXISTS and ORDER_NOT_EXISTS differ only by NOT_, so a mix-up between them
            // still finds an entry but shows the opposite message.
            textMap.put("ORDER_NOT_EXISTS", "주문이 존재하지 않습니다");
            textMap.put("INVALID_CHANNEL_ID", "잘못된 채널 ID");
            textMap.put("INVALID_VERSION", "잘못된 버전 코드");
            textMap.put("INVALID_MERCHANT", "잘못된 판매자");
            textMap.put("INVALID_COUNTRY_ID", "잘못된 국가 코드");
            textMap.put("INVALID_CURRENCY_ID", "잘못된 통화 코드");

            textMap.put("permissionPromptTitle", "액세스 알림");
            textMap.put("readPhoneStatePromptTips", "아이템을 구매하려면 전화기 액세스가 필요합니다!");
            textMap.put("permissionPromptSettingTxt", "설정으로 가기");
            // This template holds two %s slots, so String.format needs at least two arguments.
            // With only one it throws MissingFormatArgumentException. Passing the permissionPhone
            // text twice fills both slots with "전화".
            textMap.put("permissionPromptTips", "아이템을 구매하려면 휴대 전화 %s 액세스가 필요합니다. 설정 > 앱 > 액세스에서 %s 액세스를 활성화하세요.");
            // permissionPromptSettingTxt was already put above with the same text. This put leaves
            // the stored value unchanged.
            textMap.put("permissionPromptSettingTxt", "설정으로 가기");

            // Either this value or permissionSMS on the next line can fill both %s slots of
            // permissionPromptTips.
            textMap.put("permissionPhone", "전화");
            textMap.put("permissionSMS", "문자 메시지");            
    }	
}
