/*
 * The checkout dialog's OK button calls this on its host activity.
 */
package cspl.com.cansaleretailnew.Purchase_Order.Final_checkout_dialog;

public interface CheckOut_Dialog {
    public void submit();
}
