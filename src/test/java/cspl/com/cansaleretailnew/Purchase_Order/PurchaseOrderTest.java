/*
 * Walks the purchase-order flow under Robolectric: product list, product detail, cart and
 * checkout. setUp clears the DatabaseManager singleton and opens the product list from the main
 * menu tile. Each test then follows started intents with TestSupport.open from one screen to the
 * next. The cart lives in the database, so assertions read it through DatabaseManager.Instance as
 * well as from the rows shown. The helpers chain: detail lays out the product list and clicks a
 * row, and addToCart clicks the given option ids and then the add button, and opens the cart that
 * starts.
 */
package cspl.com.cansaleretailnew.Purchase_Order;

import static cspl.com.cansaleretailnew.TestSupport.click;
import static cspl.com.cansaleretailnew.TestSupport.open;
import static cspl.com.cansaleretailnew.TestSupport.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.travijuu.numberpicker.library.NumberPicker;

import cspl.com.cansaleretailnew.Database.DatabaseManager;
import cspl.com.cansaleretailnew.MainActivity;
import cspl.com.cansaleretailnew.Purchase_Order.PO_1.Purchase_Order;
import cspl.com.cansaleretailnew.Purchase_Order.PO_2.Detailed_Po;
import cspl.com.cansaleretailnew.Purchase_Order.PO_Cart.Po_cart;
import cspl.com.cansaleretailnew.Purchase_Order.PO_Cart.model_cart;
import cspl.com.cansaleretailnew.Purchase_Order.checkOut.CheckOut;
import cspl.com.cansaleretailnew.R;
import cspl.com.cansaleretailnew.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

/** Products, their detail, the cart and the checkout. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseOrderTest {
    /**
     * The product list, opened afresh in setUp for every test.
     */
    private Purchase_Order order;

    @Before
    public void setUp() throws Exception {
        // Must run before any activity is built, or DatabaseManager keeps a helper tied to the
        // previous test's application.
        TestSupport.freshDatabase();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.layout_po);
        order = open(main, Purchase_Order.class);
    }

    private Detailed_Po detail(int product) throws Exception {
        RecyclerView list = order.findViewById(R.id.po_recycler);
        // Called only for its layout side effect: until rows measures and lays out the list, it
        // has no children for getChildAt to click.
        rows(list, R.id.tv_main_name);
        // product is a 0-based row index, so detail(1) opens the second product.
        list.getChildAt(product).performClick();
        return open(order, Detailed_Po.class);
    }

    /**
     * choices are view ids clicked in order, such as a section button followed by a radio button
     * inside that section.
     */
    private Po_cart addToCart(int product, int... choices) throws Exception {
        Detailed_Po detail = detail(product);
        for (int choice : choices) {
            click(detail, choice);
        }
        click(detail, R.id.btn_addToCart);
        return open(detail, Po_cart.class);
    }

    /**
     * Only VISIBLE counts as shown; INVISIBLE and GONE both count as hidden.
     */
    private static boolean shown(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void productsOpenTheirDetail() throws Exception {
        RecyclerView list = order.findViewById(R.id.po_recycler);
        // Prices show the rupee sign, grouping and two decimals, and are compared in list order.
        assertEquals(Arrays.asList("₹18,000.00", "₹22,000.00", "₹15,000.00", "₹12,000.00"), rows(list, R.id.tv_price));
        Detailed_Po detail = detail(1);
        assertEquals("Apple Iphone 4s", ((TextView) detail.findViewById(R.id.tv_product_name)).getText().toString());
        assertEquals("4.7 inches", ((TextView) detail.findViewById(R.id.tv_specs)).getText().toString());
        assertEquals("₹22,000.00", ((TextView) detail.findViewById(R.id.tv_price)).getText().toString());
    }

    @Test
    public void detailOpensOneSectionAtATimeAndAddsChoicesToCart() throws Exception {
        Detailed_Po detail = detail(2);
        int[] sections = {R.id.expandableLayout, R.id.expandableLayout_storage, R.id.expandableLayout_ram};
        int[] buttons = {R.id.btn_color, R.id.btn_storage, R.id.btn_ram};
        // The colour section starts open and the storage and RAM sections start closed.
        assertTrue(shown(detail, sections[0]) && !shown(detail, sections[1]) && !shown(detail, sections[2]));
        // Opens storage (index 1), then colour (index 0). After each click exactly that section is
        // shown, so opening one section closes the others.
        for (int open = 1; open >= 0; open--) {
            click(detail, buttons[open]);
            for (int i = 0; i < 3; i++) {
                assertEquals("section " + i, i == open, shown(detail, sections[i]));
            }
        }
        // Clicking the button of the section that is already open closes it, leaving no section
        // shown.
        click(detail, R.id.btn_color);
        assertTrue(!shown(detail, sections[0]) && !shown(detail, sections[1]) && !shown(detail, sections[2]));

        click(detail, R.id.rb_white);
        click(detail, R.id.rb_64gb);
        click(detail, R.id.rb_4gb);
        click(detail, R.id.btn_addToCart);
        open(detail, Po_cart.class);
        // The stored row keeps the price unformatted, as "15000", and the quantity starts at "1".
        model_cart row = DatabaseManager.Instance(detail).getCartData().get(0);
        assertEquals(Arrays.asList("15000", "White", "64GB", "4GB", "1"),
                Arrays.asList(row.getPrice(), row.getColor(), row.getStorage(), row.getRam(), row.getQuantity()));
    }

    @Test
    public void cartChangesQuantityAndEmptiesOnLastRemoval() throws Exception {
        addToCart(0);
        // Product 3 with 8GB RAM chosen. Its sub-detail lists colour, RAM and storage, so the
        // untouched defaults black and 32GB appear around the chosen 8GB.
        Po_cart cart = addToCart(3, R.id.btn_ram, R.id.rb_8gb);
        RecyclerView list = cart.findViewById(R.id.cart_recyclerView);
        assertEquals(Arrays.asList("₹18,000.00", "₹12,000.00"), rows(list, R.id.tv_price));
        assertEquals("black,8GB,32GB", rows(list, R.id.tv_sub_detail).get(1));

        // The stub picker's children are minus, value and plus, so child 2 is plus. One click
        // takes the quantity from 1 to 2 and the row price from ₹12,000.00 to ₹24,000.00.
        NumberPicker picker = list.getChildAt(1).findViewById(R.id.number_picker);
        ((ViewGroup) picker).getChildAt(2).performClick();
        assertEquals("₹24,000.00", rows(list, R.id.tv_price).get(1));
        // Database index 1 matches list row 1 here, because rows keep the order they were added
        // in.
        assertEquals("2", DatabaseManager.Instance(cart).getCartData().get(1).getQuantity());
        // A row scrolled away and back is bound again.
        list.getAdapter().notifyItemChanged(1);
        // Binding the row again must still show the doubled price, not the unit price.
        assertEquals("₹24,000.00", rows(list, R.id.tv_price).get(1));

        // With two rows the checkout button starts CheckOut. open also consumes that intent, so
        // the later open calls see only the intents from shop now and back.
        click(cart, R.id.btn_checkOut);
        open(cart, CheckOut.class);

        // A second tap before the row has gone removes nothing more.
        View remove = list.getChildAt(0).findViewById(R.id.btn_remove);
        // Two quick clicks on the same row's remove button; the assertions below expect only one
        // row gone from both the list and the database.
        remove.performClick();
        remove.performClick();
        List<String> left = rows(list, R.id.tv_price);
        assertEquals(Arrays.asList("₹24,000.00"), left);
        assertEquals(1, DatabaseManager.Instance(cart).getCartData().size());
        // With one row left, the checkout bar stays visible.
        assertTrue(shown(cart, R.id.lay_checkout));

        list.getChildAt(0).findViewById(R.id.btn_remove).performClick();
        assertEquals(0, DatabaseManager.Instance(cart).getCartData().size());
        // Removing the last row replaces the checkout bar with the empty cart image and the shop
        // now button.
        assertTrue(shown(cart, R.id.iv_emptyCart) && shown(cart, R.id.btn_shopNow) && !shown(cart, R.id.lay_checkout));

        click(cart, R.id.btn_shopNow);
        open(cart, Purchase_Order.class);
        // The toolbar back button also leads to Purchase_Order, checked with a second open.
        click(cart, R.id.toolbar_back);
        open(cart, Purchase_Order.class);
    }

    @Test
    public void checkoutTotalsAndEmptiesCart() throws Exception {
        addToCart(0);
        // Product 2 has no choices and costs ₹15,000.00. Plus on its row makes quantity 2 and
        // ₹30,000.00, so the total is 18,000 + 30,000 = ₹48,000.00.
        Po_cart cart = addToCart(2);
        ((ViewGroup) rowPicker(cart)).getChildAt(2).performClick();
        click(cart, R.id.btn_checkOut);
        CheckOut checkOut = open(cart, CheckOut.class);
        assertEquals(Arrays.asList("₹18,000.00", "₹30,000.00"),
                rows((RecyclerView) checkOut.findViewById(R.id.checkout_recyclerView), R.id.tv_total_price));
        assertEquals("₹48,000.00", ((TextView) checkOut.findViewById(R.id.tv_totalAmount)).getText().toString());

        click(checkOut, R.id.btn_placeOrder);
        // The latest dialog is the order confirmation shown by place order.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("₹48,000.00", ((TextView) dialog.findViewById(R.id.total_amt_paid)).getText().toString());
        assertEquals("Test Retailer", ((TextView) dialog.findViewById(R.id.retailer_txt)).getText().toString());
        // OK must empty the cart, finish CheckOut and start MainActivity.
        dialog.findViewById(R.id.btn_ok).performClick();
        assertEquals(0, DatabaseManager.Instance(checkOut).getCartData().size());
        assertTrue(checkOut.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(checkOut).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Lays the cart out as rows does, then returns the picker of the second row, which holds the
     * product added last.
     */
    private static View rowPicker(Po_cart cart) {
        RecyclerView list = cart.findViewById(R.id.cart_recyclerView);
        rows(list, R.id.tv_price);
        return list.getChildAt(1).findViewById(R.id.number_picker);
    }
}
