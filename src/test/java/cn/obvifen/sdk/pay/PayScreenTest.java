/*
 * Checks the pay screen's layout: one list row per channel passed in, each with its name, its icon
 * and a text colour that marks the selected row. It also checks the detail panel on the right for
 * the selected channel, and the row height, which shrinks when many rows must fit. Colours and
 * heights are read from views the adapter builds and from their layout params.
 */
package cn.obvifen.sdk.pay;

import static cn.obvifen.sdk.pay.entity.PayChannelIds.ALIPAY;
import static cn.obvifen.sdk.pay.entity.PayChannelIds.CAIFUTONG;
import static cn.obvifen.sdk.pay.entity.PayChannelIds.SZF;
import static cn.obvifen.sdk.pay.entity.PayChannelIds.UNIONPAY;
import static cn.obvifen.sdk.pay.entity.PayChannelIds.WEIXIN;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.device.PayConfig;

import org.junit.Test;

public class PayScreenTest extends PayTestCase {
	/**
	 * Opaque ARGB text colours expected on the selected row and on the other rows.
	 */
	static final int SELECTED = 0xff434343;
	static final int NORMAL = 0xff8b8686;

	/**
	 * Layout height, in pixels, that the adapter gives row i's container.
	 */
	private int height(int i) {
		return row(i).findViewById(ResUtil.getId(screen, "obvifen_pay_paylist_ll")).getLayoutParams().height;
	}

	/**
	 * Resource id the row icon's background drawable was created from, read through the
	 * Robolectric shadow so it can be compared with ResUtil ids.
	 */
	private int icon(int i) {
		View icon = row(i).findViewById(ResUtil.getId(screen, "obvifen_pay_paylist_iv"));
		return shadowOf(icon.getBackground()).getCreatedFromResId();
	}

	@Test
	public void opensWithARowPerChannelAndTheWeixinPanel() {
		open(SZF, WEIXIN, ALIPAY);
		assertEquals(3, list.getAdapter().getCount());
		// Row names are the ones PayTestCase builds, 渠道 plus the type number, so the SZF row reads
		// 渠道5.
		assertEquals("渠道5", rowText(0).getText().toString());
		assertEquals(ResUtil.getDrawableId(screen, "obvifen_szf"), icon(0));
		assertEquals(ResUtil.getDrawableId(screen, "obvifen_weixin_icon"), icon(1));
		assertEquals(NORMAL, rowText(0).getCurrentTextColor());
		// The WEIXIN row is selected on open although it is second, and the SZF card layout stays
		// hidden.
		assertEquals(SELECTED, rowText(1).getCurrentTextColor());
		assertEquals("u1", ((TextView) find("obvifen_paydetail_username")).getText().toString());
		// The amount is the 6 passed to PaymentInfo, shown in 元.
		assertEquals("6元", ((TextView) find("obvifen_paydetail_money")).getText().toString());
		assertEquals(View.GONE, find("obvifen_pay_card_layout").getVisibility());
	}

	@Test
	public void withoutWeixinTheRightSideSaysNoChannel() {
		open(ALIPAY);
		// With no WEIXIN row, no row is selected and no pay panel is built, so confirm is absent.
		assertNull(find("obvifen_paydetail_confirm"));
		ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		// Child 1 of the root is taken as the right-hand side, and its first child holds the
		// message.
		TextView right = (TextView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
		assertEquals("暂无可用的支付方式", right.getText().toString());
		assertEquals(NORMAL, rowText(0).getCurrentTextColor());
	}

	@Test
	public void tapMovesTheHighlightAndOpensThatPanel() {
		open(WEIXIN, SZF);
		tapRow(1);
		assertEquals(NORMAL, rowText(0).getCurrentTextColor());
		assertEquals(SELECTED, rowText(1).getCurrentTextColor());
		assertEquals(View.VISIBLE, find("obvifen_pay_card_layout").getVisibility());
	}

	@Test
	public void rowsShrinkToFitTheScreenAndTheLastWeixinIsDefault() {
		open(WEIXIN, ALIPAY);
		assertEquals(60, height(0));
		open(WEIXIN, ALIPAY, CAIFUTONG, UNIONPAY, SZF, WEIXIN, ALIPAY, CAIFUTONG);
		// (screen 470 - 82 - 8 * 8) / 8 rows, at mdpi
		assertEquals(40, height(0));
		assertEquals(NORMAL, rowText(0).getCurrentTextColor());
		// With WEIXIN at rows 0 and 5, the later one, row 5, is the one selected.
		assertEquals(SELECTED, rowText(5).getCurrentTextColor());
		// The flag is turned off without reopening, and row 0's height still changes, so the
		// height is worked out anew each time getView builds a row.
		PayConfig.userServiceEnabled = 0;
		assertEquals(43, height(0));
	}
}
