// Stand-in for the Weibo SDK's BaseResponse (com.sina.weibo.sdk.api.share): the outcome of a share
// (errCode 0 sent, 1 cancelled, 2 failed) and the transaction id under which the post is kept.
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
    public String errMsg;
    public String transaction;
}
