/*
 * Binds a list of stock entries to rows that show a model name, a phone icon and a quantity badge.
 * The icon depends only on the phoneType fixed at construction, so every row of one adapter shows
 * the same icon. The badge colour is chosen on each bind from the quantity, in four bands.
 */
package cspl.com.cansaleretailnew.Retailer_Stock;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cspl.com.cansaleretailnew.R;

import java.util.ArrayList;

public class AdapterPhones extends RecyclerView.Adapter<AdapterPhones.MyViewHolder> {

    private ArrayList<model_RetailStock> list ;
    // 1 = smart phone icon, 2 = feature phone icon
    private int       phoneType;

    public AdapterPhones(ArrayList<model_RetailStock> list,int phoneType)
    {
        this.list = list;
        this.phoneType = phoneType;

    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.retailer_stock_adapter_layout,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Values other than 1 or 2 set no image, leaving whatever the inflated layout supplies.
        if (phoneType==1)
        {
            holder.iv_phone.setImageResource(R.drawable.mobile);
        }
        else if (phoneType==2)
        {
            holder.iv_phone.setImageResource(R.drawable.featurephone);
        }


        model_RetailStock model_RS = list.get(position);

        holder.modelname.setText(model_RS.getModel_name());
        // The background is reset on every bind before it is recoloured; getBackground must return
        // a GradientDrawable, or the cast throws ClassCastException.
        holder.quantity.setBackgroundResource(R.drawable.count_drawable);

        GradientDrawable gradientDrawable = (GradientDrawable)holder.quantity.getBackground();


        // The bands are up to 20, 21–40, 41–60 and above 60, each with its own colour. "09" parses
        // to 9 and falls in the first band, "35" in the second, "52" in the third and "84" in the
        // fourth. Negative values land in the first band, and a non-numeric quantity throws
        // NumberFormatException. Every band sets the badge text to the raw quantity string.
        if (Integer.parseInt(model_RS.getQuantity()) <= 20)
        {
            gradientDrawable.setColor(Color.parseColor("#FF1744"));
            holder.quantity.setText(model_RS.getQuantity());
        }
        else if ( Integer.parseInt(model_RS.getQuantity()) > 20 && Integer.parseInt(model_RS.getQuantity()) <= 40)
        {
            gradientDrawable.setColor(Color.parseColor("#F9A825"));
            holder.quantity.setText(model_RS.getQuantity());
        }

        else if ( Integer.parseInt(model_RS.getQuantity()) > 40 && Integer.parseInt(model_RS.getQuantity()) <= 60)
        {
            gradientDrawable.setColor(Color.parseColor("#33b5e5"));
            holder.quantity.setText(model_RS.getQuantity());
        }
        else if ( Integer.parseInt(model_RS.getQuantity()) > 60)
        {
            gradientDrawable.setColor(Color.parseColor("#4CAF50"));
            holder.quantity.setText(model_RS.getQuantity());
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView modelname,quantity;
        ImageView iv_phone;
        public MyViewHolder(View itemView) {
            super(itemView);

            modelname = itemView.findViewById(R.id.tv_model_name);
            quantity  = itemView.findViewById(R.id.tv_qty);
            iv_phone  = itemView.findViewById(R.id.iv_phone);
        }
    }
}
