/*
 * Shows one product passed in from the previous screen and lets the user pick a colour, storage
 * and RAM option. It then writes that choice as a new cart row and opens the cart screen. onCreate
 * inflates the layout, initviews binds every view and the database handle, and oncreatePart then
 * fills the text and attaches listeners. That order matters, because the listeners use fields that
 * initviews must already have set. The three option panels behave as an accordion, where opening
 * one closes the others and only the open panel's button is highlighted. The selected_* fields
 * carry the chosen options from the radio groups into the cart insert.
 */
package cspl.com.cansaleretailnew.Purchase_Order.PO_2;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import cspl.com.cansaleretailnew.Application_Utils.Master_Utils;
import cspl.com.cansaleretailnew.Database.DatabaseManager;
import cspl.com.cansaleretailnew.MainActivity;
import cspl.com.cansaleretailnew.Purchase_Order.PO_1.model_po;
import cspl.com.cansaleretailnew.Purchase_Order.PO_Cart.Po_cart;
import cspl.com.cansaleretailnew.R;

import java.text.DecimalFormat;

public class Detailed_Po extends AppCompatActivity {
    private static String TAG = "Detailed_Po";
    TextView tv_main_name, tv_specs, tv_price;
    ExpandableRelativeLayout expandableRelativeLayout_color, expandableRelativeLayout_storage, expandableRelativeLayout_ram;
    model_po po;
    Button btn_color, btn_storage, btn_ram, btn_addToCart;
    DatabaseManager db;
    RadioGroup rg_color, rg_storage, rg_ram;
    RadioButton rb_color_black, rb_color_white, rb_color_blue;
    RadioButton rb_storage_32gb, rb_storage_64gb, rb_storage_128gb;
    RadioButton rb_ram_2gb, rb_ram_4gb, rb_ram_8gb;
    /**
     * Defaults used when a group has nothing checked at add time. radioButtonSelection only
     * overwrites one of these when a button in its group is checked; otherwise the earlier value
     * stays.
     */
    String selected_color = "black", selected_storage = "32GB", selected_ram = "2GB";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before initviews, since every findViewById there searches
        // this layout.
        setContentView(R.layout.activity_detailed__po);

        initviews();
        oncreatePart();

    }

    /**
     * Binds every view used later and wires the toolbar: the home icon opens the cart screen and
     * the back icon opens the main screen, both through Master_Utils.intent.
     */
    private void initviews() {
        TextView toolbar_title = findViewById(R.id.toolbar_title);
        toolbar_title.setText("Purchase Order");
        ImageView toolbar_home = findViewById(R.id.toolbar_home);
        toolbar_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_Utils.intent(Detailed_Po.this, Detailed_Po.this,
                        Po_cart.class);
            }
        });
        ImageView toolbar_back = findViewById(R.id.toolbar_back);
        toolbar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_Utils.intent(Detailed_Po.this, Detailed_Po.this,
                        MainActivity.class);
            }
        });

        tv_main_name = findViewById(R.id.tv_product_name);
        tv_specs = findViewById(R.id.tv_specs);
        tv_price = findViewById(R.id.tv_price);
        btn_addToCart = findViewById(R.id.btn_addToCart);
        expandableRelativeLayout_color = findViewById
                (R.id.expandableLayout);
        expandableRelativeLayout_storage = findViewById
                (R.id.expandableLayout_storage);
        expandableRelativeLayout_ram = findViewById
                (R.id.expandableLayout_ram);

        btn_color = findViewById(R.id.btn_color);
        btn_storage = findViewById(R.id.btn_storage);
        btn_ram = findViewById(R.id.btn_ram);
        // The same database handle is used by the add-to-cart listener in oncreatePart.
        db = DatabaseManager.Instance(this);
        rg_color = findViewById(R.id.rg_color);
        rg_storage = findViewById(R.id.rg_storage);
        rg_ram = findViewById(R.id.rg_ram);
        rb_color_black = findViewById(R.id.rb_black);
        rb_color_white = findViewById(R.id.rb_white);
        rb_color_blue = findViewById(R.id.rb_blue);
        rb_storage_32gb = findViewById(R.id.rb_32gb);
        rb_storage_64gb = findViewById(R.id.rb_64gb);
        rb_storage_128gb = findViewById(R.id.rb_128gb);
        rb_ram_2gb = findViewById(R.id.rb_2gb);
        rb_ram_4gb = findViewById(R.id.rb_4gb);
        rb_ram_8gb = findViewById(R.id.rb_8gb);

        // Only the storage and RAM panels are collapsed here. The colour panel is left as the
        // layout defines it, and oncreatePart highlights btn_color to match it as the opening
        // panel.
        expandableRelativeLayout_storage.collapse();
        expandableRelativeLayout_ram.collapse();

    }

    /**
     * The product arrives as a Serializable under "model_po" inside the extra "po_bundle". Without
     * that bundle the views keep their layout text and po stays null.
     */
    private void oncreatePart() {
        Intent i = getIntent();
        Bundle bundle = i.getBundleExtra("po_bundle");
        if (bundle != null) {
            po = (model_po) bundle
                    .getSerializable("model_po");
            Log.d(TAG, "onCreate: " + po.getName());
            tv_main_name.setText(po.getName());
            tv_specs.setText(po.getSpecs());
            // DecimalFormat uses the interval after the last grouping separator, so digits are
            // grouped in threes: a price of "125000" is shown as "₹125,000.00". A price string
            // that is not a number makes parseDouble throw NumberFormatException.
            DecimalFormat decimalFormat = new DecimalFormat("##,##,##0.00");
            String Formatted_price = decimalFormat.format(Double.parseDouble(po.getPrice()));
            tv_price.setText("\u20B9" + Formatted_price);
        } else {
            Log.d(TAG, "onCreate: bundle empty");
        }

        btn_color.setBackgroundColor(Color.parseColor("#E81F3F"));
        // Accordion toggle. A click on an open panel closes it and whitens its button. A click on
        // a closed panel opens it, highlights its button, and closes and whitens the other two.
        // The storage and RAM listeners below follow the same steps for their own panels.
        btn_color.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both branches below set the final button colour, so this first assignment never
                // decides what is shown.
                btn_color.setBackgroundColor(Color.parseColor("#E81F3F"));
                if (expandableRelativeLayout_color.isExpanded()) {
                    expandableRelativeLayout_color.collapse();
                    btn_color.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    expandableRelativeLayout_color.expand();
                    btn_color.setBackgroundColor(Color.parseColor("#E81F3F"));
                    expandableRelativeLayout_storage.collapse();
                    expandableRelativeLayout_ram.collapse();
                    btn_storage.setBackgroundColor(getResources().getColor(R.color.white));
                    btn_ram.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        // Same toggle as the colour button, with storage as the panel being opened or closed.
        btn_storage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_storage.setBackgroundColor(Color.parseColor("#E81F3F"));
                if (expandableRelativeLayout_storage.isExpanded()) {
                    expandableRelativeLayout_storage.collapse();
                    btn_storage.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    expandableRelativeLayout_storage.expand();
                    btn_storage.setBackgroundColor(Color.parseColor("#E81F3F"));
                    expandableRelativeLayout_color.collapse();
                    expandableRelativeLayout_ram.collapse();
                    btn_color.setBackgroundColor(getResources().getColor(R.color.white));
                    btn_ram.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        // Same toggle again, with RAM as the panel being opened or closed.
        btn_ram.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_ram.setBackgroundColor(Color.parseColor("#E81F3F"));
                if (expandableRelativeLayout_ram.isExpanded()) {
                    expandableRelativeLayout_ram.collapse();
                    btn_ram.setBackgroundColor(getResources().getColor(R.color.white));
                } else {
                    expandableRelativeLayout_ram.expand();
                    btn_ram.setBackgroundColor(Color.parseColor("#E81F3F"));
                    expandableRelativeLayout_storage.collapse();
                    expandableRelativeLayout_color.collapse();
                    btn_storage.setBackgroundColor(getResources().getColor(R.color.white));
                    btn_color.setBackgroundColor(getResources().getColor(R.color.white));
                }
            }
        });

        btn_addToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Must run first, so that the selected_* fields reflect the radio buttons at the
                // moment of this tap rather than the defaults or an earlier tap.
                radioButtonSelection();
                ContentValues contentValues = new ContentValues();
                contentValues.put("product_name", tv_main_name.getText()
                        .toString());
                contentValues.put("specs",tv_specs.getText().toString());
                // The raw model price is stored rather than the tv_price text. That text carries
                // the rupee sign and group separators, which the cart adapter's Double.parseDouble
                // on this column would reject.
                contentValues.put("price",po.getPrice());
                Log.d(TAG, "onClick: price :- "+tv_price.getText().toString()+"\n from model :"+po.getPrice());
                contentValues.put("color", selected_color);
                contentValues.put("storage", selected_storage);
                contentValues.put("ram", selected_ram);
                // Each tap builds a fresh row with quantity "1". The cart adapter later parses
                // this string both as a double and as an integer.
                contentValues.put("quantity", "1");
                contentValues.put("flag", 0);
                db.addInCart(contentValues);
                // The cart opens only after the insert, so Po_cart's database read includes the
                // new row.
                Master_Utils.intent(Detailed_Po.this, Detailed_Po.this,
                        Po_cart.class);
            }
        });

    }

    /**
     * Checks each of the three groups in turn. Within a group, the first checked button in the
     * order tested wins, and its label text becomes the stored value. If no button in a group is
     * checked, that field keeps its current value.
     */
    private void radioButtonSelection() {
        if (rb_color_white.isChecked()) {
            selected_color = rb_color_white.getText().toString();
            Log.d(TAG, "radioButtonSelection: color :" + selected_color);
        } else if (rb_color_black.isChecked()) {
            selected_color = rb_color_black.getText().toString();
            Log.d(TAG, "radioButtonSelection: color :" + selected_color);
        } else if (rb_color_blue.isChecked()) {
            selected_color = rb_color_blue.getText().toString();
            Log.d(TAG, "radioButtonSelection: color :" + selected_color);
        }

        if (rb_storage_32gb.isChecked()) {
            selected_storage = rb_storage_32gb.getText().toString();
            Log.d(TAG, "radioButtonSelection: storage :" +
                    selected_storage);
        } else if (rb_storage_64gb.isChecked()) {
            selected_storage = rb_storage_64gb.getText().toString();
            Log.d(TAG, "radioButtonSelection: storage :" +
                    selected_storage);
        } else if (rb_storage_128gb.isChecked()) {
            selected_storage = rb_storage_128gb.getText().toString();
            Log.d(TAG, "radioButtonSelection: storage :" +
                    selected_storage);
        }

        if (rb_ram_2gb.isChecked()) {
            selected_ram = rb_ram_2gb.getText().toString();
            Log.d(TAG, "radioButtonSelection: ram :" + selected_ram);
        } else if (rb_ram_4gb.isChecked()) {
            selected_ram = rb_ram_4gb.getText().toString();
            Log.d(TAG, "radioButtonSelection: ram :" + selected_ram);
        } else if (rb_ram_8gb.isChecked()) {
            selected_ram = rb_ram_8gb.getText().toString();
            Log.d(TAG, "radioButtonSelection: ram :" + selected_ram);
        }
    }
}
