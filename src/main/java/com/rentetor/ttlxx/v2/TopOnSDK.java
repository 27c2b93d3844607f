/*
 * Bridges a Cocos2d-x game's JavaScript layer to a native ad SDK. init stores placement IDs,
 * applies the saved list of installed apps and prepares interstitial, banner, native feed and
 * full-screen ads; the reward ad waits for setRewardID. Show and hide methods, called from the
 * game, run view changes on the UI thread and attach or detach ad views on the activity's frame.
 * Listener callbacks report back by evaluating nativeData.* strings through
 * Cocos2dxJavascriptJavaBridge on the GL thread. All state is static, so init must run before the
 * other methods that use appthis or sharedPreferences, and each ad object is replaced whenever its
 * load method runs again.
 */
package com.rentetor.ttlxx.v2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.a_2;
import com.anythink.nativead.api.d_2;
import com.anythink.nativead.api.f_2;
import com.anythink.nativead.api.g_2;
import com.anythink.nativead.api.i_2;
import com.anythink.network.toutiao.TTATRequestInfo;
import com.rentetor.ttlxx.v2.service.SDKClass;

import e.c.a.d.b_2;
import e.c.a.d.c_2;
import e.c.d.b.n;
import e.c.d.b.q;
import e.c.d.b.s;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class TopOnSDK extends SDKClass {
    private static final String TAG = "TOPON";
    /**
     * Activity used by most methods for views, threads and ad objects; only init sets it, so init
     * must run before any of them.
     */
    private static AppActivity appthis = null;
    private static e.c.e.d.a_2 mInterstitialAd = null;
    private static e.c.g.d.a_2 mRewardVideoAd;
    private static c_2 mBannerView = null;
    private static c_2 mShortBannerView = null;
    private static e.c.e.d.a_2 mFullVideoAd = null;
    private static e.c.e.d.a_2 mFullVideoAd2 = null;
    private static String topOnRewardID;
    private static String topOnInterstitialAdID;
    private static String topOnFeedID;
    private static String topOnShortBannerID;
    private static String topOnBannerID;
    private static String topOnFullID;
    private static String topOnFullID2;
    private static String topOnSplashID;
    /**
     * Container built by initSplashAd from the splash layout; the same object is stored in
     * splashView, and loadSplashAd adds it to the frame.
     */
    public static RelativeLayout mFrameLayout = null;
    private static String ttUserId;
    private static String sucCall = "nativeData.onWatchVideoSuc()";
    private static String failCall = "nativeData.onWatchVideoFail()";
    static i_2 mNativeAd;
    private static a_2 atNatives;

    /**
     * Native view built by showNativeAd; null makes showFeed request a new ad, while non-null with
     * no parent means showFeed can attach it.
     */
    static ATNativeAdView anyThinkNativeAdView;

    /**
     * Set to 0 by showRewardAd just before a reward ad is shown and to 1 by the listener's c
     * callback; the close callback reads it to choose between success and failure code 2.
     */
    private static int rewardFinish = 0;

    /**
     * Set to 1 by the reward listener's d callback and reset with rewardFinish; sent to JS as the
     * second argument of onWatchVideoSuc.
     */
    private static int iClickRewardedVideoAdClosed = 0;
    /**
     * Shared by both full-screen ads: each show method resets it to 0, either listener's b
     * callback sets it to 1, and both close callbacks pass it to onFullScreenAdEnd.
     */
    private static int iFinishWatchFullVideoAd = 0;

    private static e.c.i.d.a_2 splashAd;
    private static n atMediationRequestInfo;
    /**
     * Splash container waiting to be added; goToMainActivity and onSplashFinish clear it.
     */
    private static View splashView = null;
    /**
     * Starts true; once onSplashFinish sets it false, loadSplashAd with no splash view finishes at
     * once instead of waiting.
     */
    private static boolean bHaveSplashView = true;
    /**
     * Set by loadSplashAd when a splash is expected but no view exists yet, so goToMainActivity
     * still calls onSplashFinish without a view to remove.
     */
    private static boolean bAutoShowSplashView = false;
    /**
     * Set by showSplashAD; onSplashFinish consumes it and skips the JS onSplashFinish notification
     * once.
     */
    public static boolean bLoadAndShowSplash = false;

    public static SharedPreferences sharedPreferences;
    /**
     * Package names already found installed; persisted under key AppSet in the AlreadyInstallApp
     * preferences and reloaded by initAlreadyInstallApp.
     */
    public static Set<String> alreadyInstallAppSet = new HashSet<>();

    /**
     * Ends the splash: removes a shown splash view and finishes, or finishes when loadSplashAd was
     * waiting for a view; the auto-show flag is cleared in every case.
     */
    private static void goToMainActivity() {
        if (splashView != null) {
            appthis.getFrame().removeView(splashView);
            splashView = null;
            onSplashFinish();
        } else if (bAutoShowSplashView) {
            onSplashFinish();
        }
        bAutoShowSplashView = false;
    }

    public static boolean hasSplashAd() {
        Log.d(TAG, "hasSplashAd " + bHaveSplashView);
        return false;
    }

    @Override
    public void init(Context context) {
        // The cast requires the context to be the AppActivity, which supplies getFrame,
        // runOnGLThread and runOnUiThread to the rest of the class.
        appthis = (AppActivity) context;
        sharedPreferences = appthis.getSharedPreferences("AlreadyInstallApp", Context.MODE_PRIVATE);

        // Placement IDs read later by the load methods; they must be set before loadAds below uses
        // them.
        topOnRewardID = "b617a0b9296686";
        topOnInterstitialAdID = "b617a0b9558720";
        topOnFeedID = "b617a0b97d1091";
        topOnShortBannerID = "";
        topOnBannerID = "b617a0b9ae46be";
        topOnFullID = "b617a0b9d63e38";
        topOnFullID2 = "b60ee9bdf6d692";
        topOnSplashID = "b60ee9dcb8cdf4";
        q.b(false);
        q.a(context, "YOUR_TOPON_APP_ID", "YOUR_TOPON_APP_KEY");
        // The saved installed-app list is applied before loadAds creates any ad object.
        initAlreadyInstallApp();
        // Reward ads are not created here; they wait for setRewardID, which supplies the user ID.
        loadAds();
    }

    /**
     * Wraps the group number in a one-entry map under key channel and passes it to q.a;
     * setRewardID calls it before each reward load, so the new reward object is created after the
     * change.
     */
    public static void changeAdGroup(String num) {
        Map<String, Object> config = new HashMap<>();
        Log.d(TAG, "changeAdGroup: " + num);
        config.put("channel", num);
        q.a(config);
    }

    /**
     * Splits a comma-separated list and keeps names not yet recorded for which
     * SysTools.checkAppInstalled returns true; e.g. "a,b,a" with both installed and none recorded
     * adds a and b once each, since the second a is already in the set. Only when something new is
     * found are the new names passed to q.a and the whole set saved.
     */
    public static void checkAlreadyInstallApp(String appNames) {
        String[] apps = appNames.split(",");
        List<String> list = new ArrayList<>();
        for (String temp : apps) {
            if (!alreadyInstallAppSet.contains(temp) && SysTools.checkAppInstalled(temp)) {
                alreadyInstallAppSet.add(temp);
                list.add(temp);
            }
        }
        if (!list.isEmpty()) {
            Log.d(TAG, "交叉推广屏蔽的包名1");
            System.out.println(list);
            q.a(list);
            sharedPreferences.edit().putStringSet("AppSet", new HashSet<String>()).apply();
            sharedPreferences.edit().putStringSet("AppSet", alreadyInstallAppSet).apply();
        }
    }

    /**
     * Replaces the in-memory set with a copy of the stored one, so later adds by
     * checkAlreadyInstallApp never change the set the preferences returned; a non-empty list is
     * then passed to q.a.
     */
    public static void initAlreadyInstallApp() {
        List<String> list = new ArrayList<>();
        alreadyInstallAppSet = new HashSet<String>(sharedPreferences.getStringSet("AppSet", new HashSet<String>()));
        for (String temp : alreadyInstallAppSet) {
            list.add(temp);
        }
        if (!list.isEmpty()) {
            Log.d(TAG, "交叉推广屏蔽的包名0");
            System.out.println(list);
            q.a(list);
        }
    }

    /**
     * Creates the native loader for the feed placement; its success callback shows the ad at once,
     * so showNativeAd builds anyThinkNativeAdView as soon as an ad arrives. It must run before
     * loadFeedAd, which does nothing while atNatives is null.
     */
    public static void initNativeAd() {
        atNatives = new a_2(appthis, topOnFeedID, new g_2() {
            @Override
            public void a() {
                Log.d(TAG, "信息流加载成功回调:");
                showNativeAd(); //Please call this method to show the ad after onAdLoaded callback.
            }

            @Override
            public void a(s adError) {
                Log.d(TAG, "信息流加载失败回调:" + adError);
            }
        });
    }

    /**
     * Inflates the splash layout into a new RelativeLayout stored as both mFrameLayout and
     * splashView, then creates the splash object with extra request info and a null listener and
     * calls d() on it. The view reaches the frame only later, through loadSplashAd.
     */
    public static void initSplashAd() {
        Log.d(TAG, "loadSplashAd: 初始化开屏广告1111");
        mFrameLayout = new RelativeLayout(appthis);
        RelativeLayout.inflate(appthis, R.layout.activity_splashad, mFrameLayout);
        splashView = mFrameLayout;
        n adMediationRequestInfo = new TTATRequestInfo("YOUR_PANGLE_APP_ID", "887483682", false);
        adMediationRequestInfo.setAdSourceId("513962");
        Log.d(TAG, "initSplashAd: 初始化开屏广告");
        splashAd = new e.c.i.d.a_2(appthis, topOnSplashID, adMediationRequestInfo, null);
        splashAd.d();
    }

    /**
     * Order matters: initNativeAd must come before loadFeedAd, because loadFeedAd skips its work
     * while atNatives is null.
     */
    public static void loadAds() {
        perloadInteractionAd();
        loadBannerAd();
        initNativeAd();
        loadFeedAd();
        loadFullScreenAd();
    }

    /**
     * Builds a new banner view as wide as the screen, wrap-content in height and bottom-aligned;
     * its listener hides the banner on close and reports each shown banner to JS as type 2. The
     * view is not added to the frame here; showBanner does that.
     */
    private static void loadBannerAd() {
        mBannerView = new c_2(appthis);
        mBannerView.setPlacementId(topOnBannerID);
        //        显示在底部中间的例子
        int mDisplayWidth = appthis.getResources().getDisplayMetrics().widthPixels;
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(mDisplayWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mBannerView.setLayoutParams(mLayoutParams);


        mBannerView.setBannerAdListener(new b_2() {
            @Override
            public void a() {
                Log.d(TAG, "Banner加载成功回调:");
            }

            @Override
            public void b(s adError) {
                Log.d(TAG, "Banner加载失败回调:" + adError);
            }

            @Override
            public void c(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "Banner点击:" + adInfo);
            }

            @Override
            public void d(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "Banner关闭回调:" + adInfo);
                // On close, hideBanner removes the view and then builds a fresh banner.
                hideBanner();
            }

            @Override
            public void a(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "Banner自动刷新回调:" + adInfo);
            }

            @Override
            public void b(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "Banner展示回调:" + adInfo);
                // Passes adInfo.m() to noticeJsAdverID with type 2, which forwards it to
                // nativeData.onBannerShow.
                noticeJsAdverID(2, adInfo.m());
            }

            @Override
            public void a(s adError) {
                Log.d(TAG, "Banner自动刷新失败回调:" + adError);
            }
        });

        mBannerView.d();
    }

    /**
     * Requests a native ad as wide as the screen and a 3.5th of its height; e.g. a 1080x1920
     * screen gives 1080x548, since 1920 / 3.5 = 548.57 and the int cast truncates it. showFeed
     * uses the same sizes when it adds the view.
     */
    public static void loadFeedAd() {
        final int mDisplayWidth = appthis.getResources().getDisplayMetrics().widthPixels;
        int mDisplayHeight = (int) (appthis.getResources().getDisplayMetrics().heightPixels / 3.5);
        if (atNatives != null) {
            Map<String, Object> localMap = new HashMap<>();
            localMap.put("key_width", mDisplayWidth);
            localMap.put("key_height", mDisplayHeight);
            // The size map is set before e() is called on the loader.
            atNatives.a(localMap);
            atNatives.e();
        }
    }

    /**
     * Creates the first full-screen ad object and attaches the listener and an empty extras map
     * before calling d(); the listener calls d() again when an ad is shown and reports the finish
     * flag to JS on close.
     */
    public static void loadFullScreenAd() {
        mFullVideoAd = new e.c.e.d.a_2(appthis, topOnFullID);

        e.c.e.d.c_2 mFullVideoAdListener = new e.c.e.d.c_2() {
            @Override
            public void a() {
                Log.d(TAG, "全屏加载成功回调:");
            }

            @Override
            public void b(s adError) {
                Log.d(TAG, "全屏加载失败回调:" + adError);
            }

            @Override
            public void d(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "全屏展示回调:" + adInfo);
                // d() is called on the same object as soon as an ad is shown, whereas the second
                // full-screen listener calls it after close.
                mFullVideoAd.d();
            }

            @Override
            public void e(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "全屏点击:" + adInfo);
            }

            @Override
            public void c(final e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "全屏关闭回调:" + adInfo);
                // JS must be evaluated on the Cocos GL thread, so the call is posted there instead
                // of running inside this callback.
                appthis.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "onFullScreenAdEnd");
                        // The second argument is 1 only if the b callback fired since the last
                        // show; e.g. closing mid-video leaves it 0.
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("nativeData.onFullScreenAdEnd(%s,%d);", adInfo.toString(), iFinishWatchFullVideoAd));
                    }
                });
            }

            @Override
            public void a(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "全屏视频广告开始播放回调" + adInfo);
            }

            @Override
            public void a(s adError) {
                Log.d(TAG, "全屏视频广告播放失败回调" + adError);
            }

            @Override
            public void b(e.c.d.b.c_2 adInfo) {
                // Marks completed playback for the close callback's report.
                iFinishWatchFullVideoAd = 1;
                Log.d(TAG, "全屏视频广告播放结束回调" + adInfo);
            }
        };
        Map<String, Object> localExtra = new HashMap<String, Object>();
        mFullVideoAd.a(mFullVideoAdListener);
        mFullVideoAd.a(localExtra);
        mFullVideoAd.d();
    }

    /**
     * Same flow as loadFullScreenAd for the second placement, stored in mFullVideoAd2, except that
     * d() is called after close instead of on show.
     */
    public static void loadFullScreenAd2() {
        mFullVideoAd2 = new e.c.e.d.a_2(appthis, topOnFullID2);

        e.c.e.d.c_2 mFullVideoAdListener = new e.c.e.d.c_2() {
            @Override
            public void a() {
                Log.d(TAG, "全屏加载成功回调:");
            }

            @Override
            public void b(s adError) {
                Log.d(TAG, "全屏加载失败回调:" + adError);
            }

            @Override
            public void d(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "全屏展示回调:" + adInfo);
            }

            @Override
            public void e(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "全屏点击:" + adInfo);
            }

            @Override
            public void c(final e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "全屏关闭回调:" + adInfo);
                appthis.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "onFullScreenAdEnd");
                        // Both full-screen listeners share iFinishWatchFullVideoAd, so the ad
                        // shown last decides its value.
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("nativeData.onFullScreenAdEnd(%s,%d);", adInfo.toString(), iFinishWatchFullVideoAd));
                    }
                });
                mFullVideoAd2.d();
            }

            @Override
            public void a(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "全屏视频广告开始播放回调" + adInfo);
            }

            @Override
            public void a(s adError) {
                Log.d(TAG, "全屏视频广告播放失败回调" + adError);
            }

            @Override
            public void b(e.c.d.b.c_2 adInfo) {
                iFinishWatchFullVideoAd = 1;
                Log.d(TAG, "全屏视频广告播放结束回调" + adInfo);
            }
        };
        Map<String, Object> localExtra = new HashMap<String, Object>();
        mFullVideoAd2.a(mFullVideoAdListener);
        mFullVideoAd2.a(localExtra);
        mFullVideoAd2.d();
    }

    /**
     * Creates a new reward ad object for the current ttUserId, attaches the listener and extras,
     * then calls d(). The listener gives one JS result per show: success on close after the c
     * callback, failure 1 on a playback error, failure 2 on close without the c callback.
     */
    public static void loadRewardAd() {

        mRewardVideoAd = new e.c.g.d.a_2(appthis, topOnRewardID);
        e.c.g.d.c_2 rewardVideoListener = new e.c.g.d.c_2() {
            @Override
            public void a() {
                Log.d(TAG, "激励加载成功回调");
            }

            @Override
            public void a(s adError) {
                Log.d(TAG, "激励加载失败回调:" + adError);
            }

            @Override
            public void c(e.c.d.b.c_2 adInfo) {
                //You may need to reward the user when receiving this callback.
                Log.d(TAG, "下发激励的时候会回调:" + adInfo);
                rewardFinish = 1;
            }

            @Override
            public void d(e.c.d.b.c_2 adInfo) {
                // The flag set here is what onWatchVideoSuc receives as its second argument.
                iClickRewardedVideoAdClosed = 1;
                Log.d(TAG, "激励点击:" + adInfo);
            }

            @Override
            public void e(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "激励开始播放回调:" + adInfo);
                // d() is called on the same object when playback starts, before the ad is closed.
                mRewardVideoAd.d();
            }

            @Override
            public void a(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "激励播放结束回调:" + adInfo);
            }

            @Override
            public void a(s adError, e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "激励播放失败回调:" + adInfo + ";" + adError);
                // Failure code 1 means playback failed; code 0 comes from showRewardAd and code 2
                // from a close without reward.
                failCallBack(1);
            }

            @Override
            public void b(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "激励关闭回调:" + adInfo);
                // Example: if c fired during this show, rewardFinish is 1 and success is sent; if
                // the user closes first, it is still 0 from showRewardAd and failure code 2 is
                // sent.
                if (rewardFinish == 1) {
                    sucCallBack(adInfo);
                } else {
                    failCallBack(2);
                }
            }
        };
        mRewardVideoAd.a(rewardVideoListener);
        Map<String, Object> localExtra = new HashMap<String, Object>();
        // The same ttUserId, set by setRewardID, goes into both user_id and user_custom_data; it
        // is null until setRewardID runs.
        localExtra.put("user_id", ttUserId);
        localExtra.put("user_custom_data", ttUserId);
        mRewardVideoAd.a(localExtra);
        mRewardVideoAd.d();
    }

    /**
     * Like loadBannerAd for the short-banner placement, but a close only detaches the view without
     * rebuilding it, and shows are not reported to JS. Width comes from the default display, and
     * showShortBanner replaces these layout params when it adds the view.
     */
    private static void loadShortBannerAd() {
        mShortBannerView = new c_2(appthis);
        mShortBannerView.setPlacementId(topOnShortBannerID);

        int mDisplayWidth = appthis.getWindowManager().getDefaultDisplay().getWidth();
        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(mDisplayWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        mShortBannerView.setLayoutParams(mLayoutParams);

        mShortBannerView.setBannerAdListener(new b_2() {
            @Override
            public void a() {
                Log.d(TAG, "Banner加载成功回调:");
            }

            @Override
            public void b(s adError) {
                Log.d(TAG, "Banner加载失败回调:" + adError);
            }

            @Override
            public void c(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "Banner点击:" + adInfo);
            }

            @Override
            public void d(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "Banner关闭回调:" + adInfo);
                //You need to remove the banner View from display View
                if (mShortBannerView != null && mShortBannerView.getParent() != null) {
                    ((ViewGroup) mShortBannerView.getParent()).removeView(mShortBannerView);
                }
            }

            @Override
            public void a(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "Banner自动刷新回调:" + adInfo);
            }

            @Override
            public void b(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "Banner展示回调:" + adInfo);
            }

            @Override
            public void a(s adError) {
                Log.d(TAG, "Banner自动刷新失败回调:" + adError);
            }
        });
        mShortBannerView.d();
    }

    /**
     * On the UI thread, picks one of three outcomes: add a pending splash view, finish at once
     * when no splash is expected, or set bAutoShowSplashView so goToMainActivity finishes later.
     * E.g. after onSplashFinish has run, splashView is null and bHaveSplashView is false, so the
     * finish branch runs.
     */
    public static void loadSplashAd() {
        Log.d(TAG, "loadSplashAd 0");
        appthis.runOnUiThread(
            new Runnable() {
                @Override
                public void run() {
                    if (splashView != null) {
                        Log.d(TAG, "loadSplashAd 1");
                        showSplashView(splashView);
                    } else {
                        if (!bHaveSplashView) {
                            Log.d(TAG, "loadSplashAd 2");
                            onSplashFinish();
                        } else {
                            Log.d(TAG, "loadSplashAd 3");
                            bAutoShowSplashView = true;
                        }
                    }
                }
            });
    }

    /**
     * Maps type 1, 2 and 3 to the JS show callbacks for interstitial, banner and feed, and ignores
     * any other type; the ID is formatted into the call with %s and evaluated on the GL thread.
     */
    public static void noticeJsAdverID(int type, final String adId) {
        switch (type) {
            case 1: {
                appthis.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "onInterstitialAdShow");
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("nativeData.onInterstitialAdShow(%s);", adId));
                    }
                });
            }
            break;

            case 2: {
                appthis.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "onBannerShow");
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("nativeData.onBannerShow(%s);", adId));
                    }
                });
            }
            break;

            case 3: {
                appthis.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "onFeedShow");
                        Cocos2dxJavascriptJavaBridge.evalString(String.format("nativeData.onFeedShow(%s);", adId));
                    }
                });
            }
            break;
        }
    }

    /**
     * Clears the splash view and marks that no splash is expected, then notifies JS unless the
     * finish came from showSplashAD; that flag is reset, so only one notification is skipped.
     */
    private static void onSplashFinish() {
        splashView = null;
        bHaveSplashView = false;
        if (bLoadAndShowSplash) {
            bLoadAndShowSplash = false;
            return;
        }
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "onSplashFinish");
                Cocos2dxJavascriptJavaBridge.evalString("nativeData.onSplashFinish()");
            }
        });
    }

    /**
     * Creates the interstitial object and its listener, then calls d(). JS gets closeInteractionAd
     * both on load failure and on close, and on close d() is called again on the same object.
     */
    public static void perloadInteractionAd() {
        mInterstitialAd = new e.c.e.d.a_2(appthis, topOnInterstitialAdID);

        e.c.e.d.c_2 mInterstitialAdListener = new e.c.e.d.c_2() {
            @Override
            public void a() {
                Log.d(TAG, "插屏加载成功回调:");
            }

            @Override
            public void b(s adError) {
                Log.d(TAG, "插屏加载失败回调:" + adError);
                appthis.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("nativeData.closeInteractionAd()");
                    }
                });
            }

            @Override
            public void d(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "插屏展示回调:" + adInfo);
                // Type 1 routes to nativeData.onInterstitialAdShow.
                noticeJsAdverID(1, adInfo.m());
            }

            @Override
            public void e(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "插屏点击:" + adInfo);
            }

            @Override
            public void c(e.c.d.b.c_2 adInfo) {

                Log.d(TAG, "插屏关闭回调:" + adInfo);
                appthis.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("nativeData.closeInteractionAd()");
                    }
                });
                mInterstitialAd.d();
            }

            @Override
            public void a(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "插屏视频广告开始播放回调" + adInfo);
            }

            @Override
            public void a(s adError) {
                Log.d(TAG, "插屏视频广告播放失败回调" + adError);
            }

            @Override
            public void b(e.c.d.b.c_2 adInfo) {
                Log.d(TAG, "插屏视频广告播放结束回调" + adInfo);
            }
        };
        Map<String, Object> localExtra = new HashMap<String, Object>();
        mInterstitialAd.a(mInterstitialAdListener);
        mInterstitialAd.a(localExtra);
        mInterstitialAd.d();
    }

    /**
     * Stores the ID as ttUserId, changes the channel, then creates a new reward ad; this order
     * puts the ID into the new ad's extras.
     */
    public static void setRewardID(String rewardID, String groupId) {
        Log.d(TAG, "激励视频id:" + rewardID);
        ttUserId = rewardID;
        changeAdGroup(groupId);
        loadRewardAd();
    }

    /**
     * Adds the banner to the frame only if it exists and has no parent; a missing banner is
     * rebuilt but not shown, so showBanner must be called again to display it, and an attached
     * banner is left alone.
     */
    public static void showBanner() {
        Log.d(TAG, "showBanner");
        appthis.runOnUiThread(
            new Runnable() {
                @Override
                public void run() {

                    if (mBannerView != null && mBannerView.getParent() == null) {

                        // The width is read again at show time instead of reusing the one from
                        // loadBannerAd.
                        int mDisplayWidth = appthis.getResources().getDisplayMetrics().widthPixels;
                        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(mDisplayWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
                        mBannerView.setLayoutParams(mLayoutParams);

                        appthis.getFrame().addView(mBannerView);

                        Log.d(TAG, "run: banner显示");
                    } else if (mBannerView == null) {
                        loadBannerAd();
                    }
                }
            });
    }

    /**
     * Detaches the banner, drops it and builds a new one so the next showBanner gets a fresh view;
     * a detached or missing banner is left as is.
     */
    public static void hideBanner() {
        appthis.runOnUiThread(
            new Runnable() {
                @Override
                public void run() {

                    if (mBannerView != null && mBannerView.getParent() != null) {
                        appthis.getFrame().removeView(mBannerView);
                        mBannerView = null;

                        loadBannerAd();
                    }
                }
            });
    }

    /**
     * Attaches the native view at the bottom with the size loadFeedAd requested; with no view yet
     * it requests another feed ad, whose success callback builds the view for a later showFeed.
     */
    public static void showFeed() {
        Log.d(TAG, "showFeed");
        appthis.runOnUiThread(
            new Runnable() {
                @Override
                public void run() {

                    if (anyThinkNativeAdView != null && anyThinkNativeAdView.getParent() == null) {
                        final int mDisplayWidth = appthis.getResources().getDisplayMetrics().widthPixels;
                        int mDisplayHeight = (int) (appthis.getResources().getDisplayMetrics().heightPixels / 3.5);
                        Log.d(TAG, "打开feed 成功");
                        appthis.getFrame().addView(anyThinkNativeAdView, new FrameLayout.LayoutParams(mDisplayWidth, mDisplayHeight, Gravity.BOTTOM));
                    } else if (anyThinkNativeAdView == null) {
                        loadFeedAd();
                    }
                }
            });
    }

    /**
     * Detaches and drops the native view, then requests a new feed ad so a later showFeed has one.
     */
    public static void hideFeed() {
        appthis.runOnUiThread(
            new Runnable() {
                @Override
                public void run() {

                    if (anyThinkNativeAdView != null && anyThinkNativeAdView.getParent() != null) {
                        appthis.getFrame().removeView(anyThinkNativeAdView);
                        anyThinkNativeAdView = null;
                        Log.d(TAG, "关闭feed 成功");
                        loadFeedAd();
                    }
                }
            });
    }

    /**
     * Adds the short banner full-width at the bottom with a fixed height: 100 when the frame
     * height is at least 960 and under 1920, else 150; e.g. 1280 gives 100, while 1920 and 800
     * give 150.
     */
    public static void showShortBanner() {
        appthis.runOnUiThread(
            new Runnable() {
                @Override
                public void run() {
                    if (mShortBannerView != null && mShortBannerView.getParent() == null) {

                        FrameLayout.LayoutParams mLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        mLayoutParams.gravity = Gravity.BOTTOM;
                        mLayoutParams.height = 150;
                        Log.d(TAG, "showShortBanner height：" + appthis.getFrame().getHeight());
                        if (appthis.getFrame().getHeight() < 1920 && appthis.getFrame().getHeight() >= 960) {
                            mLayoutParams.height = 100;
                        }
                        appthis.getFrame().addView(mShortBannerView, mLayoutParams);

                        Log.d(TAG, "run: banner显示");
                    } else if (mShortBannerView == null) {
                        loadShortBannerAd();
                    }
                }
            });
    }

    /**
     * Resets the finish flag, then calls a(appthis) when c() returns true; otherwise it calls d()
     * and sends onFullScreenFail to JS at once. mFullVideoAd is created by loadAds during init.
     */
    public static void showFullScreenAd() {
        iFinishWatchFullVideoAd = 0;
        if (mFullVideoAd.c()) {
            mFullVideoAd.a(appthis);
        } else {
            mFullVideoAd.d();
            appthis.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("nativeData.onFullScreenFail()");
                }
            });
        }
    }

    /**
     * Like showFullScreenAd for the second object, but it sends no JS failure call when c()
     * returns false.
     */
    public static void showFullScreenAd2() {
        iFinishWatchFullVideoAd = 0;
        if (mFullVideoAd2.c()) {
            mFullVideoAd2.a(appthis);
        } else {
            mFullVideoAd2.d();
        }
    }

    /**
     * Calls a(appthis) when c() returns true; otherwise it sends the same closeInteractionAd as
     * the close callback and then calls d().
     */
    public static void showInteractionAd() {
        if (mInterstitialAd.c()) {
            mInterstitialAd.a(appthis);
        } else {
            appthis.runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("nativeData.closeInteractionAd()");
                }
            });
            mInterstitialAd.d();
        }
    }

    /**
     * Takes the result of atNatives.c(); when it is non-null, creates a fresh ATNativeAdView,
     * attaches event and close listeners and renders with NativeDemoRender. The view is not added
     * to the frame until showFeed, and a null result leaves the current view untouched.
     */
    public static void showNativeAd() {
        if (atNatives == null) {
            return;
        }
        i_2 nativeAd = atNatives.c();
        if (nativeAd != null) {
            mNativeAd = nativeAd;
            anyThinkNativeAdView = new ATNativeAdView(appthis);
            mNativeAd.a(new f_2() {
                @Override
                public void b(final ATNativeAdView atNativeAdView, final e.c.d.b.c_2 atCallbackInfo) {
                    Log.i(TAG, "信息流展示1:\n" + atCallbackInfo.toString());
                    // Type 3 routes to nativeData.onFeedShow.
                    noticeJsAdverID(3, atCallbackInfo.m());
                }

                @Override
                public void a(ATNativeAdView atNativeAdView, e.c.d.b.c_2 atCallbackInfo) {
                    Log.i(TAG, "native ad onAdClicked:\n" + atCallbackInfo.toString());
                }

                @Override
                public void b(ATNativeAdView atNativeAdView) {
                    Log.i(TAG, "native ad onAdVideoStart");
                }

                @Override
                public void a(ATNativeAdView atNativeAdView) {
                    Log.i(TAG, "native ad onAdVideoEnd");
                }

                @Override
                public void a(ATNativeAdView atNativeAdView, int i) {
                    Log.i(TAG, "native ad onAdVideoProgress:" + i);
                }
            });
            mNativeAd.a(new d_2() {
                @Override
                public void a(ATNativeAdView atNativeAdView, e.c.d.b.c_2 atCallbackInfo) {
                    Log.i(TAG, "native ad onAdCloseButtonClick");
                    if (atNativeAdView.getParent() != null) {
                        ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
                    }
                    // Clearing the field makes the next showFeed request a new ad instead of
                    // re-adding the closed view.
                    anyThinkNativeAdView = null;
                }
            });
            NativeDemoRender mTopOnRender = new NativeDemoRender(appthis);
            nativeAd.a(anyThinkNativeAdView, mTopOnRender);
            //bind interaction to startDownload CTA view
            nativeAd.a(anyThinkNativeAdView, mTopOnRender.getClickView(), null);
        }
    }

    /**
     * Shows only when an ad object exists and c() returns true, resetting both reward flags first
     * so the listener's results describe this show. Otherwise JS gets failure code 0 and another
     * load starts: a fresh object if none exists, else d() on the current one.
     */
    public static void showRewardAd() {
        if (mRewardVideoAd != null && mRewardVideoAd.c()) {

            iClickRewardedVideoAdClosed = 0;
            rewardFinish = 0;
            mRewardVideoAd.a(appthis);
        } else {
            Log.d(TAG, "激励没有准备成功");
            failCallBack(0);
            if (mRewardVideoAd == null) {
                loadRewardAd();
            } else {
                mRewardVideoAd.d();
            }
        }
    }

    /**
     * The flag makes onSplashFinish skip its JS notification for this request.
     */
    public static void showSplashAD() {
        bLoadAndShowSplash = true;
        loadSplashAd();
    }

    /**
     * Adding a view that already has a parent throws IllegalStateException, so an attached view is
     * skipped.
     */
    private static void showSplashView(final View splashView) {
        if (splashView.getParent() != null) {
            Log.d(TAG, "showSplashView 0");
            return;
        }
        Log.d(TAG, "showSplashView 1");
        appthis.getFrame().addView(splashView);
    }

    /**
     * Sends the adInfo text and the d-callback flag to onWatchVideoSuc; the text is built now,
     * while the flag is read later on the GL thread.
     */
    private static void sucCallBack(e.c.d.b.c_2 adInfo) {
        final String info = adInfo.toString();
        Log.d(TAG, "下发激励的时候会回调:" + info);
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("nativeData.onWatchVideoSuc(%s,%d);", info, iClickRewardedVideoAdClosed));
            }
        });
    }

    /**
     * Sends the failure code to onWatchVideoFail: 0 not ready, 1 playback error, 2 closed without
     * reward.
     */
    private static void failCallBack(final int evt) {
        appthis.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(String.format("nativeData.onWatchVideoFail(%d)", evt));
            }
        });
    }
}
