/*
 * Empty subclass, so all behaviour comes from the weixin payment callback base class.
 */
package uni.UNI0A211EB.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
