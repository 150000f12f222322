package com.brivovia.payment.lib.strings;

import java.util.HashMap;

public class GermanStrings {

	/**
	 * The map is created before the static block runs, because Java runs static initializers in
	 * textual order, so the puts below always have a map to write into.
	 */
	public static HashMap<String, String> localizedStrings = new HashMap<String, String>();
	/**
	 * Copies the reference, not the entries, so strings and localizedStrings always name the same
	 * HashMap unless one of the fields is reassigned. Placing this declaration above
	 * localizedStrings is rejected by Java as an illegal forward reference.
	 */
	public static HashMap<String, String> strings = localizedStrings;
	static{
		// The block runs once, when the class is first initialized, so lookups never see a
		// half-filled map. The order of the puts does not affect lookups, because HashMap finds
		// keys by their hash and not by insertion order.
		localizedStrings.put("title", "Arcway");
		localizedStrings.put("subTitle", "Globale Zahlungs-SDK");
		localizedStrings.put("sdkFrameTitle", "Zahlen");
		localizedStrings.put("sdkFrameFooter", "www.arcway.example");
		localizedStrings.put("feedback", "Feedback");
		localizedStrings.put("fbInstance", "client_sdk_report_en");
		// fbLang is one of the keys whose value changes from EnglishStrings, while fbInstance
		// keeps the English value.
		localizedStrings.put("fbLang", "de");
		localizedStrings.put("fbExitTip", "M\u00F6chtest du wirklich aussteigen?");
		
		localizedStrings.put("creditCardPayTitleTxt", "Mit Bankkarte bezahlen");
		localizedStrings.put("amountInputTitleTxt", "Betrag eingeben");
		localizedStrings.put("chooseAmountTitle", "Betrag ausw\u00E4hlen");
		localizedStrings.put("buyBtnTxt", "Kauf");
		localizedStrings.put("googleWalletTitleTxt", "Google Wallet");
		localizedStrings.put("payMainPageTitle", "Zahlen");
		localizedStrings.put("menuPhoneNoTxt", "Anbieterabrechnung");
		localizedStrings.put("menuCreditCardPayTxt", "Mehr Zahlungsmethoden");
		localizedStrings.put("menuDebitCardTxt", "Bankkarte");
		localizedStrings.put("menuGoogleWalletPayTxt", "Google Wallet");
		localizedStrings.put("menuBrivoViaTestPayTxt", "Test");
		localizedStrings.put("menuNetBankTxt", "E-Bank");
		localizedStrings.put("menuOneCardTxt", "OneCard");
		localizedStrings.put("menuPayTMTxt", "PayTM");
		localizedStrings.put("menuCashUTxt", "CashU");
		localizedStrings.put("menuCarrierBilling","Telefonguthaben");
		localizedStrings.put("menuUnipinExpress", "Unipin");
		localizedStrings.put("menuTelkomselVoucher", "Telkomsel voucher");
		localizedStrings.put("menuXLVoucher", "XL voucher");
		localizedStrings.put("menuMOL", "MOL");
		localizedStrings.put("menuATM", "ATM Transfer");
		localizedStrings.put("menuCodaSeven", "7-ELEVEN");
		localizedStrings.put("menuUPI", "UPI");
		// initSDK and loadWeb get different texts here, although both share one text in
		// EnglishStrings.
		localizedStrings.put("initSDK", "Wird initialisiert ...");
		localizedStrings.put("loadWeb", "Wird geladen ...");
		
		localizedStrings.put("payProgressPageTitle", "Zahlen");
		localizedStrings.put("enquiryBtnTxt", "Suchergebnisse");
		localizedStrings.put("backToGameBtnTxt", "Zum Spiel zur\u00FCckkehren");
		localizedStrings.put("progressContentTips",
				"Bitte warte, die Zahlungsergebnisse werden durch das verbleibende Guthaben bei deinem Mobiltelefon und dem Mobilfunkanbieter berechnet.");
		localizedStrings.put("productListPageTitleTxt", "Produktliste");
		localizedStrings.put("mobilePaymentPageTitleTxt", "Anbieterabrechnung");
		localizedStrings.put("phoneNumInputTitle", "Mobiltelefonnummer:");
		// Unlike the English versions, these prompts have no trailing space, so text appended
		// directly after them is not separated by a space.
		localizedStrings.put("msgSendTips", "Bitte senden:");
		localizedStrings.put("msgToTips", "to:");
		localizedStrings.put("msgfromTips", "Gib deine Mobiltelefonnummer ein:");
		localizedStrings.put("sendForMeBtnTxt", "Erneut senden");
		localizedStrings.put("hadSentbtnTxt", "Zum Spiel zur\u00FCckkehren");
		localizedStrings.put("mobileInputHint", "Gib deine Mobiltelefonnummer ein");
		localizedStrings.put("orderInputHint", "Bestellbetrag");
		localizedStrings.put("dialogTitle", "Beenden");
		localizedStrings.put("dialogTips1", "Du hast die Zahlung derzeit noch nicht abgeschlossen");
		
		// dialogTips2 holds the same text as fbExitTip, so the two keys cannot be told apart by
		// their values.
		localizedStrings.put("dialogTips2", "M\u00F6chtest du wirklich aussteigen?");
		localizedStrings.put("dialogCancelBtnTxt", "Nein");
		localizedStrings.put("dialogContinueBtnTxt", "Ja");
		localizedStrings.put("countryBar", "Aktuellen Standort festlegen");
		localizedStrings.put("countryTitle", "Aktuellen Standort festlegen:");
		localizedStrings.put("countrySure", "Best\u00E4tigen");
		localizedStrings.put("tips", "Hinweis");
		localizedStrings.put("countrySettingTips", "Aktuellen Standort festlegen");
		localizedStrings.put("orderCreatintgTips", "Wird verarbeitet, bitte warten");
		localizedStrings.put("orderCreatintgFailTips", "Bestellung konnte nicht erstellt werden, bitte versuche es sp\u00E4ter erneut.");		
		localizedStrings.put("amountSelectTips", "Betrag ausw\u00E4hlen");
		localizedStrings.put("OkBtnTxt", "Best\u00E4tigen");
		
		localizedStrings.put("selectCountryDialogTitle", "Best\u00E4tigen");
		localizedStrings.put("selectCountryDialogTips", "Aktuellen Standort festlegen");
		localizedStrings.put("selectCountryDialogHint", "W\u00E4hle einen von unten aus:");
		localizedStrings.put("selectCountryDialogOkTxt", "Erledigt");
		// This map has no smsOrderCreateDialogTitle entry, so a get for that key returns null here
		// even though smsOrderCreateDialogTips is present.
		localizedStrings.put("smsOrderCreateDialogTips", "Das System schickt eine Textnachricht an den Mobilfunkanbieter, um die Zahlung abzuschlie\u00DFen. Fortfahren?");
		
		localizedStrings.put("dialogContinuePayBtnTxt", "Fortfahren");
		localizedStrings.put("progressDialogTxt", "Bitte warten");
		localizedStrings.put("smsSendFailTips", "Senden der Textnachricht fehlgeschlagen!");
		
		localizedStrings.put("templeRun", "Temple Run");		
		localizedStrings.put("chooseItemTxt", "W\u00E4hle einen von unten aus:");
		
		// paid1 is a full sentence here, paid2 opens the parenthesis and paid3 closes it. In
		// EnglishStrings, paid1 opens it and paid2 closes it, so the slot that holds text in
		// parentheses lies between different pairs of keys in the two languages.
		localizedStrings.put("paid1", "Zahlung war erfolgreich.");
		localizedStrings.put("paid2", "Kauf (");
		localizedStrings.put("paid3", "), Genie\u00DFe dein Spiel!");
		
		localizedStrings.put("paySuccess", "Zahlung war erfolgreich.");
		localizedStrings.put("payFail", "Zahlung fehlgeschlagen");
		localizedStrings.put("payError", "Fehler");
		
		//Fail Reason
		localizedStrings.put("failTitle", "M\u00F6gliche Gr\u00FCnde:");
		localizedStrings.put("failTips1", "Guthaben nicht ausreichend");
		localizedStrings.put("failTips2", "Der Anbieter hat die Bestellung abgelehnt");
		localizedStrings.put("failTips3", "Verbindungsfehler");
		localizedStrings.put("failTips4", "Bitte versuche es sp\u00E4ter erneut");
		localizedStrings.put("failTips21", "Transaktionsfehler");
		
		//fail page
		localizedStrings.put("failPageTips1", "Leider ist ein Systemfehler aufgetreten.");
		localizedStrings.put("failPageTips2", "Bitte kehre ins Spiel zur\u00FCck und versuche es sp\u00E4ter erneut");
		// footerTips1 and footerTips2 hold the same sentence, so showing both keys one after
		// another repeats it.
		localizedStrings.put("footerTips1", "Bitte kontaktiere uns, wenn du Fragen zu In-App-K\u00E4ufen hast.");
		localizedStrings.put("footerTips2", "Bitte kontaktiere uns, wenn du Fragen zu In-App-K\u00E4ufen hast.");
		
		
		//notification 
		localizedStrings.put("notificationTickerTxt", "Hinweis");
		localizedStrings.put("notificationTitle", "Zahlungsergebnisse");
		
		localizedStrings.put("notificationSuccessContent", "Zahlung war erfolgreich.");
		localizedStrings.put("notificationFailContent", "Zahlung fehlgeschlagen");
		localizedStrings.put("notificationErrorContent", "Suche nach Ergebnissen fehlgeschlagen");
		localizedStrings.put("contactTel", "tel\uff1a10089");
		localizedStrings.put("progressText", "Wird verarbeitet\u2026");
		localizedStrings.put("orderQuerying", "Suche nach Zahlungsergebnissen");
		localizedStrings.put("orderQueryingToast", "Suche nach Zahlungsergebnissen");
		
		
		
		localizedStrings.put("moneyInvalidTips", "Bitte korrekten Betrag eingeben");
		localizedStrings.put("waitingTips", "Bitte warten");
		localizedStrings.put("sendSMSTitle", "Bitte senden");
		localizedStrings.put("smsReSendTips", "Senden fehlgeschlagen. Bitte versuche es erneut oder kehre zum Spiel zur\u00FCck.");
		localizedStrings.put("noAvalilalblePayType", "Keine Zahlungsmethode verf\u00FCgbar");
		// quickDialogTips4 ends with "(" and quickDialogTips5 is ")", so a product name placed
		// between them appears in parentheses. This map has no quickDialogTips6 entry.
		localizedStrings.put("quickDialogTips1", "Du bezahlst");
		localizedStrings.put("quickDialogTips2", "f\u00FCr den Artikel");
		localizedStrings.put("quickDialogTips3", "Tippen, um die Zahlungsseite zu \u00F6ffnen");
		localizedStrings.put("quickDialogTips4", "Du kaufst (");
		localizedStrings.put("quickDialogTips5", ")");
		localizedStrings.put("paymentUnavailableTxt", "Tut mir leid, keine Zahlungsmethoden verf\u00FCgbar");
		localizedStrings.put("paymentNoCompletedTxt", "Dein Ger\u00E4t unterst\u00FCtzt keine Google-Zahlungsdienste");
		localizedStrings.put("cancelPaymentTxt", "M\u00F6chtest du die Zahlung wirklich stornieren?");
		localizedStrings.put("txtYes", "Ja");
		localizedStrings.put("txtNo", "Nein");
		localizedStrings.put("quickConfirmDialogBtn", "Best\u00E4tigen");
		
		
		
/** SDK RESPONSE **/
		localizedStrings.put("FAILURE", "Zahlung fehlgeschlagen");
		localizedStrings.put("SUCCESSFUL", "Zahlung war erfolgreich.");
		localizedStrings.put("UNSUPPORT_ENCODING", "Falsche Codierung");
		localizedStrings.put("NETWORK_ERROR", "Verbindungsfehler");
		localizedStrings.put("PARSE_DATA_ERROR","Datenparserfehler");
		localizedStrings.put("SIGNATURE_ERROR", "Signaturfehler");
		localizedStrings.put("VERIFY_ERROR", "Verifizierungsfehler");
		localizedStrings.put("UNSUPPORT_SIGNATURE_METHOD", "Signaturmethode wird nicht unterst\u00FCtzt");
		localizedStrings.put("AUTHORIZE_BODY_EMPTY", "Keine Befugnis");
		localizedStrings.put("AUTHORIZE_TYPE_EMPTY","Keine Befugnisart");
		localizedStrings.put("SERVER_SYSTEM_ERROR","Serverfehler");
		localizedStrings.put("SERVER_INVALID_REQUEST_IP", "Ung\u00FCltige IP-Anfrage");
		localizedStrings.put("SERVER_INVALID_REQUEST_PARAM", "Ung\u00FCltige Parameter");
		localizedStrings.put("INVALID_APP_ID", "Ung\u00FCltige App-ID");
		localizedStrings.put("INVALID_ORDER_ID", "Ung\u00FCltige Bestell-ID");
		localizedStrings.put("ORDER_EXISTS","Bestellung existiert bereits");
		localizedStrings.put("UNSUPPORT_AMOUNT","Betrag wird nicht unterst\u00FCtzt");
		// Both texts end in "..." rather than leaving room for a limit value, so text appended to
		// them follows the dots.
		localizedStrings.put("INVALID_AMOUNT_MAX", "Der maximale Betrag darf nicht \u00FCberschritten werden ...");
		localizedStrings.put("INVALID_AMOUNT_MIN", "Der minimale Betrag muss gr\u00F6\u00DFer sein als ...");
		localizedStrings.put("INVALID_ATTACH_INFO", "Angef\u00FCgte Nachricht ist zu lang");
		localizedStrings.put("INVALID_NOTIFY_URL","Ung\u00FCltige Benachrichtigungsadresse");
		localizedStrings.put("INVALID_USER_ID","Ung\u00FCltige Benutzer-ID");
		localizedStrings.put("INVALID_PAY_TYPE","Ung\u00FCltige Zahlungsmethode");
		localizedStrings.put("ORDER_NOT_EXISTS","Bestellung existiert nicht");
		localizedStrings.put("INVALID_CHANNEL_ID","Ung\u00FCltige Kanal-ID");
		localizedStrings.put("INVALID_VERSION","Ung\u00FCltiger Versionscode");
		localizedStrings.put("INVALID_MERCHANT","Ung\u00FCltiger H\u00E4ndler");
		localizedStrings.put("INVALID_COUNTRY_ID","Ung\u00FCltiger L\u00E4ndercode");
		localizedStrings.put("INVALID_CURRENCY_ID","Ung\u00FCltiger W\u00E4hrungscode");

		//Permission related
		localizedStrings.put("permissionPromptTitle", "Zugriffserinnerung");
		localizedStrings.put("readPhoneStatePromptTips", "Telefonzugriff ist erforderlich, um Artikel zu kaufen!");
		localizedStrings.put("permissionPromptSettingTxt", "Zu den Einstellungen");
		//you may add more Permission descriptions
		localizedStrings.put("permissionPromptTips", "Zum Kauf von Artikeln ist der %s-Zugriff auf das Mobiltelefon erforderlich. Bitte aktiviere den %s-Zugriff unter Einstellungen > Anwendungen > Zugriff.");
		// The same key and value were already put above. HashMap.put replaces the stored value,
		// and the map keeps one entry for the key.
		localizedStrings.put("permissionPromptSettingTxt", "Zu den Einstellungen");

		// These permission names sit after permissionPromptTips, but HashMap lookup does not
		// depend on insertion order, so the order has no effect on reads.
		localizedStrings.put("permissionPhone", "Telefon");
		localizedStrings.put("permissionSMS", "Textnachricht");
	}
}
