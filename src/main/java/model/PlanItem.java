/*
 * Holds one subscription plan's store data as plain fields with setters.
 * BillingManager.launchPurchase finds a plan in ApplicationClass.subscriptions by getProductId and
 * starts the purchase from its ProductDetails.
 */
package model;

import com.android.billingclient.api.ProductDetails;

/**
 * A subscription plan as the store describes it. The order is never set, so every plan sorts as 0.
 */
public class PlanItem {
    /**
     * Compared with equals against the id given to launchPurchase, so it must be set before a
     * purchase can find this plan.
     */
    private String productId;
    private String name;
    private String description;
    private String productType;
    private String title;
    /**
     * launchPurchase reads the first subscription offer's token from this, so it must be set and
     * hold at least one offer.
     */
    private ProductDetails productDetails;
    private String price;
    private String billingPeriod;
    private int order;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ProductDetails getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(ProductDetails productDetails) {
        this.productDetails = productDetails;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setBillingPeriod(String billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public int getOrder() {
        return order;
    }
}
