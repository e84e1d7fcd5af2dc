/*
 * User-agent strings; USER_AGENT_DEFAULT ends with the same SDK token, so both forms identify the
 * SDK.
 */
package com.solsavio.sdk.common;

public class Constants {
    /** 追加在浏览器UA后面 */
    public static final String SOLSAVIO_USER_AGENT = "SolsavioSDK/2.1.4";
    /** 读取不到浏览器UA时使用 */
    public static final String USER_AGENT_DEFAULT = "Mozilla/5.0 (Linux; Android) AppleWebKit/537.36 (KHTML, like Gecko) Mobile Safari/537.36; " + SOLSAVIO_USER_AGENT;
}
