/*
 * Connects a game's channel interface to the Baidu game SDK and turns each SDK result code into a
 * numeric code passed to CallbackUtil. The init codes are 1000, 1001 and 1009; login uses 2000 to
 * 2002, purchase 3000 to 3002, exit 4000 and logout 5000. onCreate must run first, because it
 * stores the Activity and reads the app id, key, orientation and callback URL from the assets
 * config file. The other steps share state: init saves the callback that login later reports to, a
 * login sets the uid that purchase sends, and submitExtendData sets the playerId that purchase
 * results carry.
 */
package com.alnelor.channelsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.baidu.gamesdk.ActivityAdPage;
import com.baidu.gamesdk.ActivityAnalytics;
import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.baidu.platformsdk.PayOrderInfo;
import com.alnelor.channelsdk.bean.PlayerInfoBean;
import com.alnelor.channelsdk.callback.IResponseCallback;
import com.alnelor.channelsdk.utility.CallbackUtil;
import com.alnelor.channelsdk.utility.Tools;

/**
 * 百度sdk
 *
 */
public class Baidu extends AbsChannelInterface {

	/**
	 * 	基础属性
	 */
	private String configFileName = "hrgameconfig.xml";
	
	/**
	 * Starts true; onCreate replaces it with whether the config value is exactly "true".
	 */
	private boolean isLandscape = true;
	
	/**
	 * Filled in onCreate by Integer.parseInt, which throws NumberFormatException if the config
	 * value is not numeric.
	 */
	private int appId = 0;
	
	private String appKey = "";
	
	/**
	 * Passed as the callback URL argument of BDGameSDK.pay on every purchase.
	 */
	private String debugCallbackUrl = "";
		
	/**
	 * Set only in onCreate; init, exitGame, purchase and sdkLogin all use this Activity rather
	 * than their own ctx argument.
	 */
	private Activity mActivity = null;
	
	/**
	 * Saved by init; sdkLogin reports to this callback, not to the callback given to login.
	 */
	private IResponseCallback mCallback = null;
	
	/**
	 * 	玩家基本信息
	 */
	private String playerId = "";
	
	private String playerName = "";
	
	private String playerGrade = "";
	
	/**
	 * Holds "0" until submitExtendData replaces it.
	 */
	private String serverId = "0";
	
	private String serverName = "";
	
	/**
	 * Empty until a login or an account switch succeeds; purchase sends it as both ext info and CP
	 * uid.
	 */
	private String uid = "";
	
	/**
	 * 	调试输出用
	 */
	private String TAG = "AlneLor";
	
	
	/**
	 * 	百度特有接口（统计+广告页）
	 */
	private ActivityAnalytics mActivityAnalytics;
	/**
	 * Both objects are created in onCreate, and onResume and onPause forward to them.
	 */
	private ActivityAdPage mActivityAdPage;

	
	
	/**
	 * 	初始化接口
	 */	
	@Override
	public void init(Context ctx, final IResponseCallback callback) {
		
		// Stored before the asynchronous work so the SDK result can reach it after init has
		// returned.
		mCallback = callback;
		
		// The SDK setup is posted to the UI thread, so init returns before any result arrives.
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();  		// 创建BDGameSDKSetting对象，代表百度游戏SDK的所有配置属性
				mBDGameSDKSetting.setAppID(appId);  												// 设置APP ID
				mBDGameSDKSetting.setAppKey(appKey);												// 设置AppKey
				mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
				
				if(isLandscape)
				{
					mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.LANDSCAPE);
				}
				else
				{
					mBDGameSDKSetting.setOrientation(BDGameSDKSetting.Orientation.PORTRAIT);
				}
				
				
				BDGameSDK.init(mActivity, mBDGameSDKSetting, new IResponse<Void>() {  	
					@Override
					public void onResponse(int resultCode, String resultDesc, Void extraData) {
						Log.d(TAG, "Init callback, resultCode= " + resultCode + " , msg= " + resultDesc);
						
						// Mapping: -10 gives 1001, 0 gives 1000, and any other code gives 1009.
						switch (resultCode) {  
							case -10: // Init失败 
							{  
								Log.d(TAG, "Init fail.");
								
								CallbackUtil.initCallback(1001, mCallback);					
								break;  
							}  
							case 0: // Init成功
							{  
								// The account-switch and session listeners are registered only
								// after init succeeds, and both report to the saved callback.
								setSuspendWindowChangeAccountListener(mCallback);
								setSessionInvalidListener(mCallback);								

								Log.d(TAG, "Init success.");
								BDGameSDK.getAnnouncementInfo(mActivity);
								
								CallbackUtil.initCallback(1000, mCallback);
								break;  
							}  
							default:// Init，异常等其他情况  
							{
								Log.d(TAG, "Init exception.");								
								CallbackUtil.initCallback(1009, mCallback);
								break;  
							}  
						}
					}    
						
				});	
				
				
			}
		});		
		
	}

	
	
	
	
	/**
	 * 	登录接口
	 */
	@Override
	public void login(Context ctx, final IResponseCallback callback) {
		
		//SDK方式登录，ui交互使用SDK内部的界面处理
		sdkLogin();
		
	}
	
	
	
	
	
	/**
	 * 	用户中心
	 */
	@Override
	public boolean existUserCenter() {
		// Reports no user center; showUserCenter below does nothing.
		return false;
		
	}
	
	@Override
	public void showUserCenter(Context ctx, IResponseCallback callback) {
		
	}
	
	
	
	
	
	/**
	 * 	论坛接口
	 */
	@Override
	public boolean existForum() {
		return false;
		
	}
	
	@Override
	public void showForum(Context ctx, IResponseCallback callback) {
		
	}
	
	
	
	
	
	/**
	 * 	悬浮窗
	 */
	@Override
	public boolean existFloatingWindow() {
		// Reports no floating window, although the show and hide methods below still act on the
		// float view when called.
		return false;
		
	}
	
	@Override
	public void showFloatingWindow(Context ctx, IResponseCallback callback) {
		// The float view is shown only while a user is logged in; ctx must be an Activity or the
		// cast throws ClassCastException.
		if(BDGameSDK.isLogined())
		{
			BDGameSDK.showFloatView((Activity) ctx);	
		}
	}
	
	@Override
	public void hideFloatingWindow(Context ctx, IResponseCallback callback) {
		// Closes the view without any login check.
		BDGameSDK.closeFloatView((Activity) ctx);
	}
	
	
	
	
	/**
	 * 	注销
	 */
	@Override
	public boolean existLogout() {
		return true;
		
	}
	
	@Override
	public void logout(Context ctx, IResponseCallback callback) {
		// The SDK logout is requested and 5000 is reported right away, without waiting for any SDK
		// result.
		BDGameSDK.logout();  																	//渠道注销
		BDGameSDK.closeFloatView((Activity) ctx);  										//关闭悬浮窗
		
		Log.d(TAG, "Logout success.");				
		CallbackUtil.logoutCallback(5000, callback);
	}	
	
	
	
	
	/**
	 * 	退出接口
	 */
	@Override
	public boolean existExitGame() {
		return true;
		
	}
	
	@Override
    public void exitGame(Context ctx, final IResponseCallback callback) {
		
		// Code 4000 is reported only when the SDK calls onGameExit.
		BDGameSDK.gameExit(mActivity, new OnGameExitListener() {  
			@Override  
			public void onGameExit() {
				Log.d(TAG, "Exit success.");
				CallbackUtil.exitCallback(4000, callback);
			}  
		});  
		
	}
	
	
	
	
	
	/**
	 * 	充值接口
	 */
	@Override
    public void purchase(Context ctx, Intent intent, final IResponseCallback callback) {
		final String cpOrderId = intent.getStringExtra(Constants.HEADER_ORDERSERIAL);
		// Defaults to 0 when the extra is missing; the value is treated as an amount in cents.
		final Double channelPrice = intent.getDoubleExtra(Constants.HEADER_PRICE,0);
		final String goodsName = intent.getStringExtra(Constants.HEADER_GOODSNAME);
		
		
		PayOrderInfo payOrderInfo = new PayOrderInfo();  
		payOrderInfo.setCooperatorOrderSerial(cpOrderId);  
		payOrderInfo.setProductName(goodsName);  
		// longValue drops the fraction, so a price of 600.9 is sent as 600 cents.
		payOrderInfo.setTotalPriceCent(channelPrice.longValue());  		// SDK金额单位为分  
		payOrderInfo.setRatio(1);  
		// The uid from the last successful login, or "" if no login has succeeded.
		payOrderInfo.setExtInfo(uid);
		payOrderInfo.setCpUid(uid);
		BDGameSDK.pay(mActivity, payOrderInfo, debugCallbackUrl, new IResponse<PayOrderInfo>() {  
			
			@Override  
			public void onResponse(int resultCode, String resultDesc, PayOrderInfo extraData) {  
				
				// Success (0) maps to 3000, cancel (-30) to 3001, while failure (-31) and any
				// unknown code map to 3002.
				switch (resultCode) {  
					case -30:  																	//支付取消  
					{  
						Log.d(TAG, "Pay cancel.");
						// playerId comes from the last submitExtendData call, or "" if there was
						// none.
						CallbackUtil.purchaseCallback(3001, cpOrderId, playerId, channelPrice, callback);
						break;  
					}  
					case -31:  																		//支付失败  
					{  
						Log.d(TAG, "Pay fail, msg= " + resultDesc);
						CallbackUtil.purchaseCallback(3002, cpOrderId, playerId, channelPrice, callback);
						break;  
					}  
					case 0:  																	//支付成功  
					{  
						Log.d(TAG, "Pay success.");
						CallbackUtil.purchaseCallback(3000, cpOrderId, playerId, channelPrice, callback);
						break;  
					}  
					default:  																					//Pay异常 
					{
						Log.d(TAG, "Pay exception.");
						CallbackUtil.purchaseCallback(3002, cpOrderId, playerId, channelPrice, callback);
						break;  
					}  
				}  
								
			}  
				
		});
		
	}
	
	
	
	
	
	/**
	 * 	数据收集接口
	 */
	@Override
    public boolean existSubmitExtendData(){
		// Reports false, yet submitExtendData below still stores the player fields.
		return false;
		
	}
	
	@Override
    public void submitExtendData(Context ctx, final Intent intent, final IResponseCallback callback) {
		try {
			// If the bean or a getter throws, fields assigned before the throw keep their new
			// values and the rest keep their old ones.
			PlayerInfoBean pInfoBean = new PlayerInfoBean(intent);
			
			serverId = pInfoBean.getServerId();
			serverName = pInfoBean.getServerName();
			playerId = pInfoBean.getPlayerId();
			playerName = pInfoBean.getPlayerName();
			playerGrade = pInfoBean.getPlayerGrade();			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	
	
	
	
	
	/**
	 * 	扩展接口
	 */
	@Override
	public void callExtendMethod(Context ctx, String methodName, String data) {
		
	}
	
	
	/**
	 * 	Activity事件分接口
	 */
    @Override
    public void onCreate(Context ctx) {
    	// ctx must be an Activity; later SDK calls use the stored reference.
    	mActivity = (Activity)ctx;
 
		// Every value comes from the same assets file; only the exact string "true" selects
		// landscape.
		isLandscape = Tools.getValueFromAssetsByParamName(ctx, configFileName, "isLandscape").equals("true");
		appId = Integer.parseInt(Tools.getValueFromAssetsByParamName(ctx, configFileName, "appId"));
		appKey = Tools.getValueFromAssetsByParamName(ctx, configFileName, "appKey");
		debugCallbackUrl = Tools.getValueFromAssetsByParamName(ctx, configFileName, "debugCallbackUrl");
		
		//百度统计接口初始化
		mActivityAnalytics = new ActivityAnalytics(mActivity);
		
		//百度广告页初始化
		mActivityAdPage = new ActivityAdPage(mActivity, new ActivityAdPage.Listener() {
			
			// Closing the ad page triggers nothing here.
			@Override
			public void onClose() {
				
			}
		});
    	
    }
    
    
	
    /**
     * Intentionally empty, like the other lifecycle hooks that follow with no body.
     */
    @Override
    public void onStart(Context ctx) {
    	
    }
    
    
  
  
   	@Override
     public void onResume(Context ctx) {
    	
    	// The resume is forwarded to the SDK, to analytics and to the ad page, and onPause mirrors
    	// this order.
    	BDGameSDK.onResume((Activity) ctx);
    	
		//百度统计接口
		mActivityAnalytics.onResume();
		//百度广告页
		mActivityAdPage.onResume();
    	
     }
   

   
   	@Override
     public void onPause(Context ctx) {
    	
		BDGameSDK.onPause((Activity) ctx);
		
		//百度统计接口
		mActivityAnalytics.onPause();
		//百度广告页
		mActivityAdPage.onPause();
		
     }
   
   
   
   	@Override
     public void onStop(Context ctx) {
    	
     }
   
   
   
   	@Override
     public void onDestroy(Context ctx) {
    	
     }
   	
   	
   	@Override
	public void onRestart(Context ctx) {
		
	}


    @Override
    public void onNewIntent(Context ctx, Intent intent) {
    	
    }
    
    
    
    @Override
    public void onActivityResult(Context ctx, int requestCode, int resultCode, Intent intent) {
    	
    }


    @Override
    public void onBackPressed(Context ctx) {
    	
    }
    

    
    @Override
    public void onConfigurationChanged(Context ctx, Configuration newConfig) {
    	
    }

    
    
    
    
    
    /**
     * 	渠道登录实现接口
     */
	
    /**********************************************************************
    ***SDK方式登录，ui交互使用SDK内部的界面处理
    **********************************************************************/    
    private void sdkLogin() 
	{    	
		// The SDK shows its own login screens; -20 gives 2001, -21 and unknown codes give 2002,
		// and 0 gives 2000.
		BDGameSDK.login(mActivity, new IResponse<Void>()  
		{  
			@Override  
			public void onResponse(int resultCode, String resultDesc, Void extraData)  
			{  
				Log.d(TAG, "Login callback, resultCode= " + resultCode + ", msg= " + resultDesc);

				switch (resultCode)
				{  
					case -20: //登录取消  
					{  
						Log.d(TAG, "Login cancel.");
						
						CallbackUtil.loginCallback(2001, null, null, null, "Login cancel", mCallback);
						
						break;  
					}  
					case -21: //登录失败  
					{  
						Log.d(TAG, "Login failed.");
						
						CallbackUtil.loginCallback(2002, null, null, null, "Login failed", mCallback);
						
						break;  
					}  
					case 0: //登录成功  
					{  
						// uid is kept for later purchases, and the access token is passed as the
						// session id, with the third argument null.
						uid = BDGameSDK.getLoginUid();
						String sid = BDGameSDK.getLoginAccessToken();
						
						Log.d(TAG, "Login success.");
						
						CallbackUtil.loginCallback(2000, uid, null, sid, "Login success", mCallback);
						
						// The float view appears only after the success callback has been made.
						BDGameSDK.showFloatView(mActivity);  									//显示悬浮窗
						break;  
					}  
					default: //异常等其他情况  
					{
						Log.d(TAG, "Login exception.");
						
						CallbackUtil.loginCallback(2002, null, null, null, "Login exception", mCallback);
						break;  
					}  
				}
			}  
				
		});
	}
    
    
    
    /**
     * 	设置账号切换监听
     */
    private void setSuspendWindowChangeAccountListener(final IResponseCallback callback) {  
		// Runs when the user switches accounts from the SDK's floating window.
		BDGameSDK.setSuspendWindowChangeAccountListener(mActivity, new IResponse<Void>() {  
			@Override  
			public void onResponse(int resultCode, String resultDesc, Void extraData) {  
					
				// 渠道在此处理切换账号完成后的相关逻辑  
				{	
					// A logout (5000) is reported for every result code before the switch below,
					// so a cancelled or failed switch still looks like a logout.
					CallbackUtil.logoutCallback(5000, callback);
				}  
				
				switch (resultCode) { 
	                case -20:  
	                {  
	                    // 切换账号调登录接口登录时取消登录，渠道可做不处理或者其他处理 
	                	Log.d(TAG, "Change account login cancel.");
	                	
	                    break;  
	                }  
	                case -21:  
	                {  
	                    // 切换账号登录失败  
	                	Log.d(TAG, "Change account login failed.");
	                	
	                    break;  
	                }  
	                // Only a successful switch reports a fresh login (2000), with the new uid
	                // replacing the stored one.
	                case 0:  
	                {  
	                    // 切换账号登录成功  
	                	uid = BDGameSDK.getLoginUid();
	                	String sid = BDGameSDK.getLoginAccessToken();
	                	
	                	Log.d(TAG, "Change account login success.");
	                	
	                	CallbackUtil.loginCallback(2000, uid, null, sid, "Change account login success", callback);
	                    
	                    break;  
	                }  
	                // Any other code leaves only the logout report made above.
	                default:  
	                    break;  
	            }
			}  

      	});
	}
    
    
    
    /**
     * 	设置会话置为失效监听
     */
    private void setSessionInvalidListener(final IResponseCallback callback) {  
        BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {  
            @Override  
            public void onResponse(int resultCode, String resultDesc, Void extraData) {  
                // A logout (5000) is reported only for code 0; every other code is ignored.
                if (resultCode == 0) {  
                	CallbackUtil.logoutCallback(5000, callback);
                }  
                
            }  
        });
	}
    
    

}
