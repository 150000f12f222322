/*
 * Base for request entities; each subclass supplies its JSON form.
 */
package com.brivovia.payment.biz.entity;

import org.json.JSONObject;

/** 请求报文实体基类 */
public abstract class Request {
	public abstract JSONObject getJsonObject();

}
