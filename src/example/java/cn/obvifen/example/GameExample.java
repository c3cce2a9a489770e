/*
 * Drives one session of a game that embeds the SDK inside a Robolectric test, against a local HTTP
 * server. It configures the SDK, logs in through YSDK with QQ, and waits for the server's status
 * answers. It then charges through YSDK and prints the pay log, opens the SDK pay screen, and
 * prints its channel rows and detail panel. Everything shares static SDK state, so the URL and
 * config must be set before the first call.
 */
package cn.obvifen.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvifen.sdk.QdSdkManager;
import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.device.RequestParamBuilder;
import cn.obvifen.sdk.login.net.HttpApi;
import cn.obvifen.sdk.pay.PayActivity;
import cn.obvifen.sdk.pay.entity.PayChannel;
import cn.obvifen.sdk.pay.entity.PayChannelIds;
import cn.obvifen.sdk.pay.entity.PaymentInfo;
import cn.obvifen.ysdk.YsdkManager;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.LocalSdkServer;

/**
 * Plays a game that embeds the SDK, under Robolectric, against the server stand-in:
 * mvn -B -q -Pexample test
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {

	@Test
	public void play() throws Exception {
		LocalSdkServer server = new LocalSdkServer();
		// Every HttpApi.post goes to this URL.
		HttpApi.serverUrl = server.url("/sdk");
		// The third argument is the key that requests are signed with.
		RequestParamBuilder.getInstance().saveSdkConfig(RuntimeEnvironment.getApplication(),
				"1001", "ysdk", "demo-login-key", "app1", "s1", "android");
		// Robolectric reports permissions as denied until they are granted.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Activity game = Robolectric.buildActivity(Activity.class).setup().get();

		YsdkManager.icallback = (code, msg, result) -> System.out.println("1. 登录回调: " + code + " " + msg
				+ " openId=" + result.openId + " platform=" + result.platform + " pf=" + result.pf);
		YsdkManager.getInstance().onCreare(game);
		YsdkManager.getInstance()._QdopenYsdkLogin(YsdkManager.QQ_LOGIN);
		// Robolectric's main looper is paused, so callbacks posted with runOnUiThread run only on
		// idle(); the sleep lets the background status threads reach the server. The loop exits
		// once two getStatus requests have arrived and a pay flag is set.
		while (server.got("getStatus").size() < 2 || QdSdkManager.pay_flag == 0) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		System.out.println("   服务器给的 pay_flag: " + QdSdkManager.pay_flag);

		String openId = RequestParamBuilder.getInstance().getUserName();
		YsdkManager.getInstance().YsdkPay(game, openId, "10086", "1", "60", false, "role-10086",
				server.url(LocalSdkServer.NOTIFY_PATH));
		File log = new File(game.getFilesDir(), "qdazzleysdkpay.log");
		System.out.print("2. YSDK 充值应答 (支付日志):\n   " + new String(Files.readAllBytes(log.toPath()), "UTF-8")
				.trim().replace("\n", "\n   ") + "\n");

		List<PayChannel> channels = new ArrayList<PayChannel>();
		channels.add(new PayChannel(PayChannelIds.WEIXIN, "微信支付"));
		channels.add(new PayChannel(PayChannelIds.SZF, "充值卡"));
		// Indexed by the channel id itself: ids 0 and 1 get an empty name, and any id above 4
		// throws.
		String[] names = {"", "", "支付宝", "财付通", "银联"};
		for (Object id : PayChannelIds.getEnabledChannels()) {
			channels.add(new PayChannel((Integer) id, names[(Integer) id]));
		}
		// Money is in whole yuan, so this is a 6-yuan order.
		Intent intent = new Intent(game, PayActivity.class)
				.putExtra(PayActivity.EXTRA_PAYMENT, new PaymentInfo(6, "60元宝", "role-10086"))
				.putExtra(PayActivity.EXTRA_CHANNELS, channels.toArray(new PayChannel[0]));
		PayActivity screen = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		ListView list = screen.findViewById(ResUtil.getId(screen, "obvifen_paylist"));
		System.out.println("3. 支付界面的渠道:");
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView name = list.getAdapter().getView(i, null, list)
					.findViewById(ResUtil.getId(screen, "obvifen_pay_paylist_tv"));
			// The row whose name is drawn in 0xff434343 is reported as the selected channel.
			System.out.println("   " + name.getText() + (name.getCurrentTextColor() == 0xff434343 ? "  <- 选中" : ""));
		}
		TextView user = screen.findViewById(ResUtil.getId(screen, "obvifen_paydetail_username"));
		TextView money = screen.findViewById(ResUtil.getId(screen, "obvifen_paydetail_money"));
		System.out.println("   右侧面板: 账号 " + user.getText() + ", 金额 " + money.getText());
		server.stop();
	}
}
