package com.hyphenate.easeui.utils.DB;

/**
 * replaceIMUser(IIMUserlogoNicknameEntity) reads only result, which must be non-null.
 */
public class IIMUserlogoNicknameEntity extends BaseEntity {
	public IMUserlogoNicknameInfo result;
}
