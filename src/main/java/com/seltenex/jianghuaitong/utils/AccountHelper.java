/*
 * Validates registration and password input: each method shows an alert with a string-resource
 * message at the first failing check and returns false, or returns true when all checks pass.
 */
package com.seltenex.jianghuaitong.utils;

import android.content.Context;
import android.text.TextUtils;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AccountHelper {

	/**
	 * 检查密码与确认密码
	 * @param context
	 * @param pass
	 * @param conf
	 * @return
	 */
	public static boolean isCorrectPass(Context context,String pass,String conf){
		if(TextUtils.isEmpty(pass) 
				|| TextUtils.isEmpty(conf)){
			ExtAlertDialog.showDialog(context, null, context.getString(R.string.pass_mast_not_empty));
			return false;
		}
		// Both strings are non-empty here, so equals is never called on null.
		if (!pass.equals(conf)) {
			ExtAlertDialog.showDialog(context, null, context.getString(R.string.pass_not_same));
			return false;
		}
		return true;
	}
	
	/**
	 * 检查个人信息
	 * @param userName
	 * @param account
	 * @param pass
	 * @param passConf
	 * @return
	 */
	public static boolean personalInfoCheck(
			Context context,String userName,String account,String pass,String passConf){
		
		if(TextUtils.isEmpty(userName)){
			ExtAlertDialog.showDialog(context, null, context.getString(R.string.name_must_not_empty));
			return false;
		}
		
		// isEmpty is tested first, so accountCheck never sees null.
		if(TextUtils.isEmpty(account) 
				|| !accountCheck(account)){
			ExtAlertDialog.showDialog(context, null, context.getString(R.string.account_info_error));
			return false;
		}
		
		if(TextUtils.isEmpty(pass) 
				|| TextUtils.isEmpty(passConf)){
			ExtAlertDialog.showDialog(context, null, context.getString(R.string.pass_mast_not_empty));
			return false;
		}
		
		if (!pass.equals(passConf)) {
			ExtAlertDialog.showDialog(context, null, context.getString(R.string.pass_not_same));
			return false;
		}
		
		return true;
	}
	
	/**
	 * 账号检查
	 * 
	 * @param account
	 * @return
	 */
	public static boolean accountCheck(String account) {
		// Accepts exactly eleven digits with a leading 1: a 1 followed by ten digits passes, while
		// ten digits or a leading 2 fail. Pattern.matcher throws on null, so callers must check
		// for it.
		Pattern pattern = Pattern.compile("^(1)\\d{10}$");
		Matcher matcher = pattern.matcher(account);
		return matcher.matches();
	}
}
