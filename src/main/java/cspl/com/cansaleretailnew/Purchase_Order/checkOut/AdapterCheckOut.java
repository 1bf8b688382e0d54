/*
 * Renders the checkout list: each cart row in the list passed to the constructor is inflated from
 * the checkout item layout and bound with its unit price, name, a comma-joined spec line, quantity
 * and line total. The line total is recomputed on every bind from the row's quantity and price
 * strings, so the adapter keeps no totals of its own.
 */
package cspl.com.cansaleretailnew.Purchase_Order.checkOut;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cspl.com.cansaleretailnew.Purchase_Order.PO_Cart.model_cart;
import cspl.com.cansaleretailnew.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class AdapterCheckOut extends RecyclerView.Adapter<AdapterCheckOut.MyViewHolder>{


    private static String TAG = "AdapterCheckOut";
    /**
     * Rows shown by the adapter; its size is the item count, and changes to it appear only after
     * the owner notifies the adapter.
     */
    ArrayList<model_cart> arrayList ;
    Context mcontext;

    public AdapterCheckOut(Context mcontext, ArrayList<model_cart> arrayList) {
        this.arrayList = arrayList;
        this.mcontext = mcontext;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adpatercheckout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        model_cart cart_object = arrayList.get(position);
        // Both strings are parsed as doubles, so quantity "2" and price "499.5" give 999.0; a
        // non-numeric value throws NumberFormatException during binding.
        double singleTotaled = Double.parseDouble(cart_object.getQuantity()) * Double.parseDouble(cart_object.getPrice());

        Log.d(TAG, "onBindViewHolder: "+singleTotaled);

        // The unit price is shown as the raw string after the rupee sign, while the line total
        // below goes through DecimalFormat.
        holder.tv_price_single.setText("\u20B9"+cart_object.getPrice());
        holder.tv_product_name.setText(cart_object.getProduct_name());
        holder.tv_specs.setText(cart_object.getRam()+","+cart_object.getStorage()+","+cart_object.getColor());
        holder.tv_qty.setText("Quantity :"+cart_object.getQuantity());

        // With several grouping separators DecimalFormat uses only the last interval, so this
        // pattern groups by three with two fixed decimals: 999.0 shows as "999.00" and 125000.5 as
        // "125,000.50".
        DecimalFormat formatter = new DecimalFormat("##,##,##0.00");
        String yourFormattedString = formatter.format(singleTotaled);


        holder.tv_total_price.setText("\u20B9"+yourFormattedString);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once per inflated row so that binding does not repeat findViewById.
         */
        TextView tv_product_name,tv_specs,tv_price_single,tv_qty,tv_total_price;
        public MyViewHolder(View itemView) {
            super(itemView);

            tv_product_name  = itemView.findViewById(R.id.tv_main_name);
            tv_specs         = itemView.findViewById(R.id.tv_sub_detail);
            tv_price_single  = itemView.findViewById(R.id.tv_price);
            tv_qty           = itemView.findViewById(R.id.tv_qty);
            tv_total_price  = itemView.findViewById(R.id.tv_total_price);
        }
    }
}
