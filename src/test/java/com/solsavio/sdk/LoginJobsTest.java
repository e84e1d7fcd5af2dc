/*
 * Robolectric tests of the login flow. They drive the control classes, check preferences, dialog
 * fields and backend request counts, and wait for posted result codes in messages. The codes
 * asserted are -995 for success, -996 for a wrong password, -997 for an unknown account and -100
 * when the backend is stopped. -5 is used for a missing app key or an unknown registered account,
 * and -982 for a failed logout.
 */
package com.solsavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.res.Configuration;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.dialog.GrCustomTipDialog;
import com.solsavio.sdk.base.GrR;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.bean.LoginBean;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.control.GrControlCenter;
import com.solsavio.sdk.control.GrLoginControl;
import com.solsavio.sdk.dialog.GrLoginDialog;
import com.solsavio.sdk.utils.SPUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends SdkTestSupport {

    /**
     * Polls until the newest dialog is a showing login dialog, because it appears only after
     * asynchronous work finishes.
     */
    private GrLoginDialog awaitLoginDialog() throws InterruptedException {
        await(() -> ShadowDialog.getLatestDialog() instanceof GrLoginDialog && ShadowDialog.getLatestDialog().isShowing());
        return (GrLoginDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Copies the adapter's items in display order.
     */
    private static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return items;
    }

    @Test
    public void initalIsZeroWithAppIdAndKeyAndMinusFiveWithoutKey() {
        assertEquals(0, GrControlCenter.getInstance().inital());
        assertTrue(SPUtil.getBoolValue("GR_COM_PLATFORM_SUCCESS"));

        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.remove("SOLSAVIO_APPKEY");
        GrSDK.getInstance().init(activity);
        assertEquals(-5, GrControlCenter.getInstance().inital());
        assertFalse(SPUtil.getBoolValue("GR_COM_PLATFORM_SUCCESS"));
    }

    @Test
    public void firstLoginOpensEmptyDialogAndStoresCoinInfo() throws Exception {
        // With no saved login the dialog opens with an empty account field and an empty list. The
        // coin info request still runs and is stored as JSON containing 1001.
        GrControlCenter.getInstance().login();
        GrLoginDialog dialog = awaitLoginDialog();
        assertEquals("", text(dialog, GrR.id.gr_login_account));
        assertEquals(0, items((ListView) dialog.findViewById(GrR.id.gr_login_history)).size());
        await(() -> SPUtil.getString("solsavio_coin_info").contains("1001"));
    }

    @Test
    public void dialogListsServerAccountsFirstThenSavedOnesUpToFourteen() throws Exception {
        login("other", "654321");
        login("demo", "123456");
        // Clearing the auto-login flag forces the dialog instead of a silent login.
        SPUtil.share("solsavio_login", false);
        SPUtil.share("history_account", "old1,other,a3,a4,a5,a6,a7,a8,a9,a10,a11,a12,a13,a14");

        GrControlCenter.getInstance().login();
        GrLoginDialog dialog = awaitLoginDialog();
        assertEquals("demo", text(dialog, GrR.id.gr_login_account));
        assertEquals("123456", text(dialog, GrR.id.gr_login_password));
        ListView list = (ListView) dialog.findViewById(GrR.id.gr_login_history);
        List<Object> items = items(list);
        // Worked count: the server gives demo then other, most recent first. The saved names add
        // old1 and a3 to a14, with the duplicate other dropped. That makes 15 names, cut to 14, so
        // a14 is left out.
        assertEquals(14, items.size());
        assertEquals(Arrays.asList("demo", "other", "old1", "a3"), items.subList(0, 4));

        // choosing a listed account fills the fields
        list.performItemClick(null, 1, 1);
        assertEquals("other", text(dialog, GrR.id.gr_login_account));
        assertEquals("654321", text(dialog, GrR.id.gr_login_password));

        // fourteen accounts from the server are all listed beside the saved ones
        List<LoginBean> fourteen = new ArrayList<>();
        for (int i = 1; i <= 14; i++) {
            LoginBean bean = new LoginBean();
            bean.setU("s" + i);
            fourteen.add(bean);
        }
        // The same ListView is read again, so createLoginDialog refreshes the open dialog.
        // Fourteen server accounts fill the limit, s1 comes first, and no saved names remain.
        GrLoginControl.getInstance().createLoginDialog(activity, fourteen);
        items = items(list);
        assertEquals(14, items.size());
        assertEquals("s1", items.get(0));
    }

    @Test
    public void savedLoginLogsInAgainWithoutDialog() throws Exception {
        // A successful login also turns on the auto-login flag.
        assertEquals(-995, login("demo", "123456"));
        assertTrue(SPUtil.getBoolValue("solsavio_login"));
        messages.clear();

        GrControlCenter.getInstance().login();
        await(() -> messages.contains(-995));
        // Two /login.php requests are expected, the explicit one and the automatic one, and no
        // login dialog appears.
        assertEquals(2, backend.requests("/login.php").size());
        assertFalse(ShadowDialog.getLatestDialog() instanceof GrLoginDialog);
    }

    @Test
    public void dialogButtonLogsInAndKeepsSessionAccountAndFloatView() throws Exception {
        GrControlCenter.getInstance().login();
        GrLoginDialog dialog = awaitLoginDialog();
        ((EditText) dialog.findViewById(GrR.id.gr_login_account)).setText("demo");
        ((EditText) dialog.findViewById(GrR.id.gr_login_password)).setText("123456");
        messages.clear();
        // After success the dialog closes and the account, password, session id and support phone
        // are saved. The user token names demo, and the floating button is attached with its
        // label.
        dialog.findViewById(GrR.id.gr_login_button).performClick();
        await(() -> messages.contains(-995));

        assertFalse(dialog.isShowing());
        assertEquals("demo", SPUtil.getString("solsavio_account"));
        assertEquals("123456", SPUtil.getString("solsavio_password"));
        assertTrue(SPUtil.getBoolValue("solsavio_login"));
        assertEquals(GrBaseInfo.getInstance().getSessionObj().getSessionid(), SPUtil.getString("SOLSAVIO_LOGIN_RETURN_SESSIONID"));
        assertEquals("400-800-1234", SPUtil.getString("solsavio_kfaddress_phonenum"));
        assertEquals("demo", GrSDK.getInstance().getUToken().getUsername());
        TextView floatView = find(activity.getWindow().getDecorView(), TextView.class);
        assertNotNull(floatView);
        assertEquals("领红包", floatView.getText().toString());
    }

    @Test
    public void loginFailuresGiveTheirCodes() throws Exception {
        assertEquals(-996, login("demo", "wrong"));
        assertFalse(SPUtil.getBoolValue("solsavio_login"));
        assertEquals(-997, login("nobody", "123456"));
        // With the backend stopped the request fails in the HTTP layer, which is reported as -100.
        backend.stop();
        assertEquals(-100, login("demo", "123456"));
    }

    @Test
    public void registerSuccessLogsInKnownAccountsOnly() throws Exception {
        // Registration success runs a login: a known account gives -995 and user id "1", while an
        // unknown one gives -5.
        GrControlCenter.getInstance().registerSuccess(activity, "demo", "123456");
        await(() -> messages.contains(-995));
        assertEquals("1", GrSDK.getInstance().getUToken().getUserID());

        messages.clear();
        GrControlCenter.getInstance().registerSuccess(activity, "nobody", "123456");
        await(() -> messages.contains(-5));
    }

    @Test
    public void logoutGivesBackendResultOrMinus982() throws Exception {
        login("demo", "123456");
        List<Integer> results = new ArrayList<>();
        // The backend's ret value of 1 is passed to this listener.
        GrControlCenter.getInstance().logout(results::add);
        await(() -> results.contains(1));

        backend.stop();
        // The listener here is null, yet -982 is expected in the same list, so the earlier
        // listener stays in use.
        GrControlCenter.getInstance().logout(null);
        await(() -> results.contains(-982));
    }

    @Test
    public void savedHistoryPutsNewAccountsFirstAndOnlyOnce() throws Exception {
        login("demo", "123456");
        // The first save stores only the current account, demo.
        GrControlCenter.getInstance().saveHistoryAccount();
        assertEquals("demo", SPUtil.getString("history_account"));

        messages.clear();
        // Request code 11, with the control center as the callback.
        GrLoginControl.getInstance().startLogin(activity, 11, "other", "654321", GrControlCenter.getInstance());
        await(() -> messages.contains(-995));
        GrLoginControl.getInstance().saveHistoryAccount(activity);
        // The newest account goes first. The context and no-context variants share one file, so
        // both read the same value.
        assertEquals("other,demo", SPUtil.getString(activity, "history_account"));

        login("demo", "123456");
        GrControlCenter.getInstance().saveHistoryAccount();
        // An account already stored keeps its place and is not added again.
        assertEquals("other,demo", SPUtil.getString("history_account"));

        // an account that is part of another name is still a new one
        SPUtil.share("history_account", "demo2");
        // Names are compared whole, so demo is new here and goes in front of demo2.
        GrLoginControl.getInstance().saveHistoryAccount(activity);
        assertEquals("demo,demo2", SPUtil.getString("history_account"));
    }

    @Test
    public void exitConfirmationFinishesGameAndLoginDialogReopens() throws Exception {
        GrControlCenter.getInstance().sdkExit(activity);
        Dialog exit = ShadowDialog.getLatestDialog();
        // sdkExit shows a tip dialog, and cancelling it leaves the activity running.
        assertTrue(exit instanceof GrCustomTipDialog && exit.isShowing());
        exit.findViewById(GRR.id.gr_tip_cancel).performClick();
        assertFalse(activity.isFinishing());

        GrControlCenter.getInstance().sdkExit(activity, Configuration.ORIENTATION_LANDSCAPE);
        // Confirming the exit in the orientation variant finishes the activity.
        ShadowDialog.getLatestDialog().findViewById(GRR.id.gr_tip_confirm).performClick();
        assertTrue(activity.isFinishing());

        GrControlCenter.getInstance().login();
        GrLoginDialog dialog = awaitLoginDialog();
        dialog.dismiss();
        // callbackLoginDialog shows the same dismissed dialog again without another history
        // request, so the count stays at 1.
        GrControlCenter.getInstance().callbackLoginDialog(activity);
        assertTrue(dialog.isShowing());
        assertEquals(1, backend.requests("/getHistoryAccount.php").size());
        assertEquals("2.1.4", GrControlCenter.getInstance().getVersion());
    }
}
