/*
 * Robolectric tests that launch MainActivity and check MainBase's startup work: a visible splash
 * in the content frame, cleared preferences, a logged device id, a storage permission request, a
 * kept-on screen and Mobile Ads started. Other tests cover hiding and reshowing the splash, debug
 * mode suppressing it, no request when the permission is held, and the empty device-id fallback.
 * setUp fixes ANDROID_ID before each launch so logged and returned ids are predictable.
 */
package com.garvovo.platforms.common.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;
import static android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;

import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.garvovo.platforms.admob.main.MainAdmob;
import com.garvovo.platforms.common.utils.AppSharedUtil;
import com.garvovo.shootthemdown.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Echoes Robolectric log output to stdout so failing log checks can be inspected.
        ShadowLog.stream = System.out;
        // Must run before any activity is built, because launch reads the id; "did-42" reappears
        // in the log and getDeviceId checks.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "did-42");
    }

    private static boolean logged(String tag, String msg) {
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.equals(msg));
    }

    private static boolean keepsScreenOn(MainActivity activity) {
        // Tests only the FLAG_KEEP_SCREEN_ON bit, ignoring the window's other flags.
        return (activity.getWindow().getAttributes().flags & FLAG_KEEP_SCREEN_ON) != 0;
    }

    private static MainActivity launched() {
        // setup() runs create, start, postCreate, resume and visible, so MainBase's onCreate and
        // onResume have both run.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void launch() {
        // commit() writes synchronously, so the entry exists before launch and its later absence
        // proves startup cleared it.
        app.getSharedPreferences(AppSharedUtil.FILE_NAME, 0).edit().putString("cached", "old").commit();
        MainActivity activity = launched();
        MainBase main = activity.mainBase;

        assertSame(activity.findViewById(android.R.id.content), main.sgSplash.getParent());
        assertEquals(View.VISIBLE, main.sgSplash.getVisibility());
        assertFalse(app.getSharedPreferences(AppSharedUtil.FILE_NAME, 0).contains("cached"));
        assertTrue(logged("MainBase", "==did==did-42"));
        PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(0, request.requestCode);
        assertArrayEquals(new String[] {WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // denyPermList holds the permissions not yet granted, here exactly the one requested.
        assertEquals(Collections.singletonList(WRITE_EXTERNAL_STORAGE), main.denyPermList);
        assertTrue(keepsScreenOn(activity));
        // The stub logs the activity's package name, so the expected name is the application's
        // package, not the Java package of MainActivity.
        assertTrue(logged("MobileAds", "initialized for com.jhs.shootthemdown"));
    }

    @Test
    public void splashHidesAndShowsAgainButNotInDebug() {
        MainBase main = launched().mainBase;
        View splash = main.sgSplash;
        ViewGroup content = (ViewGroup) splash.getParent();
        int children = content.getChildCount();
        main.hideSplashView();
        assertEquals(View.GONE, splash.getVisibility());
        assertSame(content, splash.getParent());
        main.showSplashView();
        assertEquals(View.VISIBLE, splash.getVisibility());
        assertSame(splash, main.sgSplash);
        // An unchanged child count shows showSplashView reuses the same view instead of adding
        // another.
        assertEquals(children, content.getChildCount());

        ActivityController<MainActivity> debug = Robolectric.buildActivity(MainActivity.class);
        // Set through get() before setup(), so MainBase sees it during onCreate; then no splash
        // exists and hideSplashView must tolerate null.
        debug.get().mainBase.isDebug = true;
        MainBase debugMain = debug.setup().get().mainBase;
        assertNull(debugMain.sgSplash);
        debugMain.hideSplashView();
        assertNull(debugMain.sgSplash);
    }

    @Test
    public void grantedStoragePermissionIsNotRequested() {
        // Granted before launch, so the startup check records no request and leaves denyPermList
        // empty.
        shadowOf(app).grantPermissions(WRITE_EXTERNAL_STORAGE);
        MainActivity activity = launched();
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertTrue(activity.mainBase.denyPermList.isEmpty());
        activity.onRequestPermissionsResult(0, new String[] {WRITE_EXTERNAL_STORAGE},
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The result, forwarded through MainActivity, is expected to be logged with its request
        // code under tag "test".
        assertTrue(logged("test", "===debuglog==permission=requestCode: 0"));
    }

    @Test
    public void screenStaysOnAcrossPauseAndResumeUntilCleared() {
        // Pause and resume must not drop the flag; only keepScreenLongLight(activity, false)
        // clears it.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().pause().resume().get();
        assertTrue(keepsScreenOn(activity));
        activity.mainBase.keepScreenLongLight(activity, false);
        assertFalse(keepsScreenOn(activity));
    }

    @Test
    public void deviceIdIsAndroidIdOrEmptyOnFailure() {
        assertEquals("did-42", launched().mainBase.getDeviceId());
        // A MainAdmob never passed to onCreate is expected to return an empty id rather than
        // throw.
        assertEquals("", new MainAdmob().getDeviceId());
    }
}
