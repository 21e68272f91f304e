// Stand-in for the Weibo SDK's WeiboMultiMessage (com.sina.weibo.sdk.api): a post's text and picture.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
