package com.solsavio.sdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.common.GrSDK;
import com.solsavio.sdk.control.GrControlCenter;
import com.solsavio.sdk.floatView.GrFloatView;
import com.solsavio.sdk.utils.DialogHelper;
import com.solsavio.sdk.utils.UiMessageUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import sdkbackend.SdkBackendServer;

/**
 * A game activity that has called GrSDK.init, the backend stand-in on the manifest's port, and the
 * result codes the SDK sends through UiMessageUtils.
 */
public abstract class SdkTestSupport {
    protected Activity activity;
    protected String h5Url;
    protected SdkBackendServer backend;
    /**
     * A thread-safe list, because results can be added while await polls from the test thread.
     */
    protected final List<Integer> messages = new CopyOnWriteArrayList<>();
    private final UiMessageUtils.UiMessageCallback recorder = messages::add;

    @Before
    public void startGame() throws Exception {
        // A device of its own for each test, so the backend's history of one test is not seen by another.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID,
                UUID.randomUUID().toString().substring(0, 16));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The session lives in a singleton, and clearing it keeps the last test's login out of
        // this one.
        GrBaseInfo.getInstance().setSessionObj(null);
        GrSDK.getInstance().init(activity);
        // The backend listens on the port of the SDK's own domain, so the SDK's requests reach it;
        // init must run first for that domain to be known.
        h5Url = GrSDK.getInstance().getDomainMsdk() + "/redPacket.html";
        backend = new SdkBackendServer(Uri.parse(h5Url).getPort(), "demo:123456", "other:654321",
                "h5_sdk_url=" + h5Url, "kfaddress_phonenum=400-800-1234", "kfqqaddress_url=mqqwpa://im/chat?uin=10001",
                "kfaddress_url=" + GrSDK.getInstance().getDomainMsdk() + "/kf.html");
        backend.start();
        UiMessageUtils.getInstance().addListener(recorder);
        idle();
    }

    @After
    public void stopBackend() {
        // the progress dialog and float view are kept across calls; those of this test must not reach the next
        DialogHelper.hideProgressDialog();
        GrFloatView.getInstance().onDestroyFloatView();
        UiMessageUtils.getInstance().removeListener(recorder);
        backend.stop();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds; answers from the backend arrive on another thread. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // The deadline is 10 s, that is 10_000_000_000 ns.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // This is checked after the condition, so a condition met at the deadline still
            // passes.
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
        }
    }

    /** Logs in as the login dialog does, and waits for the result code. */
    protected int login(String account, String password) throws InterruptedException {
        // Cleared first, so that get(0) is this login's result.
        messages.clear();
        GrControlCenter.getInstance().startLogin(activity, 11, account, password, GrControlCenter.getInstance());
        await(() -> !messages.isEmpty());
        return messages.get(0);
    }

    /**
     * Searches depth-first and returns the first match in child order, or null when nothing
     * matches.
     */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
