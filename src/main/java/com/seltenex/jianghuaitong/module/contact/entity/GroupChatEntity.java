/*
 * Wraps a server response whose result is a single GroupChatData object rather than a list, added
 * to the fields inherited from BaseEntity.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import com.seltenex.jianghuaitong.module.contact.bean.GroupChatData;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class GroupChatEntity extends BaseEntity {
  private GroupChatData result;

  public GroupChatData getResult() {
    return result;
  }

  public void setResult(GroupChatData result) {
    this.result = result;
  }


}
