/*
 * Sets up app-wide state when the process starts. It stores the application context, connects to
 * Google Play Billing and creates Firebase Analytics. Once billing connects, two async queries
 * run. One turns the product details into PlanItem objects in the static subscriptions list. The
 * other checks owned subscriptions, acknowledges any that are not yet acknowledged and records the
 * plan in the CURRENT_PLAN preference, or "No Plan" when none is found. Purchases completed later
 * arrive through purchasesUpdatedListener, which acknowledges them, records the plan and shows the
 * plan-activated dialog.
 */
package com.tormero.aartisangrah.misc;

import android.app.Application;
import android.content.Context;

import ui.rater.BaseRateActivity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.analytics.FirebaseAnalytics;

import decoration.BillingManager;

import java.util.ArrayList;
import java.util.List;

import model.PlanItem;

import app.util.AppUtils;

public class ApplicationClass extends Application {
    public static BillingClient billingClient;
    /**
     * Set in onCreate before initBilling, because both billing listeners write preferences through
     * this context.
     */
    private static Context appContext;
    private FirebaseAnalytics firebaseAnalytics;
    /**
     * Replaced by a new list on each product details response and on disconnect, so readers may
     * see it null before billing connects or empty after a disconnect.
     */
    public static List subscriptions;
    public static boolean musicPlaying;

    public PurchasesUpdatedListener purchasesUpdatedListener
            = new  PurchasesUpdatedListener() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List purchases) {

            // The plan-activated dialog is shown whenever a purchase list is delivered, after
            // every unacknowledged purchase in it has been handled.
            if (purchases != null) {

                for (Purchase purchase : (List<Purchase>) purchases) {

                    if(!purchase.isAcknowledged()) {
                        // Acknowledge purchase and grant the item to the user
                        if(billingClient!=null){
                            AcknowledgePurchaseParams param = AcknowledgePurchaseParams.newBuilder()
                                    .setPurchaseToken(purchase.getPurchaseToken()).build();
                            billingClient.acknowledgePurchase(param,acknowledgeListener);

                            // When a purchase has several products, each one overwrites the
                            // preference, so the last product is the one kept.
                            for (String sku : purchase.getProducts()){
                                // remember the purchased plan
                                AppUtils.setStringPref(appContext, "CURRENT_PLAN", sku);
                            }
                        }
                    }
                }
                BaseRateActivity.showPlanActivatedDialog();
            }
        }
    };

    public AcknowledgePurchaseResponseListener acknowledgeListener = new AcknowledgePurchaseResponseListener () {
        @Override
        public void onAcknowledgePurchaseResponse(BillingResult billingResult) {
            System.out.printf("Purchase Acknowledge");
        }
    };

    private void initBilling(){
        // Needs appContext to be set, which onCreate does before calling this.
        billingClient = BillingManager.getBillingClient(appContext, purchasesUpdatedListener);

        billingClient.startConnection(new BillingClientStateListener() {

            @Override
            public void onBillingServiceDisconnected() {
                // On disconnect the plan list is emptied. This method does not reconnect.
                subscriptions = new ArrayList<>();
            }

            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {

                // Both queries run only after a successful setup, and their callbacks may finish
                // in either order.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    QueryProductDetailsParams queryParams = BillingManager.getProductList();
                    billingClient.queryProductDetailsAsync(queryParams, new ProductDetailsResponseListener() {
                        @Override
                        public void onProductDetailsResponse(BillingResult billingResult, QueryProductDetailsResult response) {
                            List<ProductDetails> subscriptionsList = response.getProductDetailsList();
                            subscriptions = new ArrayList<>();

                            if(subscriptionsList != null){
                                for (ProductDetails sub : subscriptionsList) {
                                    PlanItem planItem = new PlanItem();
                                    planItem.setProductId(sub.getProductId());
                                    planItem.setName(sub.getName());
                                    planItem.setDescription(sub.getDescription());
                                    planItem.setProductType(sub.getProductType());
                                    planItem.setTitle(sub.getTitle());
                                    planItem.setProductDetails(sub);

                                    // Only subscription products carry offers and pricing phases.
                                    // Other product types keep the price and period fields unset.
                                    if (sub.getProductType().equals("subs")) {
                                        List<ProductDetails.SubscriptionOfferDetails> offers = sub.getSubscriptionOfferDetails();
                                        if (offers != null) {
                                            // retrieve pricing information from the sub object

                                            for (ProductDetails.SubscriptionOfferDetails offer : offers) {
                                                List<ProductDetails.PricingPhase> phases = offer.getPricingPhases().getPricingPhaseList();

                                                // Each phase overwrites price and period, so the
                                                // plan keeps the last phase of the last offer. For
                                                // an offer with a trial phase followed by a
                                                // recurring phase, the recurring price and period
                                                // are kept.
                                                for (ProductDetails.PricingPhase price: phases) {
                                                    planItem.setPrice(price.getFormattedPrice());
                                                    planItem.setBillingPeriod(price.getBillingPeriod());
                                                }
                                            }
                                        }
                                    }
                                    subscriptions.add(planItem);
                                }
                            }
                        }
                    });

                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder()
                                    .setProductType("subs")
                                    .build(),
                            new PurchasesResponseListener() {
                                @Override
                                public void onQueryPurchasesResponse(BillingResult billingResult, List list) {
                                    if(list!=null){
                                        boolean _flag = false;
                                        for (Purchase purchase : (List<Purchase>) list) {

                                            if(!purchase.isAcknowledged()) {
                                                // Acknowledge purchase and grant the item to the user
                                                if(billingClient!=null){
                                                    AcknowledgePurchaseParams param = AcknowledgePurchaseParams.newBuilder()
                                                            .setPurchaseToken(purchase.getPurchaseToken()).build();
                                                    billingClient.acknowledgePurchase(param,acknowledgeListener);

                                                }
                                            }

                                            // Unlike onPurchasesUpdated, the plan here is recorded
                                            // for every owned subscription, whether or not it was
                                            // already acknowledged.
                                            for (String sku : purchase.getProducts()){
                                                // remember the purchased plan
                                                AppUtils.setStringPref(appContext, "CURRENT_PLAN", sku);
                                            }
                                            // Set for any purchase in the list, so one owned
                                            // subscription is enough to skip the "No Plan"
                                            // fallback.
                                            _flag = true;
                                        }

                                        if(_flag)
                                            return;
                                    }
                                    // Reached when the list is null or empty.
                                    AppUtils.setStringPref(appContext, "CURRENT_PLAN", "No Plan");
                                }
                            });
                }
            }
        });
    }

    /**
     * Created lazily on first call, and synchronized so concurrent first callers share one
     * instance.
     */
    public synchronized FirebaseAnalytics getFirebaseAnalytics () {
        if(firebaseAnalytics == null){
            firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        }
        return firebaseAnalytics;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        initBilling();
        getFirebaseAnalytics();
    }
}
