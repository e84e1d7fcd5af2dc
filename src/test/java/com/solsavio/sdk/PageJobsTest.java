/*
 * Drives the SDK's red packet guide, red packet page and recharge web dialog, and the
 * NewRedPacketJsInterfaceImpl bridge, inside the Robolectric activity that SdkTestSupport
 * initialises against its local backend. Each test acts as a user or a page script would: it
 * clicks views, presses back, or calls WebViewClient callbacks and bridge methods. It then reads
 * the outcome from Robolectric shadows, such as shown dialogs, loaded URLs, started intents,
 * toasts and the clipboard. Tests that need a session call login first, which stores the support
 * phone, QQ and online-page addresses seeded in the backend before any support action runs. Bridge
 * calls are followed by idle or await, because their effects land on the main looper or come back
 * from the backend's thread.
 */
package com.solsavio.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.dialog.GrCustomTipDialog;
import com.solsavio.gamesdk.dialog.GrNewRedPacketDialog;
import com.solsavio.gamesdk.dialog.GrNewRedPacketGuideDialog;
import com.solsavio.gamesdk.dialog.GrWebReDialog;
import com.solsavio.gamesdk.impl.NewRedPacketJsInterfaceImpl;
import com.solsavio.sdk.activity.GrOnlineServiceActivity;
import com.solsavio.sdk.base.GrR;
import com.solsavio.sdk.bean.GrUserExtraData;
import com.solsavio.sdk.common.Constants;
import com.solsavio.sdk.common.GrConnectSDK;
import com.solsavio.sdk.dialog.GrOnlineServiceDialog;
import com.solsavio.sdk.interfaces.SolsaVioCallBackListener;
import com.solsavio.sdk.utils.MD5Util;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.Util;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PageJobsTest extends SdkTestSupport {

    /**
     * Reads the resource id Robolectric recorded when the view's drawable was built from a
     * resource, so a test can tell which bundled image is shown; a view with no drawable fails
     * here.
     */
    private static int drawableId(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /**
     * The WebView sits somewhere below the gr_new_red_packet_os container, so find walks that
     * subtree depth first and returns the first WebView it meets, or null.
     */
    private static WebView webViewOf(GrNewRedPacketDialog page) {
        return find(page.findViewById(GRR.id.gr_new_red_packet_os), WebView.class);
    }

    private static int visibility(GrNewRedPacketDialog page, int id) {
        return page.findViewById(id).getVisibility();
    }

    /**
     * Adds an activity named as the package plus ".Main", with a MAIN and LAUNCHER filter, to the
     * shadow package manager; the tests use this to make QQ or WeChat count as installed, and
     * before it the same actions give the install toasts.
     */
    private void install(String packageName) {
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(main, filter);
    }

    /**
     * The shown-dialog list also keeps dialogs that were dismissed later, so isShowing decides;
     * the loading indicator is taken to be any ProgressDialog still on screen.
     */
    private static boolean loadingShown() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Searches the text of every request the backend received at /uploadSDKBehavior.php for
     * "behavior=" plus the code; as a substring match, a code such as 4 would also be found inside
     * "behavior=40".
     */
    private boolean behaviourReported(int code) {
        return backend.requests("/uploadSDKBehavior.php").toString().contains("behavior=" + code);
    }

    /**
     * The float view is the first TextView in the activity's window; clicking it after login opens
     * the guide, whose open button then replaces the guide with the red packet page.
     */
    @Test
    public void floatViewOpensGuideWhoseOpenButtonShowsRedPacketPage() throws Exception {
        login("demo", "123456");
        TextView floatView = find(activity.getWindow().getDecorView(), TextView.class);
        floatView.performClick();
        GrNewRedPacketGuideDialog guide = (GrNewRedPacketGuideDialog) ShadowDialog.getLatestDialog();
        assertTrue(guide.isShowing());
        // Back must leave the guide on screen; only its buttons close it.
        guide.onBackPressed();
        assertTrue(guide.isShowing());

        ImageView open = (ImageView) guide.findViewById(GRR.id.gr_red_packet_guide_bt);
        open.performClick();
        assertFalse(guide.isShowing());
        GrNewRedPacketDialog page = (GrNewRedPacketDialog) ShadowDialog.getLatestDialog();
        assertTrue(page.isShowing());
        // The page loads the h5_sdk_url seeded in the backend and exposes the bridge to page
        // scripts under the name grSdk.
        assertEquals(h5Url, shadowOf(webViewOf(page)).getLastLoadedUrl());
        assertTrue(shadowOf(webViewOf(page)).getJavascriptInterface("grSdk") instanceof NewRedPacketJsInterfaceImpl);
        // Once the page is open, the float view reads 红包 at half opacity.
        assertEquals("红包", floatView.getText().toString());
        assertEquals(0.5f, floatView.getAlpha(), 0f);
    }

    @Test
    public void guideShowsBundledImagesWithoutOrForFailedUrlsAndCloses() throws Exception {
        // The first URL is h5Url with its file swapped for missing.png, which the backend does not
        // serve, and the second URL is empty; the test expects bundled images in both places.
        GrNewRedPacketGuideDialog guide = new GrNewRedPacketGuideDialog(activity, h5Url.replace("redPacket.html", "missing.png"), "");
        guide.show();
        ImageView bg = (ImageView) guide.findViewById(GRR.id.gr_red_packet_guide_bg);
        // The button has its bundled drawable right after show, with no wait.
        assertEquals(GRR.drawable.solsavio_red_paket_guide_bt, drawableId((ImageView) guide.findViewById(GRR.id.gr_red_packet_guide_bt)));
        // The background image loads off the main thread, so the test waits until the failed load
        // has left a drawable in place.
        await(() -> bg.getDrawable() != null);
        assertEquals(GRR.drawable.solsavio_red_paket_guide_bg, drawableId(bg));
        guide.findViewById(GRR.id.gr_red_packet_guide_close).performClick();
        assertFalse(guide.isShowing());
    }

    @Test
    public void redPacketPageShowsPageOrErrorPanelAndRetries() {
        GrNewRedPacketDialog page = new GrNewRedPacketDialog(activity, h5Url);
        page.show();
        WebView web = webViewOf(page);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Until onPageFinished, the WebView stays hidden and the progress view shows; finishing
        // swaps the two.
        assertEquals(View.GONE, web.getVisibility());
        assertEquals(View.VISIBLE, visibility(page, GRR.id.gr_new_red_packet_load_progress));
        client.onPageFinished(web, h5Url);
        assertEquals(View.VISIBLE, web.getVisibility());
        assertEquals(View.GONE, visibility(page, GRR.id.gr_new_red_packet_load_progress));

        // Retry reloads the same WebView rather than loading a URL again, and it is counted once
        // here.
        page.findViewById(GRR.id.gr_new_red_packet_retry).performClick();
        assertEquals(1, shadowOf(web).getReloadInvocations());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the page must keep the error, because the
        // onPageFinished that follows must not bring the WebView back over the error panel.
        client.onReceivedError(web, -2, "net::ERR_NAME_NOT_RESOLVED", h5Url);
        client.onPageFinished(web, h5Url);
        assertEquals(View.VISIBLE, visibility(page, GRR.id.gr_new_red_packet_network_error));
        assertEquals(View.GONE, web.getVisibility());

        page.findViewById(GRR.id.gr_new_red_packet_close).performClick();
        assertFalse(page.isShowing());
    }

    @Test
    public void redPacketPageWithoutUrlShowsErrorPanelWithoutRetry() {
        // An empty URL goes straight to the error panel, with retry and progress hidden and
        // nothing loaded.
        GrNewRedPacketDialog page = new GrNewRedPacketDialog(activity, "");
        page.show();
        assertEquals(View.VISIBLE, visibility(page, GRR.id.gr_new_red_packet_network_error));
        assertEquals(View.GONE, visibility(page, GRR.id.gr_new_red_packet_retry));
        assertEquals(View.GONE, visibility(page, GRR.id.gr_new_red_packet_load_progress));
        assertNull(shadowOf(webViewOf(page)).getLastLoadedUrl());
    }

    @Test
    public void redPacketPageSupportReportsBehaviourAndOpensPhoneQqOrOnlinePage() throws Exception {
        login("demo", "123456");
        GrNewRedPacketDialog page = new GrNewRedPacketDialog(activity, "");
        page.show();
        page.findViewById(GRR.id.gr_new_red_packet_phone_kf).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-1234", dial.getDataString());
        // The phone button reads the stored number when it is clicked, so clearing
        // solsavio_kfaddress_phonenum turns the next click into the 敬请期待 toast.
        SPUtil.share("solsavio_kfaddress_phonenum", "");
        page.findViewById(GRR.id.gr_new_red_packet_phone_kf).performClick();
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast());

        // Without QQ installed the button only shows a toast; once QQ is installed it opens
        // GrOnlineServiceDialog, whose confirm button starts the stored mqqwpa chat URI.
        page.findViewById(GRR.id.gr_new_red_packet_qq_kf).performClick();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mobileqq");
        page.findViewById(GRR.id.gr_new_red_packet_qq_kf).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GrOnlineServiceDialog);
        ShadowDialog.getLatestDialog().findViewById(GRR.id.gr_tip_confirm).performClick();
        assertEquals("mqqwpa://im/chat?uin=10001", shadowOf(activity).getNextStartedActivity().getDataString());

        page.findViewById(GRR.id.gr_new_red_packet_online_kf).performClick();
        Intent online = shadowOf(activity).getNextStartedActivity();
        assertEquals(GrOnlineServiceActivity.class.getName(), online.getComponent().getClassName());
        // The started intent is built into a real activity to check that the page it loads is the
        // stored kfaddress_url.
        GrOnlineServiceActivity onlinePage = Robolectric.buildActivity(GrOnlineServiceActivity.class, online).setup().get();
        assertEquals(SPUtil.getString("solsavio_kfaddress_url"),
                shadowOf(find(onlinePage.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // The behaviour uploads reach the backend asynchronously, so await polls until requests
        // with codes 40, 41 and 42 have all been seen; the test does not fix which button sends
        // which code.
        await(() -> behaviourReported(40) && behaviourReported(41) && behaviourReported(42));
    }

    @Test
    public void rechargePageSendsRefererAndHandsPaymentLinksToApps() {
        // The arguments are the pay URL, an id, the Referer and a pay type; the Referer goes out
        // as an extra header on the first load.
        GrWebReDialog recharge = new GrWebReDialog(activity, "http://localhost/pay?order=9", "9", "http://game.local/", "alipay");
        recharge.show();
        WebView web = (WebView) recharge.findViewById(GrR.id.gr_web_recharge);
        assertEquals("http://localhost/pay?order=9", shadowOf(web).getLastLoadedUrl());
        assertEquals("http://game.local/", shadowOf(web).getLastAdditionalHttpHeaders().get("Referer"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
        WebViewClient client = shadowOf(web).getWebViewClient();
        // A ProgressDialog covers the page from show until onPageFinished.
        assertTrue(loadingShown());
        client.onPageFinished(web, "http://localhost/pay?order=9");
        assertFalse(loadingShown());
        // URLs with the alipays, alipay and weixin schemes are consumed by the client and passed
        // to other apps as ACTION_VIEW intents with the same data.
        for (String link : new String[]{"alipays://platformapi/startapp?id=1", "alipay://pay", "weixin://wap/pay?id=2"}) {
            assertTrue(client.shouldOverrideUrlLoading(web, link));
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(link, intent.getDataString());
        }
        // An ordinary https link is left to the WebView and starts no activity.
        assertFalse(client.shouldOverrideUrlLoading(web, "https://pay.local/next"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rechargeCloseAndBackSendMinus290OnceAndDismiss() throws Exception {
        GrWebReDialog recharge = new GrWebReDialog(activity, "http://localhost/pay", "9", null, "wechat");
        recharge.show();
        // With a null Referer, no extra headers are passed to the load at all.
        assertNull(shadowOf((WebView) recharge.findViewById(GrR.id.gr_web_recharge)).getLastAdditionalHttpHeaders());
        // Two close clicks still give a single -290 message, and both the dialog and its loading
        // indicator are gone afterwards.
        recharge.findViewById(GrR.id.gr_web_recharge_close).performClick();
        recharge.findViewById(GrR.id.gr_web_recharge_close).performClick();
        assertEquals(1, messages.size());
        assertEquals(-290, (int) messages.get(0));
        assertFalse(recharge.isShowing());
        assertFalse(loadingShown());

        Thread.sleep(600);
        GrWebReDialog again = new GrWebReDialog(activity, "http://localhost/pay", "10", null, "wechat");
        again.show();
        // Back on a fresh dialog sends one more result through UiMessageUtils, making two, and
        // dismisses the dialog.
        again.onBackPressed();
        assertEquals(2, messages.size());
        assertFalse(again.isShowing());
    }

    @Test
    public void bridgeGivesLoginStatusPlayerDeviceAndSupportInfo() throws Exception {
        login("demo", "123456");
        NewRedPacketJsInterfaceImpl js = new NewRedPacketJsInterfaceImpl(activity, null);
        JSONObject status = new JSONObject(js.grGetLoginStatus());
        String token = SPUtil.getString("SOLSAVIO_LOGIN_RETURN_SESSIONID");
        assertEquals(token, status.getString("token"));
        assertEquals("demo", status.getString("user_name"));
        // The sign is the MD5 of the token, game id 1001, user name, the returned time and the
        // fixed key string joined in that order; for example, token "t" at time 5 hashes
        // "t1001demo5" followed by the key.
        assertEquals(MD5Util.getMD5String(token + "1001" + "demo" + status.getLong("time") + "SIGN_KEY_PREFIX#1001#SIGN_KEY_SUFFIX"),
                status.getString("sign"));

        GrConnectSDK.getInstance().setExtraData(null);
        // grGetPlayerInfo gives an empty string while no extra data is set.
        assertEquals("", js.grGetPlayerInfo());
        GrUserExtraData data = new GrUserExtraData();
        data.setRoleName("勇者");
        GrConnectSDK.getInstance().setExtraData(data);
        JSONObject player = new JSONObject(js.grGetPlayerInfo());
        // With no gender set, role_sex is 0; 男 gives 1 and 女 gives 2, each read afresh from the
        // same data object.
        assertEquals(0, player.getInt("role_sex"));
        assertEquals("勇者", player.getString("roleName"));
        assertEquals("1", player.getString("userid"));
        assertEquals(Util.getMSADeviceParams(), player.getString("oaid"));
        data.setGender("男");
        assertEquals(1, new JSONObject(js.grGetPlayerInfo()).getInt("role_sex"));
        data.setGender("女");
        assertEquals(2, new JSONObject(js.grGetPlayerInfo()).getInt("role_sex"));

        JSONObject device = new JSONObject(js.grGetDeviceInfo());
        assertTrue(device.getString("user-agent").endsWith(Constants.SOLSAVIO_USER_AGENT));
        assertEquals(Util.getMSADeviceParams(), device.getString("oaid"));
        assertEquals("400-800-1234", new JSONObject(js.grGetKeFuInfo()).getString("phone_num"));
        assertEquals("2.1.4", js.grSDKVersion());
        // idle runs whatever the bridge queued on the main looper before the toast is read.
        js.grShowToast("已领取", 0);
        idle();
        assertEquals("已领取", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bridgeLogsOutAndExitsOnlyAfterSuccessfulInit() throws Exception {
        login("demo", "123456");
        List<Integer> results = new ArrayList<>();
        SolsaVioCallBackListener.logoutListener = results::add;
        GrNewRedPacketDialog page = new GrNewRedPacketDialog(activity, h5Url);
        page.show();
        NewRedPacketJsInterfaceImpl js = new NewRedPacketJsInterfaceImpl(activity, page);

        // While GR_COM_PLATFORM_SUCCESS is false, grLogout and grExit change nothing visible: the
        // page stays up and no new dialog appears.
        SPUtil.share("GR_COM_PLATFORM_SUCCESS", false);
        js.grLogout();
        js.grExit();
        idle();
        assertTrue(page.isShowing());
        assertEquals(page, ShadowDialog.getLatestDialog());

        SPUtil.share("GR_COM_PLATFORM_SUCCESS", true);
        // Extra data is set first, so the null checked after logout shows that logout cleared it.
        GrConnectSDK.getInstance().setExtraData(new GrUserExtraData());
        js.grLogout();
        // Logout reports 1 to the listener and closes the page given to the bridge.
        await(() -> results.contains(1));
        assertFalse(page.isShowing());
        assertNull(GrConnectSDK.getInstance().getExtraData());
        js.grExit();
        idle();
        // After a successful init, grExit opens a GrCustomTipDialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GrCustomTipDialog);
    }

    @Test
    public void bridgeShowsDialogsAndCopiesThenJumpsToWechat() {
        NewRedPacketJsInterfaceImpl js = new NewRedPacketJsInterfaceImpl(activity, null);
        js.grShowExitDialog();
        idle();
        assertEquals("确认退出？", ((TextView) ShadowDialog.getLatestDialog().findViewById(GRR.id.gr_tip_message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(GRR.id.gr_tip_cancel).performClick();
        js.grShowCJTWDialog();
        idle();
        assertEquals("打开", ((TextView) ShadowDialog.getLatestDialog().findViewById(GRR.id.gr_tip_confirm)).getText().toString());

        // The id is copied to the clipboard whether or not WeChat is installed; without WeChat a
        // toast follows, and with it an activity in package com.tencent.mm is started.
        js.grCopyJumpToWechat("gh_10001");
        idle();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("gh_10001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("您尚未安装微信，请安装后重试", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mm");
        js.grCopyJumpToWechat("gh_10001");
        idle();
        assertEquals("com.tencent.mm", shadowOf(activity).getNextStartedActivity().getPackage());
    }

    @Test
    public void bridgeSupportReportsBehaviourAndOpensPhoneQqOrOnlinePage() throws Exception {
        login("demo", "123456");
        NewRedPacketJsInterfaceImpl js = new NewRedPacketJsInterfaceImpl(activity, null);
        // These are the same support actions as the page buttons, called from script, and each
        // reaches the same targets and behaviour reports.
        js.grPhoneKf();
        idle();
        assertEquals("tel:400-800-1234", shadowOf(activity).getNextStartedActivity().getDataString());
        js.grQQKf();
        idle();
        assertEquals("请先安装QQ", ShadowToast.getTextOfLatestToast());
        install("com.tencent.mobileqq");
        js.grQQKf();
        idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof GrOnlineServiceDialog);
        js.grOnlineKf();
        idle();
        assertEquals(GrOnlineServiceActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        await(() -> behaviourReported(40) && behaviourReported(41) && behaviourReported(42));
    }
}
