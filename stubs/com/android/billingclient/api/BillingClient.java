/*
 * Stand-in for Google Play Billing (the store's billing service can't be had here): only the members
 * this app calls, under the real library's names. See BillingClient for what it answers.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Connects at once, answers product queries from its own catalogue of three subscriptions, holds
 * no purchases, acknowledges what it is asked to, and answers every purchase flow unpaid: the
 * listener hears USER_CANCELED with no purchase. After endConnection a flow can't start.
 */
public final class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
    }

    public static final class ProductType {
        public static final String SUBS = "subs";
    }

    private static final List<ProductDetails> CATALOGUE = Arrays.asList(
            new ProductDetails("basic_plan", "Basic Plan", "Support us every month", ProductType.SUBS, "₹49.00", "P1M"),
            new ProductDetails("silver_plan", "Silver Plan", "Support us every six months", ProductType.SUBS, "₹249.00", "P6M"),
            new ProductDetails("gold_plan", "Gold Plan", "Support us every year", ProductType.SUBS, "₹449.00", "P1Y"));

    private final PurchasesUpdatedListener listener;
    private boolean connected;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }

    public void startConnection(BillingClientStateListener stateListener) {
        connected = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK, ""));
    }

    public void endConnection() {
        connected = false;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> found = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.getProductList()) {
            for (ProductDetails details : CATALOGUE) {
                if (details.getProductId().equals(product.productId) && details.getProductType().equals(product.productType)) {
                    found.add(details);
                }
            }
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResponseCode.OK, ""), new QueryProductDetailsResult(found));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResponseCode.OK, ""), new ArrayList<Purchase>());
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        responseListener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK, ""));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!connected) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED, "Billing service disconnected");
        }
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED, "Purchase canceled"), null);
        return new BillingResult(BillingResponseCode.OK, "");
    }
}
