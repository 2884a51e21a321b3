/*
 * Plain stand-in for a billing client builder (not rebuilt): the caller sets the pending option
 * and the purchases listener; this stand-in has no extended support.
 */
package setup;

import android.content.Context;

import billing.PurchaseClient;
import pending.PendingPurchasesOption;

public final class PurchaseClientBuilder {
    public PendingPurchasesOption pendingPurchases;
    public PurchaseClient.UpdateListener listener;

    public PurchaseClientBuilder(Context context) {
    }

    public boolean hasExtendedSupport() {
        return false;
    }
}
