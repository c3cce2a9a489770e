/*
 * Shared base for the pay tests. Before each test it signs in user u1 and sets every PayConfig
 * channel flag to 1. open() then starts PayActivity through Robolectric with a 6 元 payment for
 * role1 and one PayChannel per type given. The helpers find views by resource name, build list
 * rows through the adapter, tap rows, read the finished activity's result and filter the
 * statistics events the server recorded. Call open before any helper, since only open sets screen
 * and list.
 */
package cn.obvifen.sdk.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvifen.sdk.SdkTestCase;
import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.device.PayConfig;
import cn.obvifen.sdk.device.RequestParamBuilder;
import cn.obvifen.sdk.login.account.AccountStore;
import cn.obvifen.sdk.login.account.LoginAccount;
import cn.obvifen.sdk.pay.entity.PayCallbackInfo;
import cn.obvifen.sdk.pay.entity.PayChannel;
import cn.obvifen.sdk.pay.entity.PaymentInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.robolectric.Robolectric;

/** Opens the pay screen for a logged-in user as a game does: 6 元 of 元宝. */
public abstract class PayTestCase extends SdkTestCase {
	/**
	 * Set by open; a second open replaces both with the new activity and its list.
	 */
	protected PayActivity screen;
	protected ListView list;

	@Before
	public void logIn() {
		// u1 is signed in both in the request builder and in the saved accounts. The static flags
		// are reset here because tests such as enabledChannelsFollowPayConfig turn them off.
		RequestParamBuilder.setUserAccount("u1", "u1", "");
		AccountStore.getInstance(game).saveAccount(new LoginAccount("u1", "u1"));
		PayConfig.alipayEnabled = PayConfig.caifutongEnabled = PayConfig.unionpayEnabled = PayConfig.userServiceEnabled = 1;
	}

	protected void open(int... types) {
		PayChannel[] channels = new PayChannel[types.length];
		for (int i = 0; i < types.length; i++) {
			// Each channel is named 渠道 plus its type number, which PayScreenTest reads back from
			// the rows.
			channels[i] = new PayChannel(types[i], "渠道" + types[i]);
		}
		Intent intent = new Intent(game, PayActivity.class)
				.putExtra(PayActivity.EXTRA_PAYMENT, new PaymentInfo(6, "元宝", "role1"))
				.putExtra(PayActivity.EXTRA_CHANNELS, channels);
		// setup() takes the activity through create, start and resume, so its views exist when
		// open returns.
		screen = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
		list = find("obvifen_paylist");
	}

	/**
	 * Gives null when the current screen has no view of that name, which PayScreenTest checks for.
	 */
	protected <T extends View> T find(String id) {
		return screen.findViewById(ResUtil.getId(screen, id));
	}

	/**
	 * Builds a fresh row from the adapter on each call rather than reading the one on screen, so
	 * it reflects the adapter's current state.
	 */
	protected View row(int i) {
		return list.getAdapter().getView(i, null, list);
	}

	protected TextView rowText(int i) {
		return row(i).findViewById(ResUtil.getId(screen, "obvifen_pay_paylist_tv"));
	}

	protected void tapRow(int i) {
		// Passes a freshly built row as the clicked view, with position and id both i.
		list.performItemClick(row(i), i, i);
	}

	protected PayCallbackInfo result() {
		// Reads the callback only after asserting the activity finished with RESULT_OK.
		assertTrue(screen.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		return (PayCallbackInfo) shadowOf(screen).getResultIntent().getSerializableExtra(PayActivity.EXTRA_CALLBACK);
	}

	/** The statuses of the charge events the server got for this channel remark. */
	protected List<String> statuses(String remark) {
		// Keeps server order and repeats, so callers can count the fail events.
		List<String> list = new ArrayList<String>();
		for (Map<String, String> event : server.got("statistics")) {
			if (remark.equals(event.get("remark"))) {
				list.add(event.get("status"));
			}
		}
		return list;
	}
}
