/*
 * Plain stand-in for a billing result (not rebuilt): responseCode 0 is OK.
 */
package billing;

public final class PurchaseResult {
    public final int responseCode;

    public PurchaseResult(int responseCode) {
        this.responseCode = responseCode;
    }
}
