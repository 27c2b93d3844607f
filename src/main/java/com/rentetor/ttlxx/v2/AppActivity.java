/*
 * Hosts the Cocos2d-x game activity and offers public static helpers that read device, package and
 * channel data, share links and images through Umeng's ShareAction, log in with WEIXIN, copy text
 * and vibrate. onCreate stores the instance in the static appthis, and every static helper depends
 * on it. onCreate then either runs initSDK directly or, for channels 2, 4 and 6, runs it only
 * after the user confirms the agreement dialog. initSDK builds the shared mShareAction, starts the
 * push, analytics and security-device SDKs and requests permissions, so the share helpers need it
 * to have run first. Results reach the script side as strings evaluated on the GL thread, and each
 * lifecycle callback is forwarded to SDKWrapper.
 */
package com.rentetor.ttlxx.v2;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.rentetor.ttlxx.v2.Splash.SplashDialog2;
import com.rentetor.ttlxx.v2.jpush.NativePushApi;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.security.device.api.SecurityDevice;
import net.security.device.api.SecurityInitListener;
import net.security.device.api.SecuritySession;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity {
	/**
	 * Created in the security-device init callback to post the delayed session fetch.
	 */
	private static Handler mHandler;
	/**
	 * Set in onCreate only when this activity is the task root; the static helpers and listeners
	 * below dereference it.
	 */
	private static AppActivity appthis = null;
	/**
	 * Built in initSDK with the four display platforms and mShareListener, then reused by every
	 * share helper, each of which replaces its media on each call.
	 */
	private static ShareAction mShareAction;
	/**
	 * Cached result of getChannel; it starts empty so the first call reads it from the manifest
	 * meta-data.
	 */
	private static String Channel = "";
	private static String m_strImei;
	/**
	 * Latest result of SecurityDevice getSession, kept even when its code is not 10000 while
	 * retries run.
	 */
	private static SecuritySession securitySession;
	private static String securityCode = "";
	protected static final int REQUEST_PHONE_STATE = 2;

	/**
	 * One listener serves all shares: success shows a toast and calls nativeData.shareSucListener,
	 * while both error and cancel call nativeData.shareFailListener, each evaluated on the GL
	 * thread.
	 */
	private static UMShareListener mShareListener = new UMShareListener() {
		@Override
		public void onStart(SHARE_MEDIA share_media) {
			Log.d("yzdh", "umshare onStart");
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(appthis, "分享成功", Toast.LENGTH_LONG).show();
			Log.d("yzdh", "umshare onResult");
			appthis.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxJavascriptJavaBridge.evalString("nativeData.shareSucListener()");
				}
			});
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(appthis, "失败" + t.getMessage(), Toast.LENGTH_LONG).show();
			Log.d("yzdh", "umshare onError");
			appthis.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxJavascriptJavaBridge.evalString("nativeData.shareFailListener()");
				}
			});
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Log.d("yzdh", "umshare onCancel");
			appthis.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxJavascriptJavaBridge.evalString("nativeData.shareFailListener()");
				}
			});
		}
	};

	/**
	 * Fetches a security session on a new background thread. Code 10000 is treated as success; any
	 * other code or a null session logs and calls this method again, which starts another thread,
	 * until a 10000 session arrives.
	 */
	public static void InitSecurityDeviceSession(){
		new Thread() {
			@Override
			public void run() {
				securitySession = SecurityDevice.getInstance().getSession();
				if(securitySession != null){
					if (10000 == securitySession.code) {
					} else {
						Log.e("AliyunDevice","getSession error, code: " + securitySession.code);
						InitSecurityDeviceSession();
					}
				} else {
					Log.e("AliyunDevice","getSession is null.");
					InitSecurityDeviceSession();
				}
			}
		}.start();
	}

	/**
	 * Returns the first run of digits in name, so "ch_123abc45" gives "123". When no digit is
	 * found, str keeps the empty literal it started with and becomes "2000".
	 */
	public static String RemoveNotNumber(String name){

		String str = "";
		String digitRegex = "\\d+";
		Pattern p = Pattern.compile(digitRegex);
		Matcher m = p.matcher(name);

		if (m.find()){//找到部分匹配的子字符串就是返回true
			str = m.group();
		}

		if(str==""){
			str = "2000";
		}

		return str;
	}

	/**
	 * Returns the stored session string, or the empty string when no session has been fetched yet
	 * or its session field is null.
	 */
	public static String SecurityDeviceSession() {
		if (securitySession != null) {
			String sc = securitySession.session;
			if(sc!=null && sc != ""){
				return sc;
			} else {
				return "";
			}
		} else {
			return "";
		}
	}


	/**
	 * Uses appthis as the context, so it needs onCreate to have run; an empty array yields true.
	 */
	private static boolean checkPermissionAllGranted(String[] permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(appthis, permission) != PackageManager.PERMISSION_GRANTED) {
				// 只要有一个权限没有被授予, 则直接返回 false
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns true when the agreement dialog is shown because the UserAgreed preference is not
	 * "1". initSDK then waits for the confirm callback, which resumes the activity, stores the
	 * flag so later launches skip the dialog, and initializes. When the user has already agreed,
	 * it initializes at once and returns false.
	 */
	private boolean checkUserAgree() {

		boolean flag = true;//是否显示了用户协议弹窗
		if (!load("UserAgreed").equals("1")) {//判断是否显示用户协议，同意后不再显示
			SplashDialog2 agreementDialog = new SplashDialog2(this, new SplashDialog2.onComfirmListener() {
				@Override
				public void OnListener() {
					appthis.onResume();
					appthis.save("UserAgreed", "1");
					initSDK();
				}
			});
			agreementDialog.show();
		}else{
			initSDK();
			flag = false;
		}
		return flag;
	}


	/**
	 * Resolves the channel once and caches it in Channel: it reads APK_CHANNEL from the
	 * application meta-data, falls back to "1", and swaps in getHumeSDKChannel when the value
	 * parses to 2000. Callers parse the result with Integer.valueOf, so it must hold digits only.
	 */
	public static String getChannel() {
		if (Channel!=null && Channel!=""){
			return Channel;
		}
		try {
			// 获取应用程序信息
			ApplicationInfo appInfo = appthis.getPackageManager().getApplicationInfo(appthis.getPackageName(), PackageManager.GET_META_DATA);
			// 从应用程序信息中获取APK_CHANNEL的配置值
			Channel = appInfo.metaData.getString("APK_CHANNEL");
			Log.d("AppActivity", "getChannel "+Channel);
		} catch (PackageManager.NameNotFoundException e) {
		}
		if (Channel==null || Channel=="") {
			Channel = "1";//默认渠道
		}
		// Example: meta-data "2000" leads here, and a channel string "abc37" from
		// getHumeSDKChannel then becomes "37".
		if (Integer.valueOf(Channel)==2000){//使用humeSDK渠道
			Channel = getHumeSDKChannel();
		}
		return Channel;
	}

	/**
	 * Takes the channel string from e.e.a.a.a_2.e and keeps its first digit run through
	 * RemoveNotNumber, so the value stays numeric for getChannel. A null or empty-literal result
	 * falls back to "2000"; the version string is only logged.
	 */
	public static String getHumeSDKChannel(){
		String channel = e.e.a.a.a_2.e(appthis);
		String ver = e.e.a.a.a_2.a();
		if (channel!= null && channel != ""){
			channel = RemoveNotNumber(channel);
		} else {
			channel = "2000";
		}
		Log.d("获取渠道名称", channel);
		Log.d("获取humeSDK版本号", ver);
		return channel;
	}


	public static String getDerviceID() {
		Log.d("AppActivity", "getDerviceID");
		return SysTools.getDeviceId();
	}

	public static String getMAC() {
		Log.d("AppActivity", "getMAC");
		return SysTools.getMAC();
	}

	/**
	 * Requests storage and phone-state permissions on API 23 and later when any of them is
	 * missing. For channels 2, 4 and 6 the request is throttled by a deadline stored in
	 * requestTime: with none stored, it saves now plus two days and requests; with a future
	 * deadline, it skips; with a passed deadline, it stores a new one and requests again.
	 */
	public void checkPermission() {
		String[] permission = new String[]{
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.READ_PHONE_STATE
		};
		// 判断Android版本是否大于等于23
		if (Build.VERSION.SDK_INT >= 23) {
			// 已经有权限了, 无需处理
			if (checkPermissionAllGranted(permission)) {
				return;
			}
			// 渠道2/4/6：两天内只申请一次权限
			if(Integer.valueOf(getChannel())==2||Integer.valueOf(getChannel())==4||Integer.valueOf(getChannel())==6) {
				String requestTime = load("requestTime");
				if (null != requestTime && !requestTime.equals("")){

					Long nowTime = System.currentTimeMillis();
					Long cacheResTime = Long.parseLong(requestTime);
					if(nowTime <= cacheResTime){
						Log.d("requestTime", "在限制时间内 跳过申请权限:" + nowTime.toString() + " ~~ " + cacheResTime.toString());
						return;
					} else {
						Log.d("requestTime", "已经过了限制时间 可以重新申请权限:" + nowTime.toString() + " ~~ " + cacheResTime.toString());
						// 2*24*60*60*1000 is 172,800,000 ms, which fits in int before being added
						// to the Long.
						nowTime += 2*24*60*60*1000;//两天
						save("requestTime", nowTime.toString());
					}

				} else {
					Long nowTime = System.currentTimeMillis();
					Long futureTime = nowTime + 2*24*60*60*1000;//两天
					save("requestTime", futureTime.toString());
					Log.d("requestTime", "本地无时间缓存 记录当前时间 :" + futureTime.toString());

				}
			}

			//请求权限方法(向用户展示权限申请弹窗,可以同时请求多个权限)
			//参数1:上下文; 参数2:需要请求的权限; 参数3:权限请求标识码
			//注意, 这里不要使用getApplicationContext(),否则无法接收 onRequestPermissionsResult 回调
			ActivityCompat.requestPermissions(appthis, permission, 100);


		}
	}

	/**
	 * Returns the install time in milliseconds since the epoch as a decimal string, or "0" when
	 * the package lookup throws.
	 */
	public static String getPackageFirstInstallTime() {
		long firstInstallTime = 0;
		String packageName = appthis.getPackageName();
		try {
			PackageInfo packageInfo = appthis.getPackageManager().getPackageInfo(packageName, 0);
			firstInstallTime = packageInfo.firstInstallTime;
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("AppActivity", "getPackageFirstInstallTime "+firstInstallTime);
		return Long.toString(firstInstallTime);
	}

	/**
	 * Same lookup as getPackageFirstInstallTime but reads lastUpdateTime, again giving "0" on
	 * failure.
	 */
	public static String getPackageLastUpdateTime() {
		long lastUpdateTime = 0;
		String packageName = appthis.getPackageName();
		try {
			PackageInfo packageInfo = appthis.getPackageManager().getPackageInfo(packageName, 0);
			lastUpdateTime = packageInfo.lastUpdateTime;
		} catch (Exception e) {
			e.printStackTrace();
		}

		Log.d("AppActivity", "getPackageLastUpdateTime "+lastUpdateTime);
		return Long.toString(lastUpdateTime);
	}
	/**
	 * Returns the OPEN_UPDATE meta-data string, defaulting to "1" when the key is absent or the
	 * package lookup fails.
	 */
	public static String getOpenUpdate(){
		String open_update="1";
		try {
			// 获取应用程序信息
			ApplicationInfo appInfo = appthis.getPackageManager().getApplicationInfo(appthis.getPackageName(), PackageManager.GET_META_DATA);
			// 从应用程序信息中获取OPEN_UPDATE的配置值
			open_update = appInfo.metaData.getString("OPEN_UPDATE");
			Log.d("AppActivity", "getOpenUpdate "+open_update);
		} catch (PackageManager.NameNotFoundException e) {
			return "1";
		}
		if(open_update==null){
			open_update = "1";
		}
		return open_update;
	}
	/**
	 * Registration ID from JPushInterface, which relies on JPushInterface.init in initSDK having
	 * run.
	 */
	public static String getPushRegistrationID() {
		return JPushInterface.getRegistrationID(appthis);
	}
	public static String getVer() {
        return appthis.getString(R.string.app_version);
	}
	/**
	 * Supplies the app ID passed to PlatformConfig.setWeixin in initSDK.
	 */
	public static String getPlatformWxConfig() {
        return "YOUR_WX_APP_ID";
	}
	/**
	 * Opens the share panel with a web link. open() shows the platforms set by setDisplayList in
	 * initSDK, unlike the helpers below that share straight to one platform.
	 */
	public static void openShare(String url, String title, String desc) {
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UMWeb web = new UMWeb(url);
				web.setTitle(title);//标题
				web.setDescription(desc);//描述
				mShareAction.setCallback(mShareListener).withMedia(web).open();

			}
		});
	}
	/**
	 * Decodes content as standard Base64 into image bytes and opens the share panel with that
	 * image.
	 */
	public static void openShareImg(String content) {
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				byte[] decode = Base64.decode(content.getBytes(), Base64.DEFAULT);
				UMImage image = new UMImage(appthis, decode);
				mShareAction.setCallback(mShareListener).withMedia(image).open();
				Toast.makeText(appthis, "打开分享栏-图片", Toast.LENGTH_LONG).show();
			}
		});
	}
	//分享图片
	public static void openShareImgPYX(String path) {
		// Shares the image file at path straight to WEIXIN_CIRCLE with SCALE compression; a
		// missing file only logs and shares nothing.
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("shareImgLocal",path);
				File file = new File(path);
				if(!file.exists()) {
					Log.d("shareImgLocal","file not exists");
					return;
				}
				UMImage image = new UMImage(appthis, file);
				image.compressStyle = UMImage.CompressStyle.SCALE;
				mShareAction.setCallback(mShareListener).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
			}
		});
	}
	/**
	 * Same file check and scaling as openShareImgPYX, targeting QQ.
	 */
	public static void openShareImgQQ(String path) {
		Log.d("分享",path);
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("shareImgLocal",path);
				File file = new File(path);
				if(!file.exists()) {
					Log.d("shareImgLocal","file not exists");
					return;
				}
				UMImage image = new UMImage(appthis, file);
				image.compressStyle = UMImage.CompressStyle.SCALE;
				mShareAction.setCallback(mShareListener).withMedia(image).setPlatform(SHARE_MEDIA.QQ).share();
			}
		});
	}
	/**
	 * Same as openShareImgQQ but targets QZONE.
	 */
	public static void openShareImgQZONE(String path) {
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("shareImgLocal",path);
				File file = new File(path);
				if(!file.exists()) {
					Log.d("shareImgLocal","file not exists");
					return;
				}
				UMImage image = new UMImage(appthis, file);
				image.compressStyle = UMImage.CompressStyle.SCALE;
				mShareAction.setCallback(mShareListener).withMedia(image).setPlatform(SHARE_MEDIA.QZONE).share();
			}
		});
	}
	/**
	 * Like the other file shares but targets WEIXIN, and also uses the same file as the thumbnail.
	 */
	public static void openShareImgWX(String path) {
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d("shareImgLocal",path);
				File file = new File(path);
				if(!file.exists()) {
					Log.d("shareImgLocal","file not exists");
					return;
				}
				UMImage image = new UMImage(appthis, file);
				image.setThumb(new UMImage(appthis, file));
				image.compressStyle = UMImage.CompressStyle.SCALE;
				mShareAction.setCallback(mShareListener).withMedia(image).setPlatform(SHARE_MEDIA.WEIXIN).share();

			}
		});
	}
	/**
	 * Fetches WEIXIN user info through UMShareAPI on the UI thread. On success the returned map is
	 * serialized to JSON and passed to nativeData.onLoginWX; errors and cancels only show a toast.
	 */
	public static void loginWX() {
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UMShareAPI.get(appthis).getPlatformInfo(appthis, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {
						//授权开始的回调
					}

					@Override
					public void onComplete(SHARE_MEDIA platform, int action, final Map<String, String> data) {
						StringBuilder sb = new StringBuilder();
						for (String key : data.keySet()) {
							sb.append(key).append(" : ").append(data.get(key)).append("\n");
						}
						// JSON object text is also a valid script literal, so a map holding uid=7
						// yields nativeData.onLoginWX({"uid":"7"});.
						JSONObject json = new JSONObject(data);
						String str = json.toString();
						appthis.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								String buff = String.format("nativeData.onLoginWX(%s);", str);
								Cocos2dxJavascriptJavaBridge.evalString(buff);
							}
						});
					}

					@Override
					public void onError(SHARE_MEDIA platform, int action, Throwable t) {
						Toast.makeText(appthis, "错误" + t.getMessage(), Toast.LENGTH_LONG).show();
					}

					@Override
					public void onCancel(SHARE_MEDIA platform, int action) {
						Toast.makeText(appthis, "用户已取消", Toast.LENGTH_LONG).show();
					}
				});
			}
		});
	}

	/**

	 * 复制到剪切板
	 *
	 * @param copyStr
	 */
	public static void toCopy(final String copyStr) {
		Log.d("yzdh2","copy"+copyStr);
		// Runs on the UI thread because it shows a toast after setting the clip.
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ClipboardManager cm = (ClipboardManager) appthis.getSystemService(Context.CLIPBOARD_SERVICE);
				//创建ClipData对象
				//第一个参数只是一个标记，随便传入。
				//第二个参数是要复制到剪贴板的文本。
				ClipData clipData = ClipData.newPlainText("text", copyStr);
				//传入clipData对象.
				cm.setPrimaryClip(clipData);
				Toast.makeText(appthis, "复制成功", Toast.LENGTH_LONG).show();

			}
		});
	}
	/**
	 * Vibrates for timeLong milliseconds, widened to long for Vibrator.vibrate; the call is posted
	 * to the GL thread rather than the UI thread.
	 */
	public static void phoneVibrate(int timeLong) {
		Log.d("yzdh2","phoneVibrate"+timeLong);

		appthis.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				//获取系统震动服务
				Vibrator vib = (Vibrator) appthis.getSystemService(Context.VIBRATOR_SERVICE);
				vib.vibrate(timeLong);
			}
		});
	}

	/**
	 * Shares a web link straight to QQ without the panel. The toast shows right after share() is
	 * issued, before the result reaches mShareListener.
	 */
	public static void toShareQQ(final String url, final String title, final String desc) {
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UMWeb web = new UMWeb(url);
				web.setTitle(title);//标题
				web.setDescription(desc);//描述
				mShareAction.setCallback(mShareListener).withMedia(web).setPlatform(SHARE_MEDIA.QQ).share();
				Toast.makeText(appthis, "分享到QQ", Toast.LENGTH_LONG).show();

			}
		});
	}

	/**
	 * Like toShareQQ but targets QZONE and adds the logo2 drawable as the link thumbnail.
	 */
	public static void toShareQQZone(final String url, final String title, final String desc) {
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UMWeb web = new UMWeb(url);
				web.setTitle(title);//标题
				UMImage thumb = new UMImage(appthis, R.drawable.logo2);
				web.setThumb(thumb);//缩略图
				web.setDescription(desc);//描述
				mShareAction.setCallback(mShareListener).withMedia(web).setPlatform(SHARE_MEDIA.QZONE).share();
				Toast.makeText(appthis, "分享到QQ空间", Toast.LENGTH_LONG).show();

			}
		});
	}

	/**
	 * Like toShareQQ but targets WEIXIN.
	 */
	public static void toShareWX(final String url, final String title, final String desc) {
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UMWeb web = new UMWeb(url);
				web.setTitle(title);//标题
				web.setDescription(desc);//描述
				mShareAction.setCallback(mShareListener).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN).share();
				Toast.makeText(appthis, "分享到微信", Toast.LENGTH_LONG).show();

			}
		});
	}

	/**
	 * Shares to WEIXIN_CIRCLE with a title and no description.
	 */
	public static void toShareWXCricle(final String url, final String title) {
		appthis.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UMWeb web = new UMWeb(url);
				web.setTitle(title);//标题
				mShareAction.setCallback(mShareListener).withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
				Toast.makeText(appthis, "分享到微信朋友圈", Toast.LENGTH_LONG).show();

			}
		});
	}

	/**
	 * Exposes the layout inherited from Cocos2dxActivity that hosts the game view.
	 */
	public FrameLayout getFrame() {
		return mFrameLayout;
	}

	/**
	 * Reads a string from the "config" preferences, returning "" for an absent key, which
	 * checkUserAgree and checkPermission rely on.
	 */
	protected String load(String key) {
		return getSharedPreferences("config", Context.MODE_MULTI_PROCESS).getString(key, "");
	}

	/**
	 * apply() writes to disk asynchronously, but the in-memory value is visible to load() at once.
	 */
	protected void save(String key, String value) {
		SharedPreferences.Editor editor = getSharedPreferences("config", Context.MODE_MULTI_PROCESS).edit();
		editor.putString(key, value);
		editor.apply();
	}

	/**
	 * Posts script to the GL thread for evaluation; any exception thrown while posting is printed
	 * and swallowed.
	 */
	public void send2Js(final String script) {
		try {
			appthis.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Cocos2dxJavascriptJavaBridge.evalString(script);
				}
			});
		} catch (Exception e) {
			System.out.println(e);
		}
	}

	/**
	 * Reads the first line of /proc/<pid>/cmdline. trim() also drops the trailing NUL bytes, since
	 * it removes every char up to U+0020. Returns null when the file cannot be read.
	 */
	private static String getProcessName() {
		BufferedReader reader = null;
		try {
			File file = new File("/proc/" + android.os.Process.myPid() + "/" + "cmdline");
			reader = new BufferedReader(new FileReader(file));
			return reader.readLine().trim();
		} catch (IOException e) {
		} finally {
			try {
				if (reader != null) {
					reader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return null;
	}

    /**
     * TextUtils.equals treats two nulls as equal and a single null as unequal, so a failed read
     * reports false here.
     */
    public static boolean inMainProcess(Context context) {
        String packageName = context.getApplicationInfo().processName;
        String processName = getProcessName();
        return TextUtils.equals(packageName, processName);
    }

    /**
     * Also called directly from onCreate to hold the game while the agreement dialog is open.
     */
    protected void onPause() {
		super.onPause();
		SDKWrapper.getInstance().onPause();

	}

	@Override
	public void onBackPressed() {
		SDKWrapper.getInstance().onBackPressed();
		super.onBackPressed();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		SDKWrapper.getInstance().onConfigurationChanged(newConfig);
		super.onConfigurationChanged(newConfig);
	}

	/**
	 * A second instance launched into an existing task returns right after super, leaving appthis
	 * and the SDKs untouched; onDestroy skips cleanup by the same check.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d("AppActivity", "onCreate: ");
		if (!isTaskRoot()) {
			return;
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON|WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON|WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD|WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED); //保持屏幕
		getGLSurfaceView().requestFocus();
		// Must be set before getChannel and initSDK run, since both dereference appthis.
		appthis = this;
		boolean flag;//是否显示了用户协议弹窗
		// If the dialog is shown, the activity stays paused until the confirm callback calls
		// onResume.
		if(Integer.valueOf(getChannel())==2||Integer.valueOf(getChannel())==4||Integer.valueOf(getChannel())==6) {
			flag = checkUserAgree();
			if (flag)//如果用户还没同意协议就先暂停
			{
				onPause();
			}
		}
		else {
			initSDK();
		}
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
	     // The EGL config asks for RGB 5-6-5 with no alpha, a 16-bit depth buffer and an 8-bit
	     // stencil buffer; SDKWrapper then receives the view and this activity.
	     Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// TestCpp should create stencil buffer
	     glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
	     SDKWrapper.getInstance().setGLSurfaceView(glSurfaceView,this);
	     return glSurfaceView;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		SDKWrapper.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions,
										   int[] grantResults) {
		super.onRequestPermissionsResult(requestCode,permissions,grantResults);
		// Handles only request code 100, the one used by checkPermission, and merely logs when all
		// are granted. An empty grantResults counts as granted because the loop never runs.
		switch (requestCode) {
			case 100:
				boolean isAllGranted = true;

				// 判断是否所有的权限都已经授予了
				for (int grant : grantResults) {
					if (grant != PackageManager.PERMISSION_GRANTED) {
						isAllGranted = false;
						break;
					}
				}

				if (isAllGranted) {
                    Log.d("err", "权限都授权了");
				}

            break;
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Mirrors the onCreate guard, so a non-root instance never tears down SDKs it did not set
		// up.
		if (!isTaskRoot()) {
			return;
		}
		SDKWrapper.getInstance().onDestroy();
		// Pairs with the ListenScreenOff registration made in initSDK for channels other than 2, 4
		// and 6.
		NativePushApi.CancelListenScreenOff(this);

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SDKWrapper.getInstance().onNewIntent(intent);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		SDKWrapper.getInstance().onRestart();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		SDKWrapper.getInstance().onRestoreInstanceState(savedInstanceState);
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		SDKWrapper.getInstance().onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		SDKWrapper.getInstance().onSaveInstanceState(outState);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onStart() {
		// SDKWrapper is notified before super here and in onSaveInstanceState and
		// onRestoreInstanceState, but after super in onResume, onPause and onStop.
		SDKWrapper.getInstance().onStart();
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
		SDKWrapper.getInstance().onStop();
	}

	/**
	 * Called from onCreate or from the agreement callback; the static share helpers need the
	 * mShareAction built here.
	 */
	private void initSDK() {
		Log.d("APPActivity", "开始初始化SDK权限");

		SDKWrapper.getInstance().init(this);
		checkPermission();

		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		Log.d("AppActivity", "getRegistrationID: "+JPushInterface.getRegistrationID(appthis));
		UMConfigure.setLogEnabled(false);
		UMConfigure.init(this,"YOUR_UMENG_APP_KEY","Umeng",UMConfigure.DEVICE_TYPE_PHONE,"");
		//微信
		PlatformConfig.setWeixin(getPlatformWxConfig(), "YOUR_WX_APP_SECRET");
		PlatformConfig.setWXFileProvider("com.rentetor.ttlxx.v2.LWFileProvider");
		//QQ
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
		PlatformConfig.setQQFileProvider("com.rentetor.ttlxx.v2.LWFileProvider");
		MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
		// Empty text plus the four display platforms define the panel used by openShare and
		// openShareImg; the direct share helpers also set a target platform.
		mShareAction = new ShareAction(appthis).withText("").setDisplayList(
				SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE
		).setCallback(mShareListener);

		// From API 28 on, a process other than the main one needs its own WebView data directory,
		// so the process name is used as the suffix.
		if (Build.VERSION.SDK_INT >= 28) {
			String processName = getProcessName();
			if (!getPackageName().equals(processName)) {
				WebView.setDataDirectorySuffix(processName);
			}
		}
		//init security device
		SecurityDevice.getInstance().init(this, "YOUR_SECURITY_DEVICE_APP_KEY", new SecurityInitListener(){
			@Override
			public void onInitFinish(int code) {
				// 10000 is the success code, as in InitSecurityDeviceSession; the session fetch
				// starts 500 ms later through a Handler created here.
				if (10000 == code) {
					Log.i("AliyunDevice", "初始化成功.");
					mHandler = new Handler();
					mHandler.postDelayed(new Runnable(){
						@Override
						public void run(){
							InitSecurityDeviceSession();
						}
					},500);//0.5秒后
				} else {
					Log.e("AliyunDevice", "初始化失败，继续调用getSession获取的结果是无效的.");
				}
			}
		});

		// Channels 2, 4 and 6 skip NativePushApi setup entirely, including the screen-off listener
		// and the NoticeBoardMessage notification.
		int ch = Integer.valueOf(getChannel());
		if (ch != 2 && ch != 4 && ch !=6){
			NativePushApi.Init(this);
			NativePushApi.ListenScreenOff(this);

			NativePushApi.SendCustomNotification(this,"NoticeBoardMessage");
		}

	}

}
