// Stand-in for the MSA device-id SDK's MdidSdk: derives the ids from this device and app, delivers them later on the main looper.
package com.bun.miitmdid.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.bun.supplier.IIdentifierListener;
import com.bun.supplier.IdSupplier;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class MdidSdk {
    // Init result codes: 0 = started, ids follow through OnSupport; -1 = context or listener missing.
    private static final int INIT_OK = 0;
    private static final int INIT_ERROR_PARAMS = -1;

    public int InitSdk(Context context, final IIdentifierListener listener) {
        if (context == null || listener == null) {
            return INIT_ERROR_PARAMS;
        }
        // The OAID here is the device's ANDROID_ID, and VAID and AAID are name-based UUIDs, unlike
        // the MSA SDK, which obtains them from the phone maker's id service.
        final String oaid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String pkg = context.getPackageName();
        final String vaid = nameUuid(oaid + ":" + pkg);
        final String aaid = nameUuid(pkg);
        final IdSupplier supplier = new IdSupplier() {
            @Override
            public String getOAID() {
                return oaid;
            }

            @Override
            public String getVAID() {
                return vaid;
            }

            @Override
            public String getAAID() {
                return aaid;
            }
        };
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.OnSupport(!TextUtils.isEmpty(oaid), supplier);
            }
        });
        return INIT_OK;
    }

    private static String nameUuid(String name) {
        return UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)).toString();
    }
}
