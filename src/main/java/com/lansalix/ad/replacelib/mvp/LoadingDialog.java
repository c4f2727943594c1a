/*
 * Builds a modal loading dialog from a layout holding an animated GIF and a text line; it is shown
 * and dismissed through the public dialog field.
 */
package com.lansalix.ad.replacelib.mvp;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lansalix.ad.R;

public class LoadingDialog {
    public Dialog dialog;
    public TextView messageText;


    public LoadingDialog(Context context, String message) {
        // Inflated with no parent; only the inner dialog_view becomes the dialog content,
        // stretched to fill it.
        View loadingView = LayoutInflater.from(context).inflate(R.layout.xzvoice_fragment_loading_dialog, null);
        LinearLayout dialogView = loadingView.findViewById(R.id.dialog_view);
        ImageView loadingImg = loadingView.findViewById(R.id.loading_dialog_img);
        messageText = loadingView.findViewById(R.id.loading_dialog_text);
        // A null or empty message leaves the text that the layout already sets.
        if (!"".equals(message) && message != null) {
            messageText.setText(message);
        }
        Glide.with(context).asGif().load(R.drawable.xz_voice_refresh_animation).into(loadingImg);
        dialog = new Dialog(context, R.style.Speech_voice_loading_dialog);
        dialog.setContentView(dialogView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // Touches outside the dialog don't close it, while the back key keeps the Dialog default.
        dialog.setCanceledOnTouchOutside(false);
    }
}
