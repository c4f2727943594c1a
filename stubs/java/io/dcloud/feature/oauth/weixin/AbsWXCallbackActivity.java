// Stand-in for the uni-app (DCloud) runtime (not served by any registry): the WeChat sign-in callback activity (plain: no WeChat here).
package io.dcloud.feature.oauth.weixin;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class AbsWXCallbackActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("此处不支持微信登录");
        setContentView(text);
    }
}
