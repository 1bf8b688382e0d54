/*
 * Cart screen. On create it reads all cart rows from the database once. If there are any, it hands
 * them to Adapter_Cart; if there are none, it shows the empty-cart image and shop-now button in
 * place of the list and checkout bar. Adapter_Cart calls emptyCart through callBackEmptyCart when
 * its last row is removed, which gives the same empty state without a reload. Toolbar icons and
 * buttons lead to the main screen, the product list and checkout.
 */
package cspl.com.cansaleretailnew.Purchase_Order.PO_Cart;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cspl.com.cansaleretailnew.Application_Utils.Master_Utils;
import cspl.com.cansaleretailnew.Database.DatabaseManager;
import cspl.com.cansaleretailnew.MainActivity;
import cspl.com.cansaleretailnew.Purchase_Order.PO_1.Purchase_Order;
import cspl.com.cansaleretailnew.Purchase_Order.checkOut.CheckOut;
import cspl.com.cansaleretailnew.R;

import java.util.ArrayList;

public class Po_cart extends AppCompatActivity implements callBackEmptyCart {
    private static String TAG = "Po_cart";
    DatabaseManager db;
    ArrayList<model_cart> cart_data;
    RecyclerView recyclerView;
    View.OnClickListener onClickListener;
    Button btn_checkOut, btn_shopNow;
    ImageView iv_emptyCart;
    LinearLayout lay_checkout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_po_cart);
        initViews();
    }

    private void initViews() {
        ImageView imageView = findViewById(R.id.toolbar_home);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_Utils.intent(Po_cart.this, Po_cart.this,
                        MainActivity.class);
            }
        });
        TextView tv_toolbar = findViewById(R.id.toolbar_title);
        tv_toolbar.setText("Order Cart");

        // The toolbar's back slot is reused as a visible plus icon that opens the product list.
        ImageView imageView_plus = findViewById(R.id.toolbar_back);
        imageView_plus.setImageResource(R.drawable.plus);
        imageView_plus.setVisibility(View.VISIBLE);

        imageView_plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_Utils.intent(Po_cart.this, Po_cart.this,
                        Purchase_Order.class);
            }
        });

        db = DatabaseManager.Instance(this);
        // Read only once here. The adapter edits this same list and the database directly, so the
        // list is never reloaded while the screen stays open.
        cart_data = db.getCartData();
        recyclerView = findViewById(R.id.cart_recyclerView);

        btn_checkOut = findViewById(R.id.btn_checkOut);
        iv_emptyCart = findViewById(R.id.iv_emptyCart);
        btn_shopNow = findViewById(R.id.btn_shopNow);
        lay_checkout = findViewById(R.id.lay_checkout);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // An adapter is attached only when at least one row exists; otherwise the list is hidden
        // and has no adapter.
        if (cart_data.size() > 0) {
            Adapter_Cart adapter = new Adapter_Cart(Po_cart.this, cart_data,
                    onClickListener);
            recyclerView.setAdapter(adapter);
            Log.d(TAG, "initViews: " + cart_data.size());
        } else {
            recyclerView.setVisibility(View.GONE);
            iv_emptyCart.setVisibility(View.VISIBLE);
            lay_checkout.setVisibility(View.GONE);
            btn_shopNow.setVisibility(View.VISIBLE);
        }

        btn_checkOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_Utils.intent(Po_cart.this, Po_cart.this,
                        CheckOut.class);
            }
        });

        btn_shopNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_Utils.intent(Po_cart.this, Po_cart.this,
                        Purchase_Order.class);
            }
        });
    }

    /**
     * Builds a listener that takes the model_cart stored on the clicked view under the tag
     * R.string.tag_adapterCart and deletes that row by its id. The clicked view must carry that
     * tag.
     */
    public void ClickListner() {

        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                model_cart model = (model_cart) view.getTag(R.string.tag_adapterCart);
                Bundle bundle = new Bundle();
                bundle.putSerializable("model_cart", model);
                db.deleteFromCart(model.getId());
            }
        };
    }

    /**
     * Applies the same visibility changes as the empty branch of initViews, so both paths end in
     * the same state. The list view is hidden, not cleared.
     */
    @Override
    public void emptyCart() {
        Log.d(TAG, "emptyCart: callback called");
        recyclerView.setVisibility(View.GONE);
        iv_emptyCart.setVisibility(View.VISIBLE);
        lay_checkout.setVisibility(View.GONE);
        btn_shopNow.setVisibility(View.VISIBLE);
    }
}
