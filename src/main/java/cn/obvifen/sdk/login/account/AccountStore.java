package cn.obvifen.sdk.login.account;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The accounts that logged in on this device, newest first, kept in SharedPreferences.
 */
public class AccountStore {

	private static final String KEY_ACCOUNTS = "accounts";
	private final SharedPreferences prefs;

	private AccountStore(Context context) {
		// Stored as one JSON array of {user_name, uid} under "accounts" in "qdz_accounts".
		prefs = context.getSharedPreferences("qdz_accounts", Context.MODE_PRIVATE);
	}

	/**
	 * Each call gives a new object; all of them share the same preferences.
	 */
	public static AccountStore getInstance(Context context) {
		return new AccountStore(context);
	}

	public ArrayList<LoginAccount> getAccounts() {
		ArrayList<LoginAccount> accounts = new ArrayList<LoginAccount>();
		try {
			// With nothing saved the default "[]" gives an empty list.
			JSONArray array = new JSONArray(prefs.getString(KEY_ACCOUNTS, "[]"));
			for (int i = 0; i < array.length(); i++) {
				JSONObject object = array.getJSONObject(i);
				accounts.add(new LoginAccount(object.getString("user_name"), object.getString("uid")));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return accounts;
	}

	/**
	 * Returns the stored account with this user name, or null.
	 */
	public LoginAccount getAccount(String userName) {
		for (LoginAccount account : getAccounts()) {
			// Exact, case-sensitive match; a null userName matches nothing.
			if (account.userName.equals(userName)) {
				return account;
			}
		}
		return null;
	}

	/**
	 * Puts the account first, replacing any stored account of the same user name.
	 */
	public void saveAccount(LoginAccount account) {
		// The new account goes in first, which keeps the list newest first.
		JSONArray array = new JSONArray();
		try {
			array.put(new JSONObject().put("user_name", account.userName).put("uid", account.uid));
			for (LoginAccount old : getAccounts()) {
				if (!old.userName.equals(account.userName)) {
					array.put(new JSONObject().put("user_name", old.userName).put("uid", old.uid));
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// commit writes synchronously on the calling thread; if building failed above, only what
		// was built is written.
		prefs.edit().putString(KEY_ACCOUNTS, array.toString()).commit();
	}
}
