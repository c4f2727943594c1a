/* Stand-in for SmartRefreshLayout 1.x (not served by any registry): only the members this project calls. */
package com.scwang.smartrefresh.layout.api;

/** Handed to a header when it is laid out; this stand-in has no kernel operations. */
public interface RefreshKernel {
}
