/*
 * Base Activity that makes the status bar transparent and, in onCreate, registers a
 * connectivity-change receiver and (when isNeedEventBus returns true) itself with the default
 * EventBus; onDestroy undoes both. A subclass that keeps isNeedEventBus true must declare at least
 * one @Subscribe method, since EventBus.register throws otherwise. clickBack ignores rapid repeat
 * taps before finishing, and initStatusBar sizes a placeholder view to the status bar height.
 */
package io.dcloud.H599F89E0.base;

import android.app.Activity;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import io.dcloud.H599F89E0.listener.NetworkConnectChangedReceiver;
import io.dcloud.H599F89E0.util.BtnClickUtil;
import io.dcloud.H599F89E0.util.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;

public class BaseActivity extends Activity {

    private NetworkConnectChangedReceiver networkConnectChangedReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置透明状态栏
        StatusBarUtil.transparencyBar(this);
        //注册EventBus
        if (isNeedEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //注册广播接收者
        networkConnectChangedReceiver = new NetworkConnectChangedReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkConnectChangedReceiver,filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //注销EventBus
        if (isNeedEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        //注销广播
        if(networkConnectChangedReceiver != null){
            unregisterReceiver(networkConnectChangedReceiver);
        }
    }

    /**
     * 防止返回时多次点击
     * @param v
     */
    public void clickBack(View v) {
        if(!BtnClickUtil.isFastDoubleClick()){
            finish();
        }
    }

    /**
     * 设置状态栏
     * @param titleBar
     */
    public void initStatusBar(View titleBar) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Uses LinearLayout.LayoutParams, so the title bar's parent must be a LinearLayout.
            titleBar.setLayoutParams(
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, StatusBarUtil.getStatusBarHeight(this)));
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    /**
     * 子类可重写
     * 方法，返回值表示是否需要注册
     */
    protected boolean isNeedEventBus() {
        return true;
    }

    /**
     * Empty hook; BaseActivity never calls it, so subclasses must call it themselves.
     */
    protected void initView() {
    }
}
