/*
 * Builds a single static map of Indonesian display strings, filled once when the class is
 * initialized and then read by text id through either of two public fields that share it. Most
 * keys are camelCase ids for pages, dialogs, menus and notifications, and the upper-case keys are
 * result code names whose values are messages for those codes. Some values are sentence fragments
 * or format patterns rather than whole sentences, so their spacing, punctuation and placeholders
 * must be kept when editing. A key with no entry here gives null from HashMap.get rather than an
 * exception.
 */
package com.brivovia.payment.lib.strings;

import java.util.HashMap;

/**
 * Indonesian UI texts, keyed by text id.
 */
public class IndonesianTexts {

    /**
     * Public, static and not final, so any code can add, replace or remove entries, or point the
     * field at a different map. HashMap is not synchronized: the static block below runs under the
     * JVM's class-initialization lock and is finished before other threads can use the class, but
     * later writes made while other threads read need outside locking.
     */
    public static HashMap<String, String> texts = new HashMap<String, String>();
    /**
     * Refers to the same map object as texts, not a copy, so an entry read or written through
     * either name is seen through the other. The link is fixed at initialization, so reassigning
     * texts later leaves strings on the old map. Declaring this field above texts would be an
     * illegal forward reference and would not compile.
     */
    public static HashMap<String, String> strings = texts;

    static {
        // The static block runs once, on first active use of the class and after both fields are
        // set, so every put has completed before any read. A put on a key that already exists
        // replaces the value, so for a repeated key the last put here wins.
        texts.put("title",                      "Orbit Play");
        texts.put("subTitle",                   "Orbit Play Payment SDK");
        texts.put("sdkFrameTitle",              "Pembayaran");
        texts.put("sdkFrameFooter",             "www.appshelf.example");
        texts.put("feedback",                   "Bantuan");
        texts.put("fbInstance",                 "client_sdk_report_id");
        // fbLang holds "id", the ISO 639-1 code for Indonesian, rather than display text; the
        // Italian table puts its own code under the same key.
        texts.put("fbLang",                     "id");
        texts.put("fbExitTip",                  "Apakah anda ingin keluar?");

        texts.put("creditCardPayTitleTxt",      "Pembayaran Menggunakan Kartu Kredit");
        texts.put("amountInputTitleTxt",        "Atau masukkan jumlah");
        texts.put("chooseAmountTitle",          "Pilih Jumlah");
        texts.put("buyBtnTxt",                  "Beli");
        // initSDK and loadWeb hold equal but separate literals, so editing one entry leaves the
        // other unchanged.
        texts.put("initSDK",                    "Loading...");
        texts.put("loadWeb",                    "Loading...");

        texts.put("payMainPageTitle",           "Pembayaran");
        texts.put("googleWalletTitleTxt",       "Google Wallet");
        
        // 支付方式
        texts.put("menuPhoneNoTxt",             "Pembayaran Mobile");
        // Key names do not always describe the wording: menuCreditCardPayTxt shows the English
        // "More Options", so check edits against what is displayed, not against the key.
        texts.put("menuCreditCardPayTxt",       "More Options");
        texts.put("menuGoogleWalletPayTxt",     "Google Wallet");
        texts.put("menuDebitCardTxt",           "Kartu Debit");

        texts.put("menuNetBankTxt",             "E-Bank");
        texts.put("menuOneCardTxt",             "OneCard");
        texts.put("menuPayTMTxt",               "Paytm");
        texts.put("menuCashUTxt",               "CashU");
        texts.put("menuCarrierBilling",         "Pulsa operator");
        texts.put("menuUnipinExpress",          "Unipin");
        texts.put("menuTelkomselVoucher",          "Telkomsel voucher");
        texts.put("menuXLVoucher",          "XL voucher");
        texts.put("menuMOL",          "MOL");
        texts.put("menuATM",          "Transfer dari Atm");
        texts.put("menuCodaSeven",          "7-ELEVEN");
        texts.put("menuUPI",                "UPI");

        texts.put("menuBrivoViaTestPayTxt",     "Test");

        texts.put("payProgressPageTitle",       "Pembayaran");
        texts.put("enquiryBtnTxt",              "Cek Status");
        texts.put("backToGameBtnTxt",           "Kembali ke game");


        texts.put("progressContentTips",        "Transaksi akan memakan waktu beberapa detik untuk diproses, pastikan kamu memiliki pulsa yang cukup dan jaringan internet yang bagus");
        texts.put("productListPageTitleTxt",    "Daftar Produk");
        texts.put("mobilePaymentPageTitleTxt",  "Pembayaran Produk");

        texts.put("phoneNumInputTitle",         "Nomor HP:");
        // msgSendTips, msgToTips and msgfromTips end in a colon plus a space, so any value
        // appended directly stays separated from the label.
        texts.put("msgSendTips",                "Harap Kirim: ");
        texts.put("msgToTips",                  "ke: ");
        texts.put("msgfromTips",                "Menggunakan Nomor HP: ");
        texts.put("sendForMeBtnTxt",            "Kirim Ulang");
        texts.put("hadSentbtnTxt",              "Kembali ke Game");
        texts.put("mobileInputHint",            "Masukkan nomor hp kamu...");
        texts.put("orderInputHint",             "Jumlah Pemesanan");

        texts.put("dialogTitle",                "Keluar");
        texts.put("dialogTips1",                "Pembayaran belum selesai");
        texts.put("dialogTips2",                "Batalkan pembayaran?");
        texts.put("dialogCancelBtnTxt",         "Tidak");
        texts.put("dialogContinueBtnTxt",       "Ya");

        texts.put("countrySure",                "Selesai");
        texts.put("countryBar",                 "Konfirmasi");
        texts.put("countryTitle",               "Tentukan wilayahmu");

        texts.put("tips",                       "Tips");
        texts.put("countrySettingTips",         "Tentukan Wilayahmu");
        texts.put("orderCreatintgTips",         "Sedang diproses");
        texts.put("orderCreatintgFailTips",     "Transaksi tidak dapat dilakukan! Cobalah sesaat lagi.");
        texts.put("amountSelectTips",           "Harap pilih jumlah!");
        texts.put("OkBtnTxt",                   "OK");

        texts.put("selectCountryDialogTitle",   "Konfirmasi");
        texts.put("selectCountryDialogTips",    "Pilih negaramu");
        texts.put("selectCountryDialogHint",    "Pilih satu wilayah");
        texts.put("selectCountryDialogOkTxt",   "Selesai");
        
        texts.put("smsOrderCreateDialogTitle",  "Pemberitahuan");
        texts.put("smsOrderCreateDialogTips",   "Untuk melanjutkan pembayaran, sms akan dikirim ke nomor kamu, Lanjutkan?");
        texts.put("dialogContinuePayBtnTxt",    "Lanjut");

        texts.put("progressDialogTxt",          "Harap Menunggu");
        texts.put("smsSendFailTips",            "SMS Gagal");

        texts.put("templeRun",                  "Temple Run");
        texts.put("chooseItemTxt",              "Pilih sebuah item:");
        texts.put("paySuccess",                 "Sukses");
        texts.put("payFail",                    "Gagal");
        texts.put("payError",                   "Error");
        // paid1, paid2 and paid3 are pieces of one sentence. paid1 ends with "(" and paid2 opens
        // with ")", so text placed between them comes out bracketed, e.g. paid1 + "100 Gems" +
        // paid2 gives "Kamu telah berhasil melakukan pembelian (100 Gems) dengan".
        texts.put("paid1",                      "Kamu telah berhasil melakukan pembelian (");
        texts.put("paid2",                      ") dengan");
        texts.put("paid3",                      ", Nikmati Game nya.");
        texts.put("failTitle",                  "Kemungkinan:");
        texts.put("failTips1",                  "1.  Pulsa tidak cukup");
        texts.put("failTips2",                  "2.  Transaksi ditolak oleh operator");
        texts.put("failTips3",                  "3.  Jaringan error");
        texts.put("failTips4",                  "Cobalah sesaat lagi");
        texts.put("failTips21",                 "2.  Transaksi error");
        texts.put("failPageTips1",              "Maaf, terjadi error.");
        texts.put("failPageTips2",              "Silahkan kembali ke Game,dan cobalah sesaat lagi.");


        texts.put("footerTips1",                "Jika terjadi sesuatu yang mencurigakan terhadap pembelian, silahkan");
        texts.put("footerTips2",                "Hubungi kami.");
        texts.put("notificationTickerTxt",      "Perhatian");
        texts.put("notificationTitle",          "Hasil Pembayaran");

        texts.put("notificationSuccessContent", "Pembayaran Berhasil!");
        texts.put("notificationFailContent",    "Pembayaran Gagal !");
        texts.put("notificationErrorContent",   "Hasil perhitungan gagal!");

        // contactTel is a tel: URI rather than display text, so the scheme and colon must stay for
        // it to parse as one.
        texts.put("contactTel",                 "tel:10086");
        texts.put("progressText",               "Sedang diproses...");
        texts.put("orderQuerying",              "Memeriksa hasil pembayaran");
        texts.put("orderQueryingToast",         "Cek status...");

        texts.put("moneyInvalidTips",           "Harap masukkan angka yang benar");
        texts.put("waitingTips",                "Harap Tunggu");
        texts.put("sendSMSTitle",               "Kirim SMS");
        texts.put("smsReSendTips",              "SMS gagal, cobalah sesaat lagi atau kembali ke game.");
        
        texts.put("noAvalilalblePayType",       "Tidak ada jenis pembayaran yang tersedia!");

        // 快捷充值对话框
        texts.put("quickDialogTips1",           "Isi ulang cepat");
        // quickDialogTips2 opens with a comma and ends with a space, so it reads as a middle
        // piece. quickDialogTips4 ends with "(" and quickDialogTips5 holds only the matching ")".
        texts.put("quickDialogTips2",           ",kamu akan mendapat hadiah ");
        texts.put("quickDialogTips3",           "Memasuki halaman isi ulang...");
        texts.put("quickDialogTips4",           "kamu akan membeli produk(");
        texts.put("quickDialogTips5",           ")");

        texts.put("paymentUnavailableTxt",      "Maaf,pembayaran tidak tersedia");
        texts.put("paymentNoCompletedTxt",      "MAAF,TRANSAKSI TIDAK DAPAT DILANJUTKAN");
        texts.put("cancelPaymentTxt",           "Batalkan pembayaran?");
        texts.put("txtYes",                     "Ya");
        texts.put("txtNo",                      "Tidak");
        texts.put("quickConfirmDialogBtn",      "Konfirmasi");

        // 返回码
        texts.put("FAILURE",                    "Gagal");
        // From here on, keys are upper-case result code names whose values are messages for those
        // codes, so a code's name is itself the lookup key; any name not listed gives null.
        texts.put("SUCCESSFUL",                 "Sukses");
        texts.put("UNSUPPORT_ENCODING",         "Encoding tidak di dukung");
        texts.put("NETWORK_ERROR",              "Jaringan error");
        texts.put("PARSE_DATA_ERROR",           "Parse data error");
        texts.put("SIGNATURE_ERROR",            "Signature error");
        texts.put("VERIFY_ERROR",               "Verifikasi error");
        texts.put("UNSUPPORT_SIGNATURE_METHOD", "Tidak mendukung signature method");
        texts.put("AUTHORIZE_BODY_EMPTY",       "Authorize body empty");
        texts.put("AUTHORIZE_TYPE_EMPTY",       "Authorize type empty");
        texts.put("SERVER_SYSTEM_ERROR",        "Sistem server error");
        texts.put("SERVER_INVALID_REQUEST_IP",  "Server permintaan IP tidak valid");
        texts.put("SERVER_INVALID_REQUEST_PARAM","Permintaan parameter server tidak valid");
        texts.put("INVALID_APP_ID",             "APPID  tidak valid");
        texts.put("INVALID_ORDER_ID",           "OrderID tidak valid");
        texts.put("ORDER_EXISTS",               "Order ada");
        texts.put("UNSUPPORT_AMOUNT",           "Jumlah tidak mendukung");
        texts.put("INVALID_AMOUNT_MAX",         "Jumlahnya tidak boleh lebih tinggi dari");
        texts.put("INVALID_AMOUNT_MIN",         "Jumlahnya tidak boleh lebih rendah dari ");
        texts.put("INVALID_ATTACH_INFO",        "Info lampiran tidak valid");
        texts.put("INVALID_NOTIFY_URL",         "Notifikasi URL salah");
        texts.put("INVALID_USER_ID",            "User id salah");
        texts.put("INVALID_PAY_TYPE",           " Tipe pembayaran salah");
        texts.put("ORDER_NOT_EXISTS",           "Pemesanan tidak ada");
        texts.put("INVALID_CHANNEL_ID",         "Channel id salah");
        texts.put("INVALID_VERSION",            "Salah Versi");
        texts.put("INVALID_MERCHANT",           "Salah merchant");
        texts.put("INVALID_COUNTRY_ID",         "Id Negara salah");
        texts.put("INVALID_CURRENCY_ID",        "Simbol mata uang salah");
        
        // 权限
        texts.put("permissionPromptTitle", "Perhatian");
        // permissionPhone and permissionSMS further down are short labels rather than sentences.
        texts.put("readPhoneStatePromptTips", "Untuk melanjutkan, kami butuh ijin untuk mengakses telepon & SMS, menghiraukan akan mempengaruhi fungsi selanjutnya.");
        texts.put("permissionPhone", "Telepon");
        texts.put("permissionSMS", "SMS");
        texts.put("permissionPromptSettingTxt", "Konfirmasi");

        texts.put("permissionPromptTips", "Aktifkan \u201c%s\u201d di Settings -> Apps -> App ini -> Ijin, untuk menggunakan fitur pembayaran");

    }
}
