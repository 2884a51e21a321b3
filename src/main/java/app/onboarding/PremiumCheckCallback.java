/*
 * Drives the in-app purchase check started from ActivationFragment. Once the billing connection
 * reports a result, it queries the premium_upgrade product. As a Retrofit callback, it closes the
 * dialog with a reload result on success, or otherwise posts a PremiumCheckUiTask to the UI
 * thread.
 */
package app.onboarding;

import com.anb.player.R;

import java.util.ArrayList;

import billing.PurchaseClient;
import billing.PurchaseResult;
import callback.DialogCallback;
import listeners.IndexedListener;
import purchase.ProductQuery;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public final class PremiumCheckCallback implements Callback, PurchaseClient.ConnectionListener {
    public final ActivationFragment fragment;

    public PremiumCheckCallback(ActivationFragment fragment2) {
        this.fragment = fragment2;
    }

    public void onBillingResult(PurchaseResult result) {
        // Only response code 0 goes on to the product query; any other code ends here and shows
        // nothing.
        if (result.responseCode == 0) {
            ArrayList arrayList = new ArrayList();
            arrayList.add("premium_upgrade");
            ArrayList arrayList2 = new ArrayList(arrayList);
            ProductQuery query = new ProductQuery();
            query.productIds = arrayList2;
            // IndexedListener receives the query result, tagged with 23.
            fragment.billingClient.queryProducts(query, new IndexedListener(this, 23));
        }
    }

    @Override
    public void onFailure(Call call, Throwable throwable) {
        // A network failure posts task code 0 and an unsuccessful response posts code 1, both
        // through runOnUiThread on the fragment's activity.
        fragment.activity.runOnUiThread(new PremiumCheckUiTask(this, 0));
    }

    @Override
    public void onResponse(Call call, Response response) {
        boolean isSuccessful = response.isSuccessful();
        ActivationFragment fragment2 = fragment;
        if (isSuccessful) {
            DialogCallback callback = fragment2.navigator;
            if (callback != null) {
                callback.onResult(R.id.btn_reload);
            }
            fragment2.dismiss();
            return;
        }
        fragment2.activity.runOnUiThread(new PremiumCheckUiTask(this, 1));
    }
}
