/*
 * Binds each cart row from a model_cart list to a card showing the name, a "colour,RAM,storage"
 * line, a line total and a quantity picker. A picker change updates the model, the shown total and
 * the database quantity for that row's id. The remove button drops the row from the list, the
 * screen and the database, and tells the hosting Po_cart when the list becomes empty. The
 * constructor's list is changed in place, and getItemCount reads its live size.
 */
package cspl.com.cansaleretailnew.Purchase_Order.PO_Cart;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.travijuu.numberpicker.library.Enums.ActionEnum;
import com.travijuu.numberpicker.library.Interface.ValueChangedListener;
import com.travijuu.numberpicker.library.NumberPicker;

import cspl.com.cansaleretailnew.Database.DatabaseManager;
import cspl.com.cansaleretailnew.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Adapter_Cart extends RecyclerView.Adapter<Adapter_Cart.MyViewHolder> {
    private static String TAG = "Adapter_Cart";
    /**
     * The caller's own list; removals below change it directly.
     */
    private ArrayList<model_cart> arrayList;
    private Context mcontext;

    View.OnClickListener monClickListener;
    DatabaseManager db;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_product_name, tv_specs, tv_price;
        Button btn_remove;
        NumberPicker quantity;
        LinearLayout lay_main, lay_empty_cart;

        public MyViewHolder(View view) {
            super(view);
            tv_product_name = view.findViewById(R.id.tv_main_name);
            tv_specs = view.findViewById(R.id.tv_sub_detail);
            tv_price = view.findViewById(R.id.tv_price);
            btn_remove = view.findViewById(R.id.btn_remove);
            quantity = view.findViewById(R.id.number_picker);
            lay_main = view.findViewById(R.id.layout_main);
            lay_empty_cart = view.findViewById(R.id.lay_cart_empty);


        }
    }

    /**
     * The context must be a Po_cart, because removing the last row casts it in order to call
     * emptyCart.
     */
    public Adapter_Cart(Context context, ArrayList<model_cart> arrayList, View.OnClickListener clickListener) {
        this.arrayList = arrayList;
        mcontext = context;
        db = DatabaseManager.Instance(mcontext);
        this.monClickListener = clickListener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_cart, parent,
                false);
        MyViewHolder myViewHolder = new MyViewHolder(view);
        return myViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        final int pos = holder.getAdapterPosition();
        final model_cart model = arrayList.get(pos);
        holder.tv_product_name.setText(model.getProduct_name());
        holder.tv_specs.setText(model.getColor() + "," + model
                .getRam() + "," + model.getStorage());

        DecimalFormat df = new DecimalFormat("##,##,##0.00");
        // The line total is unit price times stored quantity, with both strings parsed as doubles.
        // For example, price "1500" and quantity "2" give 3000.0, shown as "₹3,000.00".
        Double total = Double.parseDouble(model.getPrice()) * Double.parseDouble(model.getQuantity());
        String formatted_total = df.format(total);
        holder.tv_price.setText("\u20B9" + formatted_total);
        // Integer.valueOf needs the stored quantity to be a whole-number string such as "1"; a
        // value like "1.5" throws NumberFormatException.
        holder.quantity.setValue(Integer.valueOf(model.getQuantity()));
        holder.quantity.setValueChangedListener(new ValueChangedListener() {
            @Override
            public void valueChanged(int value, ActionEnum action) {
                // The current value is read from the picker itself rather than from the callback
                // argument.
                int q_value = holder.quantity.getValue();
                DecimalFormat df = new DecimalFormat("##,##,##0.00");
                // Recomputes the line total from the picker value and saves it in the model and under
                // this row's cart id, so screen, rebinds and database stay in step.
                String formatted_total = df.format(Double.parseDouble(model.getPrice()) * q_value);
                holder.tv_price.setText("\u20B9" + formatted_total);
                model.setQuantity(String.valueOf(q_value));
                ContentValues contentValues = new ContentValues();
                contentValues.put("quantity", q_value);
                db.updateCartQuantity(model.getId(), contentValues);

            }
        });

        holder.btn_remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The model was captured at bind time, so the database delete targets the removed
                // row even after the list has shifted. The position is read before the removal; a
                // second tap on a row already removed finds none.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }
                // The row leaves the list before the notifications, so the counts the RecyclerView
                // sees match the shortened list.
                arrayList.remove(position);
                notifyItemRemoved(position);
                // Rebinds every row from the removed position onward, since each of them has moved
                // up by one.
                notifyItemRangeChanged(position, arrayList.size());
                db.deleteFromCart(model.getId());
                // Checked after removal, so taking away the only row switches Po_cart to its
                // empty-cart view.
                if (arrayList.size() == 0) {
                    ((Po_cart) mcontext).emptyCart();
                }
            }
        });
        Log.d(TAG, "onBindViewHolder: " + model.getColor());

    }


    @Override
    public int getItemCount() {
        // Reads the shared list each time, so removals made in the click handler are reflected at
        // once.
        return arrayList.size();
    }

}
