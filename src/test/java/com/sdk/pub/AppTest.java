/*
 * Drives MainActivity and Game under Robolectric and judges them only by log lines: the LX tag
 * carries activity events and ad callbacks, and the Unity tag carries the messages the UnityPlayer
 * stub records. The ad switch is the decode.number system property, which the decode stub reads on
 * every call, so tests change it between commands to switch ads mid-test. Static state such as
 * STManager.d outlives a test, which is why the @After step clears the property and waits.
 */
package com.sdk.pub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * The property must be set before building, because onCreate reads the number; setup() runs
     * create, start, postCreate, resume and visible in order.
     */
    static MainActivity start(int number) {
        System.setProperty("decode.number", String.valueOf(number));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static List<String> logs(String tag) {
        // Messages come back in the order they were logged; the exact counts below assume each
        // test's log starts empty.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    static long count(String tag, String msg) {
        return logs(tag).stream().filter(msg::equals).count();
    }

    static String send(String cmd, String data) {
        // Cmd and Data both go as JSON strings, and data is spliced in unescaped, so it must hold
        // no quote or backslash.
        return Game.U3dToSdk("{\"Cmd\":\"" + cmd + "\",\"Data\":\"" + data + "\"}");
    }

    static long shows() {
        // The stub's showAd calls onAdShow at once, so each interstitial shown adds one such line.
        return count("LX", "MainActivity: onAdShow");
    }

    static long videos() {
        return count("LX", "MainActivity: onReward");
    }

    @After
    public void clearNumberAndWaitForStats() throws InterruptedException {
        // Clearing lets the next start fall back to number 0; the loop waits until STManager.d
        // reads false, so no config refresh begun here still writes preferences while the next
        // test runs.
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

    /**
     * The queued task is run directly to skip its delay; counts add up over the test, so the 1
     * after start(1) comes from that run alone.
     */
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
        // The one-argument call defaults to object WrapperInApp and method AddGold; Data goes as a
        // JSON number, not a string.
        assertEquals(List.of("WrapperInApp.AddGold({\"Cmd\":3,\"Data\":5})", "Shop.Gold({\"Cmd\":3,\"Data\":7})"), logs("Unity"));
    }

    @Test
    public void resumeAndPauseReachUmeng() {
        Robolectric.buildActivity(MainActivity.class).setup().pause().resume().pause();
    }

    @Test
    public void backShowsExitPromptAndStaysOpen() {
        MainActivity activity = start(0);
        // Back returns false and only opens the exit dialog; with no button pressed the activity
        // keeps running.
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void adSdkStartRefreshesConfigsOnlyWhenDue() throws InterruptedException {
        start(0);
        // Waiting lets the first start's background refresh write updated_at. The second start
        // finds it a few milliseconds old, far below 86,400,000, so the skip line is logged
        // exactly once.
        clearNumberAndWaitForStats();
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("st_configs", Context.MODE_PRIVATE).contains("updated_at"));
        start(0);
        clearNumberAndWaitForStats();
        assertEquals(1, count(STManager.a, "don't need update st configs."));
    }

    @Test
    public void unlockVideoUnlocksOnRewardUnlessNumberIsZero() {
        start(1);
        // With number 1 each command 1 plays a video and unlocks on its reward, GeneralsMode also
        // sending GeneralSelection.SingleUnLock; once the property is 0, Tower plays and sends
        // nothing, leaving 2 videos.
        send("1", "Castle");
        send("1", "GeneralsMode");
        System.setProperty("decode.number", "0");
        send("1", "Tower");
        assertEquals(2, videos());
        assertEquals(List.of("Generals.UnlockMode(Castle)", "Generals.UnlockMode(GeneralsMode)",
                "GeneralSelection.SingleUnLock(GeneralsMode)"), logs("Unity"));
    }

    @Test
    public void restLockReachesUnity() {
        start(0);
        send("2", "Castle");
        assertEquals(List.of("Generals.RestLock(Castle)"), logs("Unity"));
    }

    @Test
    public void chanceInterstitialComesForNumbersOneToFive() {
        start(0);
        for (int n = 0; n <= 5; n++) {
            System.setProperty("decode.number", String.valueOf(n));
            long before = shows();
            for (int i = 0; i < 150; i++) {
                send("3", "");
            }
            assertEquals(n != 0, shows() > before);
        }
        // Every second call rolls again, so 2000 calls at 25% show about 750 times, not 500.
        long before = shows();
        for (int i = 0; i < 2000; i++) {
            send("3", "");
        }
        // 625 lies midway between 500, one roll per call, and the expected 750, so the check tells
        // the two apart.
        assertTrue(shows() - before > 625);
    }

    @Test
    public void pauseMenuShowsInterstitial() {
        start(0);
        send("4", "TogglePauseMenu");
        send("4", "Other");
        assertEquals(1, shows());
    }

    @Test
    public void everySecondCommandFiveRollsWithNumberZero() {
        start(1);
        // Command 5 counts with any number, and the count starts again after 2 when no roll succeeds.
        send("5", "");
        send("5", "");
        System.setProperty("decode.number", "0");
        long shows = 0, videos = 0;
        // In each pair the first call must leave both counts as sampled after the previous pair,
        // and only the second may show an ad; 40 pairs make both kinds likely.
        for (int i = 0; i < 40; i++) {
            send("5", "");
            assertEquals(shows, shows());
            assertEquals(videos, videos());
            send("5", "");
            shows = shows();
            videos = videos();
        }
        assertTrue(shows > 0 && videos > 0);
    }

    @Test
    public void playsOfTodayShowVideosThenInterstitial() {
        SharedPreferences info = start(3).getSharedPreferences("info", Context.MODE_PRIVATE);
        info.edit().putInt("2000-01-01", 5).commit();
        send("6", "false");
        assertEquals(Map.of("2000-01-01", 5), info.getAll());
        send("6", "true");
        send("6", "true");
        long shows = shows();
        send("6", "true");
        assertEquals(2, videos());
        assertTrue(shows() > shows);
        // Three true calls today store 3 under today's key and drop the stale key; the first two
        // played videos, the third an interstitial.
        assertEquals(Map.of(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), 3), info.getAll());
    }

    @Test
    public void u3dToSdkAnswersOkOrNullOnMalformedJson() {
        start(0);
        assertEquals("ok", Game.U3dToSdk("{\"Cmd\":\"4\",\"Data\":\"x\"}"));
        assertEquals(null, Game.U3dToSdk("not json"));
    }

    @Test
    public void destroyReleasesVideoOnlyWhenMade() {
        System.setProperty("decode.number", "1");
        Robolectric.buildActivity(MainActivity.class).setup().destroy();
        assertFalse(logs("LX").contains("MainActivity: 释放视频广告资源."));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The release line appears only for an activity whose command 1 made a video, so the first
        // destroy logs nothing.
        send("1", "Castle");
        controller.destroy();
        assertTrue(logs("LX").contains("MainActivity: 释放视频广告资源."));
    }

    @Test
    public void needShowSucceedsPercentTimesInHundred() {
        MainActivity activity = start(0);
        for (int i = 0; i < 2000; i++) {
            // needShow takes a percent and answers "1" or "0"; over 2000 tries 0 never succeeds
            // and 100 always does.
            assertEquals("0", activity.needShow(0));
            assertEquals("1", activity.needShow(100));
        }
    }
}
