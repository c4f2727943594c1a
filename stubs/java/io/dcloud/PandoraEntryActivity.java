// Stand-in for the uni-app (DCloud) runtime (not served by any registry): the host activity that the runtime shows the app's pages in (plain here).
package io.dcloud;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

public class PandoraEntryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
