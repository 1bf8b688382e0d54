/*
 * Binds a list of model_po items to RecyclerView rows that show name, specs, rating and a rupee
 * price. The adapter keeps the caller's list reference, so changes to that list need a notify call
 * before they appear. Every row shares one click listener. Each row's root layout is tagged with
 * its model under key R.string.tag, so the listener can tell which item was tapped.
 */
package cspl.com.cansaleretailnew.Purchase_Order.PO_1;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cspl.com.cansaleretailnew.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Adapter_po extends RecyclerView.Adapter<Adapter_po.MyViewHolder> {

    ArrayList<model_po> arrayList = new ArrayList<>();
    private static String TAG = "Adapter_po";
    Context mcontext;
    Activity mactivity;
    View.OnClickListener monClickListener;

    public Adapter_po(Context context, ArrayList<model_po> poArrayList, View.OnClickListener onClickListener, Activity activity) {
        this.arrayList = poArrayList;
        this.mcontext = context;
        this.monClickListener = onClickListener;
        this.mactivity = activity;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_po, parent, false);
        return new MyViewHolder(v);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView main_name, sub_details, rating, price;
        ImageView iv_product_image;
        LinearLayout main;

        public MyViewHolder(View itemView) {
            super(itemView);

            iv_product_image = itemView.findViewById(R.id.iv_product_image);
            main_name = itemView.findViewById(R.id.tv_main_name);
            sub_details = itemView.findViewById(R.id.tv_sub_detail);
            rating = itemView.findViewById(R.id.tv_rating);
            price = itemView.findViewById(R.id.tv_price);
            main = itemView.findViewById(R.id.layout_main);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Every row shows the same drawable; the model carries no image.
        holder.iv_product_image.setImageResource(R.drawable.iphone_4s);

        model_po model_po = arrayList.get(position);

        Log.d(TAG, "onBindViewHolder: name :" + model_po.getName());

        holder.main_name.setText(model_po.getName());
        holder.sub_details.setText(model_po.getSpecs());
        holder.rating.setText(model_po.getRating());
        // DecimalFormat uses only the last grouping interval, so this pattern groups by three. For
        // example, "18000" becomes "18,000.00" and the row shows "₹18,000.00". A price that is not
        // a number makes parseDouble throw NumberFormatException.
        DecimalFormat formatter = new DecimalFormat("##,##,##0.00");
        String yourFormattedPrice = formatter.format(Double.parseDouble(model_po.getPrice()));
        holder.price.setText("₹"+yourFormattedPrice);

        holder.main.setOnClickListener(monClickListener);
        // The tag is reset on every bind, so a recycled row always carries the model of the
        // position it now shows.
        holder.main.setTag(R.string.tag, arrayList.get(position));



    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }
}
