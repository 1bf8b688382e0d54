/*
 * Binds a list of feedback entries to RecyclerView rows, each with a header and a collapsible
 * panel holding the feedback details. onCreateViewHolder inflates a row, and MyViewHolder looks up
 * its child views once. onBindViewHolder fills those views from the list item at that position and
 * resets the row to its collapsed look. A click listener on the row header then switches between
 * the collapsed and expanded look. The adapter keeps the caller's list by reference and reads it
 * on every bind and every count.
 */
package cspl.com.cansaleretailnew.Feedback.PreviousList;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableRelativeLayout;

import cspl.com.cansaleretailnew.R;

import java.util.ArrayList;

public class Adapter_PreviousList extends RecyclerView.Adapter<Adapter_PreviousList.MyViewHolder>{
    private static String TAG="Adapter_PreviousList";
    ArrayList<model_previousList> list;
    public Adapter_PreviousList(ArrayList<model_previousList> list) {
        this.list=list;
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.adapter_feeback_list,parent,false);
        MyViewHolder myViewHolder = new MyViewHolder(itemView);

        return myViewHolder;

    }
    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, final int position) {

        // Position always falls in 0..size-1, because RecyclerView bounds it by getItemCount.
        final model_previousList feedbackObj = list.get(position);
        Log.d(TAG, "onBindViewHolder: "+list.size());

        // tv_sub and tv_subject both show text_data, so the header and the panel repeat the same
        // text; the feedback body appears only in the details view.
        holder.tv_sub.setText(feedbackObj.getText_data());
        holder.tv_type.setText(feedbackObj.getType());
        holder.tv_subject.setText(feedbackObj.getText_data());
        holder.tv_feedback_details.setText(feedbackObj.getFeedback());

        // Every bind forces the row collapsed, with the down arrow and the collapsed colour, so a
        // recycled row never keeps another item's expanded state.
        holder.expandableRelativeLayout.collapse();

        holder.iv_eye.setImageResource(R.drawable.downarrow);

        holder.lay_main.setBackgroundColor(Color.parseColor("#92bfc7"));

        // The listener is attached again on every bind and captures this holder. Expansion is read
        // from the layout at click time and is not stored per item, so a rebound row always starts
        // collapsed.
        holder.lay_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Expanded goes to the down arrow, collapse and the lighter colour; collapsed goes
                // to the up arrow, expand and the darker colour.
                if(holder.expandableRelativeLayout.isExpanded())
                {
                    holder.iv_eye.setImageResource(R.drawable.downarrow);
                    holder.expandableRelativeLayout.collapse();
                    holder.lay_main.setBackgroundColor(Color.parseColor("#92bfc7"));

                }else {

                    holder.iv_eye.setImageResource(R.drawable.uparrow);

                    holder.expandableRelativeLayout.expand();

                    holder.lay_main.setBackgroundColor(Color.parseColor("#5099a5"));

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The item id is the position itself, so ids change when items shift.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so 10 rows give 10 types and a pooled holder is
        // reused only for the same position; onCreateViewHolder ignores the type and inflates the
        // same layout.
        return position;
    }

    /**
     * Caches the row's child views so binding does not call findViewById again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_sub,tv_type,tv_subject,tv_feedback_details;
        ExpandableRelativeLayout expandableRelativeLayout;
        ImageView iv_eye;
        LinearLayout lay_main;
        public MyViewHolder(View view) {
            super(view);

            tv_sub=view.findViewById(R.id.tv_sub);
            tv_type=view.findViewById(R.id.tv_type);
            tv_subject=view.findViewById(R.id.tv_subject);
            tv_feedback_details=view.findViewById(R.id.tv_feedback_details);


            expandableRelativeLayout=view.findViewById(R.id.expandableLayout);
            iv_eye=view.findViewById(R.id.iv_eye);

            lay_main=view.findViewById(R.id.lay_main);
        }
    }
}
