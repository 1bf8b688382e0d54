/*
 * Carries one cart row: id, product_name, color, price, ram, storage and quantity, each with a
 * getter and a setter that store the value as given.
 */
package cspl.com.cansaleretailnew.Purchase_Order.PO_Cart;

import java.io.Serializable;

/**
 * One row of the cart table, every value as the text the table holds.
 */
public class model_cart implements Serializable {
    /**
     * Price and quantity are text, so any sum or count must parse them first; no field is checked,
     * and each is null until set.
     */
    private String id, product_name, color, price, ram, storage, quantity;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProduct_name() {
        return product_name;
    }

    public void setProduct_name(String product_name) {
        this.product_name = product_name;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRam() {
        return ram;
    }

    public void setRam(String ram) {
        this.ram = ram;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }
}
