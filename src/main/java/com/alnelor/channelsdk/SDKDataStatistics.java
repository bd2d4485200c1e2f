/*
 * Forwards analytics events through static methods to two statistics libraries, FeiLiu GA and
 * TalkingData. init must run first, because it stores the context that onResume and onPause cast
 * to Activity. Login, account and charge events go to both libraries, while payFailed reaches only
 * FeiLiu.
 */
package com.alnelor.channelsdk;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.feiliu.gameplatform.statistics.FLGAAccount;
import com.feiliu.gameplatform.statistics.FLVirtualCurrency;
import com.feiliu.gameplatform.statistics.FeiLiuGA;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

public class SDKDataStatistics {

	private static String TAG = "SDKDataStatistics";
	
	/**
	 * Set by init; onResume and onPause cast it to Activity, so init must receive an Activity.
	 */
	private static Context mContext = null;
	
	
	public static void init(Context context, String appid, String channelId, String appkey)
	{
		Log.d(TAG, "init appid:"+appid+" channelId:"+channelId);
		mContext = context;
		FeiLiuGA.init(context);
   	    // Debug mode is turned on for every init.
   	    FeiLiuGA.setDebugMode(true);
   	    TalkingDataGA.init(context, appid, channelId);
	}
	
	public static void onResume()
	{
		Log.d(TAG, "onResume");		
		FeiLiuGA.onResume();
		TalkingDataGA.onResume((Activity)mContext);
	}
	
	public static void onPause()
	{
		Log.d(TAG, "onPause");		
		FeiLiuGA.onPause();
		TalkingDataGA.onPause((Activity)mContext);
	}
	
	public static void logoutSuccess()
	{
		Log.d(TAG, "logoutSuccess");
		FLGAAccount.accountLogout();
	}
	
	public static void loginSuccess(String sdkUserId, String serverId)
	{
		Log.d(TAG, "login success, sdkUserId:"+sdkUserId+", serverId:"+serverId);
		FLGAAccount.accountLogin(sdkUserId, serverId);
		TDGAAccount tdgaAccount = TDGAAccount.setAccount(sdkUserId);
		tdgaAccount.setGameServer(serverId);
	}
	
	public static void setAccountInfo(String sdkUserId, String playerId, String playerName, String playerLevel, String serverId)
	{
		Log.d(TAG, "setAccountInfo, sdkUserId:"+sdkUserId+" palyerId:"+playerId+" playerName:"+playerName+" playerLevel:"+playerLevel+" serverId:"+serverId);
		FLGAAccount.setAccountName(sdkUserId);
		FLGAAccount.setAccountType("REGISTERED");
		// Integer.valueOf throws NumberFormatException on a level that is not numeric, leaving the
		// FeiLiu fields set above in place and the TalkingData account untouched.
		FLGAAccount.setLevel(Integer.valueOf(playerLevel));
		FLGAAccount.setRoleID(playerId);
		FLGAAccount.setRoleName(playerName);
		FLGAAccount.setServerID(serverId);
		// Also records a FeiLiu login each time account info is set.
		FLGAAccount.accountLogin(sdkUserId, serverId);
		
		TDGAAccount tdgaAccount = TDGAAccount.setAccount(sdkUserId);
		tdgaAccount.setAccountType(TDGAAccount.AccountType.REGISTERED);
		tdgaAccount.setAccountName(playerName);
		tdgaAccount.setLevel(Integer.valueOf(playerLevel));
		tdgaAccount.setGameServer(serverId);
	}
	
	public static void payRequest(String orderId, String iapId, String currencytype, String payChannel, String cAmount, String vcAmount, String vcType, String paymentType)
	{
		Log.d(TAG, "payRequest, orderId:"+orderId+" iapId:"+iapId+" currencytype:"+currencytype+" payChannel:"+payChannel+" cAmount(cent):"+cAmount+" vcAmount:"+vcAmount+" vcType:"+vcType
				+" paymentType:"+paymentType);

		FLVirtualCurrency.payRequest(orderId, iapId, currencytype, payChannel, cAmount, vcAmount, vcType);
		
		// Both amounts must be numeric strings or Double.valueOf throws, after FeiLiu has already
		// recorded the request.
		double currencyAmount = Double.valueOf(cAmount);
		double virtualCurrencyAmount = Double.valueOf(vcAmount);
		// cAmount is in cents and is divided by 100 here, so "600" is sent as 6.0; FeiLiu gets the
		// raw strings.
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount/100, currencytype, virtualCurrencyAmount, paymentType);
	}
	
	public static void paySuccess(String orderId)
	{
		Log.d(TAG, "paySuccess, orderId:"+orderId);
		FLVirtualCurrency.paySuccess(orderId);
		TDGAVirtualCurrency.onChargeSuccess(orderId);
	}
	
	public static void payFailed(String orderId, String reason)
	{
		Log.d(TAG, "payFailed, orderId:"+orderId+" reason:"+reason);
		// TalkingData receives no failure event.
		FLVirtualCurrency.payFailed(orderId, reason);
	}
}
