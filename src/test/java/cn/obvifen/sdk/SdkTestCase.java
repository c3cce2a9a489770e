/*
 * Base for SDK tests under Robolectric. Before each test it starts a local server, points HttpApi
 * at it, and saves a config whose signing key is KEY. It also clears the user, pay flag, log
 * switch and the YSDK and pay plugin states, so no test sees another's login or payment. After the
 * test the server stops. await drives the paused main looper while background threads finish.
 */
package cn.obvifen.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;

import cn.obvifen.sdk.device.RequestParamBuilder;
import cn.obvifen.sdk.login.net.HttpApi;

import com.switfpass.pay.activity.PayPlugin;
import com.tencent.ysdk.api.YSDKApi;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.LocalSdkServer;

/** Starts the server stand-in and configures the SDK as a game does; resets the shared state. */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestCase {
	protected LocalSdkServer server;
	protected Activity game;

	@Before
	public void startSdk() throws Exception {
		server = new LocalSdkServer();
		HttpApi.serverUrl = server.url("/sdk");
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		RequestParamBuilder.getInstance().saveSdkConfig(RuntimeEnvironment.getApplication(), "g1", "c1", "KEY", "a1", "s1", "p1");
		// Runs after saveSdkConfig, so the singleton builder starts each test with no logged-in
		// user.
		RequestParamBuilder.getInstance().clearUserAccount();
		QdSdkManager.pay_flag = 0;
		QdSdkManager.open_log = "0";
		YSDKApi.logout();
		YSDKApi.setPaid(false);
		PayPlugin.setPaid(false);
		game = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void stopServer() {
		server.stop();
	}

	/** Runs the UI thread until the condition holds; fails after five seconds. */
	protected static void await(BooleanSupplier condition) throws InterruptedException {
		// 500 rounds with a 10 ms sleep give about five seconds; the looper is idled before each
		// check, so callbacks posted from worker threads count.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(10);
		}
		// One last check, so a condition that became true during the final sleep still passes.
		assertTrue("timed out", condition.getAsBoolean());
	}
}
