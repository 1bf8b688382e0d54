/*
 * Retail stock screen: sets the toolbar title, makes the home icon open MainActivity, and fills a
 * ViewPager with two pages, feature phones first and smart phones second. SamplePagerAdapter holds
 * the page fragments and their titles in two parallel lists, so index i of one matches index i of
 * the other.
 */
package cspl.com.cansaleretailnew.Retailer_Stock;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cspl.com.cansaleretailnew.Application_Utils.Master_Utils;
import cspl.com.cansaleretailnew.MainActivity;
import cspl.com.cansaleretailnew.R;

import java.util.ArrayList;
import java.util.List;

public class Retailer_stock extends AppCompatActivity {



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retailer_stock);

        initViews();
    }

    private void initViews(){
        TextView tv_title       = findViewById(R.id.toolbar_title);
        tv_title.setText("Retail Stock");
        ImageView iv_home       = findViewById(R.id.toolbar_home);

        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Master_Utils.intent(Retailer_stock.this,Retailer_stock.this, MainActivity.class);
            }
        });

        // Both pages are added before setAdapter, so the pager sees its full count of two from the
        // start.
        SamplePagerAdapter adapter  = new SamplePagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new fragment_featurephone(),"Feature Phone");
        adapter.addFragment(new fragment_smartphone(),"Smart Phone");

        ViewPager viewPager = findViewById(R.id.pager);
        viewPager.setAdapter(adapter);


    }


    class SamplePagerAdapter extends FragmentPagerAdapter {

        /**
         * The fragments are created once in initViews, and getItem returns those same instances
         * rather than building new ones.
         */
        private final List<Fragment> mFragmentList = new ArrayList<>();
        private final List<String> mFragmentTitleList = new ArrayList<>();

        SamplePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Appends to both lists together, which keeps each fragment and its title at the same
         * index.
         */
        public void addFragment(Fragment fragment, String title) {
            mFragmentList.add(fragment);
            mFragmentTitleList.add(title);
        }

        @Override
        public Fragment getItem(int i) {

            return mFragmentList.get(i);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come from the parallel list, so a position past the last added page throws
            // IndexOutOfBoundsException.
            return mFragmentTitleList.get(position);
        }
    }


}
