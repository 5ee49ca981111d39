/*
 * Sets up an Android game activity: onCreate stores the activity, layers a full-screen splash view
 * over its content, clears shared app data, creates a main-looper handler, logs the ANDROID_ID,
 * requests storage permission, keeps the screen on, and finally calls the subclass's initAd.
 * setMActivity has to run before the other steps, because each of them reads mMainActivity.
 * hideSplashView hides the view that showSplashView adds. The lifecycle and permission-result
 * hooks are here for the host activity to forward its own callbacks.
 */
package com.garvovo.platforms.common.main;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.jhs.shootthemdown.R;
import com.garvovo.platforms.common.utils.AppSharedUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MainBase {
    public Handler handler;

    public Activity mMainActivity = null;
    /**
     * Holds the permissions found not granted by the latest requestPermissions call.
     */
    public List<String> denyPermList = new ArrayList<>();
    protected View sgSplash;
    /**
     *  false正式  true测试
     */
    public Boolean isDebug=false;
    public int sType=0;
    public int sGameid=0;
    protected String TAG = "MainBase";
    public String pfName;

    protected void setMActivity(Activity mainActivity)
    {
        // Only the first activity passed in is kept, and later calls leave it unchanged.
        if(mMainActivity==null)
        {
            mMainActivity = mainActivity;
        }
    }

    public void onCreate(Activity mainActivity, @Nullable Bundle savedInstanceState) {
        setMActivity(mainActivity);

        showSplashView();
        //初始化清缓存
        AppSharedUtil.clear(mMainActivity);
        // The callback returns false, so messages go on to the Handler's own handleMessage.
        handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                return false;
            }
        });
        //初始化did
        String did = getDeviceId();
        Log.i(TAG,"==did=="+did);

        //检查权限
        requestPermissions();

        // 如果是游戏，当应用在前台时保持屏幕长亮
        keepScreenLongLight(mMainActivity, true);

        //初始化广告
        initAd();
    }

    ////广告初始化，广告初始化写在子类
    protected abstract void initAd();

    /**
     * splash页面
     */
    public void showSplashView() {
        // In debug mode no splash is added, so sgSplash stays null and hideSplashView returns at
        // once.
        if (isDebug) return;
        //logo页面
        if (sgSplash == null) {
            // The view is inflated with no parent, and addContentView gives it MATCH_PARENT size
            // on top of the existing content.
            sgSplash = mMainActivity.getLayoutInflater().inflate(R.layout.sg_splash, null);

            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mMainActivity.addContentView(sgSplash, lp);
        } else {
            // On later calls the existing view is shown again instead of being added a second
            // time.
            sgSplash.setVisibility(View.VISIBLE);
        }
    }

    public void hideSplashView() {
        //启动logo页面关闭
        if (sgSplash == null) return;
        sgSplash.setVisibility(View.GONE);
    }

    public void onPause() {

    }

    public void onResume() {

    }

    /**
     * 申请权限
     */
    public void requestPermissions() {
        String[] reqPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The list is cleared first so that it reflects only this check.
        denyPermList.clear();
        //获取拒绝授权权限
        for (int i = 0; i < reqPermissions.length; i++) {
            int hasPermission = ContextCompat.checkSelfPermission(mMainActivity, reqPermissions[i]);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                denyPermList.add(reqPermissions[i]);
            }
        }
        //权限全部同意
        if (denyPermList.size() == 0) {
            return;
        } else {
            //权限有拒绝，请求权限
            int REQUEST_CODE = 0;
            // The whole request array is passed, not just the denied entries, and the answer
            // arrives in onRequestPermissionsResult with request code 0.
            ActivityCompat.requestPermissions(mMainActivity, reqPermissions, REQUEST_CODE);
        }
    }

    //权限授权回调
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        Log.d("test", "===debuglog==permission=" + "requestCode: " + requestCode);
        if (requestCode == 0) {
            // Only the first result is read, which matches the single permission requested.
            if(grantResults.length>0 && grantResults[0]==PackageManager.PERMISSION_GRANTED)
            {

            }
        }
    }

    /**
     * 设置屏幕长亮
     *
     * @param activity     activity
     * @param isKeepScreen true开始长亮 false 关闭常亮
     */
    public void keepScreenLongLight(Activity activity, boolean isKeepScreen) {
        Window window = activity.getWindow();
        if (isKeepScreen) {
            // The flag works only while this window is visible, and keepScreenLongLight with false
            // removes it.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        }
    }

    public String getDeviceId() {
        String deviceId = "";
        try {
            // Any Throwable here is swallowed, so the method returns the initial value of
            // deviceId.
            deviceId = Settings.Secure.getString(mMainActivity.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {

        }
        return deviceId;
    }
}
