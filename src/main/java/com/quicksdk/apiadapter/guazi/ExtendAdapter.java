/*
 * Handles the extended function 105, which the code's comment marks as real-name verification, and
 * no other function. Adult and age values are pushed in through the setters and stored.
 * getVerifiedInfo turns them into a JSON record with the current user's uid, hands the record to
 * an optional callback, then writes real-name and age flags onto the user info and passes that to
 * plugin 10086.
 */
package com.quicksdk.apiadapter.guazi;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.BaseCallBack;
import com.quicksdk.Extend;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.apiadapter.IExtendAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ExtendAdapter implements IExtendAdapter {

	private String tag = ActivityAdapter.TAG;
	/**
	 * Default false and 0 until the setters are called; getVerifiedInfo always reads the latest
	 * stored values.
	 */
	private boolean adultChannel;
	private int ageChannel;

	QuickSdkSplashActivity quickSplashActivity = null;
	public void setAdultChannel(boolean adult) {
		adultChannel = adult;
		Log.d(tag, "adultChannel=======" + adultChannel);
	}

	public void setAgeChannel(int age) {
		ageChannel = age;
		Log.d(tag, "ageChannel=======" + ageChannel);
	}

	@Override
	public String callFunction(Activity activity, int function) {
		Log.d(tag, "callFunction:" + function);
		return "";
	}

	@Override
	public boolean isFunctionSupported(int function) {
		// 105: 实名认证
		return function == 105;
	}

	public static ExtendAdapter getInstance() {
		return AdapterHolder.adapter;
	}

	private static class AdapterHolder {
		private static ExtendAdapter adapter = new ExtendAdapter();
	}

	@Override
	public void callFunctionWithParams(final Activity activity,
									   int function, Object... args) {
		switch (function) {
			case 105:
				// The call without a callback still updates the user info and calls the plugin.
				getVerifiedInfo(activity, null);
				break;

		}
	}

	@Override
	public void callFunctionWithParamsCallBack(final Activity activity,
											   int function, BaseCallBack callback, Object... args) {

		switch (function) {
			case 105:
				getVerifiedInfo(activity, callback);
				break;

		}
	}

	private void getVerifiedInfo(final Activity activity,
								 final BaseCallBack callBack) {
		/**
		 * 实名认证信息，json 字段：uid、age、realName、resumeGame、other
		 */
		boolean realName = adultChannel;
		int age = ageChannel;
		boolean isRsumeGame = true;

		JSONObject jsRealName = new JSONObject();
		// With no logged-in user info, nothing happens: the callback is not called and the plugin
		// is not reached.
		if( UserAdapter.getInstance().getUserInfo(activity)==null ){
			return;
		}
		// A JSONException is swallowed, so a partly filled object would still be logged and passed
		// on.
		try {
			jsRealName.put("uid", UserAdapter.getInstance().getUserInfo(activity).getUID());
			jsRealName.put("age", age);
			jsRealName.put("realName", realName);
			jsRealName.put("resumeGame", isRsumeGame);
			jsRealName.put("other", "");

		} catch (JSONException e) {
		}
		Log.d(tag, jsRealName.toString());
		if (callBack != null) {
			callBack.onSuccess(jsRealName);
		}

		//回调给SDK处理
		UserAdapter.getInstance().getUserInfo(activity).setRealName((realName?"1":"0"));
		UserAdapter.getInstance().getUserInfo(activity).setAge(age>=18?"18":"0");
		Extend.getInstance().callPlugin(activity, 10086, UserAdapter.getInstance().getUserInfo(activity));
	}

}
