package com.velrovel.ads;

/** 全局锁 (只用其 class 对象做监视器) */
public final class GlobalLock {
    private GlobalLock() {
    }
}
