/*
 * Fetches the device's OAID, VAID and AAID through the MSA mdid SDK and hands them to an
 * AppIdsUpdater. getDeviceIds picks the helper or direct entry point by Android version and
 * reports the init result code through initCallback; the SDK then calls OnSupport, which passes
 * the IDs and the support flag on to the same listener.
 */
package com.gr.sdk.msa;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdk;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

public class MiitHelper implements IIdentifierListener {

    public interface AppIdsUpdater {
        void OnIdsAvalid(String oaid, String vaid, String aaid);
        void isSupport(boolean support);
        void initCallback(int result);
    }


    private AppIdsUpdater _listener;

    public MiitHelper(AppIdsUpdater callback) {
        _listener = callback;
    }

    public void getDeviceIds(Context context) {
        int result = 0;
        long begin = System.currentTimeMillis();

        // API levels above 28 (Android 10 and later) go through MdidSdkHelper; older devices use
        // MdidSdk directly, and both register this object as the listener.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {

            result = CallFromHelper(context);
        } else {
            result = DirectCall(context);
        }

        long offset = System.currentTimeMillis() - begin;
        // The listener receives the raw init return code; the elapsed milliseconds are only
        // logged.
        _listener.initCallback(result);
        Log.i("GAO_RE", "return offset: " + offset);
        Log.i("GAO_RE", "return value: " + result);
    }

    public int CallFromHelper(Context context) {
        return MdidSdkHelper.InitSdk(context, true, this);
    }

    private int DirectCall(Context context) {
        return new MdidSdk().InitSdk(context, this);
    }

    @Override
    public void OnSupport(boolean _isSupport, IdSupplier _supplier) {
        // With a null supplier neither OnIdsAvalid nor isSupport is called, so the listener hears
        // nothing beyond initCallback.
        if (_supplier == null) {
          return;
        }
        String oaid;
        String vaid;
        String aaid;

        oaid = _supplier.getOAID();
        vaid = _supplier.getVAID();
        aaid = _supplier.getAAID();
        // The IDs are delivered before the support flag, so a listener reacting to isSupport
        // already has them.
        if (_listener != null) {
            _listener.OnIdsAvalid(oaid, vaid, aaid);
            _listener.isSupport(_isSupport);
        }
    }
}
