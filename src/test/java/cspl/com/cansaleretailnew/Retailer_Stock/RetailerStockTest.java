/*
 * Checks the retailer stock screen and its AdapterPhones list. The first test reads the pager's
 * two page titles and the item counts of the feature phone and smart phone lists. The smart list
 * can only be found after switching page and idling the main looper. The second test creates and
 * binds adapter holders by hand, with no RecyclerView, to check the badge colour at each band
 * edge.
 */
package cspl.com.cansaleretailnew.Retailer_Stock;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import cspl.com.cansaleretailnew.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The two stock pages and the colour bands of the count badge. */
@RunWith(RobolectricTestRunner.class)
public class RetailerStockTest {

    @Test
    public void pagesListEightModelsEach() {
        Retailer_stock stock = Robolectric.buildActivity(Retailer_stock.class).setup().get();
        ViewPager pager = stock.findViewById(R.id.pager);
        assertEquals("Feature Phone", pager.getAdapter().getPageTitle(0));
        assertEquals("Smart Phone", pager.getAdapter().getPageTitle(1));

        RecyclerView feature = stock.findViewById(R.id.recyclerView_featureFon);
        assertEquals(8, feature.getAdapter().getItemCount());
        TextView first = feature.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_model_name);
        assertEquals("Nokia Asha 206", first.getText().toString());

        pager.setCurrentItem(1);
        // Switching page posts work to the main looper; idling runs it so the second page's views
        // exist before the lookup below.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView smart = stock.findViewById(R.id.smart_recycler);
        assertEquals(8, smart.getAdapter().getItemCount());
    }

    /** The badge colour of each count at the edges of the bands. */
    @Test
    public void badgeColourFollowsQuantityBand() {
        // Counts pair with colours by index. Up to 20, negatives included, is red; 21–40 amber;
        // 41–60 blue; 61 and up green. Each band is tested at both edges, for example 20 red and
        // 21 amber.
        String[] counts = {"-3", "20", "21", "40", "41", "60", "61"};
        int[] colours = {0xFFFF1744, 0xFFFF1744, 0xFFF9A825, 0xFFF9A825, 0xFF33B5E5, 0xFF33B5E5, 0xFF4CAF50};
        ArrayList<model_RetailStock> list = new ArrayList<>();
        for (String count : counts) {
            model_RetailStock model = new model_RetailStock();
            model.setModel_name("Model " + count);
            model.setQuantity(count);
            list.add(model);
        }
        AdapterPhones adapter = new AdapterPhones(list, 1);
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        for (int i = 0; i < counts.length; i++) {
            // Each row gets a new holder under a bare FrameLayout parent, so no layout pass is
            // needed. The badge fill is read from its GradientDrawable's colour state list.
            AdapterPhones.MyViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            adapter.onBindViewHolder(holder, i);
            assertEquals(counts[i], holder.quantity.getText().toString());
            GradientDrawable badge = (GradientDrawable) holder.quantity.getBackground();
            assertEquals("count " + counts[i], colours[i], badge.getColor().getDefaultColor());
        }
    }
}
