/*
 * Empty screen that only inflates activity_demo__test on creation and has no behaviour of its own.
 */
package cspl.com.cansaleretailnew;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class Demo_Test extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo__test);
    }
}
