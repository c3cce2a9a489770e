/*
 * The order the game hands to the pay screen; it is Serializable so it can travel as an intent
 * extra. A money of 6 is sent to the server as "600".
 */
package cn.obvifen.sdk.pay.entity;

import java.io.Serializable;

public class PaymentInfo implements Serializable {
	/** 充值金额，单位为元 */
	private int money;
	private String productName;
	private String extraInfo;

	public PaymentInfo(int money, String productName, String extraInfo) {
		this.money = money;
		this.productName = productName;
		this.extraInfo = extraInfo;
	}

	public int getMoney() {
		return money;
	}

	public String getProductName() {
		return productName;
	}

	public String getExtraInfo() {
		return extraInfo;
	}
}
