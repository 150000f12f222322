/*
 * Builds the Spanish text table for the payment screens. The whole table is loaded in one static
 * block the first time the JVM initializes the class, as one HashMap keyed by string identifiers.
 * Two public static fields expose that single map. A missing key yields null from HashMap.get,
 * since nothing here supplies defaults. A few values are partial phrases or a %s pattern that only
 * read correctly once combined with other text.
 */
package com.brivovia.payment.lib.strings;

import java.util.HashMap;

/**
 * Holds no per-instance state. The map belongs to the class itself, so every caller in the same
 * class loader shares one table.
 */
public class SpanishStrings {
	/**
	 * Readable and writable from anywhere. Entries added, replaced or removed at run time override
	 * what the static block set, and they are visible through both fields.
	 */
	public static HashMap<String, String> translations = new HashMap<String, String>();
	/**
	 * Points at the very map created on the line above, not a copy. A put through strings is seen
	 * through translations and the reverse, as long as neither field is reassigned.
	 */
	public static HashMap<String, String> strings = translations;
	static{
		// Sdk frame layout
		translations.put("title", 	"PayCenter");
		// Keys are matched exactly, including case. A later put with an existing key overwrites
		// the stored value instead of adding a second entry.
		translations.put("subTitle", "SDK de pago global");
		translations.put("sdkFrameTitle", "Pagar");
		translations.put("sdkFrameFooter", "www.paycenter.example");
		translations.put("feedback", "Comentarios");
		translations.put("fbInstance","client_sdk_report_en");
		translations.put("fbLang","es");
		translations.put("fbExitTip", "¿Seguro que quieres salir?");
		
		// common
		translations.put("creditCardPayTitleTxt", "Pagar con tarjeta de débito");
		translations.put("amountInputTitleTxt", "Introducir cantidad");
		translations.put("chooseAmountTitle", "Seleccionar cantidad");
		translations.put("buyBtnTxt", "Comprar");
		translations.put("googleWalletTitleTxt", "Google Wallet");
		
		// Menu Page
		translations.put("payMainPageTitle", "Pagar");
		translations.put("menuPhoneNoTxt", "Facturación de proveedor telefónico");
		translations.put("menuCreditCardPayTxt", "Más métodos de pago");
		translations.put("menuDebitCardTxt","Tarjeta de débito");
		translations.put("menuGoogleWalletPayTxt", "Google Wallet");
		translations.put("menuBrivoViaTestPayTxt","Prueba");
		translations.put("menuNetBankTxt","Banca electrónica");
		translations.put("menuOneCardTxt","OneCard");
		translations.put("menuPayTMTxt","PayTM");
		translations.put("menuCashUTxt","CashU");
		translations.put("menuCarrierBilling","Saldo telefónico");
		translations.put("menuUnipinExpress", "Unipin");
		translations.put("menuTelkomselVoucher", "Telkomsel voucher");
		translations.put("menuXLVoucher", "XL voucher");
		translations.put("menuMOL", "MOL");
		translations.put("menuATM", "ATM Transfer");
		translations.put("menuCodaSeven", "11-ELEVEN");
		translations.put("menuUPI", "UPI");
		
		// Pay progress page
		translations.put("initSDK", "Inicializando...");
		translations.put("loadWeb", "Cargando...");
		translations.put("payProgressPageTitle", "Pagar");
		translations.put("enquiryBtnTxt", "Resultados de búsqueda");
		translations.put("backToGameBtnTxt", "Volver al juego");
		translations.put("progressContentTips", "Espera, los resultados del pago están determinados por el saldo restante de tu teléfono móvil y el proveedor de telefonía móvil.");
		
		// Product list page
		translations.put("productListPageTitleTxt", "Lista de productos");
		
		// Mobile payment page
		translations.put("mobilePaymentPageTitleTxt", "Facturación de proveedor telefónico");
		translations.put("phoneNumInputTitle", "Número de teléfono móvil:");
		translations.put("msgSendTips", "Envía:");
	    translations.put("msgToTips","to:");
		translations.put("msgfromTips", "Introduce tu número de teléfono móvil:");
	    translations.put("sendForMeBtnTxt","Volver a enviar");
        translations.put("hadSentbtnTxt", "Volver al juego");
		translations.put("mobileInputHint", "Introduce tu número de teléfono móvil");
		translations.put("orderInputHint","Cantidad de pedido");
		
		// Exit dialog
		translations.put("dialogTitle","Salir");
		translations.put("dialogTips1","Aún no has ocupado el pago");
		translations.put("dialogTips2","¿Seguro que quieres salir?");
		translations.put("dialogCancelBtnTxt","NO");
		translations.put("dialogContinueBtnTxt","Sí");
		
		// Menu page
		translations.put("countryBar","Establece tu ubicación actual");
		
		// Country page
		translations.put("countryTitle","Establece tu ubicación actual:");
		translations.put("countrySure", "Confirmar");
		translations.put("tips", "Pista");

		translations.put("countrySettingTips", "Establece tu ubicación actual");
		translations.put("orderCreatintgTips", "Procesando. Espera...");
		translations.put("orderCreatintgFailTips", "No se ha podido crear el pedido, vuelve a intentarlo más tarde.");
		translations.put("amountSelectTips", "Seleccionar cantidad");
		translations.put("OkBtnTxt", "Confirmar");
		
		// Country dialog
		translations.put("selectCountryDialogTitle","Confirmar");
		translations.put("selectCountryDialogTips","Establece tu ubicación actual");
		// Same text as chooseItemTxt further down, but the two keys are independent entries.
		// Rewording one does not change the other.
		translations.put("selectCountryDialogHint","Selecciona una de las siguientes:");
		translations.put("selectCountryDialogOkTxt", "Hecho");

		// continue sms pay
		translations.put("smsOrderCreateDialogTips", "El sistema enviará un mensaje de texto al proveedor de telefonía móvil para finalizar el pago. ¿Continuar?");
		translations.put("dialogContinuePayBtnTxt", "Continuar");
		translations.put("progressDialogTxt", "Espera");
		translations.put("smsSendFailTips", "¡No se ha podido enviar el mensaje de texto!");

		// temple run
		translations.put("templeRun", "Temple Run");
		translations.put("chooseItemTxt","Selecciona una de las siguientes:");

		// Notification vs toast
		translations.put("paid1","Pago completado.");
		translations.put("paid2","Comprar (");
		translations.put("paid3","), ¡Disfruta del juego!");

		// Pay result page
		translations.put("paySuccess", "Pago completado.");
		translations.put("payFail", "Error en el pago");
		translations.put("payError", "Error");
		translations.put("failTitle", "Posibles motivos:");
		translations.put("failTips1", "Saldo insuficiente");
	    translations.put("failTips2", "El proveedor rechazó el pedido");
	    translations.put("failTips3", "Error de conexión");
		translations.put("failTips4", "Inténtalo de nuevo más tarde.");

		translations.put("failTips21","Error de transacción");
		translations.put("failPageTips1", "Lo sentimos, se ha producido un error del sistema.");
		translations.put("failPageTips2", "Regresa al juego y vuelve a intentarlo más tarde.");
		
		// Footer
		translations.put("footerTips1", "Ponte en contacto con nosotros si tienes alguna pregunta sobre las compras dentro de la aplicación.");
		translations.put("footerTips2", "Ponte en contacto con nosotros si tienes alguna pregunta sobre las compras dentro de la aplicación.");

		// Notification messages
	    translations.put("notificationTickerTxt","Pista");
		translations.put("notificationTitle","Resultados del pago");
		translations.put("notificationSuccessContent","Pago completado.");
		translations.put("notificationFailContent","Error en el pago");
		translations.put("notificationErrorContent","No se han podido buscar resultados");
		
		// Contact
		translations.put("contactTel","tel：10086");
		
		translations.put("progressText", "Procesando…");
		
		translations.put("orderQuerying", "Buscando resultados del pago");
		translations.put("orderQueryingToast", "Buscando resultados del pago");
		translations.put("moneyInvalidTips", "Introduce una cantidad correcta");
		translations.put("waitingTips", "Espera");
		
		translations.put("sendSMSTitle","Envía");
		translations.put("smsReSendTips","Error al enviar Vuelve a intentarlo o regresa al juego");

		// quick pay page
		translations.put("noAvalilalblePayType", "No hay métodos de pago disponibles");
		translations.put("quickDialogTips1", "Tendrás que pagar");
		translations.put("quickDialogTips2", "para recibir el artículo");
		translations.put("quickDialogTips3", "Toca para entrar en la página de pago");
		
		// Opens a parenthesis that quickDialogTips5 on the next line closes, so the two strings
		// surround a value and read balanced only together.
		translations.put("quickDialogTips4", "Estás comprando (");
		translations.put("quickDialogTips5", ")");
		translations.put("paymentUnavailableTxt","Lo sentimos, no hay métodos de pago disponibles");
		translations.put("paymentNoCompletedTxt","Lo sentimos, tu dispositivo no admite los servicios de pago de Google");
		translations.put("cancelPaymentTxt", "¿Seguro que quieres cancelar el pago?");
		translations.put("txtYes","Sí");
		translations.put("txtNo","No");
		translations.put("quickConfirmDialogBtn","Confirmar");

		// result and error codes
		translations.put("FAILURE", "Error en el pago");
		translations.put("SUCCESSFUL", "Pago completado.");
		translations.put("UNSUPPORT_ENCODING", "Código incorrecto");
		translations.put("NETWORK_ERROR", "Error de conexión");
		translations.put("PARSE_DATA_ERROR", "Error de analizador de datos.");
		translations.put("SIGNATURE_ERROR", "Error de firma");
		translations.put("VERIFY_ERROR", "Error de verificación");
		translations.put("UNSUPPORT_SIGNATURE_METHOD", "Método de firma no compatible");
		translations.put("AUTHORIZE_BODY_EMPTY", "Autoridad nula");
		translations.put("AUTHORIZE_TYPE_EMPTY", "Tipo de autoridad nula");
		translations.put("SERVER_SYSTEM_ERROR", "Error de servidor");
		translations.put("SERVER_INVALID_REQUEST_IP", "Solicitud de IP ilegal");
		translations.put("SERVER_INVALID_REQUEST_PARAM", "Parámetros ilegales");
		translations.put("INVALID_APP_ID", "ID de aplicación no válido");
		translations.put("INVALID_ORDER_ID", "ID de pedido no válido");
		translations.put("ORDER_EXISTS", "El pedido ya existe");
		translations.put("UNSUPPORT_AMOUNT", "Cantidad no admitida");
		// Stops after an ellipsis with no figure, so a limit is expected to follow. For example,
		// appending " 500" gives "La cantidad máxima no puede superar... 500". INVALID_AMOUNT_MIN
		// is shaped the same way.
		translations.put("INVALID_AMOUNT_MAX", "La cantidad máxima no puede superar...");
		translations.put("INVALID_AMOUNT_MIN", "La cantidad mínima debe ser superior a...");
		translations.put("INVALID_ATTACH_INFO", "El mensaje adjunto es demasiado largo.");
		translations.put("INVALID_NOTIFY_URL", "Dirección de notificación no válida");
		translations.put("INVALID_USER_ID", "ID de usuario no válida");
		translations.put("INVALID_PAY_TYPE", "Método de pago no válido");
		translations.put("ORDER_NOT_EXISTS", "El pedido no existe");
		translations.put("INVALID_CHANNEL_ID", "ID de canal no válida");
		translations.put("INVALID_VERSION", "Código de versión no válido");
		translations.put("INVALID_MERCHANT", "Comerciante no válido");
		translations.put("INVALID_COUNTRY_ID", "Código de país no válido");
		translations.put("INVALID_CURRENCY_ID", "Código de moneda no válido");
		
		//permission
	    translations.put("permissionPromptTitle","Recordatorio de acceso");
	    translations.put("readPhoneStatePromptTips","¡Se requiere acceso telefónico para comprar artículos!");
		translations.put("permissionPromptSettingTxt","Ir a los ajustes");
		// Contains two %s slots, filled left to right by String.format. Both arguments are
		// required. Passing "SMS" twice yields "Se requiere acceso telefónico SMS ..." and
		// "Habilita el acceso de SMS ...", whereas a single argument raises
		// MissingFormatArgumentException.
		translations.put("permissionPromptTips","Se requiere acceso telefónico %s para comprar artículos. Habilita el acceso de %s en Ajustes > Aplicaciones > Acceso.");
		// Second put of the key stored two lines up, with identical text. It overwrites that
		// entry, so the table still holds one value for permissionPromptSettingTxt.
		translations.put("permissionPromptSettingTxt","Ir a los ajustes");
		translations.put("permissionPhone","Teléfono");
		// Longer than the other permission label. Used in a %s slot of permissionPromptTips it
		// gives "Se requiere acceso telefónico Mensaje de texto para comprar artículos".
		translations.put("permissionSMS","Mensaje de texto");
	}
}
