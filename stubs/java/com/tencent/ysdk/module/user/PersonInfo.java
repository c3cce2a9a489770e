// Stand-in for the YSDK sign-in and billing service (not the real SDK): builds and tests here only.
package com.tencent.ysdk.module.user;

public class PersonInfo {
	public String nickName;
	public String openId;
	public String userId;
	public String gender;
	public String pictureSmall;
	public String pictureMiddle;
	public String pictureLarge;
	public String province;
	public String city;
	public String country;
	public boolean is_yellow_vip;
	public boolean is_yellow_year_vip;
	public int yellow_vip_level;
	public boolean is_yellow_high_vip;
}
