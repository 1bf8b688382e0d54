/*
 * Lets the cart adapter tell its host screen that the last cart row is gone.
 */
package cspl.com.cansaleretailnew.Purchase_Order.PO_Cart;

public  interface callBackEmptyCart {
     void emptyCart();
}
