/*
 * Carries one product's name, price, specs and rating as plain text, with a getter and a setter
 * for each.
 */
package cspl.com.cansaleretailnew.Purchase_Order.PO_1;

import java.io.Serializable;

/**
 * One purchase-order product. Serializable, since Purchase_Order hands it to Detailed_Po in a
 * Bundle.
 */
public class model_po implements Serializable {
    /**
     * All four are strings, price and rating included, so nothing is parsed or validated here, and
     * each stays null until set.
     */
    private String name, price, specs, rating;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpecs() {
        return specs;
    }

    public void setSpecs(String specs) {
        this.specs = specs;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }
}
