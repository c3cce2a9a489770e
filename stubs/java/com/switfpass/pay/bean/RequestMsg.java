// Stand-in for the SwiftPass pay plug-in (billing, not the real SDK): builds and tests here only.
package com.switfpass.pay.bean;

public class RequestMsg {
	public int money;
	public String tokenId;
	public String outTradeNo;
	public String tradeType;

	public void setMoney(int money) {
		this.money = money;
	}

	public void setTokenId(String tokenId) {
		this.tokenId = tokenId;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo;
	}

	public void setTradeType(String tradeType) {
		this.tradeType = tradeType;
	}
}
