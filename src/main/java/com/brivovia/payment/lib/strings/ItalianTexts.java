/*
 * Holds the Italian display strings in a static map, filled once at class initialization and
 * shared by two public fields that name the same object. Screens, dialogs and menus look up their
 * wording by camelCase id, and the upper-case keys map result code names to messages. Several
 * values are fragments built to sit around other text or are Formatter patterns with placeholders,
 * so their edges and placeholders must be kept intact. A key with no entry here gives null from
 * get.
 */
package com.brivovia.payment.lib.strings;

import java.util.HashMap;

/**
 * Italian UI texts, keyed by text id.
 */
public class ItalianTexts {

    /**
     * Public, static and not final, so any caller can change entries or replace the map. HashMap
     * is unsynchronized: the static block's writes are complete before other threads see the
     * class, but later concurrent writes need outside locking.
     */
    public static HashMap<String, String> texts = new HashMap<String, String>();
    /**
     * Refers to the same map as texts, not a copy, so updates through either name show through
     * both, until texts itself is reassigned.
     */
    public static HashMap<String, String> strings = texts;

    static {
        // Runs once when the class is first used, after both fields are set. Put replaces the
        // value of an existing key, so if a key is put twice, the later put is the one kept.
        texts.put("title", "Lumenplay");
        texts.put("subTitle", "Global Payment SDK");
        texts.put("sdkFrameTitle", "Paga");
        texts.put("sdkFrameFooter", "www.lumenplay.example");
        texts.put("feedback", "Opinioni");
        texts.put("fbInstance", "client_sdk_report_en");
        // fbLang is the ISO 639-1 code "it" for Italian, not display text.
        texts.put("fbLang", "it");
        texts.put("fbExitTip", "Vuoi davvero uscire?");

        texts.put("creditCardPayTitleTxt", "Paga con carta bancomat");
        texts.put("amountInputTitleTxt", "Inserisci importo");
        texts.put("chooseAmountTitle", "Seleziona importo");
        texts.put("buyBtnTxt", "Acquista");
        texts.put("googleWalletTitleTxt", "Google Wallet");
        texts.put("payMainPageTitle", "Paga");

        // 支付方式
        texts.put("menuPhoneNoTxt", "Fatturazione del gestore");
        texts.put("menuCreditCardPayTxt", "Altri metodi di pagamento");
        texts.put("menuDebitCardTxt", "Bancomat");
        texts.put("menuGoogleWalletPayTxt", "Google Wallet");
        texts.put("menuBrivoViaTestPayTxt", "Test");

        texts.put("menuNetBankTxt", "E-bank");
        texts.put("menuOneCardTxt", "OneCard");
        texts.put("menuPayTMTxt", "PayTM");
        texts.put("menuCashUTxt", "CashU");
        texts.put("menuCarrierBilling", "Saldo telefono");
        texts.put("menuUnipinExpress", "Unipin");
        texts.put("menuTelkomselVoucher", "Telkomsel voucher");
        texts.put("menuXLVoucher", "XL voucher");
        texts.put("menuMOL", "MOL");
        texts.put("menuATM", "ATM Transfer");
        texts.put("menuCodaSeven", "10-ELEVEN");
        texts.put("menuUPI", "UPI");

        texts.put("initSDK", "Avvio in corso...");
        texts.put("loadWeb", "Caricamento");

        texts.put("payProgressPageTitle", "Paga");
        texts.put("enquiryBtnTxt", "Risultati di ricerca");
        texts.put("backToGameBtnTxt", "Ritorna al gioco");
        texts.put("progressContentTips", "Attenti prego, i risultati del pagamento sono determinati dal saldo rimanente del to telefono cellulare e il gestore telefonico.");

        texts.put("productListPageTitleTxt", "Elenco di prodotti");
        texts.put("mobilePaymentPageTitleTxt", "Fatturazione del gestore");

        texts.put("phoneNumInputTitle", "Numero di telefono cellulare:");
        texts.put("msgSendTips", "Invia:");
        texts.put("msgToTips", "to:");
        texts.put("msgfromTips", "Inserisci il tuo numero di telefono cellulare:");
        texts.put("sendForMeBtnTxt", "Invia di nuovo");
        texts.put("hadSentbtnTxt", "Ritorna al gioco");

        texts.put("mobileInputHint", "Inserisci il tuo numero di telefono cellulare");
        texts.put("orderInputHint", "Importo dell'ordine");

        texts.put("dialogTitle", "Esci");
        texts.put("dialogTips1", "Non hai ancora completato il pagamento");
        texts.put("dialogTips2", "Vuoi davvero uscire?");
        texts.put("dialogCancelBtnTxt", "No");
        texts.put("dialogContinueBtnTxt", "S\u00ec");

        texts.put("countryBar", "Imposta la tua posizione attuale");
        texts.put("countryTitle", "Imposta la tua posizione attuale:");
        texts.put("countrySure", "Conferma");
        texts.put("tips", "Dritta");
        texts.put("countrySettingTips", "Imposta la tua posizione attuale");
        texts.put("orderCreatintgTips", "Elaborazione in corso, attendi prego");
        texts.put("orderCreatintgFailTips", "Creazione dell'ordine non riuscita, riprova pi\u00f9 tardi.");
        texts.put("amountSelectTips", "Seleziona importo");
        texts.put("OkBtnTxt", "Conferma");

        texts.put("selectCountryDialogTitle", "Conferma");
        texts.put("selectCountryDialogTips", "Imposta la tua posizione attuale");
        texts.put("selectCountryDialogHint", "Seleziona uno dei seguenti:");
        texts.put("selectCountryDialogOkTxt", "Fatto");

        texts.put("smsOrderCreateDialogTips", "Per completare il pagamento, il sistema invier\u00e0 un messaggio di testo al gestore telefonico. Continuare?");
        texts.put("dialogContinuePayBtnTxt", "Continua");

        texts.put("progressDialogTxt", "Attendi prego");
        texts.put("smsSendFailTips", "Invio del messaggio di testo non riuscito!");

        texts.put("templeRun", "Temple Run");
        texts.put("chooseItemTxt", "Seleziona uno dei seguenti:");
        // paid1 here is a complete sentence. paid2 ends with "(" and paid3 starts with ")", so
        // paid2 + "100 Gems" + paid3 gives "Acquista (100 Gems), Goditi il gioco!".
        texts.put("paid1", "Pagamento completato.");
        texts.put("paid2", "Acquista (");
        texts.put("paid3", "), Goditi il gioco!");
        texts.put("paySuccess", "Pagamento completato.");
        texts.put("payFail", "Pagamento non riuscito");
        texts.put("payError", "Errore");

        texts.put("failTitle", "Possibili motivi:");
        texts.put("failTips1", "Saldo insufficiente");
        texts.put("failTips2", "Il gestore ha rifiutato l'ordine");
        texts.put("failTips3", "Errore di connessione");
        texts.put("failTips4", "Riprova pi\u00f9 tardi");
        texts.put("failTips21", "Errore di transazione");

        texts.put("failPageTips1", "Siamo spiacenti, si \u00e8 verificato un errore di sistema.");
        texts.put("failPageTips2", "Ritorna al gioco e riprova pi\u00f9 tardi");

        texts.put("footerTips1", "Per qualsiasi domanda sugli acquisti in-app, ti preghiamo di contattarci.");
        texts.put("footerTips2", "Per qualsiasi domanda sugli acquisti in-app, ti preghiamo di contattarci.");

        texts.put("notificationTickerTxt", "Dritta");
        texts.put("notificationTitle", "Risultati del pagamento");
        texts.put("notificationSuccessContent", "Pagamento completato.");
        texts.put("notificationFailContent", "Pagamento non riuscito");
        texts.put("notificationErrorContent", "Ricerca dei risultati non riuscita");

        texts.put("contactTel", "tel：10086");
        texts.put("progressText", "Elaborando…");
        texts.put("orderQuerying", "Cercando risultati del pagamento");
        texts.put("orderQueryingToast", "Cercando risultati del pagamento");

        texts.put("moneyInvalidTips", "Inserisci l'importo corretto");
        texts.put("waitingTips", "Attendi prego");
        texts.put("sendSMSTitle", "Invia");
        texts.put("smsReSendTips", "Invio non riuscito. Riprova o ritorna al gioco");

        texts.put("noAvalilalblePayType", "Nessun metodo di pagamento disponibile");

        // 快捷充值对话框
        texts.put("quickDialogTips1", "Pagherai");
        // quickDialogTips4 ends with "(" and quickDialogTips5 holds only the closing ")", so text
        // placed between them comes out bracketed.
        texts.put("quickDialogTips2", "per ricevere l'articolo");
        texts.put("quickDialogTips3", "Tocca per andare alla pagina dei pagamenti");
        texts.put("quickDialogTips4", "Stai acquistando (");
        texts.put("quickDialogTips5", ")");

        texts.put("paymentUnavailableTxt", "Spiacenti, nessun metodo di pagamento disponibile");
        texts.put("paymentNoCompletedTxt", "Spiacenti, il tuo dispositivo non supporta i servizi di pagamento di Google");
        texts.put("cancelPaymentTxt", "Vuoi davvero cancellare il pagamento?");
        texts.put("txtYes", "S\u00ec");
        texts.put("txtNo", "No");
        texts.put("quickConfirmDialogBtn", "Conferma");

        // 返回码
        texts.put("FAILURE", "Pagamento non riuscito");
        // The keys from FAILURE onward are result code names. FAILURE and SUCCESSFUL share wording
        // with payFail and paySuccess, but each key holds its own literal and must be edited
        // separately.
        texts.put("SUCCESSFUL", "Pagamento completato.");
        texts.put("UNSUPPORT_ENCODING", "Codifica incorretta");
        texts.put("NETWORK_ERROR", "Errore di connessione");
        texts.put("PARSE_DATA_ERROR", "Errore parser di dati");
        texts.put("SIGNATURE_ERROR", "Errore di firma");
        texts.put("VERIFY_ERROR", "Errore di verifica");
        texts.put("UNSUPPORT_SIGNATURE_METHOD", "Metodo di firma non supportato");
        texts.put("AUTHORIZE_BODY_EMPTY", "Autorit\u00e0 null");
        texts.put("AUTHORIZE_TYPE_EMPTY", "Tipo di autorit\u00e0 null");
        texts.put("SERVER_SYSTEM_ERROR", "Errore di server");
        texts.put("SERVER_INVALID_REQUEST_IP", "Richiesta IP non valida");
        texts.put("SERVER_INVALID_REQUEST_PARAM", "Parametri non validi");
        texts.put("INVALID_APP_ID", "App ID non valido");
        texts.put("INVALID_ORDER_ID", "ID ordine non valido");
        texts.put("ORDER_EXISTS", "L'ordine è già esistente");
        texts.put("UNSUPPORT_AMOUNT", "Importo non supportato");
        texts.put("INVALID_AMOUNT_MAX", "Non è possibile superare l'importo massimo");
        texts.put("INVALID_AMOUNT_MIN", "L'importo minimo dev'essere superiore a...");
        texts.put("INVALID_ATTACH_INFO", "Il messaggio allegato è troppo lungo");
        texts.put("INVALID_NOTIFY_URL", "Indirizzo di notifica non valido");
        texts.put("INVALID_USER_ID", "ID utente non valido");
        texts.put("INVALID_PAY_TYPE", "Metodo di pagamento non valido");
        texts.put("ORDER_NOT_EXISTS", "L'ordine non esiste");
        texts.put("INVALID_CHANNEL_ID", "ID di canale non valido");
        texts.put("INVALID_VERSION", "Codice di versione non valido");
        texts.put("INVALID_MERCHANT", "Esercente non valido");
        texts.put("INVALID_COUNTRY_ID", "Codice paese non valido");
        texts.put("INVALID_CURRENCY_ID", "Codice di valuta non valido");

        // permissionPromptTitle, readPhoneStatePromptTips and permissionPromptSettingTxt cover the
        // access prompt; permissionPhone and permissionSMS below are short labels.
        texts.put("permissionPromptTitle", "Promemoria d'accesso");
        texts.put("readPhoneStatePromptTips", "Per acquistare articoli è necessario l'accesso al telefono!");
        texts.put("permissionPromptSettingTxt", "Vai alle impostazioni");

        // Holds two plain %s placeholders, and each takes the next argument in turn. String.format
        // therefore needs two arguments, e.g. "Telefono" twice, and throws
        // MissingFormatArgumentException if given only one. A literal percent sign added here must
        // be written %%.
        texts.put("permissionPromptTips", "Per acquistare articoli, è necessario l'accesso al cellulare %s. Attiva l'accesso a %s su Impostazioni > Applicazioni > Accesso.");
        // permissionPromptSettingTxt was already put above with this same text. Put replaces the
        // value under the existing key, so the map holds one entry for it, with the value from
        // whichever put runs last.
        texts.put("permissionPromptSettingTxt", "Vai alle impostazioni");

        texts.put("permissionPhone", "Telefono");
        texts.put("permissionSMS", "Messaggio di testo");

    }
}
