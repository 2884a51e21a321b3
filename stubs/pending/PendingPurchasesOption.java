/*
 * Plain stand-in for a billing client's pending-purchases option (not rebuilt).
 */
package pending;

public final class PendingPurchasesOption {
    public final int flags;

    public PendingPurchasesOption(int flags) {
        this.flags = flags;
    }
}
