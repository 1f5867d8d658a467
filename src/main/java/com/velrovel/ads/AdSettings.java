package com.velrovel.ads;

public class AdSettings {
    /** 模板广告样式 */
    public static class Style {
        public final int cornerRadius;    //圆角/淡化等级, 0 为不用
        public final int marginUnits;    //底部留白的单位数

        public Style(int cornerRadius, int marginUnits) {
            this.cornerRadius = cornerRadius;
            this.marginUnits = marginUnits;
        }
    }
}
