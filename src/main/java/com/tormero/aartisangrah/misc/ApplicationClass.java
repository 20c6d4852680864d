package com.tormero.aartisangrah.misc;

import android.app.Application;
import android.content.Context;

import ui.rater.BaseRateActivity;

import billing.AcknowledgeListener;
import billing.BillingParams;
import billing.BillingSetupListener;
import billing.ProductDetailsListener;
import billing.PurchaseParams;
import billing.PurchasesResponseListener;
import billing.QueryParamsBuilder;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.h_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import decoration.BillingManager;

import java.util.ArrayList;
import java.util.List;

import model.PlanItem;

import app.util.AppUtils;

public class ApplicationClass extends Application {
    public static BillingClient billingClient;
    private static Context appContext;
    private FirebaseAnalytics firebaseAnalytics;
    public static List subscriptions;
    public static boolean billingReady;

    public PurchaseParams purchasesUpdatedListener
            = new  PurchaseParams() {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, List purchases) {

            if (purchases != null) {

                for (Purchase purchase : (List<Purchase>) purchases) {

                    if(!purchase.e()) {
                        // Acknowledge purchase and grant the item to the user
                        if(billingClient!=null){
                            BillingParams param = BillingParams.newBuilder()
                                    .setPurchaseToken(purchase.c()).build();
                            billingClient.a(param,acknowledgeListener);

                            for (String sku : purchase.b()){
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

    public AcknowledgeListener acknowledgeListener = new AcknowledgeListener () {
        @Override
        public void onAcknowledged(BillingResult billingResult) {
            System.out.printf("Purchase Acknowledge");
        }
    };

    private void initBilling(){
        billingClient = BillingManager.getBillingClient(appContext, purchasesUpdatedListener);

        billingClient.h(new BillingSetupListener() {

            @Override
            public void onDisconnected() {
                subscriptions = new ArrayList<>();
            }

            @Override
            public void onSetupFinished(BillingResult billingResult) {

                if (billingResult.c() == BillingClient.BillingResponseCode.OK) {
                    QueryProductDetailsParams queryParams = BillingManager.getProductList();
                    billingClient.f(queryParams, new ProductDetailsListener() {
                        @Override
                        public void onProductDetails(BillingResult billingResult, h_2 response) {
                            List<ProductDetails> subscriptionsList = response.a();
                            subscriptions = new ArrayList<>();

                            if(subscriptionsList != null){
                                for (ProductDetails sub : subscriptionsList) {
                                    PlanItem planItem = new PlanItem();
                                    planItem.setProductId(sub.e());
                                    planItem.setName(sub.b());
                                    planItem.setDescription(sub.a());
                                    planItem.setProductType(sub.f());
                                    planItem.setTitle(sub.h());
                                    planItem.setProductDetails(sub);

                                    if (sub.f().equals("subs")) {
                                        List<ProductDetails.e_2> offers = sub.g();
                                        if (offers != null) {
                                            // retrieve pricing information from the sub object

                                            for (ProductDetails.e_2 offer : offers) {
                                                List<ProductDetails.c_2> _m = offer.b().a();

                                                for (ProductDetails.c_2 price: _m) {
                                                    planItem.setPrice(price.b());
                                                    planItem.setBillingPeriod(price.a());
                                                }
                                            }
                                        }
                                    }
                                    subscriptions.add(planItem);
                                }
                            }
                        }
                    });

                    billingClient.g(QueryParamsBuilder.newBuilder()
                                    .setProductType("subs")
                                    .build(),
                            new PurchasesResponseListener() {
                                @Override
                                public void onPurchases(BillingResult billingResult, List list) {
                                    if(list!=null){
                                        boolean _flag = false;
                                        for (Purchase purchase : (List<Purchase>) list) {

                                            if(!purchase.e()) {
                                                // Acknowledge purchase and grant the item to the user
                                                if(billingClient!=null){
                                                    BillingParams param = BillingParams.newBuilder()
                                                            .setPurchaseToken(purchase.c()).build();
                                                    billingClient.a(param,acknowledgeListener);

                                                }
                                            }

                                            for (String sku : purchase.b()){
                                                // remember the purchased plan
                                                AppUtils.setStringPref(appContext, "CURRENT_PLAN", sku);
                                            }
                                            _flag = true;
                                        }

                                        if(_flag)
                                            return;
                                    }
                                    AppUtils.setStringPref(appContext, "CURRENT_PLAN", "No Plan");
                                }
                            });
                }
            }
        });
    }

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
