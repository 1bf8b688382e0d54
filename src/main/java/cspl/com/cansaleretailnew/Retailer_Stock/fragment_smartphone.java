/*
 * Smart-phone stock page, built like the feature-phone page: onCreateView inflates its layout,
 * fills a new list with eight fixed entries, sets up a vertical RecyclerView, and attaches
 * AdapterPhones with type 1, so every row shows the smart-phone icon. The list is filled before
 * the RecyclerView is looked up, so the adapter receives it complete.
 */
package cspl.com.cansaleretailnew.Retailer_Stock;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cspl.com.cansaleretailnew.R;

import java.util.ArrayList;

public class fragment_smartphone extends Fragment {

    ArrayList<model_RetailStock> arrayList; //making arraylist to provide data to Adapter
    RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_smartphone,container,false);

        initViews(view);
        return view;
    }

    private void initViews(final View view) {
        // Recreated on each onCreateView, so a rebuilt view starts from these eight entries only.
        arrayList = new ArrayList<>();
        adding_data_to_arraylist();
        recyclerView = view.findViewById(R.id.smart_recycler);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Type 1 selects the smart-phone icon; badge colours come from each entry's quantity
        // string.
        AdapterPhones adapterPhones = new AdapterPhones(arrayList,1);
        recyclerView.setAdapter(adapterPhones);

    }

    private void adding_data_to_arraylist() {

        //adding all Smart Phones

        model_RetailStock model_retailStock = new model_RetailStock();
        model_retailStock.setModel_name("Moto X4");
        // "70" lands in the above-60 colour band.
        model_retailStock.setQuantity("70");
        arrayList.add(model_retailStock);

        model_retailStock = new model_RetailStock();
        model_retailStock.setModel_name("Nokia 6");
        // "30" lands in the 21–40 band.
        model_retailStock.setQuantity("30");
        arrayList.add(model_retailStock);

        model_retailStock = new model_RetailStock();
        model_retailStock.setModel_name("Honor 9 lite");
        // "50" lands in the 41–60 band, because the upper bound of 60 is inclusive.
        model_retailStock.setQuantity("50");
        arrayList.add(model_retailStock);

        model_retailStock = new model_RetailStock();
        model_retailStock.setModel_name("Iphone X");
        // "15" and, at the end of the list, "10" both fall in the up-to-20 band.
        model_retailStock.setQuantity("15");
        arrayList.add(model_retailStock);

        model_retailStock = new model_RetailStock();
        model_retailStock.setModel_name("Google Pixel 2");
        // "77" is above 60; "52" and "35" further on fall in the 41–60 and 21–40 bands.
        model_retailStock.setQuantity("77");
        arrayList.add(model_retailStock);

        model_retailStock = new model_RetailStock();
        model_retailStock.setModel_name("LG G6");
        model_retailStock.setQuantity("52");
        arrayList.add(model_retailStock);

        model_retailStock = new model_RetailStock();
        model_retailStock.setModel_name("OnePlus 5T");
        model_retailStock.setQuantity("35");
        arrayList.add(model_retailStock);

        model_retailStock = new model_RetailStock();
        model_retailStock.setModel_name("Samsung Galaxy S9+");
        model_retailStock.setQuantity("10");
        arrayList.add(model_retailStock);



    }
}
