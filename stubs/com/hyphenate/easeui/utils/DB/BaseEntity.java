/* Stand-in for the EaseUI copy's utils.DB.BaseEntity (not in the project): the same reply base
 * as the app's utils.volley.BaseEntity, which it extends, so that entities of this package have
 * getCode()/getMessage() like the app's other replies. */
package com.hyphenate.easeui.utils.DB;

/**
 * Reply base of the entities in this package.
 */
public class BaseEntity extends com.seltenex.jianghuaitong.utils.volley.BaseEntity {
}
