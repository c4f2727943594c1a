/*
 * Empty subclass, so all behaviour comes from the weixin OAuth callback base class.
 */
package uni.UNI0A211EB.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

public class WXEntryActivity extends AbsWXCallbackActivity {

}
