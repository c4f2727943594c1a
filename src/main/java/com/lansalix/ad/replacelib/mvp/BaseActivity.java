/*
 * Base for the ad screens. onCreate sets the layout, may attach WindowInsetsHelper, pushes the
 * activity onto ActivityStack and requires a presenter and a view; onDestroy removes it again.
 * Loading uses a lazily built LoadingDialog hidden by dismissLoading or showError, and showDialog
 * keeps one DialogFragment open at a time.
 */
package com.lansalix.ad.replacelib.mvp;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.lansalix.ad.R;

import java.util.Objects;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * <p>描述：所有Activity的基类</p>
 */
public abstract class BaseActivity<V extends BaseView, P extends BasePresenter<V>> extends AppCompatActivity
        implements BaseView, CustomAdapt {
    public P presenter;
    public V view;
    /**
     * Built on the first showLoading and reused afterwards.
     */
    public LoadingDialog loadingDialog;
    /**
     * The last dialog shown through showDialog; it is dismissed before the next one is shown.
     */
    public DialogFragment dialogFragment;
    /**
     * 布局文件Id
     */
    public abstract int getLayoutId();
    @Override
    public void showError(String errorMsg) {
        dismissLoading();
        AppUtils.showToast(errorMsg);
    }
    /**
     * Any exception from dismiss is printed and swallowed, so hiding never fails the caller.
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            try {
                if (loadingDialog.dialog != null) {
                    loadingDialog.dialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    public void showLoading() {
        // Once the activity is finishing, no dialog is built or shown.
        if (this.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this, getResources().getString(R.string.loading));
        }
        if (loadingDialog.dialog != null) {
            loadingDialog.dialog.show();
        }
    }

    /**
     * 创建该View的Presenter
     */
    public abstract P createPresenter();

    /**
     * 创建该Presenter的View
     */
    public abstract V createView();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        if (WindowInsetsHelper.hasNavigationBar(this)) {
            View view = findViewById(android.R.id.content);
            //修复底部虚拟导航问题
            new WindowInsetsHelper(view);
        }
        // Pushed after setContentView; onDestroy removes this same instance.
        ActivityStack.activities.push(this);
        // A subclass that sets presenter or view before super.onCreate keeps its own. Otherwise
        // the factory methods run, and a null result fails fast with NullPointerException.
        if (this.presenter == null) {
            this.presenter = createPresenter();
        }
        if (this.view == null) {
            this.view = createView();
        }
        Objects.requireNonNull(presenter, "Presenter 不能为空");
        Objects.requireNonNull(view, "View 不能为空");
    }
    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }
    /**
     * Tells the screen-adaptation library to scale by width against a 360 dp design width
     * (getSizeInDp).
     */
    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 360;
    }

    /**
     * 显示对话框
     */
    public void showDialog(DialogFragment dialog) {
        try {
            // dismissAllowingStateLoss lets a dialog be replaced after state is saved. Failures in
            // show are logged through AppUtils.log, not rethrown.
            if (this.dialogFragment != null) {
                this.dialogFragment.dismissAllowingStateLoss();
            }
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            dialog.show(ft,
                    dialog.getClass().getSimpleName());
            this.dialogFragment = dialog;
        } catch (Exception e) {
            e.printStackTrace();
            AppUtils.log("showDialog error = " + e.getMessage());
        }
    }
}
