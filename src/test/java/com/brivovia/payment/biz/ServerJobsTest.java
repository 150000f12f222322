/*
 * Drives the SDK under Robolectric through its own order, query, notify and upgrade classes. Each
 * test first launches GameActivity and waits for its init callback. The pay tests create orders
 * for the SMS, web and Google Play ways and pay them through Device or the Play store object. They
 * then check order.query, the host notification and the isServerSync flag in t_HistoryOrder. The
 * upgrade tests set GlobalVars.sdkVersion before each UpgradeController.checkUpdate and read the
 * listener's results from a shared list.
 */
package com.brivovia.payment.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;

import com.android.vending.billing.PlayStoreStandIn;
import com.brivovia.apmsdk.common.CommonVars;
import com.brivovia.example.Device;
import com.brivovia.example.GameActivity;
import com.brivovia.payment.biz.entity.GoogleWalletOrderResponse;
import com.brivovia.payment.biz.entity.NotifyStatus;
import com.brivovia.payment.biz.entity.OperatorOrderResponse;
import com.brivovia.payment.biz.entity.PaymentType;
import com.brivovia.payment.biz.entity.ProductType;
import com.brivovia.payment.biz.entity.QueryResponse;
import com.brivovia.payment.biz.entity.WapOrderResponse;
import com.brivovia.payment.biz.notify.CpNotifier;
import com.brivovia.payment.biz.order.GoogleWalletOrderCreator;
import com.brivovia.payment.biz.order.GoogleWalletOrderSync;
import com.brivovia.payment.biz.order.OperatorOrderCreator;
import com.brivovia.payment.biz.order.WapOrderCreator;
import com.brivovia.payment.biz.purchase.OrderStatusChecker;
import com.brivovia.payment.biz.store.HistoryOrderDao;
import com.brivovia.payment.imp.ABSCallBack;
import com.brivovia.payment.lib.database.DbManager;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.util.SmsUtils;
import com.brivovia.payment.sdk.NativeApi;
import com.brivovia.payment.sdk.Response;
import com.brivovia.payment.sdk.SDKCallbackListener;
import com.brivovia.payment.sdk.SDKError;
import com.brivovia.upgrade.update.UpgradeController;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The jobs that rest on the payment server and the update gateway, through the SDK's own code. */
@RunWith(RobolectricTestRunner.class)
public class ServerJobsTest {

    /**
     * The activity from the last initSdk; each test launches a fresh one.
     */
    private GameActivity game;

    private void initSdk() throws Exception {
        game = Device.launchGame();
        game.initSdk();
        // Init reports asynchronously, so the test waits for the first callback before asserting
        // that it is a success of type 100.
        Device.waitFor(() -> !game.callbacks.isEmpty());
        assertEquals("onSuccessful 1 type 100", game.callbacks.get(0));
    }

    /** The order's status as order.query answers it, as the query loops check it. */
    private static Object query(String tradeId) {
        // Index 0 holds the success callback's argument and index 1 the failure callback's, and
        // the first non-null one is returned. The result is read as soon as checkOrderStatus
        // returns, so if neither callback has run by then the helper returns null.
        final Object[] result = new Object[2];
        OrderStatusChecker.checkOrderStatus(GlobalVars.appContext, tradeId, "", new ABSCallBack() {
            public void call(Object... params) {
                result[0] = params[0];
            }
        }, new ABSCallBack() {
            public void call(Object... params) {
                result[1] = params[0];
            }
        });
        return result[0] != null ? result[0] : result[1];
    }

    private static String orderStatus(Object queryResult) {
        // The result is cast directly, so a failure answer that is not a QueryResponse throws
        // ClassCastException here.
        return ((QueryResponse) queryResult).getRsp_data().getOrder_status();
    }

    private static int syncedFlag(String tradeId) {
        // Reads isServerSync for the trade from database 0; the row must exist, since
        // moveToFirst's result is not checked.
        Cursor c = DbManager.getInstance().getDatabase(0).rawQuery("select isServerSync from t_HistoryOrder where tradeId = ?", new String[] {tradeId});
        c.moveToFirst();
        int flag = c.getInt(0);
        c.close();
        return flag;
    }

    /** The host is told of the paid order, takes it, and the SDK syncs that to the server. */
    private void notifiesHostAndSyncs(String tradeId) throws Exception {
        // notifyCpByQuery must report true, and the host's callbacks must include a type 101
        // success carrying the trade id. Only then is the sync flag expected to be 1.
        assertTrue(CpNotifier.notifyCpByQuery(GlobalVars.appContext, (QueryResponse) query(tradeId)));
        assertTrue(game.callbacks.toString(), game.callbacks.contains("onSuccessful 1 type 101 trade " + tradeId));
        assertEquals(1, syncedFlag(tradeId));
    }

    @Test
    public void authIsAcceptedForTheAppKeyAndRefusedForAnother() throws Exception {
        initSdk();
        // The second activity is launched with the google_private_key and server_public_key
        // properties instead of the app's own pair, so the auth server must refuse its signature.
        Intent forged = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("private_key", Device.keys().getProperty("google_private_key"))
                .putExtra("public_key", Device.keys().getProperty("server_public_key"));
        final GameActivity other = Robolectric.buildActivity(GameActivity.class, forged).setup().get();
        other.initSdk();
        Device.waitFor(() -> !other.callbacks.isEmpty());
        // The refusal must be the very first callback: an onErrorResponse whose message mentions
        // the signature.
        assertTrue(other.callbacks.get(0), other.callbacks.get(0).startsWith("onErrorResponse 0 Auth Server return error")
                && other.callbacks.get(0).contains("signature"));
    }

    @Test
    public void eachPayWayCreatesItsOrder() throws Exception {
        initSdk();
        // All three ways get the same arguments except o1, o2 or o3, so three separate orders are
        // made.
        OperatorOrderResponse sms = OperatorOrderCreator.createOrder("100 Gems", "gems100", ProductType.ITEMS, "10", "", "o1", "", "", "INR", "");
        assertEquals("ok", sms.getStatus());
        assertEquals("56161", sms.getRsp_data().getSms_port());
        // The SMS order returns port 56161, and its command is PAY followed by the order's own
        // trade id.
        assertEquals("PAY " + sms.getRsp_data().getTrade_id(), sms.getRsp_data().getSms_cmd());

        WapOrderResponse web = WapOrderCreator.createWapOrder(PaymentType.CREDIT_CARD, "100 Gems", "gems100", ProductType.ITEMS, "10", "", "o2", "", "", "INR", "");
        assertEquals("ok", web.getStatus());
        // The web order's pay URL ends with its own trade id as the trade_id value.
        assertTrue(web.getRsp_data().getPay_url().endsWith("trade_id=" + web.getRsp_data().getTrade_id()));

        GoogleWalletOrderResponse google = GoogleWalletOrderCreator.createOrder("100 Gems", "gems100", ProductType.ITEMS, "10", "", "o3", "", "", "INR", "");
        assertEquals("ok", google.getStatus());
        // Google Wallet trade ids start with T.
        assertTrue(google.getRsp_data().getTrade_id().startsWith("T"));
    }

    @Test
    public void smsOrderIsPaidWhenTheOperatorGetsTheSms() throws Exception {
        initSdk();
        OperatorOrderResponse order = OperatorOrderCreator.createOrder("100 Gems", "gems100", ProductType.ITEMS, "10", "", "o1", "", "", "INR", "");
        String tradeId = order.getRsp_data().getTrade_id();
        // The order is stored in history first, so syncedFlag later has a row to read; a fresh
        // order queries as 02.
        HistoryOrderDao.insertHistoryOrder(game, tradeId, order.getRsp_data().getOrder_time(), "");
        assertEquals("02", orderStatus(query(tradeId)));

        // deliverLastSms must answer "paid" plus the trade id, and the next query must show 00.
        SmsUtils.sendSmsMessage(order.getRsp_data().getSms_port(), order.getRsp_data().getSms_cmd(), null, null);
        assertEquals("paid " + tradeId, Device.deliverLastSms());
        assertEquals("00", orderStatus(query(tradeId)));
        notifiesHostAndSyncs(tradeId);
    }

    @Test
    public void webOrderIsPaidByItsPayPage() throws Exception {
        initSdk();
        WapOrderResponse order = WapOrderCreator.createWapOrder(PaymentType.CREDIT_CARD, "100 Gems", "gems100", ProductType.ITEMS, "10", "", "o2", "", "", "INR", "");
        String tradeId = order.getRsp_data().getTrade_id();
        HistoryOrderDao.insertHistoryOrder(game, tradeId, order.getRsp_data().getOrder_time(), "");
        assertEquals("02", orderStatus(query(tradeId)));

        // The submitted pay form must return a page calling App.payResult('00'); there is no
        // separate status check, because notifiesHostAndSyncs queries the order itself.
        assertTrue(Device.submitPayForm(order.getRsp_data().getPay_url()).contains("App.payResult('00')"));
        notifiesHostAndSyncs(tradeId);
    }

    @Test
    public void googleNotifyPaysOnlyAPurchaseSignedByPlay() throws Exception {
        initSdk();
        PlayStoreStandIn play = Device.installPlayStore();
        String tradeId = GoogleWalletOrderCreator.createOrder("100 Gems", "gems100", ProductType.ITEMS, "10", "", "o3", "", "", "INR", "").getRsp_data().getTrade_id();
        // Starts a Play purchase of gems100 with the trade id as payload, so that pay() returns
        // the paid result Intent.
        play.getBuyIntent(3, game.getPackageName(), "gems100", "inapp", tradeId);
        Intent paid = play.pay();

        // The product in the purchase data is swapped while Play's signature is kept, so the data
        // no longer matches its signature. The sync must fail and the order must stay 02.
        JSONObject forged = new JSONObject()
                .put("inapp_purchase_data", paid.getStringExtra("INAPP_PURCHASE_DATA").replace("gems100", "gems550"))
                .put("inapp_data_signature", paid.getStringExtra("INAPP_DATA_SIGNATURE"));
        assertFalse(GoogleWalletOrderSync.syncOrderStatus(tradeId, forged, NotifyStatus.SUCCESSFUL));
        assertEquals("02", orderStatus(query(tradeId)));

        JSONObject purchase = new JSONObject()
                .put("inapp_purchase_data", paid.getStringExtra("INAPP_PURCHASE_DATA"))
                .put("inapp_data_signature", paid.getStringExtra("INAPP_DATA_SIGNATURE"));
        // The untouched data and signature are accepted, and the order then reads 00.
        assertTrue(GoogleWalletOrderSync.syncOrderStatus(tradeId, purchase, NotifyStatus.SUCCESSFUL));
        assertEquals("00", orderStatus(query(tradeId)));
    }

    /**
     * A CopyOnWriteArrayList, so the listener can add from any thread while the test reads the
     * list.
     */
    private final List<String> upgrade = new CopyOnWriteArrayList<String>();

    private final SDKCallbackListener upgradeListener = new SDKCallbackListener() {
        public void onSuccessful(int status, Response response) {
            upgrade.add("onSuccessful " + status);
        }

        public void onErrorResponse(SDKError error) {
            upgrade.add("onErrorResponse " + error.getMessage());
        }
    };

    @Test
    public void checkAndDownloadInstallsTheNewerPackage() throws Exception {
        initSdk();
        // checkAndDownload reports through the game's callbacks, second after init. It leaves the
        // native library at NativeApi.getSoFullPath.
        game.checkAndDownload();
        assertEquals("onSuccessful 1", game.callbacks.get(1));
        File so = new File(NativeApi.getSoFullPath(game));
        // The library file's exact content shows that the 3.6.0 package was unpacked.
        assertEquals("stand-in native library of SDK 3.6.0\n", new String(Files.readAllBytes(so.toPath()), "UTF-8"));

        // the package's version is now the current one: nothing more to do
        GlobalVars.sdkVersion = "3.6.0";
        // With the local version equal to the server's, checkUpdate reports status 0.
        new UpgradeController(game, upgradeListener).checkUpdate();
        assertEquals("[onSuccessful 0]", upgrade.toString());
    }

    @Test
    public void aNewerSdkIsRolledBackToTheServersVersion() throws Exception {
        initSdk();
        // A local version above the server's makes checkUpdate roll back. It reports status 1,
        // sets CommonVars.SDK_VERSION to 3.6.0 and writes sdk.properties under the files
        // directory.
        GlobalVars.sdkVersion = "3.7.0";
        new UpgradeController(game, upgradeListener).checkUpdate();
        assertEquals("[onSuccessful 1]", upgrade.toString());
        assertEquals("3.6.0", CommonVars.SDK_VERSION);
        assertTrue(new File(game.getFilesDir(), "UCPaySDK/sdk.properties").exists());

        // a forced update keeps its package as the backup, and the next roll back restores it
        GlobalVars.sdkVersion = "3.5.0";
        new UpgradeController(game, upgradeListener).checkUpdate();
        GlobalVars.sdkVersion = "3.7.0";
        // Cleared so that only the result of the second roll back is checked.
        upgrade.clear();
        new UpgradeController(game, upgradeListener).checkUpdate();
        assertEquals("[onSuccessful 1]", upgrade.toString());
    }
}
