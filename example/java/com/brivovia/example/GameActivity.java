/*
 * Host game for the example run. onCreate reads its keys from the launching Intent and builds a
 * PaymentSDK and a column of buttons. Each public method sends one Commands value to sdk.invoke,
 * with this Activity and one shared listener. The listener writes every callback to callbacks, to
 * stdout and to the on-screen log, so a test can wait on the list while the screen shows the same
 * lines.
 */
package com.brivovia.example;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivovia.payment.face.Commands;
import com.brivovia.payment.sdk.PaymentSDK;
import com.brivovia.payment.sdk.Response;
import com.brivovia.payment.sdk.SDKCallbackListener;
import com.brivovia.payment.sdk.SDKError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A small game that embeds the payment SDK: it starts it with its app id and keys, offers its
 * commands, and takes each paid order it is told of.
 */
public class GameActivity extends Activity {

    /**
     * The app id sent in every config() bundle.
     */
    public static final String APP_ID = "1001";

    /** The SDK's callbacks, in order. */
    public final List<String> callbacks = new CopyOnWriteArrayList<String>();

    private PaymentSDK sdk;
    private TextView logView;
    private String privateKey;
    private String serverPublicKey;
    /**
     * Counts pay calls, shop and product alike, so that each cp_order_id is distinct.
     */
    private int orderCount;

    private final SDKCallbackListener listener = new SDKCallbackListener() {
        @Override
        public void onSuccessful(int status, Response response) {
            // Only responses of type 101 get the "00" message; any other type, or a null response,
            // is only logged.
            if (response != null && response.getType() == 101) {
                // the goods are delivered: the order is taken
                response.setMessage("00");
            }
            // Example: status 1 with a type 101 response for trade T9 logs "onSuccessful 1 type
            // 101 trade T9"; the trade part is left out when the response has no trade id.
            log("onSuccessful " + status + (response == null ? "" : " type " + response.getType()
                    + (response.getTradeId() == null ? "" : " trade " + response.getTradeId())));
        }

        @Override
        public void onErrorResponse(SDKError error) {
            log("onErrorResponse " + error.getCode() + " " + error.getMessage());
        }
    };

    /**
     * Adds the line and prints it on the calling thread. runOnUiThread appends at once on the main
     * thread and posts the append otherwise, so the TextView is touched only there.
     */
    private void log(final String line) {
        callbacks.add(line);
        System.out.println("[game] " + line);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                logView.append(line + "\n");
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the game's config: its key and the payment server's, as the launcher hands them over
        privateKey = getIntent().getStringExtra("private_key");
        serverPublicKey = getIntent().getStringExtra("public_key");
        // One SDK instance per Activity; every command below goes through it.
        sdk = new PaymentSDK(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        addButton(root, "Start payments", new Runnable() {
            public void run() {
                initSdk();
            }
        });
        addButton(root, "Buy gems", new Runnable() {
            public void run() {
                pay("gems100");
            }
        });
        addButton(root, "Shop", new Runnable() {
            public void run() {
                pay(null);
            }
        });
        addButton(root, "Check for update", new Runnable() {
            public void run() {
                checkAndDownload();
            }
        });
        logView = new TextView(this);
        root.addView(logView);
        setContentView(root);
    }

    /**
     * Clicks run the action on the main thread.
     */
    private void addButton(LinearLayout root, String text, final Runnable action) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(android.view.View v) {
                action.run();
            }
        });
        root.addView(button);
    }

    /**
     * A new bundle on each call, holding the app id and both keys, as InitSdk and CheckAndDownload
     * receive it.
     */
    private Bundle config() {
        Bundle data = new Bundle();
        data.putString("app_id", APP_ID);
        data.putString("private_key", privateKey);
        data.putString("public_key", serverPublicKey);
        return data;
    }

    public void initSdk() {
        sdk.invoke(Commands.InitSdk, config(), this, listener);
    }

    /** Pays for a product, or lets the player choose one when productId is null. */
    public void pay(String productId) {
        Bundle data = new Bundle();
        // Without product_id the SDK gets only cp_order_id.
        if (productId != null) {
            data.putString("product_id", productId);
        }
        // The counter is pre-incremented, so the first order is game-order-1.
        data.putString("cp_order_id", "game-order-" + (++orderCount));
        sdk.invoke(Commands.Pay, data, this, listener);
    }

    public Bundle getProductList() {
        // The only command whose returned Bundle is handed back to the caller.
        return sdk.invoke(Commands.GetProductList, new Bundle(), this, listener);
    }

    public void startService() {
        sdk.invoke(Commands.StartService, new Bundle(), this, listener);
    }

    public void stopService() {
        sdk.invoke(Commands.StopService, new Bundle(), this, listener);
    }

    public void exitSdk() {
        sdk.invoke(Commands.ExitSdk, new Bundle(), this, listener);
    }

    public void checkAndDownload() {
        sdk.invoke(Commands.CheckAndDownload, config(), this, listener);
    }
}
