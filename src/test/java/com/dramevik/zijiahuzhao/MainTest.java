/*
 * Covers Main's two tabs, the map and the pass. A tab switch swaps the fragment in id_content,
 * changes the title and disables the button of the tab now shown. Main.flag tracks the network: it
 * is set at start and changed by the connectivity broadcast that the network helper sends. With no
 * network, the map tab shows IntentFragment, and it shows the map again once the network returns.
 * Also covered: the logged-in card, the back key that needs two presses to leave, and the
 * key-error toast.
 */
package com.dramevik.zijiahuzhao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.dramevik.zijiahuzhao.activity.Main;
import com.dramevik.zijiahuzhao.fragment.IntentFragment;
import com.dramevik.zijiahuzhao.fragment.TXZContent;
import com.dramevik.zijiahuzhao.fragment.TXZUser;
import com.dramevik.zijiahuzhao.fragment.ZJTContent;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainTest extends AppTest {

	private static Fragment shown(Main main) {
		return main.getFragmentManager().findFragmentById(R.id.id_content);
	}

	@Test
	public void tabsSwitchBetweenTheMapAndThePass() {
		Main main = start(Main.class);
		// Main reports the network state with a toast when it starts and sets Main.flag to match.
		assertTrue(ShadowToast.showedToast("网络正常链接！"));
		assertTrue(Main.flag);
		assertTrue(shown(main) instanceof ZJTContent);

		click(main.findViewById(R.id.txz));
		assertTrue(main.getFragmentManager().findFragmentById(R.id.id_content) instanceof TXZContent);
		assertEquals("通行证", ((TextView) main.findViewById(R.id.title)).getText());
		// The button of the tab being shown is disabled, so only the other tab's button can be
		// pressed.
		assertFalse(main.findViewById(R.id.txz).isEnabled());

		click(main.findViewById(R.id.zjt));
		assertEquals("自驾护照", ((TextView) main.findViewById(R.id.title)).getText());
		assertTrue(main.findViewById(R.id.txz).isEnabled());
		assertTrue(shown(main).isVisible());
	}

	@Test
	public void aMainReopenedOnTheLoggedOutPassCanSwitchBack() {
		// The first Main is left on the pass tab, and the second opens on that tab, since the
		// choice is kept in Main's static state.
		click(start(Main.class).findViewById(R.id.txz));
		Main main = start(Main.class);
		assertTrue(shown(main) instanceof TXZContent);
		assertTrue(main.findViewById(R.id.zjt).isEnabled());
		assertFalse(main.findViewById(R.id.txz).isEnabled());
	}

	@Test
	public void loggedInPassShowsTheUsersCard() {
		logIn();
		Main main = start(Main.class);
		click(main.findViewById(R.id.txz));
		assertTrue(shown(main) instanceof TXZUser);
		assertEquals("小王", ((TextView) main.findViewById(R.id.user_name)).getText());
		assertEquals("LV3", ((TextView) main.findViewById(R.id.user_lv)).getText());
		// The card's count is shown as text and must parse as a positive integer.
		assertTrue(Integer.parseInt(((TextView) main.findViewById(R.id.sj_t)).getText().toString()) > 0);
		click(main.findViewById(R.id.id_set));
		assertEquals("com.dramevik.zijiahuzhao.activity.SetActivity", nextStarted().getComponent().getClassName());
	}

	@Test
	public void offlineShowsTheNoNetworkPageAndThePassStillOpens() {
		// The network goes down before start, so Main opens with the no-network fragment instead
		// of the map.
		network(null);
		Main main = start(Main.class);
		assertTrue(ShadowToast.showedToast("无网络链接！"));
		assertFalse(Main.flag);
		assertTrue(shown(main) instanceof IntentFragment);
		click(main.findViewById(R.id.txz));
		assertEquals("通行证", ((TextView) main.findViewById(R.id.title)).getText());
		click(main.findViewById(R.id.zjt));
		assertEquals("自驾护照", ((TextView) main.findViewById(R.id.title)).getText());
	}

	@Test
	public void theMapComesBackWithTheNetwork() {
		Main main = start(Main.class);
		// The network drops after start, and the old state is kept so it can be restored. Only a
		// tab switch rebuilds the map tab, which is why both tabs are clicked.
		NetworkInfo had = network(null);
		click(main.findViewById(R.id.txz));
		click(main.findViewById(R.id.zjt));
		assertTrue(shown(main) instanceof IntentFragment);
		network(had);
		click(main.findViewById(R.id.txz));
		click(main.findViewById(R.id.zjt));
		assertTrue(shown(main) instanceof ZJTContent);
		assertTrue(main.findViewById(R.id.bmapView).isShown());
	}

	@Test
	public void backTwiceLeaves() {
		Main main = start(Main.class);
		// The first press only warns; the second, with no time passing between them, finishes
		// Main.
		main.onBackPressed();
		assertEquals("再按一次退出程序", toast());
		assertFalse(main.isFinishing());
		main.onBackPressed();
		assertTrue(main.isFinishing());
	}

	@Test
	public void receiversKeepTheFlagAndShowTheKeyError() {
		start(Main.class);
		// Main reports a failed map key check with this toast when it starts.
		assertTrue(ShadowToast.showedToast("key验证出错!"));
		network(null);
		assertFalse(Main.flag);
		// Forcing the flag back on and calling the receiver directly shows that it recomputes the
		// flag from the network, which is still down.
		Main.flag = true;
		new com.dramevik.zijiahuzhao.network.NetState().onReceive(RuntimeEnvironment.getApplication(),
				new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		assertFalse(Main.flag);
	}
}
