/*
 * Sends each completed purchase to the backend as a JSON body with the device id, product id and
 * purchase token. Each purchase gets its own request and its own PremiumCheckCallback, which runs
 * on the main thread.
 */
package purchases;

import android.content.Context;

import api.ApiClient;

import app.onboarding.ActivationFragment;
import app.onboarding.PremiumCheckCallback;

import billing.PurchaseClient;
import billing.PurchaseResult;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import java.util.List;

import org.json.JSONObject;

import utils.AppUtils;

/**
 * Sends each completed purchase to the backend's purchase check; PremiumCheckCallback takes the
 * answer.
 */
public final class PurchasesUpdateListener implements PurchaseClient.UpdateListener {
    public final ActivationFragment fragment;

    public PurchasesUpdateListener(ActivationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPurchasesUpdated(PurchaseResult result, List<PurchaseClient.Purchase> purchases) {
        // Any result other than OK sends nothing for the whole batch.
        if (result.responseCode != PurchaseClient.OK) {
            return;
        }
        Context context = fragment.context;
        for (PurchaseClient.Purchase purchase : purchases) {
            JSONObject json = new JSONObject();
            try {
                json.put("device_id", com.bumptech.glide.e_2.b(AppUtils.getDeviceId(context)));
                json.put("product_id", purchase.productId);
                json.put("purchase_token", purchase.purchaseToken);
            } catch (Exception ignored) {
            }
            RequestBody body = RequestBody.create(MediaType.get("application/json"), com.bumptech.glide.e_2.o(com.bumptech.glide.e_2.k(json)));
            // A new service is built for each purchase, so a batch of two purchases makes two
            // independent requests.
            ApiClient.getService("https://backend.example/api/vivo/").checkPurchase(body).enqueue(new PremiumCheckCallback(fragment));
        }
    }
}
