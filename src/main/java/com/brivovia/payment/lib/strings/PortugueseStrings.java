/*
 * Holds the Portuguese display text for a payment screen flow as a fixed table of string keys to
 * string values. One map is filled once by a static initializer when the class is first used, and
 * two public static fields expose that same map. Callers read text by key. Mixed-case keys cover
 * screens, menus, dialogs, notifications and permission prompts, and a block of upper-case keys
 * gives the text for result and error codes.
 */
package com.brivovia.payment.lib.strings;

import java.util.HashMap;

/**
 * Has only static members and no methods, so all access goes straight through the two map fields.
 */
public class PortugueseStrings {
	/**
	 * Maps each text key to its Portuguese value. A `HashMap.get` call on a key that is not put
	 * below returns null rather than a default text, so every key a caller asks for must appear in
	 * this table.
	 */
	public static HashMap<String,String> labels = new HashMap<String, String>();
	/**
	 * Points to the same map object as `labels`, not a copy. A put or remove through either name
	 * shows through the other. Static fields are set in textual order, so this alias exists before
	 * the static block runs and sees every entry it adds.
	 */
	public static HashMap<String,String> strings = labels;
	static {

		// Each `put` with a new key adds one entry. A repeated key replaces the earlier value, so
		// the last `put` for a key decides what callers get.
		labels.put("title","Examplesoft");
		labels.put("subTitle",
				"Pagamento Global SDK");
		labels.put("sdkFrameTitle", "Pagar");
		labels.put("sdkFrameFooter", "www.examplesoft.example");

		// Feedback
		labels.put("feedback", "Feedback");
		// These two values are settings for the feedback feature, not text shown to the user. One
		// names an instance and the other holds the language code "pt".
		labels.put("fbInstance", "client_sdk_report_en");
		labels.put("fbLang", "pt");
		labels.put("fbExitTip", "Tem certeza de que deseja sair?");
		
		// The literal is split across lines and joined with `+`. Both parts are constants, so the
		// key holds one string, "Pagar com cartão de débito", with the space taken from the start
		// of the second part.
		labels.put("creditCardPayTitleTxt", "Pagar com"
						+ " cartão de débito");
		labels.put("amountInputTitleTxt", "Insira o montante");
		labels.put("chooseAmountTitle", "Selecione o montante");
		labels.put("buyBtnTxt", "Comprar");
		labels.put("googleWalletTitleTxt", "Google Wallet");
		labels.put("payMainPageTitle", "Pagar");
		labels.put("menuPhoneNoTxt",
				"Cobrança da Operadora");
		labels.put("menuCreditCardPayTxt",
				"Mais métodos de pagamento");
		labels.put("menuDebitCardTxt", "Cartão de débito");
		labels.put("menuGoogleWalletPayTxt", "Google Wallet");
		labels.put("menuBrivoViaTestPayTxt", "Teste");
		labels.put("menuNetBankTxt", "Banco Virtual");
		labels.put("menuOneCardTxt", "OneCard");
		labels.put("menuPayTMTxt", "PayTM");
		labels.put("menuCashUTxt", "CashU");
		labels.put("menuCarrierBilling", "Saldo"
								+ " do Telefone");
		labels.put("menuUnipinExpress", "Unipin");
		labels.put("menuTelkomselVoucher", "Telkomsel voucher");
		labels.put("menuXLVoucher", "XL voucher");
		labels.put("menuMOL","MOL");
		labels.put("menuATM","ATM Transfer");
		labels.put("menuCodaSeven","13-ELEVEN");
		labels.put("menuUPI", "UPI");
		// These two short progress texts end with three ASCII dots. `progressText` below uses a
		// single ellipsis character instead.
		labels.put("initSDK", "Inicializando...");
		labels.put("loadWeb", "Carregando...");
		labels.put("payProgressPageTitle", "Pagar");
		labels.put("enquiryBtnTxt",
				"Pesquisar resultados");
		labels.put("backToGameBtnTxt", "Voltar para"
								+ " o jogo");
		// The three parts join into one sentence. Each later part begins with a space, so the
		// joins do not run words together.
		labels.put("progressContentTips",
				"Aguarde,"
				+ " os resultados do pagamento são determinados pelo seu saldo"
						+ " restante e pela operadora de celular.");
		labels.put("productListPageTitleTxt",
				"Lista de produtos");
		labels.put("mobilePaymentPageTitleTxt",
				"Cobrança da Operadora");
		labels.put("phoneNumInputTitle",
				"Número do celular:");
		// `msgSendTips`, `msgToTips` and `msgfromTips` label the parts of a text-message
		// instruction. The value for `msgToTips` is the English word "to:" as it stands.
		labels.put("msgSendTips", "Envie:");
		labels.put("msgToTips", "to:");
		labels.put("msgfromTips",
				"Insira o"
						+ " número do seu celular:");
		labels.put("sendForMeBtnTxt", "Enviar"
								+ " novamente");
		labels.put("hadSentbtnTxt", "Voltar para o"
								+ " jogo");
		labels.put("mobileInputHint",
				"Insira o"
						+ " número do seu celular");
		labels.put("orderInputHint", "Montante do"
								+ " pedido");
		// The exit confirmation is split across a title, two tip lines and two buttons. Here "Não"
		// cancels and "Sim" continues.
		labels.put("dialogTitle", "Sair");
		labels.put("dialogTips1",
				"Você ainda não"
						+ " concluiu o pagamento");
		labels.put("dialogTips2",
				"Tem certeza de que deseja sair?");
		labels.put("dialogCancelBtnTxt", "Não");
		labels.put("dialogContinueBtnTxt", "Sim");
		labels.put("countryBar", "Definir sua"
								+ " localização atual");
		labels.put("countryTitle", "Definir sua"
						+ " localização atual:");
		labels.put("countrySure", "Confirmar");
		labels.put("tips", "Dica");
		labels.put("countrySettingTips", "Definir sua"
								+ " localização atual");
		// The keys `orderCreatintgTips` and `orderCreatintgFailTips` are spelled as they stand.
		// Callers must use the same spelling or `get` returns null.
		labels.put("orderCreatintgTips",
				"Processando,"
				+ " aguarde");
		labels.put("orderCreatintgFailTips",
				"Não foi"
				+ " possível criar o pedido, tente novamente mais tarde.");
		labels.put("amountSelectTips", "Selecione o"
								+ " montante");
		labels.put("OkBtnTxt", "Confirmar");
		labels.put("selectCountryDialogTitle", "Confirmar");
		labels.put("selectCountryDialogTips", "Definir sua"
								+ " localização atual");
		labels.put("selectCountryDialogHint", "Selecione"
								+ " uma das opções abaixo:");
		labels.put("selectCountryDialogOkTxt", "Concluído");
		labels.put("smsOrderCreateDialogTips",
				"O sistema"
				+ " enviará uma mensagem de texto para a operadora de celular para concluir o pagamento."
						+ " Deseja continuar?");
		labels.put("dialogContinuePayBtnTxt",
				"Continuar");
		labels.put("progressDialogTxt", "Aguarde");
		labels.put("smsSendFailTips",
				"Não foi possível"
						+ " enviar a mensagem de texto!");
		labels.put("templeRun", "Temple Run");
		labels.put("chooseItemTxt",
				"Selecione uma das opções abaixo:");
		// `paid2` and `paid3` are fragments. `paid2` ends with "(" and `paid3` starts with ")", so
		// text placed between them shows in parentheses. For example, "Comprar (" + "X" + "),
		// Aproveite o seu jogo!".
		labels.put("paid1",
				"Pagamento concluído"
						+ " com êxito.");
		labels.put("paid2", "Comprar (");
		labels.put("paid3", "), Aproveite o seu"
								+ " jogo!");
		labels.put("paySuccess",
				"Pagamento realizado"
						+ " com êxito.");
		labels.put("payFail", "Falha no"
								+ " pagamento");
		labels.put("payError", "Erro");
		labels.put("failTitle",
				"Possíveis motivos:");
		labels.put("failTips1", "Saldo insuficiente");
		labels.put("failTips2",
				"A operadora"
						+ " rejeitou o pedido");
		labels.put("failTips3", "Erro de conexão");
		labels.put("failTips4",
				"Tente novamente"
						+ " mais tarde");
		labels.put("failTips21",
				"Erro na transação");
		labels.put("failPageTips1",
				"Infelizmente,"
						+ " ocorreu um erro no sistema.");
		labels.put("failPageTips2",
				"Regresse"
						+ " ao jogo e tente novamente mais tarde");
		labels.put("footerTips1",
				"Caso tenha"
						+ " alguma dúvida sobre compras no aplicativo, entre em contato"
						+ " conosco.");
		labels.put("footerTips2",
				"Caso tenha"
						+ " alguma dúvida sobre compras no aplicativo, entre em contato"
						+ " conosco.");
		labels.put("notificationTickerTxt", "Dica");
		labels.put("notificationTitle",
				"Resultados do pagamento");
		labels.put("notificationSuccessContent",
				"Pagamento realizado"
						+ " com êxito.");
		labels.put("notificationFailContent",
				"Falha no"
				+ " pagamento");
		labels.put("notificationErrorContent",
				"Não foi"
				+ " possível pesquisar resultados");
		// The colon in this value is a full-width character, not an ASCII colon.
		labels.put("contactTel", "tel：10086");
		labels.put("progressText", "Processando…");
		labels.put("orderQuerying",
				"Pesquisando resultados"
						+ " de pagamento");
		labels.put("orderQueryingToast",
				"Pesquisando resultados"
						+ " de pagamento");
		labels.put("moneyInvalidTips",
				"Insira o montante"
						+ " correto");
		labels.put("waitingTips", "Aguarde");
		labels.put("sendSMSTitle", "Envie");
		labels.put("smsReSendTips",
				"Falha no"
				+ " envio. Tente novamente ou regresse ao jogo");
		labels.put("noAvalilalblePayType",
				"Nenhum método"
						+ " de pagamento disponível");
		// `quickDialogTips1` and `quickDialogTips2` read as the two halves of one sentence, with
		// the price placed between them by whatever builds the dialog.
		labels.put("quickDialogTips1", "Você pagará");
		labels.put("quickDialogTips2",
				"para receber"
						+ " o item");
		labels.put("quickDialogTips3",
				"Toque para entrar na"
						+ " página de pagamento");
		// Like `paid2` and `paid3`, `quickDialogTips4` opens a parenthesis that `quickDialogTips5`
		// closes. The item name goes between them.
		labels.put("quickDialogTips4",
				"Você está"
				+ " comprando (");
		labels.put("quickDialogTips5", ")");
		labels.put("paymentUnavailableTxt",
				"Infelizmente, não há"
						+ " métodos de pagamento disponíveis");
		labels.put("paymentNoCompletedTxt",
				"Infelizmente, seu dispositivo não suporta os serviços de pagamento da Google");
		labels.put("cancelPaymentTxt",
				"Tem certeza de que"
						+ " deseja cancelar o pagamento?");
		labels.put("txtYes", "Sim");
		labels.put("txtNo", "Não");
		labels.put("quickConfirmDialogBtn",
				"Confirmar");

		// Result and error texts start here, keyed by upper-case names. Some values equal the
		// earlier mixed-case ones, for example `SUCCESSFUL` and `paySuccess`, yet they are
		// separate entries, so changing one does not change the other.
		labels.put("FAILURE", "Falha no"
								+ " pagamento");
		labels.put("SUCCESSFUL",
				"Pagamento realizado"
						+ " com êxito.");
		labels.put("UNSUPPORT_ENCODING",
				"Código incorreto");
		labels.put("NETWORK_ERROR", "Erro de"
								+ " conexão");
		labels.put("PARSE_DATA_ERROR",
				"Erro no"
				+ " analisador de dados");
		labels.put("SIGNATURE_ERROR", "Erro na"
								+ " assinatura");
		labels.put("VERIFY_ERROR", "Erro de"
								+ " verificação");
		labels.put("UNSUPPORT_SIGNATURE_METHOD",
				"Método de assinatura"
				+ " não suportado");
		labels.put("AUTHORIZE_BODY_EMPTY", "Autoridade"
								+ " nula");
		labels.put("AUTHORIZE_TYPE_EMPTY",
				"Tipo de autoridade nula");
		labels.put("SERVER_SYSTEM_ERROR",
				"Erro do"
				+ " servidor");
		labels.put("SERVER_INVALID_REQUEST_IP",
				"Solicitação"
						+ " de IP ilegal");
		labels.put("SERVER_INVALID_REQUEST_PARAM",
				"Parâmetros"
						+ " ilegais");
		labels.put("INVALID_APP_ID", "ID do"
								+ " aplicativo inválido");
		labels.put("INVALID_ORDER_ID",
				"ID do pedido inválido");
		labels.put("ORDER_EXISTS", "O pedido já"
								+ " existe");
		labels.put("UNSUPPORT_AMOUNT",
				"Montante não suportado");
		// The maximum and minimum amount texts end in "..." and hold no number. Any limit shown to
		// the user must be added to the text by the caller.
		labels.put("INVALID_AMOUNT_MAX",
				"O montante máximo não pode ultrapassar...");
		labels.put("INVALID_AMOUNT_MIN",
				"O montante mínimo deve ser superior a...");
		labels.put("INVALID_ATTACH_INFO",
				"A mensagem em anexo é muito longa");
		labels.put("INVALID_NOTIFY_URL",
				"Endereço de notificação"
				+ " inválido");
		labels.put("INVALID_USER_ID",
				"ID de usuário"
						+ " inválido");
		labels.put("INVALID_PAY_TYPE",
				"Método de pagamento"
						+ " inválido");
		labels.put("ORDER_NOT_EXISTS",
				"O pedido"
				+ " não existe");
		labels.put("INVALID_CHANNEL_ID", "ID do canal"
								+ " inválido");
		labels.put("INVALID_VERSION",
				"Código da versão inválido");
		labels.put("INVALID_MERCHANT", "Comerciante"
								+ " inválido");
		labels.put("INVALID_COUNTRY_ID",
				"Código de país"
						+ " inválido");
		labels.put("INVALID_CURRENCY_ID",
				"Código de moeda"
						+ " inválido");

		// permission

		labels.put("permissionPromptTitle",
				"Lembrete de acesso");

		// The permission prompt uses a shared title and a settings button text. This tip covers
		// the phone-state case.
		labels.put("readPhoneStatePromptTips",
				"É necessário ter"
				+ " acesso ao telefone para adquirir os itens!");
		labels.put("permissionPromptSettingTxt",
				"Ir para"
						+ " configurações");

		// The value has two `%s` placeholders. If it is formatted with `String.format`, it needs
		// two arguments. For example, passing `permissionPhone` twice gives "...acesso ao celular
		// Telefone para..." and "...acesso a Telefone em Configurações...".
		labels.put("permissionPromptTips",
				"É necessário ter"
						+ " acesso ao celular %s para adquirir os itens. Habilite"
						+ " o acesso a %s em Configurações > Aplicativos > Acesso.");

		// This key was already put above with the same text. The second `put` replaces it with an
		// equal value, so the lookup result does not change.
		labels.put("permissionPromptSettingTxt",
				"Ir para"
						+ " configurações");

		// These values name the permission kinds and are suited to fill the `%s` slots of
		// `permissionPromptTips`.
		labels.put("permissionPhone", "Telefone");
		labels.put("permissionSMS",
				"Mensagem"
						+ " de texto");
	}
}
