/*
 * Pairs a model name with its stock quantity, both kept as the given text with no parsing or
 * checks.
 */
package cspl.com.cansaleretailnew.Retailer_Stock;

/**
 * One stock row: a model name and its count as integer text.
 */
public class model_RetailStock {
    private String model_name, quantity;

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
