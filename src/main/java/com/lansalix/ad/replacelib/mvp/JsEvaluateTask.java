/*
 * Runnable that builds a JavaScript call from the activity's jsPrefix, a function name and an
 * optional string argument, then evaluates it in the activity's web view. WebView methods must be
 * called on the UI thread, so the task has to run there.
 */
package com.lansalix.ad.replacelib.mvp;

import com.lansalix.ad.R;
import com.lansalix.ad.ui.activity.SpeechWebActivity;
import com.lansalix.ad.ui.custom.LollipopFixedWebView;

public final class JsEvaluateTask implements Runnable {
    public final SpeechWebActivity activity;
    public final String functionName;
    public final String argument;

    @Override
    public final void run() {
        StringBuilder sb = new StringBuilder();
        sb.append(activity.jsPrefix);
        sb.append(functionName);
        sb.append("(");
        // Backslashes are doubled first so the ones added for quotes and line breaks aren't
        // doubled again. Name f with argument a"b gives f("a\"b"), and a null argument gives f().
        if (argument != null) {

            // escaped so the argument stays a single JS string literal
            sb.append("\"" + argument.replace("\\", "\\\\").replace("\"", "\\\"")
                    .replace("\n", "\\n").replace("\r", "\\r") + "\"");

        }
        sb.append(")");

        AppUtils.log("download evaluateJavascript string = " + sb);
        ((LollipopFixedWebView) activity.findCachedViewById(R.id.web_view)).evaluateJavascript(sb.toString(), null);
    }

    public JsEvaluateTask(SpeechWebActivity activity, String functionName, String argument) {
        this.activity = activity;
        this.functionName = functionName;
        this.argument = argument;
    }
}
