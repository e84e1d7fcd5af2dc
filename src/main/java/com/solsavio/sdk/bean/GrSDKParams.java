/*
 * Read-only view over the application meta-data Bundle. A null Bundle becomes an empty one, so
 * lookups return defaults instead of throwing.
 */
package com.solsavio.sdk.bean;

import android.os.Bundle;

/**
 * 游戏在 AndroidManifest.xml 的 application meta-data 中配置的参数
 */
public class GrSDKParams {
    private final Bundle metaData;

    public GrSDKParams(Bundle metaData) {
        this.metaData = metaData == null ? new Bundle() : metaData;
    }

    public int getInt(String key) {
        // Bundle.getInt gives 0 for a missing key or a value that is not an int.
        return metaData.getInt(key);
    }

    /** 数字配置也以字符串返回，未配置时为 null */
    public String getString(String key) {
        Object value = metaData.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
