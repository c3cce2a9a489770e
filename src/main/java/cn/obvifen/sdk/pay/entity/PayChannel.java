package cn.obvifen.sdk.pay.entity;

import java.io.Serializable;

/**
 * A channel the game offers on the pay screen: its type from PayChannelIds and the name shown.
 */
public class PayChannel implements Serializable {
	private int type;
	private String name;

	/**
	 * type should be one of PayChannelIds; Serializable lets an array of these travel in the
	 * Intent.
	 */
	public PayChannel(int type, String name) {
		this.type = type;
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return name;
	}
}
