/*
 * A dialog holding one ListView whose rows show the list's items; the card panel uses it to fill
 * its type and value fields.
 */
package cn.obvifen.sdk.pay.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the items; a pick puts it into the text view and closes the dialog.
 */
public class AmountPickerDialog extends Dialog {

	final ListView listView;

	public AmountPickerDialog(Activity activity, final List list, final TextView textView) {
		super(activity);
		listView = new ListView(activity);
		// simple_list_item_1 shows each item's toString.
		listView.setAdapter(new ArrayAdapter(activity, android.R.layout.simple_list_item_1, list));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
				// The item is read from list by position, so the field gets exactly that item's
				// text; dismiss follows so one tap both picks and closes.
				textView.setText(String.valueOf(list.get(i)));
				dismiss();
			}
		});
		setContentView(listView);
	}
}
