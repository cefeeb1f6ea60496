package com.dalrovan.icity.mobile.json.binding;

/**
 * 绑定查询请求，用到 RequestUserBind 的 account 和 devicetype。
 */
public class RequestBindQuery extends RequestUserBind {
}
