/*
 * Drives the pay screen's non-WeChat channels against the local server. It covers the card channel
 * (SZF) with its card-type and face-value pickers, and the alipay, tenpay and unionpay rows that
 * charge in one tap. It also covers failed replies, which must leave the screen open with a toast,
 * and the enabled-channel list read from PayConfig. Each test opens the screen through
 * PayTestCase.open, taps a row and clicks confirm. It then waits for a toast or for the activity
 * to finish, and inspects the form fields the server recorded for each action.
 */
package cn.obvifen.sdk.pay;

import static cn.obvifen.sdk.pay.entity.PayChannelIds.ALIPAY;
import static cn.obvifen.sdk.pay.entity.PayChannelIds.CAIFUTONG;
import static cn.obvifen.sdk.pay.entity.PayChannelIds.SZF;
import static cn.obvifen.sdk.pay.entity.PayChannelIds.UNIONPAY;
import static cn.obvifen.sdk.pay.entity.PayChannelIds.WEIXIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import cn.obvifen.sdk.device.PayConfig;
import cn.obvifen.sdk.device.RequestParamBuilder;
import cn.obvifen.sdk.login.net.HttpApi;
import cn.obvifen.sdk.pay.entity.PayCallbackInfo;
import cn.obvifen.sdk.pay.entity.PayChannelIds;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.LocalSdkServer;

public class ChannelPayTest extends PayTestCase {
	static final String FAILED = "支付失败，请重试";

	/**
	 * Clicks the icon with the given id, takes the newest dialog as its picker, and clicks the
	 * item at that position in the ListView that is the dialog content's first child.
	 */
	private void pick(String icon, int item) {
		find(icon).performClick();
		ViewGroup content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		((ListView) content.getChildAt(0)).performItemClick(null, item, item);
	}

	@Test
	public void cardPaySendsThePickedTypeAndValue() throws Exception {
		open(WEIXIN, SZF);
		tapRow(1);
		((EditText) find("obvifen_pay_cardnumEt")).setText("1234");
		((EditText) find("obvifen_pay_cardpwdEt")).setText("5678");
		// Three charges, one per card type 0 to 2, each with face-value item 2. The server is
		// still unpaid, so each confirm must add exactly one toast. Waiting for the count type + 1
		// keeps the next pick from running before the previous reply is handled.
		for (int type = 0; type < 3; type++) {
			pick("obvifen_chargecard", type);
			pick("obvifen_cardmoney", 2);
			find("obvifen_paydetail_confirm").performClick();
			// The lambda needs an effectively final copy of the expected toast count.
			int shown = type + 1;
			await(() -> ShadowToast.shownToastCount() == shown);
		}
		assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
		// The last picked type, item 2, is the one left in the type field after the loop.
		assertEquals("电信", ((EditText) find("obvifen_paydetail_cardtype")).getText().toString());
		List<Map<String, String>> posts = server.got("szf_charge");
		for (int type = 0; type < 3; type++) {
			assertEquals(String.valueOf(type), posts.get(type).get("card_type"));
		}
		// Face-value item 2 is sent as 30. Money stays 600 for the 6 元 payment PayTestCase opens,
		// that is 6 × 100.
		assertEquals("30", posts.get(0).get("cardMoney"));
		assertEquals("1234", posts.get(0).get("sn"));
		assertEquals("5678", posts.get(0).get("card_pwd"));
		assertEquals("600", posts.get(0).get("money"));
		assertFalse(screen.isFinishing());

		// Only the server's answer changes. The same form, still holding type 2, is confirmed
		// again and must now finish with status 0, money 6 and 支付成功.
		server.setPaid(true);
		find("obvifen_paydetail_confirm").performClick();
		await(() -> screen.isFinishing());
		PayCallbackInfo info = result();
		assertEquals(0, info.statusCode);
		assertEquals(6, info.money);
		assertEquals("支付成功", info.desc);
		// The statistics for remark szfpay must include open, the earlier failures and the
		// success. containsAll ignores order and repeats.
		await(() -> statuses("szfpay").containsAll(List.of("open", "fail", "success")));
	}

	@Test
	public void alipayTenpayAndUnionpayChargeThroughTheirActions() throws Exception {
		// Paid from the start, so each channel's single confirm finishes its activity. Each open
		// replaces screen, so result() reads that round's activity.
		server.setPaid(true);
		int[] types = {ALIPAY, CAIFUTONG, UNIONPAY};
		String[] actions = {"alipay_charge", "caifutong_charge", "unionpay_charge"};
		for (int i = 0; i < types.length; i++) {
			open(types[i]);
			tapRow(0);
			find("obvifen_paydetail_confirm").performClick();
			await(() -> screen.isFinishing());
			assertEquals(0, result().statusCode);
			// got returns an action's requests oldest first, and each action is charged once here,
			// so index 0 is this round's request.
			assertEquals("600", server.got(actions[i]).get(0).get("money"));
		}
	}

	@Test
	public void unpaidBrokenOrMissingRepliesShowPayFailed() throws Exception {
		// Three failures on the same confirm button, each expected to add one toast and to leave
		// the screen open.
		open(UNIONPAY);
		tapRow(0);
		View confirm = find("obvifen_paydetail_confirm");
		confirm.performClick();
		await(() -> ShadowToast.shownToastCount() == 1);
		// The second confirm goes to the notify path, where the local server replies with the
		// plain text success instead of JSON.
		HttpApi.serverUrl = server.url(LocalSdkServer.NOTIFY_PATH);
		confirm.performClick();
		await(() -> ShadowToast.shownToastCount() == 2);
		// The third confirm comes after the user account was cleared.
		RequestParamBuilder.getInstance().clearUserAccount();
		confirm.performClick();
		await(() -> ShadowToast.shownToastCount() == 3);
		assertEquals(FAILED, ShadowToast.getTextOfLatestToast());
		// The loading dialog must be closed after the failures, not left on screen.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertFalse(screen.isFinishing());
	}

	@Test
	public void enabledChannelsFollowPayConfig() {
		// PayTestCase sets every flag to 1, yet WEIXIN and SZF are not in this list. Turning off
		// tenpay and alipay leaves unionpay only.
		assertEquals(List.of(ALIPAY, CAIFUTONG, UNIONPAY), PayChannelIds.getEnabledChannels());
		PayConfig.caifutongEnabled = 0;
		PayConfig.alipayEnabled = 0;
		assertEquals(List.of(UNIONPAY), PayChannelIds.getEnabledChannels());
	}
}
