/*
 * Pins the request builder's contract with the server: the signature format, when builders return
 * null for want of a user, an action or a login key, the money units and pay flag in charges, and
 * where statistics take the user from.
 */
package cn.obvifen.sdk.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Context;

import cn.obvifen.sdk.QdSdkManager;
import cn.obvifen.sdk.SdkTestCase;
import cn.obvifen.sdk.common.utils.SignUtil;
import cn.obvifen.sdk.login.account.AccountStore;
import cn.obvifen.sdk.login.account.LoginAccount;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RequestParamBuilderTest extends SdkTestCase {
	RequestParamBuilder builder = RequestParamBuilder.getInstance();
	Context context = RuntimeEnvironment.getApplication();

	@Test
	public void signsFieldsInKeyOrderThenTheKey() {
		// Insertion order n, b, a differs from key order, which shows sign sorts; the null n is
		// signed as empty, and the Chinese value is signed as UTF-8.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("n", null);
		params.put("b", "中");
		params.put("a", "1");
		// md5("a=1&b=中&n=&key=K")
		assertEquals("d00cc902c6b20f84a692e177cd12ab19", SignUtil.sign(params, "K"));
		// encodePassword is the plain MD5 hex of the text.
		assertEquals("5eb65d433a752f20d1da4eb86c784c8a", SignUtil.encodePassword("secret"));
	}

	@Test
	public void buildersGiveNullWithoutUserActionOrKey() {
		// setUp cleared the user, so neither charge builds.
		assertNull(builder.buildPayParams(6, "元宝", "", "alipay_charge", context));
		assertNull(builder.buildCardPayParams(context, "sn", "pw", "10", "0", 6, "元宝", ""));
		// An empty password or a null action also gives no login params.
		assertNull(builder.buildLoginParams(context, "u", "", "login"));
		assertNull(builder.buildLoginParams(context, "u", "p", null));
		RequestParamBuilder.setUserAccount("u1", "9", "");
		// With a user set, an empty action still gives null.
		assertNull(builder.buildPayParams(6, "元宝", "", "", context));
		RequestParamBuilder.loginKey = "";
		assertNull(builder.buildPayParams(6, "元宝", "", "alipay_charge", context));
		assertNull(builder.buildStatusParams(context, "o"));
		builder.clearUserAccount();
		// The key is still empty here; the statistics test below builds params without a user when
		// the key is set, so this null comes from the key.
		assertNull(builder.buildStatisticsParams(context, "charge", "open", ""));
		assertNull(builder.buildSendLogParams(context, "m", "r", "t"));
	}

	@Test
	public void payAndLoginParamsAreSigned() {
		RequestParamBuilder.setUserAccount("u1", "9", "");
		QdSdkManager.pay_flag = 1;
		Map params = builder.buildPayParams(6, "元宝", "role", "alipay_charge", context);
		// Money goes from yuan to hundredths: 6 becomes "600"; pay_flag 1 is sent as no_user_pay
		// "1".
		assertEquals("600", params.get("money"));
		assertEquals("1", params.get("no_user_pay"));
		// The ticket is the signature over every other field with the config key, so it is removed
		// from a copy before re-signing.
		Map signed = new HashMap(params);
		Object ticket = signed.remove("ticket");
		assertEquals(SignUtil.sign(signed, "KEY"), ticket);
		Map card = builder.buildCardPayParams(context, "sn", "pw", "30", "1", 6, "元宝", "role");
		assertEquals("szf_charge", card.get("ac"));
		assertEquals("600", card.get("money"));
		// A speed register with no user name leaves plat_user_name out, and the login password is
		// sent as its MD5.
		assertFalse(builder.buildLoginParams(context, null, null, "speed_register").containsKey("plat_user_name"));
		assertEquals(SignUtil.encodePassword("pw"), builder.buildLoginParams(context, "u", "pw", "login").get("password"));
		RequestParamBuilder.setUserAccount("u1", "", "");
		// An empty uid is sent as "default" in log params.
		assertEquals("default", builder.buildSendLogParams(context, "m", "r", "t").get("uid"));
	}

	@Test
	public void statisticsTakeTheUserOrElseTheNewestStoredAccount() {
		// With no user and no stored accounts, the user name is empty.
		assertEquals("", builder.buildStatisticsParams(context, "charge", "open", "r").get("plat_user_name"));
		AccountStore.getInstance(context).saveAccount(new LoginAccount("old", "1"));
		AccountStore.getInstance(context).saveAccount(new LoginAccount("new", "2"));
		Map params = builder.buildStatisticsParams(context, "charge", "open", "r");
		// Accounts are stored newest first, so "new" is taken.
		assertEquals("new", params.get("plat_user_name"));
		assertEquals("2", params.get("uid"));
		assertEquals("r", params.get("remark"));
		RequestParamBuilder.setUserAccount("old", "x", "");
		// The uid "1" comes from the stored account named "old", not from the "x" passed to
		// setUserAccount.
		assertEquals("1", builder.buildStatisticsParams(context, "charge", "open", "r").get("uid"));
	}
}
