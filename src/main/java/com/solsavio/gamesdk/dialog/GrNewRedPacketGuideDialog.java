/*
 * Shows a guide for the red packet feature that back presses and outside touches cannot cancel: a
 * background image and a pulsing open button, each loaded from a URL with a bundled drawable as
 * fallback. Pressing the button closes the guide, opens GrNewRedPacketDialog on the session's H5
 * URL, and moves the floating red packet view into dormancy with its notice cleared. The close
 * icon only closes the guide. The pulse animation runs until dismiss cancels it.
 */
package com.solsavio.gamesdk.dialog;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.solsavio.gamesdk.base.GRR;
import com.solsavio.gamesdk.rpfloatview.GrRPFloatView;
import com.solsavio.sdk.bean.GrBaseInfo;
import com.solsavio.sdk.common.GrSDK;

public class GrNewRedPacketGuideDialog extends GrNewRedPacketGuideCustomDialog{

    private ImageView ivClose,ivShow,ivBg;
    private String bgUrl,btUrl;
    private ObjectAnimator animator;

    public GrNewRedPacketGuideDialog(Activity activity, String _bgUrl, String _btUrl) {
        super(activity);
        this.bgUrl = _bgUrl;
        this.btUrl = _btUrl;
    }

    @Override
    public void onStart() {
        // Scales of 1 and 1 make the window cover the full screen width and height.
        onStart(1,1);
    }

    @Override
    public void show() {
        onShow();
    }

    @Override
    public void dismiss() {
        // Stops the endlessly repeating pulse before the window goes away; the check skips this
        // when no animation was started.
        if (animator != null) {
            animator.cancel();
        }
        onDismiss();
    }


    @Override
    @SuppressLint({"SetJavaScriptEnabled", "InlinedApi"})
    public View bindLayout(LayoutInflater mInflater, Bundle savedInstanceState) {
        return mInflater.inflate(GRR.layout.solsavio_red_packet_guide, null);
    }


    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView(View v) {
        ivBg = v.findViewById(GRR.id.gr_red_packet_guide_bg);
        ivShow = v.findViewById(GRR.id.gr_red_packet_guide_bt);
        ivClose = v.findViewById(GRR.id.gr_red_packet_guide_close);

        ivShow.setOnClickListener(this);
        ivClose.setOnClickListener(this);

        showImg(ivBg, GRR.drawable.solsavio_red_paket_guide_bg, bgUrl);
        showImg(ivShow, GRR.drawable.solsavio_red_paket_guide_bt, btUrl);

        //拆红包按钮摇摆动画
        startShakeByPropertyAnim(ivShow);


        // With back and outside touches ignored, only the two icons can close the guide.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void showImg(ImageView imageView, int defaultDrawable, String url) {
        // An empty URL loads the default drawable directly, and a URL that fails to load falls
        // back to the same drawable through error().
        RequestOptions options = new RequestOptions().error(defaultDrawable);
        Glide.with(GrSDK.getInstance().getContext()).
                load(TextUtils.isEmpty(url) ? defaultDrawable : url).
                apply(options).
                into(imageView);
    }


    @Override
    public void updata(View mView) {
    }

    @Override
    public void onClick(View v) {
        if(v==ivShow){
            dismiss();
            // The guide closes first, then the web dialog opens on the H5 URL held in the current
            // session info.
            GrNewRedPacketDialog grNewRedPacketDialog = new GrNewRedPacketDialog(getActivity(), GrBaseInfo.getInstance().getSessionObj().getH5_sdk_url());
            grNewRedPacketDialog.show();

            //清除红包提示，进入休眠
            GrRPFloatView.getInstance().setHasNotice(false);
            GrRPFloatView.getInstance().startRedPacketDormancy();

        }else if(v==ivClose){
            dismiss();
        }
    }

    private void startShakeByPropertyAnim(View view) {
        if(null==view){
            return;
        }
        // Each 800 ms cycle scales the view up to 110% and back in both axes, and it repeats
        // without end.
        animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat("ScaleX", 1f,1.1f,1f),
                PropertyValuesHolder.ofFloat("ScaleY",  1f,1.1f,1f));
        animator.setDuration(800);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        animator.start();
    }
}
