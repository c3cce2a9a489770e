package cn.obvifen.sdk.device;

/**
 * Switches the game sets for the pay screen: 0 turns a channel or the user service link off.
 */
public class PayConfig {
	public static int alipayEnabled = 1;
	public static int caifutongEnabled = 1;
	public static int unionpayEnabled = 1;
	public static int userServiceEnabled = 1;
}
