package com.solsavio.gamesdk.base;

import com.solsavio.sdk.base.GrR;

/**
 * 红包与充值页面的资源 id，与 GrR 同一张表
 */
public class GRR extends GrR {
}
