/*
 * Plain stand-in for an app-store billing client (not rebuilt). It connects at once, knows every
 * product asked for, and answers every purchase as unpaid. Only test code may set paid; then a
 * purchase succeeds with a token that the server stand-in can check with isIssued.
 */
package billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import pending.PendingPurchasesOption;
import purchase.ProductQuery;

public class PurchaseClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;

    /** Set by test code only. */
    public static boolean paid;
    private static final Set<String> ISSUED = ConcurrentHashMap.newKeySet();

    private final UpdateListener listener;

    public PurchaseClient(PendingPurchasesOption option, Context context, UpdateListener listener) {
        this.listener = listener;
    }

    public PurchaseClient(PendingPurchasesOption option, Context context) {
        this(option, context, null);
    }

    public static boolean isIssued(String token) {
        return token != null && ISSUED.contains(token);
    }

    public void startConnection(ConnectionListener connectionListener) {
        // OK arrives at once on the calling thread; a real billing client binds to the store's
        // service and calls back later.
        connectionListener.onBillingResult(new PurchaseResult(OK));
    }

    public void queryProducts(ProductQuery query, ProductsListener productsListener) {
        List<Product> products = new ArrayList<>();
        for (String id : query.productIds) {
            // Any id asked for becomes a product with no price, where a real store returns only
            // products it has configured.
            products.add(new Product(id));
        }
        productsListener.onProductsResult(new PurchaseResult(OK), products);
    }

    public PurchaseResult launchPurchase(Activity activity, Product product) {
        PurchaseResult result;
        List<Purchase> purchases = Collections.emptyList();
        if (paid) {
            String token = UUID.randomUUID().toString();
            ISSUED.add(token);
            result = new PurchaseResult(OK);
            purchases = Collections.singletonList(new Purchase(product.productId, token));
        } else {
            result = new PurchaseResult(USER_CANCELED);
        }
        if (listener != null) {
            listener.onPurchasesUpdated(result, purchases);
        }
        return result;
    }

    public interface ConnectionListener {
        void onBillingResult(PurchaseResult result);
    }

    public interface ProductsListener {
        void onProductsResult(PurchaseResult result, List<Product> products);
    }

    public interface UpdateListener {
        void onPurchasesUpdated(PurchaseResult result, List<Purchase> purchases);
    }

    public static final class Product {
        public final String productId;

        public Product(String productId) {
            this.productId = productId;
        }
    }

    public static final class Purchase {
        public final String productId;
        public final String purchaseToken;

        public Purchase(String productId, String purchaseToken) {
            this.productId = productId;
            this.purchaseToken = purchaseToken;
        }
    }
}
