package cn.obvifen.sdk.pay.weixin;

import static cn.obvifen.sdk.pay.entity.PayChannelIds.WEIXIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import cn.obvifen.sdk.dialog.LoadingDialogs;
import cn.obvifen.sdk.pay.PayTestCase;
import cn.obvifen.sdk.pay.entity.PayCallbackInfo;

import com.switfpass.pay.MainApplication;
import com.switfpass.pay.activity.PayPlugin;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WeixinPayTest extends PayTestCase {

	@Test
	public void paidWeixinOrderReturnsToTheGame() throws Exception {
		PayPlugin.setPaid(true);
		open(WEIXIN);
		View confirm = find("obvifen_paydetail_confirm");
		confirm.performClick();
		// A second quick click must not start another charge: the server must get only one
		// weixin_charge.
		confirm.performClick();
		// The loading dialog shows while the charge runs and must be closed once the screen
		// finishes.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		await(() -> screen.isFinishing());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(1, server.got("weixin_charge").size());
		// 600 is the 6 元 payment times 100, echoed back by the server's charge reply.
		assertEquals(600, PayPlugin.lastRequest.money);
		assertEquals(MainApplication.PAY_WX_WAP, PayPlugin.lastRequest.tradeType);
		assertFalse(PayPlugin.lastRequest.tokenId.isEmpty() || PayPlugin.lastRequest.outTradeNo.isEmpty());
		PayCallbackInfo info = result();
		assertEquals(0, info.statusCode);
		assertEquals(6, info.money);
		assertEquals("支付成功", info.desc);
		await(() -> statuses("weixinpay").containsAll(List.of("open", "success")));
	}

	@Test
	public void unpaidWeixinShowsPayFailed() throws Exception {
		open(WEIXIN);
		find("obvifen_paydetail_confirm").performClick();
		await(() -> "支付失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(screen.isFinishing());
		await(() -> statuses("weixinpay").contains("fail"));
	}

	@Test
	public void badRepliesCloseTheDialogAndReportFailure() throws Exception {
		// Cleared first so that any plug-in call caused by the replies below would leave a request
		// here.
		PayPlugin.lastRequest = null;
		open(WEIXIN);
		// A second pay view on the open screen lets each reply be fed straight to handleResponse,
		// with its dialog field set by hand, and no server round trip.
		WeixinPayView view = new WeixinPayView(screen, WEIXIN);
		view.createView();
		// Five replies that must each count as failure: none, empty, not JSON, code 1, and code 0
		// with an empty token.
		String[] replies = {null, "", "success", "{\"code\":1,\"message\":{\"money\":600,\"token_id\":\"t\",\"order\":\"o\"}}",
				"{\"code\":0,\"message\":{\"money\":600,\"token_id\":\"\",\"order\":\"o\"}}"};
		for (String reply : replies) {
			view.dialog = LoadingDialogs.show(screen);
			new WeixinChargeTask(view).handleResponse(reply);
			assertFalse(view.dialog.isShowing());
		}
		// Each reply must add one fail event, so the count equals the number of replies.
		await(() -> statuses("weixinpay").size() == replies.length);
		assertEquals(Collections.nCopies(replies.length, "fail"), statuses("weixinpay"));
		assertNull(PayPlugin.lastRequest);
	}
}
