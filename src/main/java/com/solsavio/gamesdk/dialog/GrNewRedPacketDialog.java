/*
 * Shows a dialog that hosts a red packet web page, with a loading spinner, a network error panel
 * with a retry button, and three customer-service entry buttons. initView wires the views and
 * creates the web view, and updata then starts the load, so initView must run before updata. The
 * page-done listener swaps the spinner for either the web view or the error panel. A back press
 * either hands navigation to the page or closes the dialog, and every dismiss also disposes the
 * web view.
 */
package com.solsavio.gamesdk.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.impl.NewRedPacketJsInterfaceImpl;
import com.solsavio.sdk.BaseApi;
import com.solsavio.sdk.activity.GrOnlineServiceActivity;
import com.solsavio.sdk.dialog.GrOnlineServiceDialog;
import com.solsavio.sdk.interfaces.IWebView;
import com.solsavio.sdk.interfaces.OnCallJsBack;
import com.solsavio.sdk.interfaces.PageDoneListener;
import com.solsavio.sdk.utils.AppUtils;
import com.solsavio.sdk.utils.GrRUtil;
import com.solsavio.sdk.utils.SPUtil;
import com.solsavio.sdk.utils.ScreenUtils;
import com.solsavio.sdk.utils.ToastUtils;
import com.solsavio.sdk.utils.WebViewUtil;

public class GrNewRedPacketDialog extends GrNewRedPacketCustomDialog {
    private LinearLayout close;
    private ProgressBar loadProgress;
    private TextView phoneKf, qqKf, onlineKf;
    /**
     * Stays empty unless a URL is passed in; an empty value makes updata show the error panel
     * instead of loading.
     */
    private String h5_sdk_url = "";
    /**
     * Created in initView and null until then.
     */
    private IWebView webView;
    private FrameLayout netWorkError;
    private Button retryBtn;
    private static volatile  GrNewRedPacketDialog instance;
    private static Boolean isFirstLoad = false;
    private FrameLayout frame;

    public GrNewRedPacketDialog(Activity activity, String h5_url) {
        super(activity);
        this.h5_sdk_url = h5_url;
    }

    @Override
    public void onStart() {
        onStart(1, 0.8);
    }

    @Override
    public void show() {
        onShow();
    }


    @Override
    public void dismiss() {
        // The dialog is closed first and the web view released after; the close button, both back
        // paths and the JS callback all end here.
        onDismiss();
        dispose();
    }

    public void dispose() {
        // If dismiss runs before initView has created the web view, this throws a
        // NullPointerException, which is caught and only printed.
        try {
            webView.dispose();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi"})
    public View bindLayout(LayoutInflater mInflater, Bundle savedInstanceState) {
        return mInflater.inflate(GRR.layout.solsavio_new_red_packet, null);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView(View view) {
        loadProgress = view.findViewById(GRR.id.gr_new_red_packet_load_progress);
        netWorkError = view.findViewById(GRR.id.gr_new_red_packet_network_error);
        retryBtn = view.findViewById(GRR.id.gr_new_red_packet_retry);
        phoneKf = view.findViewById(GRR.id.gr_new_red_packet_phone_kf);
        qqKf = view.findViewById(GRR.id.gr_new_red_packet_qq_kf);
        onlineKf = view.findViewById(GRR.id.gr_new_red_packet_online_kf);
        close = view.findViewById(GRR.id.gr_new_red_packet_close);
        // The web view is built in code and added to the frame with the layout params from
        // calculatedWebViewSize, not declared in the layout file.
        webView = WebViewUtil.createWebView(getActivity());
        frame = view.findViewById(GRR.id.gr_new_red_packet_os);
        webView.addTo(frame, calculatedWebViewSize());
        webView.noScroll();
        // On success the spinner gives way to the page; on failure it gives way to the error
        // panel, whose retry button stays visible unless updata hid it for an empty URL.
        webView.setPageDoneHandler(new PageDoneListener() {
            @Override
            public void handle(String result) throws Exception {
                Log.d("dayang", "call handle");
                loadProgress.setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);
            }

            @Override
            public void fail() throws Exception {
                Log.d("dayang", "call fail");
                loadProgress.setVisibility(View.GONE);
                netWorkError.setVisibility(View.VISIBLE);
            }
        });

        close.setOnClickListener(this);
        retryBtn.setOnClickListener(this);
        phoneKf.setOnClickListener(this);
        qqKf.setOnClickListener(this);
        onlineKf.setOnClickListener(this);
        // Touching outside the dialog or pressing back may cancel it.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void updata(View view) {
        // With no URL there is nothing to load or reload, so the error panel is shown with its
        // retry button hidden.
        if(TextUtils.isEmpty(h5_sdk_url)){
            loadProgress.setVisibility(View.GONE);
            netWorkError.setVisibility(View.VISIBLE);
            retryBtn.setVisibility(View.GONE);
        }else {
            netWorkError.setVisibility(View.GONE);
            // The web view stays hidden behind the spinner until the page-done listener reports
            // success.
            webView.setVisibility(View.GONE);
            loadProgress.setVisibility(View.VISIBLE);
            // The JavaScript bridge is added before load so the loaded page can reach it; it is
            // given the activity and this dialog.
            webView.addJavascriptInterface(new NewRedPacketJsInterfaceImpl(getActivity(), this));
            webView.load(h5_sdk_url);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // When the page can go back, devices below KitKat step back through the web history
        // directly, while KitKat and later run page script through jsRun and close once it calls
        // back; otherwise the dialog is dismissed.
        if (webView.tryGoBack()) {
            Log.d("dayang", "onBackPressed goBack");
            //调用js的回退函数
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                webView.goBack();
            } else {
                webView.jsRun(onCallJsBack);
            }
        } else {
            Log.d("dayang", "onBackPressed dismiss");
            dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Makes the same go-back-or-dismiss choice as onBackPressed for the back key, but without
        // first calling the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.tryGoBack()) {
                Log.d("dayang", "onKeyDown goBack");
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                    webView.goBack();
                } else {
                    webView.jsRun(onCallJsBack);
                }
            } else {
                Log.d("dayang", "onKeyDown dismiss");
                dismiss();
            }
        }
        return false;
    }
    /**
     * Used by both back paths: whatever result the script returns, the dialog is dismissed.
     */
    private final OnCallJsBack onCallJsBack = new OnCallJsBack() {
        @Override
        public void call(String result) {
            Log.d("dayang", "OnCallJsBack dismiss");
            dismiss();
        }
    };

    /**
     * webview大小策略
     *
     * @return
     */
    private FrameLayout.LayoutParams calculatedWebViewSize() {
        // Starts at full size in both directions; only the top margin may change below.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The margin is adjusted only when hasNotchInScreenAtOppo reports a notch and the screen
        // width is not greater than its height.
        if (ScreenUtils.hasNotchInScreenAtOppo(getActivity())
                && ScreenUtils.getScreenWidth(getActivity()) <= ScreenUtils.getScreenHeight(getActivity())) {
            try {
                // The property is split at ':' and its second part at ','; the second number
                // becomes the top margin, e.g. a value of the form "a:0,80" gives sites = {"0",
                // "80"} and topMargin = 80.
                String[] measures = ScreenUtils.SystemProperties.get("ro.oppo.screen.heteromorphism").split(":");
                if (measures != null && measures.length > 1) {
                    String[] sites = measures[1].split(",");
                    if (sites != null && sites.length > 1) {
                        //top adjust
                        layoutParams.topMargin = Integer.valueOf(sites[1]);
                    }
                }
            }catch (Exception ex){
                // Any failure reading or parsing the property, such as a non-numeric value, leaves
                // the top margin at its default of 0.
                ex.printStackTrace();
            }
        }
        return layoutParams;
    }

    @Override
    public void onClick(View v) {
        if (v == close) {
            dismiss();
        } else if (v == retryBtn) {
            // Retry puts the views back into the loading state and reloads; the page-done listener
            // then decides again which view to show.
            if (webView != null) {
                netWorkError.setVisibility(View.GONE);
                webView.setVisibility(View.GONE);
                loadProgress.setVisibility(View.VISIBLE);
                webView.reloadUrl();
            }
        } else if(v==phoneKf){
            // The phone event (code 40) is reported before the number is checked, so it is counted
            // even when only the toast appears.
            BaseApi.getInstance().uploadSDKBehavior(40);
            try {
                // An empty stored number shows a coming-soon toast; otherwise the dialer opens
                // prefilled with "tel:" plus the number, and any exception, such as no app
                // handling ACTION_DIAL, is only printed.
                if(SPUtil.getString("solsavio_kfaddress_phonenum").equals("")){
                    ToastUtils.toastShow(GrRUtil.string("gr_coming_soon"));
                }else {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(
                            "tel:" + SPUtil.getString("solsavio_kfaddress_phonenum")));
                    getActivity().startActivity(intent);
                }
            } catch (Exception e){
                e.printStackTrace();
            }

        }else if(v==qqKf){
            // Without the QQ client a toast is shown and nothing is reported; otherwise code 41 is
            // sent and an online-service dialog built with 2 is shown.
            if(!AppUtils.isQQClientAvailable(getActivity())){
                ToastUtils.toastShow(GrRUtil.string("gr_install_qq"));
                return;
            }
            BaseApi.getInstance().uploadSDKBehavior(41);
            GrOnlineServiceDialog grOnlineServiceDialog = new GrOnlineServiceDialog(getActivity(), 2);
            grOnlineServiceDialog.show();
        }else if(v==onlineKf){
            // Reports code 42, then opens the online-service activity from the host activity.
            BaseApi.getInstance().uploadSDKBehavior(42);
            Intent intent = new Intent(getActivity(),GrOnlineServiceActivity.class);
            getActivity().startActivity(intent);
        }
    }

}
