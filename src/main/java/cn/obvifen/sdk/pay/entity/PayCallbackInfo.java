package cn.obvifen.sdk.pay.entity;

import java.io.Serializable;

/**
 * What PayActivity returns to the game; statusCode 0 is a paid order.
 */
public class PayCallbackInfo implements Serializable {
	/**
	 * Serializable so it can travel in the result Intent.
	 */
	public int statusCode;
	public int money;
	public String desc;
}
