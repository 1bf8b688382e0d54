/*
 * Shows a list of sales report records as RecyclerView rows, each with the customer name and IMEI.
 * The adapter keeps the list it is given. getItemCount reports that list's size, and
 * onBindViewHolder reads the entry at each position into a holder whose two TextViews were looked
 * up once when the holder was created.
 */
package cspl.com.cansaleretailnew.SalesReport;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cspl.com.cansaleretailnew.R;

import java.util.ArrayList;

public class Adapter_recyclerView extends RecyclerView.Adapter<Adapter_recyclerView.MyViewHolder> {

    /**
     * Stored as given, not copied. Both getItemCount and onBindViewHolder read it, so it must not
     * be null.
     */
    ArrayList<model_salesReport> model_salesReports;

    public Adapter_recyclerView(ArrayList<model_salesReport> model_salesReports) {

        this.model_salesReports = model_salesReports;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the row's layout params resolve against it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adaptersalesreportrecycler,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // position runs from 0 to getItemCount() - 1, so it always indexes a valid entry in the
        // list.
        model_salesReport model_salesReport = model_salesReports.get(position);
        holder.customerName.setText(model_salesReport.getCust_name());
        holder.imei.setText(model_salesReport.getImei());

    }

    @Override
    public int getItemCount() {
        return model_salesReports.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView customerName,imei;

        public MyViewHolder(View itemView) {
            super(itemView);

            // Lookups happen once per holder, so binding a recycled row only sets text and does
            // not search the view tree again.
            customerName = itemView.findViewById(R.id.tv_customer_name);
            imei = itemView.findViewById(R.id.tv_imei);
        }
    }
}
