/*
 * Builds the French text table for the payment screens. A static initializer fills one HashMap
 * from string keys to display strings when the class is first initialized, and two public static
 * fields expose that same map. Nothing here reads the map: callers look values up by key, and
 * HashMap.get returns null for any key never put. Most values are whole sentences. A few are
 * fragments meant to be joined with other text, and one is a format pattern with %s slots.
 */
package com.brivovia.payment.lib.strings;

import java.util.HashMap;

/**
 * Instances carry no data. Everything lives in static fields, so the table exists once per class
 * loader however many objects are created.
 */
public class FrenchStrings {
	/**
	 * Public and mutable: any class can put or remove entries at run time, and every later lookup
	 * through either field sees the change. The static block below only supplies the starting
	 * content.
	 */
	public static HashMap<String, String> translations = new HashMap<String, String>();
	/**
	 * An alias rather than a copy. Both fields reference the same HashMap object, so
	 * strings.get(k) and translations.get(k) agree for every key unless one of the fields is
	 * reassigned to a different map.
	 */
	public static HashMap<String, String> strings = translations;
	static{
		// Sdk frame layout
		translations.put("title", 	"PayCenter");
		// Each put replaces any earlier value stored under the same key. Keys are case-sensitive,
		// so okBtnTxt and OkBtnTxt would be two distinct entries.
		translations.put("subTitle", "SDK Paiement à travers le monde");
		translations.put("sdkFrameTitle", "Payer");
		translations.put("sdkFrameFooter", "www.paycenter.example");
		translations.put("feedback", "Commentaires");
		translations.put("fbInstance","client_sdk_report_en");
		translations.put("fbLang","fr");
		translations.put("fbExitTip", "Voulez-vous vraiment quitter?");
		
		// common
		translations.put("creditCardPayTitleTxt", "Payer par carte de débit");
		translations.put("amountInputTitleTxt", "Saisir le montant");
		translations.put("chooseAmountTitle", "Choisir le montant");
		translations.put("buyBtnTxt", "Acheter");
		translations.put("googleWalletTitleTxt", "Google Wallet");
		
		// Menu Page
		translations.put("payMainPageTitle", "Payer");
		translations.put("menuPhoneNoTxt", "Facturation par l'opérateur");
		translations.put("menuCreditCardPayTxt", "Autres modes de paiement");
		translations.put("menuDebitCardTxt","Carte de débit");
		translations.put("menuGoogleWalletPayTxt", "Google Wallet");
		translations.put("menuBrivoViaTestPayTxt","Test");
		translations.put("menuNetBankTxt","Banque en ligne");
		translations.put("menuOneCardTxt","OneCard");
		translations.put("menuPayTMTxt","PayTM");
		translations.put("menuCashUTxt","CashU");
		translations.put("menuCarrierBilling","Solde du téléphone");
		translations.put("menuUnipinExpress", "Unipin");
		translations.put("menuTelkomselVoucher", "Telkomsel voucher");
		translations.put("menuXLVoucher", "XL voucher");
		translations.put("menuMOL", "MOL");
		translations.put("menuATM", "ATM Transfer");
		translations.put("menuCodaSeven", "8-ELEVEN");
		translations.put("menuUPI", "UPI");
		
		// Pay progress page
		translations.put("initSDK","Initialisation…");
		translations.put("loadWeb", "Chargement…");
		translations.put("payProgressPageTitle", "Payer");
		translations.put("enquiryBtnTxt", "Résultats de la recherche");
		translations.put("backToGameBtnTxt", "Retourner au jeu");
		translations.put("progressContentTips", "Veuillez patienter, les résultats de paiement sont déterminés par le solde restant de votre téléphone portable et l'opérateur de téléphonie mobile.");
		
		// Product list page
		translations.put("productListPageTitleTxt", "Liste des produits");
		
		// Mobile payment page
		translations.put("mobilePaymentPageTitleTxt", "Facturation par l'opérateur");
		translations.put("phoneNumInputTitle","Numéro de téléphone portable:");
		translations.put("msgSendTips", "Veuillez envoyer:");
	    translations.put("msgToTips","to:");
		translations.put("msgfromTips", "Saisissez votre numéro de téléphone portable:");
	    translations.put("sendForMeBtnTxt","Envoyer de nouveau");
        translations.put("hadSentbtnTxt", "Retourner au jeu");
		translations.put("mobileInputHint", "Saisissez votre numéro de téléphone portable");
		translations.put("orderInputHint","Montant de la commande");
		
		// Exit dialog
		translations.put("dialogTitle","Quitter");
		translations.put("dialogTips1","Vous n'avez pas encore effectué le paiement");
		translations.put("dialogTips2","Voulez-vous vraiment quitter?");
		translations.put("dialogCancelBtnTxt","Non");
		translations.put("dialogContinueBtnTxt","Oui");
		
		// Menu page
		translations.put("countryBar","Définir votre position actuelle");
		
		// Country page
		translations.put("countryTitle", "Définir votre position actuelle:");
		translations.put("countrySure", "Confirmer");
		translations.put("tips", "Astuce");

		translations.put("countrySettingTips", "Définir votre position actuelle");
		translations.put("orderCreatintgTips", "Traitement en cours, veuillez patienter");
		translations.put("orderCreatintgFailTips", "Échec de la création de la commande, veuillez réessayer plus tard");
		translations.put("amountSelectTips", "Choisir le montant");
		translations.put("OkBtnTxt", "Confirmer");
		
		// Country dialog
		translations.put("selectCountryDialogTitle","Confirmer");
		translations.put("selectCountryDialogTips","Définir votre position actuelle");
		translations.put("selectCountryDialogHint","Choisissez-en un(e) dans la liste ci-dessous\u00a0:");
		translations.put("selectCountryDialogOkTxt", "Terminé");

		// continue sms pay
		translations.put("smsOrderCreateDialogTips", "Le système va envoyer un SMS à l'opérateur de téléphonie mobile pour finaliser le paiement. Continuer\u00a0?");
		translations.put("dialogContinuePayBtnTxt", "Continuer");
		translations.put("progressDialogTxt", "Veuillez patienter");
		translations.put("smsSendFailTips", "Échec de l'envoi du SMS\u00a0!");

		// temple run
		translations.put("templeRun", "Temple Run");
		translations.put("chooseItemTxt","Choisissez-en un(e) dans la liste ci-dessous\u00a0:");

		// Notification vs toast
		translations.put("paid1","Paiement effectué.");
		// paid1 to paid3 are pieces of one message. paid2 opens a parenthesis that only paid3
		// closes, so an item name goes between them. For example, paid1 + " " + paid2 + "X" +
		// paid3 gives "Paiement effectué. Acheter (X), Amusez-vous bien !".
		translations.put("paid2","Acheter (");
		translations.put("paid3","), Amusez-vous bien\u00a0!");

		// Pay result page
		translations.put("paySuccess", "Le paiement a été effectué.");
		translations.put("payFail", "Échec du paiement");
		translations.put("payError", "Erreur");
		translations.put("failTitle", "Causes possibles\u00a0:");
		translations.put("failTips1", "Solde insuffisant");
	    translations.put("failTips2", "L'opérateur a rejeté l'ordre de paiement");
	    translations.put("failTips3", "Erreur de connexion");
		translations.put("failTips4", "Veuillez réessayer plus tard");

		translations.put("failTips21","Erreur de transaction");
		translations.put("failPageTips1", "Malheureusement, une erreur système est survenue.");
		translations.put("failPageTips2", "Veuillez retourner au jeu et réessayer plus tard");
		
		// Footer
		translations.put("footerTips1", "Veuillez nous contacter si vous avez des questions sur les achats intégrés.");
		translations.put("footerTips2", "Veuillez nous contacter si vous avez des questions sur les achats intégrés.");

		// Notification messages
	    translations.put("notificationTickerTxt","Astuce");
		translations.put("notificationTitle","Résultats de paiement");
		// Same wording as paySuccess and SUCCESSFUL, but each key holds its own entry, so editing
		// one message leaves the other two unchanged.
		translations.put("notificationSuccessContent","Le paiement a été effectué.");
		translations.put("notificationFailContent","Échec du paiement");
		translations.put("notificationErrorContent","Échec de la recherche de résultats");
		
		// Contact
		translations.put("contactTel","tel：10086");
		
		translations.put("progressText", "Traitement en cours…");
		
		translations.put("orderQuerying", "Recherche de résultats de paiement");
		translations.put("orderQueryingToast", "Recherche de résultats de paiement");
		translations.put("moneyInvalidTips", "Veuillez saisir le montant correct");
		translations.put("waitingTips", "Veuillez patienter");
		
		translations.put("sendSMSTitle","Veuillez envoyer");
		translations.put("smsReSendTips","L'envoi a échoué. Veuillez réessayer ou retourner au jeu");

		// quick pay page
		translations.put("noAvalilalblePayType", "Aucun mode de paiement disponible");
		translations.put("quickDialogTips1", "Vous allez payer");
		translations.put("quickDialogTips2", "pour recevoir l'article");
		translations.put("quickDialogTips3", "Touchez pour accéder à la page de paiement");
		
		// quickDialogTips4 and quickDialogTips5 bracket a value the same way. The opening
		// parenthesis ends one string and the closing one is the whole of the next, so the
		// parentheses balance only when both are used together.
		translations.put("quickDialogTips4", "Vous êtes en train d'acheter (");
		translations.put("quickDialogTips5", ")");
		translations.put("paymentUnavailableTxt","Malheureusement, il n'y a aucun mode de paiement disponible");
		translations.put("paymentNoCompletedTxt","Malheureusement, les services de paiement Google ne sont pas disponibles sur votre appareil.");
		translations.put("cancelPaymentTxt", "Voulez-vous vraiment annuler le paiement\u00a0?");
		translations.put("txtYes","Oui");
		translations.put("txtNo","Non");
		translations.put("quickConfirmDialogBtn","Confirmer");
		
		// result and error codes
		translations.put("FAILURE", "Échec du paiement");
		translations.put("SUCCESSFUL", "Le paiement a été effectué.");
		translations.put("UNSUPPORT_ENCODING", "Codage incorrect");
		translations.put("NETWORK_ERROR", "Erreur de connexion");
		translations.put("PARSE_DATA_ERROR", "Erreur d'analyse des données");
		translations.put("SIGNATURE_ERROR", "Erreur de signature");
		translations.put("VERIFY_ERROR", "Erreur de vérification");
		translations.put("UNSUPPORT_SIGNATURE_METHOD", "Méthode de signature non prise en charge");
		translations.put("AUTHORIZE_BODY_EMPTY", "Autorité Null");
		translations.put("AUTHORIZE_TYPE_EMPTY", "Type d'autorité Null");
		translations.put("SERVER_SYSTEM_ERROR", "Erreur de serveur");
		translations.put("SERVER_INVALID_REQUEST_IP", "Demande d'adresse IP non autorisée");
		translations.put("SERVER_INVALID_REQUEST_PARAM", "Paramètres non autorisés");
		translations.put("INVALID_APP_ID", "Identifiant d'application non valide");
		translations.put("INVALID_ORDER_ID", "Identifiant de commande non valide");
		translations.put("ORDER_EXISTS", "La commande existe déjà");
		translations.put("UNSUPPORT_AMOUNT", "Montant non disponible");
		// Ends on the verb with no limit, so the sentence is complete only once a figure is
		// appended. For example, adding " 500" gives "Le montant maximum ne peut excéder 500".
		// INVALID_AMOUNT_MIN below ends the same way.
		translations.put("INVALID_AMOUNT_MAX", "Le montant maximum ne peut excéder");
		translations.put("INVALID_AMOUNT_MIN", "Le montant minimum doit être supérieur à");
		translations.put("INVALID_ATTACH_INFO", "Le message joint est trop long");
		translations.put("INVALID_NOTIFY_URL", "Adresse de notification non valide");
		translations.put("INVALID_USER_ID", "Identifiant utilisateur non valide");
		translations.put("INVALID_PAY_TYPE", "Mode de paiement non valide");
		translations.put("ORDER_NOT_EXISTS", "La commande n'existe pas");
		translations.put("INVALID_CHANNEL_ID", "Identifiant de canal non valide");
		translations.put("INVALID_VERSION", "Code de version non valide");
		translations.put("INVALID_MERCHANT", "Marchand non valide");
		translations.put("INVALID_COUNTRY_ID", "Code de pays non valide");
		translations.put("INVALID_CURRENCY_ID", "Code de devise non valide");
		
		//permission
	    translations.put("permissionPromptTitle","Rappel d'accès");
		translations.put("readPhoneStatePromptTips","L'accès au téléphone est nécessaire pour acheter des articles\u00a0!");
		translations.put("permissionPromptSettingTxt","Accéder aux réglages");
		// A format pattern with two %s slots filled in order. With String.format it needs two
		// arguments: passing "SMS" for both puts SMS after "fonction" in each sentence, while
		// passing only one throws MissingFormatArgumentException.
		translations.put("permissionPromptTips","L'autorisation d'accéder à la fonction %s du téléphone est nécessaire pour pouvoir acheter des articles. Veuillez activer l'accès à la fonction %s dans Réglages > Applications > Accès.");
		// Repeats the key put three lines up with the same text. The second put overwrites the
		// first, so the map keeps a single entry for this key and its size does not grow.
		translations.put("permissionPromptSettingTxt","Accéder aux réglages");
		// Short labels of the kind the %s slots above take. Formatting permissionPromptTips with
		// this value for both arguments gives "...la fonction Téléphone du téléphone..." and
		// "...l'accès à la fonction Téléphone dans Réglages...".
		translations.put("permissionPhone","Téléphone");
		translations.put("permissionSMS","SMS");
	}
}
