/*
 * Left-hand pane of the pay screen, listing the activity's chargeLists through a ChannelAdapter.
 * When a row is tapped, or when the default is picked as the pane is created, it builds the detail
 * view for that channel type and hands it to the activity's right pane. It then records the row as
 * selected so the adapter repaints the highlight. If no listed channel matches the default type
 * from PayUtil, the right pane shows NoChannelView and no row is highlighted.
 */
package cn.obvifen.sdk.pay.view;

import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.obvifen.sdk.common.utils.ResUtil;
import cn.obvifen.sdk.pay.PayActivity;
import cn.obvifen.sdk.pay.PayBaseView;
import cn.obvifen.sdk.pay.alipay.AlipayPayView;
import cn.obvifen.sdk.pay.caifutong.CaifutongPayView;
import cn.obvifen.sdk.pay.entity.PayChannel;
import cn.obvifen.sdk.pay.entity.PayChannelIds;
import cn.obvifen.sdk.pay.szf.SzfPayView;
import cn.obvifen.sdk.pay.unionpay.UnionpayPayView;
import cn.obvifen.sdk.pay.util.PayUtil;
import cn.obvifen.sdk.pay.weixin.WeixinPayView;

public class PayChannelListView extends PayBaseView {

	PayActivity activity;
	View rootView;
	ListView listView;
	ChannelAdapter adapter;
	/**
	 * Position of the highlighted row; -1 means none, so the adapter paints every row as
	 * unselected.
	 */
	int selectedIndex = -1;

	/**
	 * Display height in pixels, read once in the constructor; the adapter sizes its rows from it.
	 */
	int screenHeight;

	public PayChannelListView(PayActivity activity) {
		this.activity = activity;
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
	}

	/**
	 * Needs init to have run first, because it notifies the adapter. An unknown type replaces
	 * nothing in the right pane but still moves the highlight to row i.
	 */
	final void selectChannel(PayChannel channel, int i) {
		PayBaseView rightView = null;
		int type = channel.getType();
		switch (type) {
			case PayChannelIds.WEIXIN:
				rightView = new WeixinPayView(activity, type);
				activity.replaceRight(rightView);
				break;
			case PayChannelIds.ALIPAY:
				rightView = new AlipayPayView(activity, type);
				activity.replaceRight(rightView);
				break;
			case PayChannelIds.CAIFUTONG:
				rightView = new CaifutongPayView(activity, type);
				activity.replaceRight(rightView);
				break;
			case PayChannelIds.UNIONPAY:
				rightView = new UnionpayPayView(activity, type);
				activity.replaceRight(rightView);
				break;
			case PayChannelIds.SZF:
				rightView = new SzfPayView(activity, type);
				activity.replaceRight(rightView);
				break;
			default:

				break;
		}

		selectedIndex = i;
		// Invalidating makes the list rebind every row, so the old and the new selection
		// backgrounds are both repainted.
		adapter.notifyDataSetInvalidated();
	}

	@Override
	public View createView() {
		rootView = LayoutInflater.from(activity).inflate(
				ResUtil.getLayoutId(activity, "obvifen_pay_paylist_view"),
				null);
		listView = (ListView) rootView.findViewById(ResUtil.getId(activity, "obvifen_paylist"));
		TextView textView = (TextView)rootView.findViewById(ResUtil.getId(activity, "obvifen_paylist_blank"));
		// The blank text view is given the full screen height.
		textView.setHeight(screenHeight);
		init();
		return rootView;
	}

	@Override
	public void init() {
		adapter = new ChannelAdapter(this, activity.chargeLists);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
		selectDefaultChannel();
	}


	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> adapterview, View view, int i,
								long l) {
			PayChannel channel = (PayChannel) adapter.getItem(i);
			selectChannel(channel, i);
		}
	};


	public void selectDefaultChannel() {
		PayChannel defaultChannel = null;
		int defaultType = PayUtil.getDefaultChannelType(activity);
		int selectIndex = -1;
		// the last channel matching the default type wins
		for (int i = 0; i < adapter.getCount(); i++) {
			PayChannel channel = (PayChannel) adapter.getItem(i);
			if (defaultType == channel.getType()) {
				defaultChannel = channel;
				selectIndex = i;
			}
		}
		if (defaultChannel == null || selectIndex == -1) {
			// An empty chargeLists also ends up here.
			NoChannelView rightView = new NoChannelView(activity);
			activity.replaceRight(rightView);
		} else {
			selectChannel(defaultChannel, selectIndex);
		}
	}
}
