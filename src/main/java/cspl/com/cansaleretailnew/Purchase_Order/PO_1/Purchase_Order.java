/*
 * Lists four fixed sample products in a RecyclerView and opens Detailed_Po for the tapped one,
 * passing its model in a Bundle. initViews fills the list and creates the shared click listener
 * before it constructs Adapter_po. The adapter receives the listener at construction, so calling
 * ClickListner later would leave the adapter with null and rows would ignore taps. The listener
 * finds the tapped model through the view tag that Adapter_po sets. Toolbar icons lead to the cart
 * and back to the main screen through Master_Utils.intent.
 */
package cspl.com.cansaleretailnew.Purchase_Order.PO_1;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cspl.com.cansaleretailnew.Application_Utils.Master_Utils;
import cspl.com.cansaleretailnew.MainActivity;
import cspl.com.cansaleretailnew.Purchase_Order.PO_2.Detailed_Po;
import cspl.com.cansaleretailnew.Purchase_Order.PO_Cart.Po_cart;
import cspl.com.cansaleretailnew.R;

import java.util.ArrayList;

public class Purchase_Order extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<model_po> poArrayList;
    View.OnClickListener onClickListener;
    int badge_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase__order);
        initViews();
    }

    private void initViews() {
        poArrayList = new ArrayList<>();

        TextView title = findViewById(R.id.toolbar_title);
        title.setText("Purchase Order");

        ImageView home = findViewById(R.id.toolbar_home);

        // The home icon opens the cart screen.
        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_Utils.intent(Purchase_Order.this, Purchase_Order.this, Po_cart.class);
            }
        });
        ImageView imageView = findViewById(R.id.toolbar_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_Utils.intent(Purchase_Order.this, Purchase_Order.this, MainActivity.class);
            }
        });

        recyclerView = findViewById(R.id.po_recycler);

        // Uses a vertical linear layout with one product per row.
        RecyclerView.LayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        arraylist_values();
        ClickListner();

        // The adapter gets this same list object, so later edits to poArrayList need a notify call
        // on the adapter.
        Adapter_po adapter_po = new Adapter_po(Purchase_Order.this, poArrayList, onClickListener, Purchase_Order.this);
        recyclerView.setAdapter(adapter_po);
    }

    /**
     * Prices are stored as numeric strings because Adapter_po parses them with Double.parseDouble.
     * A value that is not a number would throw while a row is being bound.
     */
    private void arraylist_values() {

        model_po model_po1 = new model_po();

        model_po1.setName("Apple Iphone 4s");
        model_po1.setPrice("18000");
        model_po1.setSpecs("4.3 inches");
        model_po1.setRating("4.0");

        poArrayList.add(model_po1);

        model_po model_po2 = new model_po();

        model_po2.setName("Apple Iphone 4s");
        model_po2.setPrice("22000");
        model_po2.setSpecs("4.7 inches");
        model_po2.setRating("4.5");

        poArrayList.add(model_po2);

        model_po model_po3 = new model_po();

        model_po3.setName("Apple Iphone 4s");
        model_po3.setPrice("15000");
        model_po3.setSpecs("4.5 inches");
        model_po3.setRating("3.2");

        poArrayList.add(model_po3);

        model_po model_po4 = new model_po();

        model_po4.setName("Apple Iphone 4s");
        model_po4.setPrice("12000");
        model_po4.setSpecs("4.8 inches");
        model_po4.setRating("3.0");

        poArrayList.add(model_po4);
    }

    public void ClickListner() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adapter_po sets the tag on the row's root layout and attaches this listener to
                // that same view. So v is that layout, and the tag holds that row's model_po.
                model_po model_po = (model_po) v.getTag(R.string.tag);
                Bundle bundle = new Bundle();
                // Detailed_Po must read the model from bundle key "model_po" inside the extra
                // "po_bundle". model_po has to be Serializable for putSerializable.
                bundle.putSerializable("model_po", model_po);

                Intent intent = new Intent(Purchase_Order.this, Detailed_Po.class);
                intent.putExtra("po_bundle", bundle);
                startActivity(intent);
            }
        };
    }
}
