/*
 * Russian text for the payment screens, held as key-to-text pairs in a static HashMap. Reading
 * messages or strings for the first time triggers class initialization, and the static block runs
 * to completion before that read returns, so no caller sees a partly filled table. Values include
 * page titles, payment-method menu labels, dialog and result text, upper-case result-code
 * messages, a two-slot permission template and the configuration values fbInstance and fbLang. The
 * keys mirror the Korean and Thai tables in this package, so the same key read from each table
 * gives that table's wording.
 */
package com.brivovia.payment.lib.strings;

import java.util.HashMap;

/**
 * Holds the Russian display strings, keyed by name, in one shared map that is filled once when the
 * class is first initialized.
 */
public class RussianStrings {
    /**
     * The map is public, static and mutable, so any caller can add or replace entries at runtime.
     * A lookup of a key that was never put returns null, not an empty string.
     */
    public static HashMap<String, String> messages = new HashMap<String, String>();
    /**
     * strings holds a reference to the very same map as messages, not a copy, so an entry added or
     * replaced through either field shows up through the other. Neither field is final, so
     * reassigning one breaks that link.
     */
    public static HashMap<String, String> strings = messages;

    static {
        // Keys are matched exactly and case-sensitively, so an entry renamed here stops being
        // found under its old spelling. The unusual spellings of some keys must stay as they are.
        messages.put("title","Paydesk");
        messages.put("subTitle","SDK для международных платежей");
        // sdkFrameTitle, payMainPageTitle and payProgressPageTitle share the same word for
        // payment.
        messages.put("sdkFrameTitle","Оплата");
        messages.put("sdkFrameFooter","www.payment-sdk.example");
        messages.put("feedback","Отзывы");
        // fbInstance holds the same value in all three tables, unlike fbLang, which changes per
        // language.
        messages.put("fbInstance","client_sdk_report_en");
        // This is a language code rather than display text, and it matches the Russian used
        // throughout the table.
        messages.put("fbLang","ru");
        messages.put("fbExitTip","Действительно выйти?");
        messages.put("creditCardPayTitleTxt","Оплата дебетовой картой");
        messages.put("amountInputTitleTxt","Укажите сумму");
        messages.put("chooseAmountTitle","Выберите сумму");
        messages.put("buyBtnTxt","Покупка");
        messages.put("googleWalletTitleTxt","Кошелек Google");
        messages.put("payMainPageTitle","Оплата");
        // menuPhoneNoTxt and mobilePaymentPageTitleTxt hold the same text but are stored
        // separately.
        messages.put("menuPhoneNoTxt","Оплата через оператора связи");
        messages.put("menuCreditCardPayTxt","Другие способы оплаты");
        messages.put("menuDebitCardTxt","Дебетовая карта");
        messages.put("menuGoogleWalletPayTxt","Кошелек Google");
        messages.put("menuBrivoViaTestPayTxt","Тест");
        messages.put("menuNetBankTxt","Интернет-банк");
        // From menuOneCardTxt on, most menu values stay in Latin script and match the Korean and
        // Thai tables.
        messages.put("menuOneCardTxt","OneCard");
        messages.put("menuPayTMTxt","PayTM");
        messages.put("menuCashUTxt","CashU");
        messages.put("menuCarrierBilling","Со счета телефона");
        messages.put("menuUnipinExpress","Unipin");
        messages.put("menuTelkomselVoucher","Telkomsel voucher");
        messages.put("menuXLVoucher","XL voucher");
        messages.put("menuMOL","MOL");
        messages.put("menuATM","ATM Transfer");
        messages.put("menuCodaSeven","12-ELEVEN");
        messages.put("menuUPI","UPI");
        // initSDK, loadWeb and progressText end with the single ellipsis character rather than
        // three dots.
        messages.put("initSDK","Инициализация…");
        messages.put("loadWeb","Загрузка…");
        messages.put("payProgressPageTitle","Оплата");
        messages.put("enquiryBtnTxt","Результаты поиска");
        messages.put("backToGameBtnTxt","Вернуться к игре");
        messages.put("progressContentTips","Подождите, определяется результат оплаты по остатку на счете вашего мобильного телефона и оператора сотовой связи.");
        messages.put("productListPageTitleTxt","Список продуктов");
        messages.put("mobilePaymentPageTitleTxt","Оплата через оператора связи");
        messages.put("phoneNumInputTitle","Номер мобильного телефона:");
        messages.put("msgSendTips","Отправьте:");
        // msgToTips is kept as the English "to:".
        messages.put("msgToTips","to:");
        messages.put("msgfromTips","Укажите номер своего мобильного телефона:");
        messages.put("sendForMeBtnTxt","Отправить снова");
        // hadSentbtnTxt repeats backToGameBtnTxt, and changing one leaves the other as it is.
        messages.put("hadSentbtnTxt","Вернуться к игре");
        messages.put("mobileInputHint","Укажите номер своего мобильного телефона");
        messages.put("orderInputHint","Сумма заказа");
        messages.put("dialogTitle","Выход");
        messages.put("dialogTips1","Вы еще не оформили платеж");
        messages.put("dialogTips2","Действительно выйти?");
        messages.put("dialogCancelBtnTxt","нет");
        messages.put("dialogContinueBtnTxt","Да");
        messages.put("countryBar","Укажите свое текущее местонахождение");
        messages.put("countryTitle","Укажите свое текущее местонахождение:");
        messages.put("countrySure","Подтвердить");
        messages.put("tips","Совет");
        messages.put("countrySettingTips","Укажите свое текущее местонахождение");
        messages.put("orderCreatintgTips","Выполняется обработка, подождите");
        messages.put("orderCreatintgFailTips","Не удалось создать заказ, повторите попытку позже.");
        messages.put("amountSelectTips","Выберите сумму");
        // OkBtnTxt, countrySure, selectCountryDialogTitle and quickConfirmDialogBtn all hold the
        // same confirm text.
        messages.put("OkBtnTxt","Подтвердить");
        messages.put("selectCountryDialogTitle","Подтвердить");
        messages.put("selectCountryDialogTips","Укажите свое текущее местонахождение");
        // selectCountryDialogHint and chooseItemTxt hold the same sentence, which here ends with a
        // period rather than a colon.
        messages.put("selectCountryDialogHint","Выберите один из вариантов, перечисленных ниже.");
        messages.put("selectCountryDialogOkTxt","Готово");
        messages.put("smsOrderCreateDialogTips","Для оформления платежа система отправит SMS-сообщение оператору сотовой связи. Продолжить?");
        messages.put("dialogContinuePayBtnTxt","Продолжить");
        messages.put("progressDialogTxt","Подождите");
        messages.put("smsSendFailTips","Не удалось отправить текстовое сообщение!");
        messages.put("templeRun","Temple Run");
        messages.put("chooseItemTxt","Выберите один из вариантов, перечисленных ниже.");
        // paid1 matches paySuccess, notificationSuccessContent and SUCCESSFUL.
        messages.put("paid1","Оплата выполнена.");
        // The paid2 and paid3 entries are fragments meant to wrap a name. paid2 ends with "(" and
        // paid3 starts with ")", so "Покупка (" + "Gems" + "), Наслаждайтесь игрой!" reads as one
        // sentence.
        messages.put("paid2","Покупка (");
        messages.put("paid3","), Наслаждайтесь игрой!");

        //payresult prompt
        messages.put("paySuccess", "Оплата выполнена.");
        // payFail, notificationFailContent and FAILURE share this text, which has no closing
        // period.
        messages.put("payFail", "Не удалось осуществить оплату");
        messages.put("payError", "Ошибка");
        // failTitle introduces the causes listed after it. failTips21 lies outside the numbered
        // run 1 to 4, so counting from failTips1 to failTips4 never reaches it.
        messages.put("failTitle", "Возможные причины:");
        messages.put("failTips1", "Недостаточно средств на счете");
        messages.put("failTips2", "Оператор связи отклонил заказ");
        messages.put("failTips3", "Ошибка соединения");
        messages.put("failTips4", "Повторите попытку позже");
        messages.put("failTips21", "Ошибка операции");
        messages.put("failPageTips1", "Извините, произошла ошибка в системе.");
        messages.put("failPageTips2","Вернитесь в игру и повторите попытку позже");
        // footerTips1 and footerTips2 hold exactly the same sentence.
        messages.put("footerTips1", "Свяжитесь с нами, если у вас есть вопросы относительно покупок в приложении.");
        messages.put("footerTips2", "Свяжитесь с нами, если у вас есть вопросы относительно покупок в приложении.");
        messages.put("notificationTickerTxt", "Совет");
        messages.put("notificationTitle", "Результаты оплаты");
        messages.put("notificationSuccessContent", "Оплата выполнена.");
        messages.put("notificationFailContent", "Не удалось осуществить оплату");
        // notificationErrorContent reports that no results were found, not a payment failure.
        messages.put("notificationErrorContent","Результаты не обнаружены");

        // The separator after "tel" is a full-width colon, so an exact match against an ASCII
        // colon will not find it.
        messages.put("contactTel","tel：10086");
        messages.put("progressText","Обработка…");
        // orderQuerying and orderQueryingToast are separate keys with equal text.
        messages.put("orderQuerying","Поиск результатов оплаты");
        messages.put("orderQueryingToast","Поиск результатов оплаты");
        messages.put("moneyInvalidTips","Укажите правильную сумму");

        messages.put("waitingTips","Подождите");
        // sendSMSTitle equals msgSendTips without its colon.
        messages.put("sendSMSTitle","Отправьте");
        messages.put("smsReSendTips","Не удалось отправить. Повторите попытку или вернитесь в игру.");

        messages.put("noAvalilalblePayType", "Не указаны способы оплаты");
        // quickDialogTips1 and quickDialogTips2 carry no trailing colon or space, so joining them
        // with an amount and an item name needs spaces added by the caller, e.g. quickDialogTips1
        // + " " + amount + " " + quickDialogTips2 reads as one clause.
        messages.put("quickDialogTips1", "Вы заплатите");
        messages.put("quickDialogTips2", "за предмет");
        messages.put("quickDialogTips3", "Нажмите, чтобы перейти на страницу оплаты");
        // This entry and the next form a pair that brackets a value between "(" and ")".
        messages.put("quickDialogTips4", "Вы покупаете (");
        messages.put("quickDialogTips5", ")");
        messages.put("paymentUnavailableTxt", "Извините, не указаны способы оплаты");

        messages.put("paymentNoCompletedTxt", "Извините, ваше устройство не поддерживает платежные сервисы Google");

        messages.put("cancelPaymentTxt", "Действительно отменить оплату?");
        // txtYes matches dialogContinueBtnTxt. txtNo is capitalized while dialogCancelBtnTxt is
        // lower case, so the two "no" entries do not display the same.
        messages.put("txtYes","Да");
        messages.put("txtNo","Нет");
        messages.put("quickConfirmDialogBtn", "Подтвердить");

        // Upper-case keys share the map with the camel-case ones. "FAILURE" and "payFail" are
        // separate entries even though they currently hold the same text.
        messages.put("FAILURE","Не удалось осуществить оплату");
        messages.put("SUCCESSFUL","Оплата выполнена.");

        // Each upper-case key from here to INVALID_CURRENCY_ID is a code name mapped to its
        // Russian message.
        messages.put("UNSUPPORT_ENCODING","Некорректная кодировка");
        // NETWORK_ERROR holds the same text as failTips3.
        messages.put("NETWORK_ERROR","Ошибка соединения");
        messages.put("PARSE_DATA_ERROR","Ошибка обработки данных");
        messages.put("SIGNATURE_ERROR","Ошибка подписи");
        messages.put("VERIFY_ERROR","Ошибка проверки");
        messages.put("UNSUPPORT_SIGNATURE_METHOD","Неподдерживаемый способ подписи");
        messages.put("AUTHORIZE_BODY_EMPTY","Неопределенный пользователь");
        messages.put("AUTHORIZE_TYPE_EMPTY","Тип неопределенного пользователя");
        messages.put("SERVER_SYSTEM_ERROR","Ошибка сервера");
        messages.put("SERVER_INVALID_REQUEST_IP","Недопустимый IP-запрос");
        messages.put("SERVER_INVALID_REQUEST_PARAM","Недопустимые параметры");
        messages.put("INVALID_APP_ID","Недопустимый идентификатор приложения");
        messages.put("INVALID_ORDER_ID","Недопустимый идентификатор заказа");
        // ORDER_EXISTS and ORDER_NOT_EXISTS differ only by NOT_, so mistyping one still returns
        // text, with the opposite meaning.
        messages.put("ORDER_EXISTS","Заказ уже существует");
        messages.put("UNSUPPORT_AMOUNT","Сумма не поддерживается");
        // The maximum and minimum messages end with a colon, so the limit is expected to be
        // appended after them.
        messages.put("INVALID_AMOUNT_MAX","Максимально допустимая сумма:");
        // Unlike the Korean and Thai tables, the Russian limit messages end with ':' rather than
        // "...".
        messages.put("INVALID_AMOUNT_MIN","Минимально допустимая сумма:");
        messages.put("INVALID_ATTACH_INFO","Прикрепленное сообщение слишком большое");
        messages.put("INVALID_NOTIFY_URL","Недопустимый адрес для уведомления");
        messages.put("INVALID_USER_ID","Недопустимый идентификатор пользователя");
        messages.put("INVALID_PAY_TYPE","Недопустимый способ оплаты");
        messages.put("ORDER_NOT_EXISTS","Заказ не существует");
        messages.put("INVALID_CHANNEL_ID","Недопустимый идентификатор канала");
        messages.put("INVALID_VERSION","Недопустимый код версии");
        messages.put("INVALID_MERCHANT","Недопустимый продавец");
        messages.put("INVALID_COUNTRY_ID","Недопустимый код страны");
        messages.put("INVALID_CURRENCY_ID","Недопустимый код валюты");
        messages.put("permissionPromptTitle", "Напоминание о доступе");
        // readPhoneStatePromptTips is a fixed sentence with no %s slot, so it needs no format
        // arguments.
        messages.put("readPhoneStatePromptTips", "Для покупки предметов требуется доступ к телефону!");
        messages.put("permissionPromptSettingTxt","Перейдите к настройкам");
        // The text contains two %s placeholders. String.format therefore needs two arguments, the
        // same name passed twice if both should match. Passing only one throws
        // MissingFormatArgumentException.
        messages.put("permissionPromptTips", "Для покупки предметов требуется доступ к мобильному телефону «%s». Включите доступ к «%s» в меню «Настройки» > «Приложения» > «Доступ»." );
        // This repeats the key from two lines above with the same value, so the stored text is
        // unchanged either way.
        messages.put("permissionPromptSettingTxt","Перейдите к настройкам");
        // Either this value or permissionSMS can be passed for both «%s» slots of
        // permissionPromptTips. With permissionPhone passed twice, both guillemet pairs read
        // «Телефон».
        messages.put("permissionPhone", "Телефон");
        messages.put("permissionSMS", "SMS-сообщение");
    }
}
