/*
 * Coin record in which only ret has a getter.
 */
package com.solsavio.sdk.bean;

/**
 * 游戏币信息
 */
public class CoinInfo {
    private int ret;
    private String game_id;
    private double coin;

    public int getRet() {
        return ret;
    }
}
