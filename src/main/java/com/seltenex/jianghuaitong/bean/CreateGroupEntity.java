/*
 * Wraps a CreateGroup object as its result, so the group id and members sit one level below this
 * entity.
 */
package com.seltenex.jianghuaitong.bean;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class CreateGroupEntity extends BaseEntity {
 private CreateGroup result;

 public CreateGroup getResult() {
  return result;
 }

 public void setResult(CreateGroup result) {
  this.result = result;
 }
}
