package com.solsavio.sdk.base;

import android.os.Handler;

/**
 * 持有时不阻止外部对象回收的 Handler；目前只作为字段类型
 */
public class WeakHandler extends Handler {
}
