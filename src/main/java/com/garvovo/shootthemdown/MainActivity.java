/*
 * Hosts the game as a plain Activity that hands its create, pause, resume and permission-result
 * callbacks to a MainBase, here the AdMob variant. Each override calls the framework's super
 * method first, so MainBase always works on an activity Android has already set up.
 */
package com.garvovo.shootthemdown;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.garvovo.platforms.admob.main.MainAdmob;
import com.garvovo.platforms.common.main.MainBase;

public class MainActivity extends Activity {
    /**
     * Built with the activity, before onCreate, so a caller holding the activity can set MainBase
     * fields such as isDebug before setup runs.
     */
    public final MainBase mainBase = new MainAdmob();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mainBase.onCreate(this, savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mainBase.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mainBase.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        mainBase.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
