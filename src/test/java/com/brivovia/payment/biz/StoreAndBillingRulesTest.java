/*
 * Tests the local rules under the pay flows without any server. These cover GpPayChecker's
 * Google-Play-only window, DatabaseCache reopening, the notify and sync states in GoogleOrderDao
 * and HistoryOrderDao, and import from the older SharedPreferences store. BillingClient's purchase
 * checks run against the Play store object. The @Before method sets GlobalVars.appContext first,
 * because every helper reads preferences and databases through it.
 */
package com.brivovia.payment.biz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.PlayStoreStandIn;
import com.brivovia.example.Device;
import com.brivovia.payment.biz.order.GpPayChecker;
import com.brivovia.payment.biz.purchase.HistoryRecordImporter;
import com.brivovia.payment.biz.store.GoogleOrder;
import com.brivovia.payment.biz.store.GoogleOrderDao;
import com.brivovia.payment.biz.store.HistoryOrderDao;
import com.brivovia.payment.biz.store.OrderRecord;
import com.brivovia.payment.lib.billing2.BillingClient;
import com.brivovia.payment.lib.billing2.BillingPurchase;
import com.brivovia.payment.lib.billing2.BillingResult;
import com.brivovia.payment.lib.database.DatabaseCache;
import com.brivovia.payment.lib.global.GlobalVars;
import com.brivovia.payment.lib.util.Base64Codec;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under the pay flows: Google-Play-only periods, the order store, purchase checks. */
@RunWith(RobolectricTestRunner.class)
public class StoreAndBillingRulesTest {

    @Before
    public void context() {
        GlobalVars.appContext = RuntimeEnvironment.getApplication();
    }

    private static void firstUsed(long msAgo) {
        // Writes the first-use time msAgo before now into the serviceMemory preferences, as
        // yyyy-MM-dd HH:mm:ss text.
        GlobalVars.appContext.getSharedPreferences("serviceMemory", 0).edit()
                .putString("firstTimeUsed", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() - msAgo))).commit();
    }

    @Test
    public void googlePlayIsTheOnlyWayWithinTheRulesPeriodAfterFirstUse() {
        // A zero period turns the rule off.
        GpPayChecker.applyRule(0, 0);
        assertFalse("no period", GpPayChecker.isGpPayOnly());

        GpPayChecker.applyRule(0, 1);
        // With no first-use time stored yet, the window counts as open.
        assertTrue("not used yet", GpPayChecker.isGpPayOnly());
        firstUsed(23 * 3600 * 1000L);
        assertTrue(GpPayChecker.isGpPayOnly());
        firstUsed(25 * 3600 * 1000L);
        assertFalse(GpPayChecker.isGpPayOnly());

        // From the results, (0, 1) is a 24-hour window: 23 hours after first use is inside and 25
        // is outside. (2, 1) adds 2 hours to that day, so 25 hours is inside again.
        GpPayChecker.applyRule(2, 1);
        assertTrue("hours add to days", GpPayChecker.isGpPayOnly());
        // The rule is reset, since GpPayChecker keeps it across tests.
        GpPayChecker.applyRule(0, 0);
    }

    @Test
    public void aDatabaseClosedByItsUserIsOpenedAgain() {
        String path = GlobalVars.appContext.getDatabasePath("cache.db").getPath();
        new File(path).getParentFile().mkdirs();
        // Closing a handle and opening again must give an open handle, for both the write and the
        // read path.
        DatabaseCache.closeDatabase(DatabaseCache.openWriteDb(path));
        assertTrue(DatabaseCache.openWriteDb(path).isOpen());
        DatabaseCache.closeDatabase(DatabaseCache.openReadDb(path));
        assertTrue(DatabaseCache.openReadDb(path).isOpen());
    }

    @Test
    public void aGoogleOrderIsNotifiedOnceAndSyncedUntilTheServerHasIt() {
        // the service is stopped, so its sync loop leaves the store to this test
        GlobalVars.initialized = true;
        // The extra info holds a non-ASCII character, so the test checks that it comes back
        // unchanged.
        GoogleOrderDao.insertOrder(GlobalVars.appContext, "T1", "level 3 ü");
        // The row is filled in the order the flow uses: created, then given its Play order id,
        // then its query response.
        GoogleOrderDao.updateOrderCreate(GlobalVars.appContext, "T1", "GPA.1", "0");
        GoogleOrderDao.updateQueryResponse(GlobalVars.appContext, "T1", "{\"orderId\":\"T1\"}");

        List<GoogleOrder> toNotify = GoogleOrderDao.loadOrdersToNotify(GlobalVars.appContext);
        assertEquals(1, toNotify.size());
        assertEquals("GPA.1", toNotify.get(0).gwOrderId);
        assertEquals("level 3 ü", toNotify.get(0).extInfo);
        assertEquals("{\"orderId\":\"T1\"}", toNotify.get(0).queryResp);

        // Marking the host notified removes the order only from the notify list. It stays due for
        // server sync until markServerSynced, after which deleteSyncedOrders removes it.
        GoogleOrderDao.markCpNotified(GlobalVars.appContext, "T1");
        assertTrue(GoogleOrderDao.loadOrdersToNotify(GlobalVars.appContext).isEmpty());
        assertEquals("the host was told, gw.notify still goes", 1, GoogleOrderDao.loadOrdersToSync(GlobalVars.appContext).size());
        GoogleOrderDao.markServerSynced(GlobalVars.appContext, "T1");
        GoogleOrderDao.deleteSyncedOrders();
        assertTrue(GoogleOrderDao.loadOrdersToSync(GlobalVars.appContext).isEmpty());
    }

    @Test
    public void aNotifyRecordLeftByTheOldStoreIsStillNotified() throws Exception {
        GlobalVars.initialized = true;
        // A record in the older form: a JSON array, Base64 encoded, stored under
        // googleNotifiOrderList in the GoogleSyncOrder preferences, with notifiFlag false.
        JSONObject record = new JSONObject().put("orderId", "T7").put("notifiFlag", false)
                .put("respData", new JSONObject().put("TRADE_ID", "T7").put("ORDER_STATUS", "00"));
        GlobalVars.appContext.getSharedPreferences("GoogleSyncOrder", 0).edit().putString("googleNotifiOrderList",
                Base64Codec.encode(new JSONArray().put(record).toString().getBytes("UTF-8"))).commit();
        HistoryRecordImporter.importGoogleList(GlobalVars.appContext);
        List<GoogleOrder> toNotify = GoogleOrderDao.loadOrdersToNotify(GlobalVars.appContext);
        assertEquals(1, toNotify.size());
        // The whole imported record becomes the query response text; the row is then marked
        // notified.
        assertEquals(record.toString(), toNotify.get(0).queryResp);        GoogleOrderDao.markCpNotified(GlobalVars.appContext, "T7");
    }

    @Test
    public void aHistoryOrderIsQueriedThenSyncedWithTheHostsAnswer() {
        String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // T2 is created now and has no answer; T3 has a creation time far in the past and is
        // answered with query result 1.
        HistoryOrderDao.insertHistoryOrder(GlobalVars.appContext, "T2", now, "");
        HistoryOrderDao.insertHistoryOrder(GlobalVars.appContext, "T3", "20000101000000", "");
        HistoryOrderDao.updateQueryResult(GlobalVars.appContext, "T3", "1");
        // Rows join the thirty-minute list only after markThirtyMinsOrder, called here with an
        // empty argument.
        assertTrue("only orders the service took over", HistoryOrderDao.loadThirtyMinOrders(GlobalVars.appContext).isEmpty());
        HistoryOrderDao.markThirtyMinsOrder(GlobalVars.appContext, "");
        ArrayList<OrderRecord> pending = HistoryOrderDao.loadThirtyMinOrders(GlobalVars.appContext);
        // Of the two orders, only the fresh T2 remains.
        assertEquals("an answered order past 48 hours is dropped", 1, pending.size());
        assertEquals("T2", pending.get(0).tradeId);

        // Recording the host's answer 00 makes T2 due for sync, and markHistoryServerSynced then
        // takes it off that list.
        HistoryOrderDao.updateCpResp(GlobalVars.appContext, "T2", "00");
        ArrayList<OrderRecord> toSync = HistoryOrderDao.loadHistoryOrdersToSync(GlobalVars.appContext);
        assertEquals(1, toSync.size());
        assertEquals("00", toSync.get(0).cpResp);
        HistoryOrderDao.markHistoryServerSynced(GlobalVars.appContext, "T2");
        assertTrue(HistoryOrderDao.loadHistoryOrdersToSync(GlobalVars.appContext).isEmpty());
    }

    @Test
    public void aPurchaseIsTakenOnlyWithPlaysSignature() throws Exception {
        PlayStoreStandIn play = Device.installPlayStore();
        // The client checks purchase signatures with this public key.
        BillingClient client = new BillingClient(GlobalVars.appContext, Device.keys().getProperty("google_public_key"));
        final List<Object> setup = new ArrayList<Object>();
        client.startSetup(result -> setup.add(result));
        // Setup reports on the main looper, so the looper is idled before the result is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((BillingResult) setup.get(0)).isSuccess());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final Object[] finished = new Object[2];
        BillingClient.PurchaseListener listener = (result, purchase, requestCode) -> {
            finished[0] = result;
            finished[1] = purchase;
        };

        // 1001 is the request code, and handleActivityResult must be called with the same code.
        client.launchPurchaseFlow(activity, "gems100", 1001, listener, "T9");
        assertTrue(client.isAsyncInProgress());
        // A cancelled result ends the flow with -1005 and clears the in-progress flag, so a new
        // flow can start.
        assertTrue(client.handleActivityResult(1001, Activity.RESULT_CANCELED, play.answer()));
        assertEquals(-1005, ((BillingResult) finished[0]).getResponse());
        assertFalse(client.isAsyncInProgress());

        client.launchPurchaseFlow(activity, "gems100", 1001, listener, "T9");
        Intent paid = play.pay();
        // The payload inside the data is changed from T9 to T8 while the signature stays, so
        // verification fails with -1003.
        Intent forged = new Intent(paid).putExtra("INAPP_PURCHASE_DATA", paid.getStringExtra("INAPP_PURCHASE_DATA").replace("T9", "T8"));
        client.handleActivityResult(1001, Activity.RESULT_OK, forged);
        assertEquals(-1003, ((BillingResult) finished[0]).getResponse());

        client.launchPurchaseFlow(activity, "gems100", 1001, listener, "T9");
        // The earlier paid purchase still owns gems100, so launching again fails at once with
        // response 7.
        assertEquals("the owned item is not sold again", 7, ((BillingResult) finished[0]).getResponse());
        // A request code other than the one launched is not handled and returns false.
        assertFalse(client.handleActivityResult(1002, Activity.RESULT_OK, paid));

        // Everything owned is consumed, so the last purchase can go through.
        consumeAll(client);
        client.launchPurchaseFlow(activity, "gems100", 1001, listener, "T9");
        client.handleActivityResult(1001, Activity.RESULT_OK, play.pay());
        assertEquals(0, ((BillingResult) finished[0]).getResponse());
        BillingPurchase purchase = (BillingPurchase) finished[1];
        assertEquals("gems100", purchase.getSku());
        assertEquals("T9", purchase.getDeveloperPayload());
        // Purchase state 0 is a completed purchase, and the trade id comes back as the developer
        // payload.
        assertEquals(0, purchase.getPurchaseState());
    }

    private static void consumeAll(BillingClient client) throws Exception {
        // Consumes gems100 and gems550 if they are owned, and waits for each asynchronous consume
        // to report before going on.
        for (String sku : new String[] {"gems100", "gems550"}) {
            BillingPurchase owned = client.queryInventory(false, null).getPurchase(sku);
            if (owned != null) {
                final Object[] consumed = new Object[1];
                client.consumeAsync(owned, (purchase, result) -> consumed[0] = result);
                Device.waitFor(() -> consumed[0] != null);
            }
        }
        // Afterwards gems100 must no longer be owned.
        assertNull(client.queryInventory(false, null).getPurchase("gems100"));
    }
}
