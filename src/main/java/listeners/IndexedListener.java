/*
 * Receives the product lookup for the activation screen and starts the purchase flow with the
 * fragment's billing client and activity.
 */
package listeners;

import app.onboarding.ActivationFragment;
import app.onboarding.PremiumCheckCallback;

import billing.PurchaseClient;
import billing.PurchaseResult;

import java.util.List;

/**
 * Kind 23: with the product found, it launches its purchase.
 */
public final class IndexedListener implements PurchaseClient.ProductsListener {
    public final PremiumCheckCallback callback;
    public final int kind;

    public IndexedListener(PremiumCheckCallback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void onProductsResult(PurchaseResult result, List<PurchaseClient.Product> products) {
        // Uses only the first product. On an error code or an empty list nothing happens and no
        // message is shown.
        if (result.responseCode == PurchaseClient.OK && !products.isEmpty()) {
            ActivationFragment fragment = callback.fragment;
            fragment.billingClient.launchPurchase(fragment.activity, products.get(0));
        }
    }
}
