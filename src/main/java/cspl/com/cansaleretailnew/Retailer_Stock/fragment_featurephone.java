/*
 * Feature-phone stock page: onCreateView inflates the page layout, sets up a vertical list, fills
 * a fresh list with eight fixed model-and-quantity entries, and binds them through AdapterPhones
 * with type 2, so every row shows the feature-phone icon. Because the list is rebuilt on each
 * onCreateView, recreating the page's view yields the same eight rows, not duplicates.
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

public class fragment_featurephone extends Fragment {

    ArrayList<model_RetailStock> arrayList; //making arraylist to provide data to Adapter

    RecyclerView recyclerView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_featurephone,container,false);

        initViews(view);
        return view;
    }

    private void initViews(View view) {

        recyclerView = view.findViewById(R.id.recyclerView_featureFon);
        // A default LinearLayoutManager lays the rows out vertically, top to bottom.
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        arrayList = new ArrayList<>();
        adding_data_to_arraylist();

        // Type 2 picks the feature-phone icon in AdapterPhones; the adapter keeps this list
        // reference, so the list is filled before the adapter is attached.
        AdapterPhones adapterPhones = new AdapterPhones(arrayList,2);
        recyclerView.setAdapter(adapterPhones);
    }

    private void adding_data_to_arraylist() {

        //adding all Feature Phones

        model_RetailStock model_retailStock = new model_RetailStock();
        // Quantities are strings parsed as int only at bind time; "18" falls in the up-to-20
        // colour band.
        model_retailStock.setModel_name("Nokia Asha 206");
        model_retailStock.setQuantity("18");
        arrayList.add(model_retailStock);

        model_retailStock = new model_RetailStock();
        model_retailStock.setModel_name("Lava KKT 27i");
        // "52" falls in the 41–60 band and "35" below in the 21–40 band.
        model_retailStock.setQuantity("52");
        arrayList.add(model_retailStock);

        model_retailStock = new model_RetailStock();
        model_retailStock.setModel_name("Jivi JV 12M");
        model_retailStock.setQuantity("35");
        arrayList.add(model_retailStock);

        model_retailStock = new model_RetailStock();
        model_retailStock.setModel_name("Forme S700");
        model_retailStock.setQuantity("65");
        arrayList.add(model_retailStock);

        model_retailStock = new model_RetailStock();
        model_retailStock.setModel_name("Micromax Bharat 1");
        // "09" parses to 9 for the colour band, but the badge shows the raw string with its
        // leading zero.
        model_retailStock.setQuantity("09");
        arrayList.add(model_retailStock);

        model_retailStock = new model_RetailStock();
        model_retailStock.setModel_name("Nokia 150 Dual SIM");
        model_retailStock.setQuantity("38");
        arrayList.add(model_retailStock);

        model_retailStock = new model_RetailStock();
        model_retailStock.setModel_name("Intex Turbo Plus 4G");
        model_retailStock.setQuantity("58");
        arrayList.add(model_retailStock);

        model_retailStock = new model_RetailStock();
        model_retailStock.setModel_name("Samsung Metro B350E");
        model_retailStock.setQuantity("84");
        // "84" is one of the two entries here above 60, together with "65".
        arrayList.add(model_retailStock);
    }
}
