package cn.obvifen.ysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import cn.obvifen.sdk.QdLoginResult;
import cn.obvifen.sdk.QdSdkManager;
import cn.obvifen.sdk.SdkTestCase;
import cn.obvifen.sdk.common.utils.SignUtil;
import cn.obvifen.sdk.login.net.HttpApi;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import stubs.LocalSdkServer;

public class YsdkManagerTest extends SdkTestCase {
	YsdkManager manager;
	/**
	 * One entry per successful login callback, in call order.
	 */
	List<QdLoginResult> logins = new ArrayList<QdLoginResult>();

	@Before
	public void create() {
		manager = YsdkManager.getInstance();
		// getInstance gives a shared manager, so logging out first clears any login left by an
		// earlier test.
		manager._Qdlogout();
		// Asserting code 0 and msg success here makes any failed login that reaches the callback
		// fail the test.
		YsdkManager.icallback = (code, msg, result) -> {
			assertEquals(0, code);
			assertEquals("success", msg);
			logins.add(result);
		};
		manager.onCreare(game);
	}

	private String payLog() throws Exception {
		File file = new File(game.getFilesDir(), manager.PAY_LOG_FILE_NAME);
		// A missing pay log reads as empty, so tests can check it before anything was written.
		return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : "";
	}

	@Test
	public void onCreareRegistersListenersAndLifecycleReachesYsdk() {
		assertTrue(YSDKApi.userListener instanceof YsdkEventListener);
		assertTrue(YSDKApi.buglyListener instanceof YsdkEventListener);
		manager.onNewIntent(new Intent());
		manager.onResume(game);
		manager.onPause(game);
		manager.onStop(game);
		manager.onRestart(game);
		manager.onDestroy(game);
		manager.onActivityResult(7, 0, null);
		List<String> seen = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("YSDKApi")) {
			// Keeps only the first word of each log line, the method name, so lines that also
			// print an argument such as the intent still match.
			seen.add(item.msg.split(" ")[0]);
		}
		assertEquals(List.of("onCreate", "handleIntent", "handleIntent", "onResume", "onPause", "onStop",
				"onRestart", "onDestroy", "onActivityResult"), seen);
	}

	@Test
	public void loginHoldsTokensTakesPayFlagAndSendsSignedStatus() throws Exception {
		// The QQ login must give platform 1, and the manager must hold the same open id and tokens
		// and the mode qq.
		manager._QdopenYsdkLogin(YsdkManager.QQ_LOGIN);
		QdLoginResult qq = logins.get(0);
		assertEquals(1, qq.platform);
		assertEquals(qq.openId, manager.openId);
		assertEquals(qq.payToken, manager.payToken);
		assertEquals(qq.accessToken, manager.accessToken);
		assertEquals("qq", manager.loginmode);
		// The pay flag and the getStatus requests arrive in the background, so the test polls. Two
		// getStatus requests are expected, and it is the one with QQ_APP_ID that is checked.
		await(() -> QdSdkManager.pay_flag == 1 && server.got("getStatus").size() == 2);
		Map<String, String> status = server.got("getStatus").stream()
				.filter(f -> f.containsKey("QQ_APP_ID")).findFirst().get();
		assertEquals("YOUR_QQ_APP_ID", status.get("QQ_APP_ID"));
		// The ticket must equal SignUtil.sign over every field except ticket, imei, serialnumber
		// and client_uid, with the test key.
		Map<String, String> signed = new HashMap<String, String>(status);
		for (String unsigned : new String[] {"ticket", "imei", "serialnumber", "client_uid"}) {
			signed.remove(unsigned);
		}
		assertEquals(SignUtil.sign(signed, "KEY"), status.get("ticket"));

		// A second QQ login while the record is kept must give the same open id. A WeChat login
		// must give a new one, with platform 2 and mode wx.
		manager._QdopenYsdkLogin(YsdkManager.QQ_LOGIN);
		assertEquals(qq.openId, logins.get(1).openId);
		manager._QdopenYsdkLogin(YsdkManager.WEIXIN_LOGIN);
		assertEquals(2, logins.get(2).platform);
		assertNotEquals(qq.openId, logins.get(2).openId);
		assertEquals("wx", manager.loginmode);
	}

	@Test
	public void afterLoginStatisticsNameTheUserAndServerLogFollowsOpenLog() throws Exception {
		manager._QdopenYsdkLogin(YsdkManager.QQ_LOGIN);
		HttpApi.reportEvent(game, "charge", "open", "t");
		await(() -> server.got("statistics").size() == 1 && server.got("getStatus").size() == 2);
		// The event is sent after login, so its uid must be the manager's open id.
		assertEquals(manager.openId, server.got("statistics").get(0).get("uid"));
		// Gives any server-log post time to arrive, to show none is sent before open_log is set to
		// 1.
		Thread.sleep(300);
		assertTrue(server.got("send_sdk_log").isEmpty());
		// With open_log 1, the getStatus reply of a fresh login, which holds pay_flag, must be
		// sent on as a send_sdk_log with interface_type getStatus.
		QdSdkManager.open_log = "1";
		manager._Qdlogout();
		manager._QdopenYsdkLogin(YsdkManager.QQ_LOGIN);
		await(() -> server.got("send_sdk_log").size() == 1);
		assertEquals("getStatus", server.got("send_sdk_log").get(0).get("interface_type"));
		assertTrue(server.got("send_sdk_log").get(0).get("interface_retmsg").contains("pay_flag"));
	}

	@Test
	public void failedLoginFlagsShowToasts() {
		// Each flag pairs with the toast at the same index, and none of these failures may reach
		// the login callback.
		int[] flags = {1004, 2000, 3101};
		String[] toasts = {"未安装手q", "未安装微信", "未实名验证"};
		for (int i = 0; i < flags.length; i++) {
			UserLoginRet ret = new UserLoginRet();
			ret.flag = flags[i];
			YSDKApi.userListener.OnLoginNotify(ret);
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		assertTrue(logins.isEmpty());
	}

	@Test
	public void autoLoginUsesTheRecordOrShowsError() {
		// With no login record, AutoLogin must toast "UserLoginRet err " (ending in a space) and
		// make no callback. After a WeChat login it must call back again with the same open id and
		// platform 2.
		manager.AutoLogin();
		assertEquals("UserLoginRet err ", ShadowToast.getTextOfLatestToast());
		assertTrue(logins.isEmpty());
		manager._QdopenYsdkLogin(YsdkManager.WEIXIN_LOGIN);
		manager.AutoLogin();
		assertEquals(2, logins.size());
		assertEquals(logins.get(0).openId, logins.get(1).openId);
		assertEquals(2, logins.get(1).platform);
	}

	@Test
	public void logoutMakesTheNextLoginNew() {
		manager._QdopenYsdkLogin(YsdkManager.QQ_LOGIN);
		// Logout drops the record, so the next login gets a fresh open id from YSDKApi.login.
		manager._Qdlogout();
		manager._QdopenYsdkLogin(YsdkManager.QQ_LOGIN);
		assertNotEquals(logins.get(0).openId, logins.get(1).openId);
	}

	@Test
	public void paidRechargePostsOrderToGameAndMasksTokensInLog() throws Exception {
		manager._QdopenYsdkLogin(YsdkManager.QQ_LOGIN);
		YSDKApi.setPaid(true);
		// The posted order must carry 12 and 345 joined as zoneid 12_345, 345 as rid and 60 as
		// money.
		manager.YsdkPay(game, manager.openId, "345", "12", "60", false, "ext1", server.url(LocalSdkServer.NOTIFY_PATH));
		// The post to the notify URL happens off the test thread, so the test waits for its log
		// line ending in "Response Text: success".
		await(() -> ShadowLog.getLogsForTag("postpay").stream().anyMatch(l -> l.msg.endsWith("Response Text: success")));
		assertEquals(1, server.got("notify").size());
		Map<String, String> order = server.got("notify").get(0);
		assertEquals("12_345", order.get("zoneid"));
		assertEquals("qq", order.get("login"));
		assertEquals(manager.openId, order.get("openid"));
		assertEquals(manager.payToken, order.get("payToken"));
		assertEquals(manager.accessToken, order.get("access_token"));
		assertEquals("ext1", order.get("extra"));
		assertEquals("60", order.get("money"));
		assertEquals("345", order.get("rid"));
		String log = payLog();
		// Both tokens must appear as *** in the pay log and their values must never be written
		// there.
		assertTrue(log.contains("payToken=***") && log.contains("access_token=***"));
		assertFalse(log.contains(manager.payToken) || log.contains(manager.accessToken));
	}

	@Test
	public void notifyThatCannotReachTheGameWaitsAndTriesAgain() throws Exception {
		manager._QdopenYsdkLogin(YsdkManager.QQ_LOGIN);
		String url = server.url(LocalSdkServer.NOTIFY_PATH);
		// The server is stopped, so the notify cannot connect and the poster must still be
		// retrying after 3 seconds. As a daemon thread it does not keep the JVM running.
		server.stop();
		Thread poster = new Thread(new PayCallbackPoster(manager, url, "2", "1", "", "6"));
		poster.setDaemon(true);
		poster.start();
		poster.join(3000);
		assertTrue(poster.isAlive());
	}

	@Test
	public void onlyAPaidAnswerNotifiesTheGame() throws Exception {
		manager._QdopenYsdkLogin(YsdkManager.WEIXIN_LOGIN);
		manager.YsdkPay(game, manager.openId, "1", "2", "6", false, "", server.url(LocalSdkServer.NOTIFY_PATH));
		// While unpaid, the stub's recharge answers payState 1, and the pay log must record it.
		assertTrue(payLog().contains("payState=1"));
		PayNotifyListener listener = new PayNotifyListener(manager, server.url(LocalSdkServer.NOTIFY_PATH), "", "6", "2", "1");
		// Each row is ret, flag and payState. None of these has ret 0 together with payState 0,
		// and none may post.
		int[][] unpaid = {{0, 0, -1}, {0, 0, 2}, {-1, 4001, 0}, {-1, 4002, 0}, {-1, 1, 0}};
		for (int[] answer : unpaid) {
			PayRet ret = new PayRet();
			ret.ret = answer[0];
			ret.flag = answer[1];
			ret.payState = answer[2];
			listener.OnPayNotify(ret);
		}
		// Gives any post the unpaid answers might have started time to arrive before asserting
		// that none did.
		Thread.sleep(300);
		assertTrue(server.got("notify").isEmpty());
		PayRet paid = new PayRet();
		paid.ret = 0;
		paid.payState = 0;
		listener.OnPayNotify(paid);
		await(() -> server.got("notify").size() == 1);
		// Because the manager logged in through WeChat, the order's login field must be weixin.
		assertEquals("weixin", server.got("notify").get(0).get("login"));
	}

	@Test
	public void payWithoutLoginRecordShowsToastAndLogs() throws Exception {
		// With no login, an empty open id must toast 登录失效。请重新登录 and log the failed record lookup.
		manager.YsdkPay(game, "", "1", "2", "6", false, "", server.url(LocalSdkServer.NOTIFY_PATH));
		assertEquals("登录失效。请重新登录", ShadowToast.getTextOfLatestToast());
		assertTrue(payLog().contains("postPay getLoginRecord:"));
	}

	@Test
	public void crashReportCarriesExtraMessage() {
		// The crash message must end with a timestamp of the form yyyy-MM-dd HH:mm:ss.
		assertTrue(YSDKApi.buglyListener.OnCrashExtMessageNotify()
				.matches("new Upload extra crashing message for bugly on \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}
}
