// Stand-in for the Yuwan ad SDK (not served by any registry): its task web page (plain: shows the data and type it was opened with).
package com.component.dly.xzzq_ywsdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class YwSDK_WebActivity extends AppCompatActivity {
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_TYPE = "type";
    public static final Companion Companion = new Companion();

    public static final class Companion {
        public void open(Context context, String data, int type) {
            Intent intent = new Intent(context, YwSDK_WebActivity.class);
            intent.putExtra(EXTRA_DATA, data);
            intent.putExtra(EXTRA_TYPE, type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("type " + getIntent().getIntExtra(EXTRA_TYPE, 0) + "\n" + getIntent().getStringExtra(EXTRA_DATA));
        setContentView(text);
    }
}
