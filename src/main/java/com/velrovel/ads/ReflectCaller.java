/*
 * Holds one process-wide instance whose target field other code may set; isAvailable only checks
 * that field for null. The static invoke works apart from it: it looks up a public method by name
 * and parameter types on the given object, calls it, and turns any failure into a logged null.
 */
package com.velrovel.ads;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * 反射调用宿主登记的目标对象 (target), 没有登记时不可用
 */
public class ReflectCaller {
    private static final ReflectCaller INSTANCE = new ReflectCaller();
    public Object target;

    public static ReflectCaller getInstance() {
        return INSTANCE;
    }

    public boolean isAvailable() {
        return target != null;
    }

    /** 调用 target 的 method 方法, 失败返回 null; label 只用于日志 */
    public static Object invoke(Object target, String method, String label, Class[] types, Object[] args) {
        try {
            // getMethod finds only public methods, inherited ones included. The types must match
            // the declared parameters exactly, e.g. int.class, not Integer.class.
            Method m = target.getClass().getMethod(method, types);
            return m.invoke(target, args);
        } catch (Exception e) {
            Log.w(AdLoader.TAG, "reflect " + method + " " + label + ": " + e);
            // A void method or a null result also yields null, so callers cannot tell a failure
            // from such a result.
            return null;
        }
    }
}
