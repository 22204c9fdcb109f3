// Stand-in for the store's billing service: answers unpaid; only a test's own() call adds an owned item.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

import org.json.JSONObject;

public class UnpaidBillingService extends IInAppBillingService.Stub {
    private final Context context;
    private final ArrayList<String> data = new ArrayList<>();
    private final ArrayList<String> signatures = new ArrayList<>();
    private final ArrayList<String> tokens = new ArrayList<>();

    public UnpaidBillingService(Context context) {
        this.context = context;
    }

    public synchronized void own(String productId, String purchaseToken, String signature) {
        data.add("{\"productId\":" + JSONObject.quote(productId)
                + ",\"purchaseToken\":" + JSONObject.quote(purchaseToken) + "}");
        signatures.add(signature);
        tokens.add(purchaseToken);
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        // Ignores the sku and payload, and the intent holds no store purchase screen.
        bundle.putParcelable("BUY_INTENT",
                PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
        return bundle;
    }

    @Override
    public synchronized Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        Bundle bundle = new Bundle();
        bundle.putInt("RESPONSE_CODE", 0);
        // No INAPP_PURCHASE_ITEM_LIST or continuation token is returned, unlike the store.
        bundle.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<>(data));
        bundle.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", new ArrayList<>(signatures));
        return bundle;
    }

    @Override
    public synchronized int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        int i = tokens.indexOf(purchaseToken);
        if (i < 0) {
            return 8;
        }
        data.remove(i);
        signatures.remove(i);
        tokens.remove(i);
        return 0;
    }
}
