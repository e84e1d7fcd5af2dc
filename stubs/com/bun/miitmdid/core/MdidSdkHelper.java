// Stand-in for the MSA device-id SDK's MdidSdkHelper: delegates to MdidSdk.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.supplier.IIdentifierListener;

public class MdidSdkHelper {
    /**
     * isLogOn is ignored here, while the real SDK uses it to turn its logging on.
     */
    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return new MdidSdk().InitSdk(context, listener);
    }
}
