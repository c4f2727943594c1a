// Stand-in for the uni-app (DCloud) runtime (not served by any registry): the WeChat Pay callback activity (plain: always answers unpaid).
package io.dcloud.feature.payment.weixin;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AbsWXPayCallbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("未支付");
        setContentView(text);
        setResult(RESULT_CANCELED);
    }
}
