/*
 * Keeps a static, id-ordered registry of reporting channels and gives each Control method an empty
 * body, so a channel overrides only the events it handles. A channel adds itself with
 * register(int), and GrSDK walks getControls() to pass every event on.
 */
package com.gr.sdk;

import com.gr.sdk.bean.ReportBean;
import com.gr.sdk.interfaces.Control;
import com.solsavio.sdk.bean.GrSDKParams;

import org.json.JSONObject;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

/**
 * 上报渠道基类：构造时以 id 登记，渠道未实现的事件不做处理
 */
public abstract class AbstractControl implements Control {
    /**
     * Keyed by id in a TreeMap, so iteration runs in ascending id order and a repeated id replaces
     * the channel registered before it.
     */
    private static final Map<Integer, Control> controls = new TreeMap<>();

    protected void register(int id) {
        controls.put(id, this);
    }

    /** 已登记的渠道，按 id 排序 */
    public static Collection<Control> getControls() {
        return controls.values();
    }

    @Override
    public void init(GrSDKParams params) {
    }

    @Override
    public void register(String way) {
    }

    @Override
    public void pay(ReportBean bean) {
    }

    @Override
    public void submitMediaData(String eventName, JSONObject jsonObj) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
