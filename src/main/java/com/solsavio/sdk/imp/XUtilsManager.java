/*
 * Builds a GET URL from a base address and a parameter map, then runs the request on a new thread
 * with ten-second connect and read timeouts. It reads the body as UTF-8 and posts success or
 * failure to the main thread with the caller's request code. Only a 200 status counts as success;
 * every other outcome reaches onFailure.
 */
package com.solsavio.sdk.imp;

import com.solsavio.sdk.interfaces.HttpCallBack;
import com.solsavio.sdk.utils.HandlerUtil;
import com.solsavio.sdk.utils.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * HTTP 请求：在子线程发送，在主线程回调
 */
public class XUtilsManager {
    private static final XUtilsManager instance = new XUtilsManager();

    public static XUtilsManager getInstance() {
        return instance;
    }

    /**
     * 以 map 为查询参数发送 GET，返回内容以字符串交给 callBack
     *
     * @param isSwid 回调时的请求码
     */
    public void getHttp(final int isSwid, String url, Map<String, Object> map, final HttpCallBack callBack) {
        final StringBuilder query = new StringBuilder(url);
        try {
            char separator = url.contains("?") ? '&' : '?';
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                query.append(separator).append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : String.valueOf(entry.getValue()), "UTF-8"));
                separator = '&';
            }
        } catch (Exception e) {
            callBack.onFailure(isSwid, e.getMessage());
            return;
        }
        LogUtil.d("getHttp : " + query);
        // Each request gets its own new thread; there is no pool and no way to cancel.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(query.toString()).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // Any status other than 200 becomes a failure, for example 404 gives the
                    // message "HTTP 404".
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new Exception("HTTP " + connection.getResponseCode());
                    }
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    try (InputStream in = connection.getInputStream()) {
                        byte[] buffer = new byte[4096];
                        // Copies the body in 4096-byte chunks until read returns -1 at the end of
                        // the stream.
                        for (int n; (n = in.read(buffer)) != -1; ) {
                            out.write(buffer, 0, n);
                        }
                    }
                    final String body = out.toString("UTF-8");
                    HandlerUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(isSwid, body);
                        }
                    });
                } catch (final Exception e) {
                    HandlerUtil.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            // String.valueOf turns a null exception message into the text "null".
                            callBack.onFailure(isSwid, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }).start();
    }
}
