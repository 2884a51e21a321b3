/*
 * Plain stand-in for the billing client with extended support (not rebuilt); it answers as
 * PurchaseClient does.
 */
package billing;

import android.content.Context;

import pending.PendingPurchasesOption;

public class ExtendedPurchaseClient extends PurchaseClient {

    public ExtendedPurchaseClient(PendingPurchasesOption option, Context context, UpdateListener listener) {
        super(option, context, listener);
    }

    public ExtendedPurchaseClient(PendingPurchasesOption option, Context context) {
        super(option, context);
    }
}
