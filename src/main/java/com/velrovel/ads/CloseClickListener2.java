package com.velrovel.ads;

/**
 * 容器自带的关闭按钮: 同 ButtonClickListener, 藏起容器
 */
public class CloseClickListener2 extends ButtonClickListener {

    public CloseClickListener2(FeedAdContainer container) {
        super(container);
    }
}
