// Stand-in for the uni-app (DCloud) runtime (not served by any registry): base class of uni plugin modules.
package io.dcloud.feature.uniapp.common;

import com.taobao.weex.common.WXModule;

public class UniModule extends WXModule {
}
