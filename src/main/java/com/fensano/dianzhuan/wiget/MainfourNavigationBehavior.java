/*
 * A single static boolean shared by all code in the process; it is false until something sets it.
 */
package com.fensano.dianzhuan.wiget;

/**
 * 底部导航是否隐藏的标记
 */
public class MainfourNavigationBehavior {
    public static boolean isHideChild;
}
