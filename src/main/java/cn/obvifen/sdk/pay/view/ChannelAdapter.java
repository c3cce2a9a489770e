/*
 * Adapter that draws the pay channel list, one row per PayChannel in the array it is given. Each
 * row's height shrinks when the rows would not all fit on screen. The row at the owner's
 * selectedIndex gets a highlighted background and darker text, and each row's icon is picked from
 * the channel type. The activity, screen height and selected index all come from the owning
 * PayChannelListView, which makes the list redraw after a selection changes.
 */
package cn.obvifen.sdk.pay.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.obvifen.sdk.common.utils.DensityUtil;
import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.device.PayConfig;
import cn.obvifen.sdk.pay.entity.PayChannel;
import cn.obvifen.sdk.pay.entity.PayChannelIds;

class ChannelAdapter extends BaseAdapter {
	final PayChannelListView owner;
	private PayChannel[] channels;

	public ChannelAdapter(PayChannelListView paychannellistview, PayChannel[] items) {
		super();
		owner = paychannellistview;
		channels = items;
	}

	@Override
	public int getCount() {
		return channels.length;
	}

	@Override
	public Object getItem(int i) {
		return channels[i];
	}

	@Override
	public long getItemId(int i) {
		// A row's id is simply its position.
		return i;
	}

	@Override
	public View getView(int pos, View view, ViewGroup viewgroup) {
		// A recycled row is reused as it is; a new row is inflated only when the view passed in is
		// null.
		LinearLayout linearlayout = (LinearLayout) view;
		if (linearlayout == null)
			linearlayout = (LinearLayout) LayoutInflater
					.from(owner.activity)
					.inflate(
							ResUtil.getLayoutId(owner.activity,
									"obvifen_pay_paylist_adaper"), null);

		LinearLayout itemLl = (LinearLayout) linearlayout.findViewById(
				ResUtil.getId(owner.activity, "obvifen_pay_paylist_ll"));
		LinearLayout.LayoutParams itemLp = (LinearLayout.LayoutParams)itemLl.getLayoutParams();
		// Taken from the row's layout params; a wrap_content or match_parent height is negative,
		// so the total below never passes the limit and the row is not shrunk.
		int itemHeight = itemLp.height;
		// Screen space kept free below the list: 82dp, or 62dp when the user-service bar is
		// hidden.
		int dpToNav = DensityUtil.dp2px(owner.activity,82);
		//隐藏底部导航卡,减去相应单条高度
		if(PayConfig.userServiceEnabled == 0){
			dpToNav = DensityUtil.dp2px(owner.activity,62);
		}
		int itemsHeight = itemHeight * channels.length;
		// In the shrink case the rows split the remaining height, and each row also gives up an
		// 8dp margin. Example at density 3 with a 1920px screen and 5 rows of 400px: 2000 >
		// 1920-246, so height = (1920-246-5*24)/5 = 310px.
		if(itemsHeight > owner.screenHeight-dpToNav){
			int marginHeight = DensityUtil.dp2px(owner.activity,8);
			itemLp.height = (owner.screenHeight-dpToNav-marginHeight*channels.length)/channels.length;
		}
		itemLl.setLayoutParams(itemLp);

		ImageView imageview = (ImageView) linearlayout
				.findViewById(ResUtil.getId(owner.activity,
						"obvifen_pay_paylist_iv"));
		TextView textview = (TextView) linearlayout.findViewById(ResUtil.getId(
				owner.activity, "obvifen_pay_paylist_tv"));
		PayChannel channel = channels[pos];
		if (owner.selectedIndex == pos) {
			textview.setTextColor(0xff434343);
			// The first row has its own selected background, different from the one used by the
			// other rows.
			if (pos == 0) {
				linearlayout
						.setBackgroundDrawable(owner
								.activity
								.getResources()
								.getDrawable(
										ResUtil.getDrawableId(owner.activity,
												"obvifen_paylist_one_sel_bg")));
			} else {
				linearlayout.setBackgroundDrawable(owner.activity
						.getResources().getDrawable(
								ResUtil.getDrawableId(owner.activity,
										"obvifen_paylist_sel_bg")));
			}
		} else {
			linearlayout.setBackgroundDrawable(owner.activity.getResources()
					.getDrawable(
							ResUtil.getDrawableId(owner.activity,
									"obvifen_paylist_bg")));
			textview.setTextColor(0xff8b8686);
		}
		// For a type not listed here the icon background is left as it was.
		switch (channel.getType()) {
		case PayChannelIds.WEIXIN:
			imageview.setBackgroundResource(ResUtil.getDrawableId(
					owner.activity, "obvifen_weixin_icon"));
			break;
		case PayChannelIds.ALIPAY:
			imageview.setBackgroundResource(ResUtil.getDrawableId(
					owner.activity, "obvifen_zhifubao"));
			break;
		case PayChannelIds.CAIFUTONG:
			imageview.setBackgroundResource(ResUtil.getDrawableId(
					owner.activity, "obvifen_caifutong"));
			break;

			case PayChannelIds.UNIONPAY:
				imageview.setBackgroundResource(ResUtil.getDrawableId(
						owner.activity, "obvifen_yinlian"));
				break;
			case PayChannelIds.SZF:
				imageview.setBackgroundResource(ResUtil.getDrawableId(
						owner.activity, "obvifen_szf"));
				break;
		default:
			break;
		}

		textview.setText(channel.getName());
		return linearlayout;
	}
}
