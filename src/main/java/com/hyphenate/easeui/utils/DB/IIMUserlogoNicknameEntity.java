/*
 * Wraps one IMUserlogoNicknameInfo in result, which replaceIMUser writes to the database.
 */
package com.hyphenate.easeui.utils.DB;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class IIMUserlogoNicknameEntity extends BaseEntity {
	public IMUserlogoNicknameInfo result;
}
