/*
 * Extends the Unity player activity to connect a Unity game with a channel SDK, device identity
 * helpers, statistics, push and WeChat registration. onCreate reads channel settings from an asset
 * config file, builds the device helper, registers statistics and WeChat, and may start SDK init.
 * Every other lifecycle event is forwarded to the shared ChannelPlatform instance. Public methods
 * start platform actions such as init, login, purchase, logout and exit, most of them posted to
 * the main thread, and the platform calls that take a callback all receive the same callback
 * field. That callback decodes each result with Gson, updates login and order state, records
 * statistics and sends a JSON string to the Unity object named by GAME_OBJECT_NAME.
 */
package com.alnelor.sdk.papa2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.alnelor.channelsdk.ChannelPlatform;
import com.alnelor.channelsdk.Constants;
import com.alnelor.channelsdk.SDKDataStatistics;
import com.alnelor.channelsdk.bean.ExitResultBean;
import com.alnelor.channelsdk.bean.InitResultBean;
import com.alnelor.channelsdk.bean.LoginResultBean;
import com.alnelor.channelsdk.bean.LogoutResultBean;
import com.alnelor.channelsdk.bean.PurchaseResultBean;
import com.alnelor.channelsdk.callback.IResponseCallback;
import com.alnelor.channelsdk.utility.Tools;
import com.alnelor.hrgxgpush.XGPush;
import com.alnelor.sdk.hid.DeviceUtil;
import com.welvazo.snsmodel.HRGWechat;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds two kinds of state: static fields (ctx, sdkUserId, deviceUtil) shared by every instance of
 * the class, and instance fields that are read from config in onCreate or changed by results
 * arriving in callback.
 */
public class Bridge extends UnityPlayerActivity {

    //---------------------------------//
    //            sdk配置              //
    //---------------------------------//
    private static final String TAG                = "AlneLor";
    /**
     * Every message from sendMessageToUnity goes to the game object with exactly this name, so the
     * object in the Unity scene must carry it for results to arrive.
     */
    private static final String GAME_OBJECT_NAME   = "CallbackObject";
    private static final String EVENT_PAY_SUCCESS  = "buyDiamondSuccess";
    private static final String EVENT_PAY_FAILED   = "buyDiamondFailure";
    /**
     * Set in onCreate and passed to every platform, config and helper call, including the ones
     * posted to the main thread; it stays null until onCreate has run.
     */
    private static Context ctx                     = null; /* 用于接收Activity使用的内容上下文 */
    private static String configFileName           = "ChannelConfig.xml"; /* 渠道配置文件名 */
    private static String sdkUserId                = "";  /* 登陆用户id */
    /**
     * Created in onCreate; GetHid, GetLocalID, GetTicket, RefreshTicket and GetDeviceInfo
     * dereference it, so they must not be called before onCreate.
     */
    private static DeviceUtil deviceUtil           = null;

    //---------------------------------//
    //     从配置文件中读取的信息       //
    //---------------------------------//
    private ChannelPlatform platform          = ChannelPlatform.getInstance();
    /**
     * Filled from the config file in onCreate; until then channelId holds -1, which
     * SdkGetChannelType and SdkGetSdkType would return as is.
     */
    private int channelId                     = -1;
    private String channelName                = "DefaultChannelName";
    private boolean useGameUpdate             = true;
    /**
     * When true, onCreate ends by calling SdkInit, so the game does not need to request init
     * itself.
     */
    private boolean initWhenLaunch            = false;
    private int gameId                        = -1;
    private String appKey                     = "";

    //---------------------------------//
    //     sdk运行过程中临时使用的内容   //
    //---------------------------------//
    private boolean isSdkInitCalled           = false;   /* 当前用户sdk初始化是否已经被调用 */
    /**
     * Set only by a login result with code 2000 and cleared only by a logout result with code
     * 5000; SdkShowOrHideFloatingIcon checks it.
     */
    private boolean isSdkLogined              = false;   /* 当前用户sdk是否已经登陆 */
    private String goodsId                    = "";      /* 当前支付的物品id */
    /**
     * Overwritten by each SdkOrderGoods call. The purchase branch of callback records its
     * statistics under whatever id is held when a result arrives, so with two orders in flight
     * both results are recorded under the later id.
     */
    private String orderId                    = "";      /* 当前支付的订单id */
    private String goodsName                  = "";      /* 当前支付的物品名 */
    private double price                      = 0;       /* 当前支付的物品价格 */

    /**
     * 渠道SDK Activity生命周期对接
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // ctx is read from the Unity player after super.onCreate. It must be assigned before the
        // platform, config and helper calls below, because they all take it.
        ctx = UnityPlayer.currentActivity;
        platform.onCreate(ctx);

        // 渠道号
        channelId = Integer.parseInt(Tools.getValueFromAssetsByParamName(ctx, configFileName, "gameChannelId"));
        channelName = Tools.getValueFromAssetsByParamName(ctx, configFileName, "gameChannelName");
        // Only the exact lowercase string "true" turns the flag on; any other value, such as
        // "True" or "1", leaves it false.
        useGameUpdate = Tools.getValueFromAssetsByParamName(ctx, configFileName, "useGameUpdate").equals("true");
        initWhenLaunch = Tools.getValueFromAssetsByParamName(ctx, configFileName, "initWhenLaunch").equals("true");
        gameId = Integer.parseInt(Tools.getValueFromAssetsByParamName(ctx, configFileName, "gameId"));
        appKey = Tools.getValueFromAssetsByParamName(ctx, configFileName, "appKey");
        // The device helper is built from the ids and key parsed above, so those reads must come
        // first; launchReport runs right after construction on each onCreate.
        deviceUtil = new DeviceUtil(ctx, gameId, channelId, appKey);
        deviceUtil.launchReport();

        // init data statistics
        String tdAppId = Tools.getValueFromAssetsByParamName(ctx, configFileName, "talkingdataAppId");
        // Statistics are initialised with the channel name read above, so channelName must already
        // be assigned here.
        SDKDataStatistics.init(ctx, tdAppId, channelName, "");

        // init wechat
        String wxAppId = Tools.getValueFromAssetsByParamName(ctx, configFileName, "wxAppId");
        HRGWechat.getInstance().regToWx(ctx, wxAppId);

        // init if needed
        if (initWhenLaunch)
        {
            // SdkInit runs last so the platform is initialised only after every config value and
            // the helper are ready; its own flag stops a later call from the game from
            // initialising again.
            SdkInit();
        }
    }

    /**
     * Each lifecycle override calls super first and then passes the same event with the static ctx
     * to the platform; pause and resume also keep the statistics session in step.
     */
    @Override
    public void onPause() {
        super.onPause();
        platform.onPause(ctx);
        SDKDataStatistics.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        platform.onResume(ctx);
        SDKDataStatistics.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
        platform.onStop(ctx);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        platform.onDestroy(ctx);
    }

    @Override
    public void onStart() {
        super.onStart();
        platform.onStart(ctx);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        platform.onRestart(ctx);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        platform.onNewIntent(ctx, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        platform.onActivityResult(ctx, requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the activity's default back handling does not run here; the
        // platform alone decides what the back key does.
        platform.onBackPressed(ctx);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        platform.onConfigurationChanged(ctx, newConfig);
    }

    //----------------------------------------//
    //             hr sdk相关内容              //
    //----------------------------------------//
    /**
     * 获取设备id
     * @return 设备id
     */
    public String GetHid()
    {
        // These device methods only log and delegate to deviceUtil, which exists only after
        // onCreate.
        Log.d(TAG, "bridge, get hid");
        return deviceUtil.getHid();
    }

    public String GetLocalID()
    {
        Log.d(TAG, "bridge, get localid");
        return deviceUtil.getLocalID();
    }

    public String GetTicket()
    {
        Log.d(TAG, "bridge, get ticket");
        return deviceUtil.getTicket();
    }

    public void RefreshTicket()
    {
        Log.d(TAG, "bridge, refresh ticket");
        deviceUtil.refreshTicket();
    }

    public String GetDeviceInfo()
    {
        Log.d(TAG, "bridge, get device info");
        return deviceUtil.getDeviceInfo();
    }

    //----------------------------------------//
    //           初始化、登录、注销相关        //
    //----------------------------------------//
    /**
     * sdk初始化
     */
    public void SdkInit()
    {
        Log.d(TAG, "bridge, sdk init");
        // The flag is set before the task is posted, so a second call made before the main thread
        // runs it does not init again.
        if (!isSdkInitCalled)
        {
            isSdkInitCalled = true;
            // The init call is posted to the main looper so it runs on the UI thread whatever
            // thread calls SdkInit; its result comes back through callback with eventCode 1.
            new Handler(Looper.getMainLooper()).post(new Runnable()
            {
                public void run()
                {
                    platform.init(ctx, callback);
                }

            });

        }

    }

    /**
     * 进入游戏
     */
    public void SdkEnterGame(String serverId, String playerId, String playerName)
    {
        Log.d(TAG, "SdkEnterGame");
    }

    /**
     * 提交玩家信息
     * @param uId           用户id
     * @param playerId      游戏内的玩家id
     * @param playerName    游戏内的玩家名
     * @param playerLevel   游戏内的玩家等级
     * @param playerVipLevel    游戏内的玩家vip等级
     * @param playerMoney       游戏内的玩家货币
     * @param serverId          游戏内的服务器id
     * @param serverName        游戏内的服务器名字
     * @param guildId           游戏内的玩家所属帮派id
     * @param guildName         游戏内的玩家所属帮派名字
     * @param playerCreateTime  游戏内的玩家创建时间
     * @param playerLevelUpTime 游戏内的玩家最近一次升级时间
     * @param playerloginTime   游戏内的玩家最近一次成功登录时间
     * @param gameEvent         游戏内角色状态，非0时同时上报统计账号信息
     */
    public void SubmitPlayerInfo(String uId, String playerId, String playerName, String playerLevel, String playerVipLevel, String playerMoney,
                                 String serverId, String serverName, String guildId, String guildName, int playerCreateTime, int playerLevelUpTime, int playerloginTime, int gameEvent)
    {
        Log.d(TAG, "SubmitPlayerInfo - uId: " + uId);
        Log.d(TAG, "SubmitPlayerInfo - playerId: " + playerId);
        Log.d(TAG, "SubmitPlayerInfo - playerName: " + playerName);
        Log.d(TAG, "SubmitPlayerInfo - playerLevel: " + playerLevel);
        Log.d(TAG, "SubmitPlayerInfo - playerVipLevel: " + playerVipLevel);
        Log.d(TAG, "SubmitPlayerInfo - playerMoney: " + playerMoney);
        Log.d(TAG, "SubmitPlayerInfo - serverId: " + serverId);
        Log.d(TAG, "SubmitPlayerInfo - serverName: " + serverName);
        Log.d(TAG, "SubmitPlayerInfo - guildId: " + guildId);
        Log.d(TAG, "SubmitPlayerInfo - guildName: " + guildName);
        Log.d(TAG, "SubmitPlayerInfo - playerCreateTime: " + playerCreateTime);
        Log.d(TAG, "SubmitPlayerInfo - playerLevelUpTime: " + playerLevelUpTime);
        Log.d(TAG, "SubmitPlayerInfo - playerloginTime: " + playerloginTime);
        Log.d(TAG, "SubmitPlayerInfo - gameEvent: " + gameEvent);

        // The intent only carries extras for submitExtendData. The three times arrive as int and
        // are stored as Long extras, while gameEvent stays an int extra.
        Intent intent = new Intent();
        intent.putExtra(Constants.HEADER_PLAYERUID, uId);
        intent.putExtra(Constants.HEADER_PLAYERID, playerId);
        intent.putExtra(Constants.HEADER_PLAYERNAME, playerName);
        intent.putExtra(Constants.HEADER_PLAYERGRADE, playerLevel);
        intent.putExtra(Constants.HEADER_PLAYERVIPLEVEL, playerVipLevel);
        intent.putExtra(Constants.HEADER_PLAYERMONEY, playerMoney);
        intent.putExtra(Constants.HEADER_SERVERID, serverId);
        intent.putExtra(Constants.HEADER_SERVERNAME, serverName);
        intent.putExtra(Constants.HEADER_GUILDID, guildId);
        intent.putExtra(Constants.HEADER_GUILDNAME, guildName);
        intent.putExtra(Constants.HEADER_PLAYERCREATETIME, Long.valueOf(playerCreateTime));
        intent.putExtra(Constants.HEADER_PLAYERLEVELUPTIME, Long.valueOf(playerLevelUpTime));
        intent.putExtra(Constants.HEADER_PLAYERLOGINTIME, Long.valueOf(playerloginTime));
        intent.putExtra(Constants.HEADER_GAMEEVENT, gameEvent);

        // Account statistics are updated only for a non-zero gameEvent. A null or empty level
        // becomes "0" for statistics only; the intent above keeps the original value. sdkUserId
        // here is the id from the last successful login, or "" if none has happened since start or
        // since logout.
        if (gameEvent != 0)
        {
            String playerLevelCopy  = playerLevel;
            if (playerLevel == null || playerLevel.equals(""))
            {
                playerLevelCopy     = "0";
            }
            SDKDataStatistics.setAccountInfo(sdkUserId, playerId, playerName, playerLevelCopy, serverId);
        }

        // Push registration runs on every call, before the data is handed to the platform.
        XGPush.registXgPush(ctx, uId, playerId);

        // Unlike most platform calls in this class, this one is not posted to the main thread; it
        // runs on the caller's thread.
        platform.submitExtendData(ctx, intent, callback);
    }

    /**
     * sdk登陆
     */
    public void SdkLogin()
    {
        // Posted to the main thread; the outcome reaches Unity as OnSdkLoginResult through
        // callback.
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                platform.login(ctx, callback);
            }

        });

    }

    /**
     * 调用扩展方法
     * @param methodName    扩展方法名
     * @param data          数据
     */
    public void callExtendMethod(final String methodName, final String data)
    {
        Log.d(TAG, "callExtendMethod, methodName:" + methodName + ", data = " + data);
        // methodName must not be null, since equals is called on it. "PurchaseSuccess" is handled
        // here and not forwarded to the platform: a non-empty order id is reported as a payment
        // success, and a null or empty one is ignored.
        if (methodName.equals("PurchaseSuccess"))
        {
            // data 为订单id
            if (data != null && data.length() > 0)
            {
                SDKDataStatistics.paySuccess(data);
            }
        }
        else
        {
            // Every other method name goes to the platform on the main thread, with data passed
            // unchanged and no callback.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public void run() {
                    platform.callExtendMethod(ctx, methodName, data);
                }
            });
        }
    }
    //----------------------------------------//
    //             渠道商品购买相关            //
    //----------------------------------------//
    /**
     * 购买商品
     * @param orderNumber   自定义的订单外键
     * @param priceInPlatformCurrency   商品价格
     * @param goodsId   商品id
     * @param goodsIndex    商品索引
     * @param goodsName 商品名称
     * @param playerId    商品使用者
     */
    public void SdkOrderGoods(final String orderNumber, final double priceInPlatformCurrency,
                              final String goodsId, final int goodsIndex, final String goodsName, final String playerId)
    {
        Log.d(TAG, "SdkOrderGoods - orderNumber: " + orderNumber);
        Log.d(TAG, "SdkOrderGoods - priceInPlatformCurrency: " + priceInPlatformCurrency);
        Log.d(TAG, "SdkOrderGoods - goodsId: " + goodsId);
        Log.d(TAG, "SdkOrderGoods - goodsName: " + goodsName);
        Log.d(TAG, "SdkOrderGoods - playerId: " + playerId);

        // The order fields are saved before the purchase is posted, so the purchase branch of
        // callback records its statistics under this order id.
        this.goodsId    = goodsId;
        this.orderId       = orderNumber;
        this.goodsName  = goodsName;
        this.price      = priceInPlatformCurrency;

        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                Intent intent = new Intent();
                intent.putExtra(Constants.HEADER_ORDERSERIAL, orderNumber);
                intent.putExtra(Constants.HEADER_PRICE, priceInPlatformCurrency);
                intent.putExtra(Constants.HEADER_GOODSID, goodsId);
                intent.putExtra(Constants.HEADER_GOODSNAME, goodsName);
                intent.putExtra(Constants.HEADER_PLAYERID, playerId);
                // Statistics receive the price as a whole number and a tenth of it, both truncated
                // by the int cast: a price of 68.0 gives "68" and "6", and 6.5 gives "6" and "0".
                // The currency is fixed to CNY here.
                SDKDataStatistics.payRequest(orderNumber, goodsId, "CNY", channelName, String.valueOf((int)priceInPlatformCurrency),
                        String.valueOf((int)(priceInPlatformCurrency / 10)), "diamonds", channelName + " SDK");
                // The result returns as eventCode 3 and only updates statistics; no message is
                // sent to Unity for it.
                platform.purchase(ctx, intent, callback);
            }
        });
    }

    //-----------------------------------------//
    //        悬浮窗口、论坛、个人中心相关           //
    //-----------------------------------------//
    /**
     * 显示或隐藏悬浮窗口
     */
    public void SdkShowOrHideFloatingIcon(boolean visible)
    {
        // Requests are ignored while no login has succeeded since the last logout, and also when
        // the platform has no floating window.
        if (!isSdkLogined)
        {
            Log.d(TAG, "cannot show floating window: not login");
        }
        else
        {
            if (platform.existFloatingWindow())
            {
                if (visible)
                {
                    // Show and hide are both posted to the same main looper, so a hide issued
                    // right after a show runs after it.
                    new Handler(Looper.getMainLooper()).post(new Runnable()
                    {
                        public void run()
                        {
                            platform.showFloatingWindow(ctx, callback);
                        }

                    });
                }
                else
                {
                    new Handler(Looper.getMainLooper()).post(new Runnable()
                    {
                        public void run()
                        {
                            platform.hideFloatingWindow(ctx, callback);
                        }

                    });
                }
            }
        }
    }

    /**
     * 是否有个人中心功能
     */
    public boolean SdkHasPlayerCenter()
    {
        // Answered directly on the caller's thread, unlike the show methods, which post to the
        // main thread.
        return platform.existUserCenter();
    }

    /**
     * 显示玩家中心
     */
    public void SdkShowPlayerCenter()
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                platform.showUserCenter(ctx, callback);
            }

        });

    }

    /**
     * 是否有论坛功能
     */
    public boolean SdkHasForum()
    {
        return platform.existForum();
    }

    /**
     * 显示论坛
     */
    public void SdkShowForum()
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                platform.showForum(ctx, callback);
            }
        });

    }

    //----------------------------------------//
    //              登出、退出相关             //
    //----------------------------------------//
    /**
     * 是否有注销功能
     */
    public boolean HasLogout()
    {
        return platform.existLogout();
    }

    /**
     * sdk登出
     */
    public void SdkLogout()
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                platform.logout(ctx, callback);
            }

        });

    }

    /**
     * 个人中心是否有登出功能
     */
    public boolean SdkHasLogoutInPlayerCenter()
    {
        return false;
    }

    /**
     * 是否有退出功能
     */
    public boolean SdkHasExit()
    {
        return platform.existExitGame();
    }

    /**
     * sdk退出
     */
    public void SdkExit( )
    {
        new Handler(Looper.getMainLooper()).post(new Runnable()
        {
            public void run()
            {
                platform.exitGame(ctx, callback);
            }

        });

    }

    //----------------------------------------//
    //             渠道信息与参数设置           //
    //----------------------------------------//
    /**
     * 获取子渠道id
     */
    public int GetSubChannelId()
    {
        return -1;
    }

    /**
     * 获取包渠道id
     */
    public int SdkGetChannelType()
    {
        // Only channel 372 takes the sub channel path; every other id is returned unchanged.
        if (channelId == 372)
        {
            String subChannelIdStr = Tools.getValueFromAssetsByParamName(ctx, "hrgameconfig.xml", "subChannelId");
            int subChannelId = Integer.parseInt(subChannelIdStr);
            // Channel 372 is widened with a sub channel read from a different asset file. For
            // example, sub channel 15 gives 372 * 10000 + 15 = 3720015. A non-numeric value throws
            // NumberFormatException. The field keeps 372, which SdkGetSdkType returns.
            return channelId * 10000 + subChannelId;
        }
        return channelId;
    }

    /**
     * 获取sdk渠道id
     */
    public int SdkGetSdkType()
    {
        return channelId;
    }

    /**
     * 是否应该使用默认的更新对话框
     * @return true-使用默认
     */
    public boolean ShouldUseDefaultUpgradingDialog()
    {
        // Returns the useGameUpdate flag read in onCreate; it holds true until onCreate has read
        // the config.
        return useGameUpdate;
    }

    /**
     * 恢复游戏
     */
    public void SdkResumeGame()
    {
    }

    //----------------------------------------//
    //               回调和工具函数             //
    //----------------------------------------//
    /* 回调接口 */
    IResponseCallback callback = new IResponseCallback() {
        // Field initialisers run when the activity is constructed, before onCreate, so this
        // callback exists before any platform call receives it. Each event decodes data with a
        // fresh Gson into the bean for its event code, and codes other than 1 to 5 are ignored.
        // Success is always reported to Unity as code 0, while failures pass the platform's own
        // result code through.
        @Override
        public void onFinished(int eventCode, String data) {
            Log.i(TAG, "eventCode: " + eventCode);
            Gson gson = new Gson();
            String ret;

            switch (eventCode)
            {
                case 1: // 初始化
                {
                    InitResultBean initResultBean = gson.fromJson(data, InitResultBean.class);
                    // Result code 1000 is the only init success. For example, a 1000 result sends
                    // OnSdkInitResult with {"code":0,"data":"{\"msg\":\"Init succeeded!\"}"}: the
                    // inner JSON is nested as text, so the receiver must parse it a second time.
                    if (initResultBean.resultCode == 1000)
                    {
                        ret = String2Json(0, Msg2Json("Init succeeded!"));
                        sendMessageToUnity("OnSdkInitResult", ret);
                    }
                    else
                    {
                        ret = String2Json(initResultBean.resultCode, Msg2Json("Init failed!"));
                        sendMessageToUnity("OnSdkInitResult", ret);
                    }
                }
                break;
                case 2: // 登录
                {
                    LoginResultBean loginResultBean = gson.fromJson(data, LoginResultBean.class);
                    if (loginResultBean.resultCode == 2000)
                    {
                        isSdkLogined    = true;
                        // sdkUserId is static and keeps the id until logout. SubmitPlayerInfo
                        // uses it for account statistics.
                        sdkUserId       = loginResultBean.userId;
                        if (sdkUserId == null ||sdkUserId.equals(""))
                        {
                            Log.d(TAG, "login failed, userid is null");
                        }
                        else
                        {
                            // success
                            JSONObject jo = new JSONObject();
                            try {
                                jo.put("uid", sdkUserId);
                                // A null session id or extension message becomes "", so the uid,
                                // sid, ext and msg keys are always present in what Unity receives.
                                jo.put("sid", loginResultBean.sessionId == null ? "" : loginResultBean.sessionId);
                                jo.put("ext", loginResultBean.extMsg == null ? "" : loginResultBean.extMsg);
                                jo.put("msg", "Login succeeded!");
                                ret = String2Json(0, jo.toString());
                                sendMessageToUnity("OnSdkLoginResult", ret);

                                // 登录成功统计
                                SDKDataStatistics.loginSuccess(sdkUserId, "-1");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    else
                    {
                        // Code 2001 is reported as a cancel, and every other non-2000 code as a
                        // failure; both carry the platform's code.
                        if (loginResultBean.resultCode == 2001)
                        {
                            JSONObject jo = new JSONObject();
                            try {
                                jo.put("msg", "Login cancelled!");
                                ret = String2Json(loginResultBean.resultCode, jo.toString());
                                sendMessageToUnity("OnSdkLoginResult", ret);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        else
                        {
                            JSONObject jo = new JSONObject();
                            try {
                                jo.put("msg", "Login failed!");
                                ret = String2Json(loginResultBean.resultCode, jo.toString());
                                sendMessageToUnity("OnSdkLoginResult", ret);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                break;

                case 3: // 支付
                {
                    PurchaseResultBean purchaseResultBean = gson.fromJson(data, PurchaseResultBean.class);
                    // Only 3000 counts as success. 3001 and 3002 have their own reasons, and every
                    // other code is recorded as an exception, all under the orderId set by the
                    // latest SdkOrderGoods.
                    if (purchaseResultBean.resultCode == 3000)
                    {
                        SDKDataStatistics.paySuccess(orderId);
                    }
                    else if (purchaseResultBean.resultCode == 3001)
                    {
                        SDKDataStatistics.payFailed(orderId, "user cancel.");
                    }
                    else if (purchaseResultBean.resultCode == 3002)
                    {
                        SDKDataStatistics.payFailed(orderId, "pay failed.");
                    }
                    else
                    {
                        SDKDataStatistics.payFailed(orderId, "pay exception.");
                    }
                }
                break;

                case 4: // 登出
                {
                    LogoutResultBean logoutResultBean = gson.fromJson(data, LogoutResultBean.class);
                    // Only 5000 clears the login flag and user id. This stops floating-icon
                    // requests, and later SubmitPlayerInfo calls then record an empty user id.
                    if (logoutResultBean.resultCode == 5000)
                    {
                        isSdkLogined    = false;
                        sdkUserId       = "";
                        ret = String2Json(0, Msg2Json("Logout succeeded!"));
                        sendMessageToUnity("OnSdkLogout", ret);

                        SDKDataStatistics.logoutSuccess();
                    }
                    else
                    {
                        ret = String2Json(logoutResultBean.resultCode, Msg2Json("Logout failed!"));
                        sendMessageToUnity("OnSdkLogout", ret);
                    }
                }
                break;
                case 5: // 退出
                {
                    ExitResultBean exitResultBean = gson.fromJson(data, ExitResultBean.class);
                    // 4000 is success and 4001 a cancel; all other codes are failures. This branch
                    // only reports to Unity and does not finish the activity itself.
                    if (exitResultBean.resultCode == 4000)
                    {
                        ret = String2Json(0, Msg2Json("Exit succeeded!"));
                        sendMessageToUnity("OnSdkExit", ret);
                    }
                    else if (exitResultBean.resultCode == 4001)
                    {
                        ret = String2Json(exitResultBean.resultCode, Msg2Json("Exit cancelled!"));
                        sendMessageToUnity("OnSdkExit", ret);
                    }
                    else
                    {
                        ret = String2Json(exitResultBean.resultCode, Msg2Json("Exit faled!"));
                        sendMessageToUnity("OnSdkExit", ret);
                    }
                }
                break;
            }
        }
    };

    /**
     * 发送消息给Unity对象
     * @param eventName         事件名
     * @param eventMsg          事件消息
     */
    private void sendMessageToUnity(String eventName, String eventMsg)
    {
        // UnitySendMessage delivers the string to the method named eventName on the game object
        // named by GAME_OBJECT_NAME; in this class the payload is always text built by
        // String2Json.
        UnityPlayer.UnitySendMessage(GAME_OBJECT_NAME, eventName, eventMsg);
    }

    /**
     * Pkg信息转json格式
     * @param code 结果码
     * @param data json格式的具体信息
     */
    public String String2Json(int code, String data) {
        JSONObject jo = new JSONObject();

        try {
            // data is stored as a string value, not as an object, so JSON passed in ends up
            // escaped inside the outer object. If put throws, the exception is only printed and
            // whatever was added so far is returned.
            jo.put("code", code);
            jo.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }

    /**
     * Message转json格式
     * @param msg 消息
     */
    public String Msg2Json(String msg) {
        JSONObject jo = new JSONObject();

        try {
            // Builds {"msg":...}; String2Json then nests this text as its data field.
            jo.put("msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jo.toString();
    }
}
