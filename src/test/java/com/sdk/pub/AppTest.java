package com.sdk.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.KeyEvent;

import com.nearme.game.sdk.GameCenterSDK;
import com.oppo.acs.st.STManager;
import com.umeng.commonsdk.UMConfigure;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    static MainActivity start(int number) {
        System.setProperty("decode.number", String.valueOf(number));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    static long count(String tag, String msg) {
        return logs(tag).stream().filter(msg::equals).count();
    }

    @After
    public void clearNumber() throws InterruptedException {
        System.clearProperty("decode.number");
        while (STManager.d.get()) {
            Thread.sleep(10);
        }
    }

    @Test
    public void appStartSetsUpUmeng() {
        assertEquals("YOUR_UMENG_APP_KEY", UMConfigure.sAppkey);
        assertTrue(UMConfigure.isDebugLog());
    }

    @Test
    public void activityStartSetsUpSdksAndTimer() {
        MainActivity activity = start(2);
        assertSame(activity, UnityPlayer.currentActivity);
        assertTrue(logs("LX").contains("MainActivity: oppo广告sdk初始化成功，number=2"));
        assertNotNull(GameCenterSDK.getInstance());
        assertNotNull(MainActivity.mInterstitialAd);
        assertEquals(1, ((ScheduledThreadPoolExecutor) activity.scheduler).getQueue().size());
    }

    @Test
    public void timerShowsInterstitialUnlessNumberIsZero() {
        ((ScheduledThreadPoolExecutor) start(0).scheduler).getQueue().peek().run();
        assertEquals(0, count("LX", "MainActivity: onAdShow"));
        ((ScheduledThreadPoolExecutor) start(1).scheduler).getQueue().peek().run();
        assertEquals(1, count("LX", "MainActivity: onAdShow"));
    }

    @Test
    public void addGoldSendsGoldToUnity() {
        Game.addGold(5);
        Game.addGold(7, "Shop", "Gold");
        assertEquals(List.of("WrapperInApp.AddGold({\"Cmd\":3,\"Data\":5})", "Shop.Gold({\"Cmd\":3,\"Data\":7})"), logs("Unity"));
    }

    @Test
    public void resumeAndPauseReachUmeng() {
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume().pause();
    }

    @Test
    public void backShowsExitPromptAndStaysOpen() {
        MainActivity activity = start(0);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void adSdkStartRefreshesConfigsOnlyWhenDue() throws InterruptedException {
        start(0);
        clearNumber();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("st_configs", Context.MODE_PRIVATE).contains("updated_at"));
        start(0);
        clearNumber();
        assertEquals(1, count(STManager.a, "don't need update st configs."));
    }
}
