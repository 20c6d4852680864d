package decoration;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.tormero.aartisangrah.misc.ApplicationClass;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.PlanItem;

/**
 * The app's side of the store's billing: the client, the plans it offers, and the purchase flow.
 * All of it works through ApplicationClass.billingClient.
 */
public abstract class BillingManager {

    /**
     * The plan ids that SubscriptionDialog has labels for.
     */
    private static final String[] PLAN_IDS = {"basic_plan", "silver_plan", "gold_plan"};

    public static BillingClient getBillingClient(Context context, PurchasesUpdatedListener listener) {
        return BillingClient.newBuilder(context).setListener(listener).build();
    }

    public static QueryProductDetailsParams getProductList() {
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        for (String planId : PLAN_IDS) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(planId)
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build());
        }
        return QueryProductDetailsParams.newBuilder().setProductList(products).build();
    }

    /**
     * Starts the store's purchase flow for the plan with this id, with the plan's first offer. The
     * outcome reaches ApplicationClass's purchase listener; a flow that can't start shows why.
     */
    public static void launchPurchase(String productId, Activity activity, Typeface typeface) {
        for (PlanItem plan : (List<PlanItem>) ApplicationClass.subscriptions) {
            if (plan.getProductId().equals(productId)) {
                ProductDetails details = plan.getProductDetails();
                BillingFlowParams.ProductDetailsParams productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(details)
                        .setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken())
                        .build();
                BillingResult result = ApplicationClass.billingClient.launchBillingFlow(activity,
                        BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(Collections.singletonList(productParams))
                                .build());
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    new CustomToast(activity, activity.getLayoutInflater(), activity, typeface)
                            .showMessage(result.getDebugMessage());
                }
            }
        }
    }

    public static void disconnectBilling() {
        if (ApplicationClass.billingClient != null) {
            ApplicationClass.billingClient.endConnection();
        }
    }
}
