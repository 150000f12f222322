/*
 * Static helpers that the test calls in order to drive a simulated phone. They start GameActivity,
 * fake the telephony and Play Store services, step the main looper, walk view trees to read and
 * tap text, and play the operator and the player over HTTP. All state lives in Robolectric's
 * shadows of the one Application. So launchGame comes first, installPlayStore comes before the SDK
 * binds to billing, and openSdkActivity comes only after the SDK has started an Activity.
 * Callbacks posted to the main looper run while waitFor idles it.
 */
package com.brivovia.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.vending.billing.PlayStoreStandIn;
import com.brivovia.payment.sdk.SDKActivity;

import com.android.internal.telephony.ISms;

import java.io.FileInputStream;
import java.lang.reflect.Proxy;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The device's part, under Robolectric: it launches the game and the Activities the SDK asks for,
 * installs the Play Store stand-in, lets time pass, reads the screen, and plays the operator that
 * receives a payment SMS.
 */
public class Device {

    public static final String STAND_INS = "stubs/server";

    /**
     * Loads the key file again on each call; a missing or unreadable file throws, which aborts
     * launchGame or installPlayStore. The keys read from it are app_private_key, server_public_key
     * and google_private_key.
     */
    public static Properties keys() throws Exception {
        Properties keys = new Properties();
        try (InputStream in = new FileInputStream(STAND_INS + "/data/keys.properties")) {
            keys.load(in);
        }
        return keys;
    }

    /** Starts the game with its config, once the stand-in server answers. */
    public static GameActivity launchGame() throws Exception {
        // Polls local port 443 up to 100 times, 200 ms apart, so for about 20 seconds at most; a
        // successful connect ends the loop, and after the last failure the launch goes on anyway.
        for (int i = 0; i < 100; i++) {
            // The socket only tests whether something listens; try-with-resources closes it at
            // once.
            try (Socket ignored = new Socket("127.0.0.1", 443)) {
                break;
            } catch (Exception notYet) {
                Thread.sleep(200);
            }
        }
        // a phone: it can send SMS, through its SIM's subscription 1
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY_MESSAGING, true);
        // A dynamic proxy stands in for the radio's SMS service: getPreferredSmsSubscription
        // answers 1, any method returning boolean answers false, and every other call returns
        // null.
        ISms radio = (ISms) Proxy.newProxyInstance(ISms.class.getClassLoader(), new Class<?>[] {ISms.class},
                (proxy, method, args) -> method.getName().equals("getPreferredSmsSubscription") ? Integer.valueOf(1)
                        : method.getReturnType() == boolean.class ? Boolean.FALSE : null);
        // Turns on TelephonyManager's service-handle cache and puts the proxy in its static sISms
        // field, so SMS lookups through TelephonyManager in this process get the proxy.
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sServiceHandleCacheEnabled", true);
        ReflectionHelpers.setStaticField(TelephonyManager.class, "sISms", radio);
        Properties keys = keys();
        // The keys travel as Intent extras, which GameActivity.onCreate reads as private_key and
        // public_key.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GameActivity.class)
                .putExtra("private_key", keys.getProperty("app_private_key"))
                .putExtra("public_key", keys.getProperty("server_public_key"));
        // The task list is set before the Activity is built, so code running during its creation
        // already sees it on top.
        onTop(GameActivity.class);
        // setup() takes the Activity through its lifecycle up to visible before it is returned.
        return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
    }

    /** The system's task list: the Activity on top. */
    private static void onTop(Class<? extends Activity> activity) {
        Application app = RuntimeEnvironment.getApplication();
        // A single fake task whose top Activity is the given class replaces any list set before;
        // callers set it just before each Activity they build.
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, activity);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
    }

    /** Installs Google Play with its billing service. */
    public static PlayStoreStandIn installPlayStore() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo play = new PackageInfo();
        // Only the package name is filled in, so the package manager lists com.android.vending as
        // installed.
        play.packageName = "com.android.vending";
        shadowOf(app.getPackageManager()).installPackage(play);
        PlayStoreStandIn store = new PlayStoreStandIn(app, keys().getProperty("google_private_key"));
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName("com.android.vending", "BillingService"), store);
        return store;
    }

    /**
     * Lets the main thread run until the condition holds, for at most 30 seconds; its clock runs
     * twice as fast, so timers fire too.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // The 30-second limit is wall-clock time, not the looper's clock.
        long end = System.currentTimeMillis() + 30000;
        // The condition is checked before each step, so one that already holds returns after only
        // the final idle.
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            // Each pass moves the main looper's clock 100 ms and runs everything due by then, then
            // sleeps 50 ms of real time so other threads, such as network calls, can progress.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        // A final idle runs the tasks posted when the condition became true, so the caller sees
        // their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the Activity the SDK asked for last, as the system would. */
    public static ActivityController<SDKActivity> openSdkActivity() {
        // Takes the next queued Activity start from the application's shadow, which removes it
        // from the queue, so each call consumes one start.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        onTop(SDKActivity.class);
        return Robolectric.buildActivity(SDKActivity.class, next).setup();
    }

    /** The texts on screen, in layout order. */
    public static List<String> texts(View view) {
        // Depth-first, parent before children, so texts come in the order views were added; only
        // the TextView's own visibility is checked, not its parents'.
        List<String> texts = new ArrayList<String>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** The first view of that type on screen, or null. */
    public static <T extends View> T find(View view, Class<T> type) {
        // Depth-first pre-order: the view itself is tested first, so passing a view of that type
        // returns that view.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The player taps the view showing that text. */
    public static void click(View view, String text) {
        // Matches the whole text exactly and case-sensitively; Buttons are TextViews, so a button
        // matches by its label.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
            return;
        }
        // The return above ends only its own branch, so every view in the tree showing that text
        // is clicked; when none does, nothing happens.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            click(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /**
     * The player confirms the dialog with that button; the phone sends the payment SMS, the operator
     * receives it and tells the payment server (its answer is returned), and the radio reports
     * the SMS sent.
     */
    public static String confirmAndSendSms(String button) throws Exception {
        ShadowSmsManager radio = shadowOf(SmsManager.getDefault());
        // Clearing the last SMS first makes the wait below stop on the SMS this click sends, not
        // on an earlier one.
        radio.clearLastSentTextMessageParams();
        // The button is searched in the latest dialog's window, by its exact label.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), button);
        waitFor(() -> radio.getLastSentTextMessageParams() != null);
        // The operator is told before the radio reports the SMS sent, so the server learns of the
        // payment first.
        String answer = deliverLastSms();
        // Fires the sent PendingIntent with RESULT_OK as its result code, as after a successful
        // send.
        radio.getLastSentTextMessageParams().getSentIntent().send(Activity.RESULT_OK);
        return answer;
    }

    /** The operator receives the last SMS the phone sent and tells the payment server. */
    public static String deliverLastSms() throws Exception {
        ShadowSmsManager.TextSmsParams sms = shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams();
        // Example: an SMS to 1234 reading "PAY A1" posts port=1234&text=PAY+A1, since URLEncoder
        // turns spaces into plus signs.
        return post("https://payment.pay.example/operator/sms", "port=" + URLEncoder.encode(sms.getDestinationAddress(), "UTF-8")
                + "&text=" + URLEncoder.encode(sms.getText(), "UTF-8"));
    }

    /** The player submits a web pay page's form. */
    public static String submitPayForm(String payUrl) throws Exception {
        String tradeId = payUrl.substring(payUrl.indexOf("trade_id=") + 9);
        return post(payUrl.substring(0, payUrl.indexOf('?')), "trade_id=" + URLEncoder.encode(tradeId, "UTF-8"));
    }

    private static String post(String url, String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // setDoOutput makes HttpURLConnection send a POST with the form as its body.
        conn.setDoOutput(true);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Reading blocks until the whole reply arrives; an HTTP error status makes getInputStream
        // throw an IOException, which reaches the caller.
        try (InputStream in = conn.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
