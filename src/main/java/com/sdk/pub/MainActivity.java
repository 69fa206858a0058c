/*
 * Runs the Unity game activity and turns commands from Unity into OPPO ad actions. onCreate
 * registers the activity with Game, reads adSwitchNumber from decode, starts the game-center and
 * ad SDKs, creates the interstitial and schedules periodic interstitial loads. gameMessage maps
 * each Cmd to a video, an interstitial roll or a message back to Unity. needShow supplies random
 * chances, count supports every-second-call logic, and initTwoCount keeps a per-day play tally in
 * SharedPreferences. Both ad kinds show as soon as they load, so each load request is a show
 * request.
 */
package com.sdk.pub;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;

import com.nearme.game.sdk.GameCenterSDK;
import com.nearme.game.sdk.callback.GameExitCallback;
import com.oppo.mobad.api.MobAdManager;
import com.oppo.mobad.api.ad.InterstitialAd;
import com.oppo.mobad.api.ad.RewardVideoAd;
import com.oppo.mobad.api.listener.IInterstitialAdListener;
import com.oppo.mobad.api.listener.IRewardVideoAdListener;
import com.oppo.mobad.api.params.RewardVideoAdParams;
import com.theKezi.decode;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MainActivity extends UnityPlayerActivity implements GameInterface {

    private static final String TAG = "LIN";
    /**
     * Refreshed from decode.getNumber() in onCreate and at the start of every gameMessage. Values
     * 1 to 5 pick the interstitial chance for cmd 3.
     */
    private  int adSwitchNumber;
    /**
     * Created once in initInterstitialAd. Its listener shows the ad on onAdReady, so every loadAd
     * call, whether from the timer or from loadAdBanner, ends in a display if the load succeeds.
     */
    public static InterstitialAd mInterstitialAd;// 插页广告（全屏广告），必要代码
    private RewardVideoAd mRewardVideoAd;// 激励视频广告（激励视频），必要代码

    ScheduledExecutorService  scheduler  = Executors.newScheduledThreadPool(1);


    /**
     * Shared by cmd 3 and cmd 5, so calls to either command advance the same counter. It runs 1, 2,
     * 1, 2, so every second call reaches 2 whether or not a roll succeeds.
     */
    private int count = 0;

    /**
     * Holds the target named by the latest cmd 1. It is never cleared, so onReward checks isOk
     * rather than relying on this being empty.
     */
    private String unlockData =null;

    /**
     * Set by cmd 1 and cleared when cmd 5 or initTwoCount starts a video. onReward sends the unlock
     * only while it is true, so videos started by cmd 5 or initTwoCount do not unlock.
     */
    private boolean isOk = false;


    /**
     * log封装
     */
    public static void dexLog(String msg) {
        Log.d("LX", "MainActivity: " + msg);
    }

    /**
     * inserid初始化
     */
    private void initInterstitialAd() {
        // 2.创建插页广告实例
        mInterstitialAd = new InterstitialAd(this, Contacts.oppo_insertid);
        // 3.设置插页广告监听器
        mInterstitialAd.setAdListener(new IInterstitialAdListener() {
            @Override
            public void onAdReady() {
                mInterstitialAd.showAd();
                dexLog("onAdReady");
            }

            @Override
            public void onAdClose() {
                dexLog("onAdClose");
            }

            @Override
            public void onAdShow() {
                dexLog("onAdShow");
            }

            @Override
            public void onAdFailed(String msg) {
                dexLog("onAdFailed");
            }

            @Override
            public void onAdClick() {
                dexLog("onAdClick");
            }
        });

    }

    /**
     * 在oncreat中完成初始化
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unity's commands reach this running activity through Game.U3dToSdk.
        Game.gameInterface = this;


        // decode must be initialised before getNumber. adSwitchNumber gates the ad paths: 0 stops the
        // timer loads and the cmd 1 video, and is the only value that enables cmd 5.
        decode.init(this,this,"900016","2021");
        adSwitchNumber = decode.getNumber();


        //这个是jar包初始化
        GameCenterSDK.init(Contacts.oppo_appid, this);
        //广告sdk初始化
        MobAdManager.getInstance().init(this, Contacts.oppo_appid);
        dexLog("oppo广告sdk初始化成功，number="+adSwitchNumber);


        // Must run before the timer is scheduled, because the timer task calls
        // mInterstitialAd.loadAd.
        initInterstitialAd();

            // 1.创建定时器
            scheduler.scheduleAtFixedRate(new Runnable() {

                // Runs on the scheduler's single thread, first after one minute and then every
                // four minutes until onDestroy shuts the scheduler down.
                public void run() {
                    // Checked on every tick, so when gameMessage changes adSwitchNumber, periodic
                    // loads switch on or off.
                    if (adSwitchNumber != 0){
                        mInterstitialAd.loadAd();
                    }
                }
            }, 1, 4, TimeUnit.MINUTES);

    }


    //这个方法是视屏广告的初始化
    private void initIRVideoAd() {
        // Creating the ad also loads it, and onAdSuccess plays it, so calling this method means
        // showing a video. The previous video is released first.
        destroyVideo();
        // The ad is hosted by Unity's current activity, and a fresh listener is attached for every
        // video.
        mRewardVideoAd = new RewardVideoAd(UnityPlayer.currentActivity, Contacts.oppo_videoid, new IRewardVideoAdListener() {

            @Override
            public void onAdSuccess() {
                dexLog("onAdSuccess1");
                // playVideo shows the ad only if isReady is true; otherwise this load ends with
                // nothing shown and no retry.
                playVideo();
            }

            @Override
            public void onAdFailed(String s) {
                dexLog("onAdFailed: 视屏广告加载失败" + s);
            }

            @Override
            public void onAdClick(long l) {
                dexLog("onAdClick");
            }

            @Override
            public void onVideoPlayStart() {
                dexLog("onVideoPlayStart");
            }

            @Override
            public void onVideoPlayComplete() {
                dexLog("onVideoPlayComplete");
            }

            @Override
            public void onVideoPlayError(String s) {
                dexLog("onVideoPlayError");
            }

            @Override
            public void onVideoPlayClose(long l) {
                dexLog("onVideoPlayClose");
            }

            @Override
            public void onLandingPageOpen() {
                dexLog("onLandingPageOpen");
            }

            @Override
            public void onLandingPageClose() {
                dexLog("onLandingPageClose");
            }

            @Override
            public void onReward(Object... objects) {
                //在此处录制用户观看是否完整的视屏的状态
                dexLog("onReward");
                // unlockData holds the unlock target from the latest cmd 1.
                if (TextUtils.isEmpty(unlockData)){
                    dexLog("DATE为空");
                }else{
                    if (isOk){
                        dexLog("解锁1");
                        UnityPlayer.UnitySendMessage("Generals", "UnlockMode", unlockData);
                        isOk =false;
                        // For "GeneralsMode" a second message goes to GeneralSelection as well, so
                        // that mode is unlocked in both Unity objects.
                        if ("GeneralsMode".equals(unlockData)){
                            dexLog("解锁2");
                            UnityPlayer.UnitySendMessage("GeneralSelection", "SingleUnLock", unlockData);
                            isOk =false;
                        }
                    }
                }

            }
        });
       // Must follow construction; the load result comes back through onAdSuccess or onAdFailed
       // above.
       loadVideo();
    }

    ///加载视屏
    public void loadVideo() {
        // 1.创建广告请求参数
        RewardVideoAdParams rewardVideoAdParams = new RewardVideoAdParams.Builder().setFetchTimeout(3000).build();
        // 2.请求加载视频广告
        mRewardVideoAd.loadAd(rewardVideoAdParams);
        // Logged when the request is sent, with its 3000 ms fetch timeout, not when the video has
        // loaded.
        dexLog("请求加载视频广告");
    }

    //进行播放视频
    private void playVideo() {
        // 3.判断广告是否准备就绪(异步操作，不一定请求成功就是准备已就绪)
        if (mRewardVideoAd.isReady()) {
            // 4.展示广告
            mRewardVideoAd.showAd();
            dexLog("播放视频广告.");
        }
    }

    //释放视频
    private void destroyVideo() {
        // The first video and onDestroy can come before any video ad exists.
        if (mRewardVideoAd != null) {
            mRewardVideoAd.destroyAd();
            dexLog("释放视频广告资源.");
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the video and stops the timer before the superclass tears down, so no further
        // interstitial loads are scheduled after destruction.
        destroyVideo();
        scheduler.shutdown();
        super.onDestroy();
    }

    /**
     * 处理Unity端发来的消息
     */
    @Override
    public String gameMessage(int cmd,String  data) {
        // Reread on every command, so a new value from decode takes effect for this command and
        // for later timer ticks.
        adSwitchNumber = decode.getNumber();
        switch (cmd){
            case 1 :
                //视频广告
                unlockData = data;
                // With adSwitchNumber 0 no video plays, but unlockData is still replaced and the
                // success log still appears.
                if (adSwitchNumber !=0){
                    isOk = true;
                    initIRVideoAd();
                }
                dexLog("视频广告成功");
                break;
            case 2:
                // Forwards data unchanged to the Generals object's RestLock method.
                UnityPlayer.UnitySendMessage("Generals", "RestLock",data);
                break;
            case 3:
                //展示插页广告
                switch (adSwitchNumber){
                    // Only adSwitchNumber 1 to 5 load anything for cmd 3.
                    case 1:
                        // Example with adSwitchNumber 1: each cmd 3 makes one 15% roll. On every
                        // second call a further 15% roll follows, so that call loads at least once
                        // with chance 1 − 0.85 × 0.85 = 27.75%. Resetting count to 0 leads to the
                        // same next value as 2, since both map to 1.
                        if (needShow(15).equals("1")){
                            loadAdBanner();
                        }
                        count = count % 2 + 1;
                        if (needShow(15).equals("1") && count ==2){
                            loadAdBanner();
                            count =0;
                        }
                        break;
                    // Values 2 and 3 use a 20% chance; values 4 and 5 use 25%.
                    case 2:
                        if (needShow(20).equals("1")){
                            loadAdBanner();
                        }
                        count = count % 2 + 1;
                        if (needShow(20).equals("1") && count ==2){
                            loadAdBanner();
                            count =0;
                        }
                        break;
                    case 3:
                        if (needShow(20).equals("1")){
                            loadAdBanner();
                        }
                        count = count % 2 + 1;
                        if (needShow(20).equals("1") && count ==2){
                            loadAdBanner();
                            count =0;
                        }
                        break;
                    case 4:
                        if (needShow(25).equals("1")){
                            loadAdBanner();
                        }
                        count = count % 2 + 1;
                        if (needShow(25).equals("1") && count ==2){
                            loadAdBanner();
                            count =0;
                        }
                        break;
                    case 5:
                        if (needShow(25).equals("1")){
                            loadAdBanner();
                        }
                        count = count % 2 + 1;
                        if (needShow(25).equals("1") && count ==2){
                            loadAdBanner();
                            count =0;
                        }
                        break;
                }
                break;
            case 4:
                //暂停
                if (data.equals("TogglePauseMenu")){
                    //展示插页广告
                    loadAdBanner();
                }
                break;
            case 5:
                // count advances on every cmd 5, even when adSwitchNumber is non-zero. The 60%
                // interstitial and 40% video rolls are independent, so one call can trigger both,
                // or neither.
                count = count % 2 + 1;
                if (adSwitchNumber ==0 && count ==2){
                    if (needShow(60).equals("1")){
                        loadAdBanner();
                        count = 0;
                    }
                    if (needShow(40).equals("1")){
                        //视频
                        isOk = false;
                        initIRVideoAd();
                        count = 0;
                    }
                }

                break;
            case 6:
                // Only the exact string "true" counts a play. All five adSwitchNumber values act
                // the same way.
                if (data.equals("true")){
                    // Any adSwitchNumber outside 1 to 5, including 0, does nothing here.
                    switch (adSwitchNumber) {
                        case 1:
                            // Counts today's play and then starts a video or an interstitial. The
                            // 15% roll below can add a second interstitial load on top of that.
                            initTwoCount();

                            if (needShow(15).equals("1")) {
                                loadAdBanner();
                            }
                            break;
                        case 2:
                            initTwoCount();
                            if (needShow(15).equals("1")) {
                                loadAdBanner();
                            }
                            break;
                        case 3:
                            initTwoCount();
                            if (needShow(15).equals("1")) {
                                loadAdBanner();
                            }
                            break;
                        case 4:
                            initTwoCount();
                            if (needShow(15).equals("1")) {
                                loadAdBanner();
                            }
                            break;
                        case 5:
                            initTwoCount();
                            if (needShow(15).equals("1")) {
                                loadAdBanner();
                            }
                            break;
                    }
                }
                break;
        }
        return "ok";
    }

    /**
     * 概率
     */
    public String needShow(int percent) {
        // A new Random is made on each call, and the roll is independent of earlier rolls.
        int i = new Random().nextInt(100);
        // nextInt(100) returns 0 to 99, so < lets exactly percent of the 100 values pass.
        if (i < percent) {
            Log.d(TAG, "needShow:这是概率事件");
            return "1";
        } else {
            return "0";
        }
    }


    //友盟统计
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SplashScreen");
        //统计时长
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning false keeps the back key from reaching the superclass. Leaving the game is
        // handled by the GameCenterSDK exit callback.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Log.d("TAG", "onKeyDown: ");
            showExit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    //退出游戏
    private void showExit(){
        GameCenterSDK.getInstance().onExit(UnityPlayer.currentActivity, new GameExitCallback() {
            @Override
            public void exitGame() {
                // Finishing the activity and then calling System.exit(0) ends the whole process,
                // not just this screen.
                UnityPlayer.currentActivity.finish();
                System.exit(0);
            }
        });
    }


    private void loadAdBanner() {
        // 4.加载广告
        mInterstitialAd.loadAd();
    }

    //控制每天第三场的
    private void initTwoCount() {
        //通过SharedPreferences方式保存用户此条数据
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());
        String time = format.format(curDate);

        SharedPreferences sharedPreferences = UnityPlayer.currentActivity.getSharedPreferences("info", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        // Reads today's tally, where a missing key counts as 0, and stages it plus one. The first
        // play of a day stores 1.
        int num = sharedPreferences.getInt(time, 0);
        num++;
        edit.putInt(time, num);//匹配的时间

        Map<String, ?> all = sharedPreferences.getAll();
        // Removes every key in the "info" preferences except today's date, so only one day's tally
        // is kept. Removals are staged on the editor and take effect at commit.
        for (Map.Entry<String, ?> entry : all.entrySet()) {
            if (!time.equals(entry.getKey())) {
                edit.remove(entry.getKey());//判断key的不是今天的删除
            }

        }
        // commit writes synchronously, so the read below sees the new tally.
        edit.commit();
        int i = sharedPreferences.getInt(time, 0);
        // 每天前两次播放视频广告，之后改为插页广告
        if (i <= 2) {
            isOk = false;
            initIRVideoAd();
        } else {
            loadAdBanner();
        }
    }
}
