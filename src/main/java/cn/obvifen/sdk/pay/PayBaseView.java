package cn.obvifen.sdk.pay;

import android.view.View;

/**
 * One part of the pay screen: createView builds it, init binds it.
 */
public abstract class PayBaseView {

	public abstract View createView();

	/**
	 * Binds what createView made, so it runs after createView.
	 */
	public abstract void init();
}
