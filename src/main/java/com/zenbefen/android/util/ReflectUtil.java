package com.zenbefen.android.util;

import android.text.TextUtils;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 反射工具
 * <p>
 * Classes are looked up by full name at runtime, so optional modules can be left out of a
 * build. Every member returns null instead of throwing when the lookup or the call fails.
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    /**
     * 根据类名获取类
     *
     * @param className full name, e.g. "com.zenbefen.android.factory.bean.TagBean"
     * @return the class, or null when it is not in the build
     */
    public static Class<?> getClass(String className) {
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // forName also runs the class's static initializer. Catching Throwable covers
            // NoClassDefFoundError and ExceptionInInitializerError as well.
            return Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * 通过构造方法创建实例；没有可用的构造方法时改用静态方法（如 getInstance）获取
     *
     * @param className        full class name
     * @param paramTypes       constructor parameter types
     * @param params           constructor arguments
     * @param methodName       static factory method tried when the constructor fails
     * @param methodParamTypes factory method parameter types
     * @param methodParams     factory method arguments
     * @return the new instance, or null when both ways fail
     */
    public static Object invokeByConstructor(String className, Class<?>[] paramTypes, Object[] params,
                                             String methodName, Class<?>[] methodParamTypes, Object[] methodParams) {
        Class<?> clazz = getClass(className);
        if (clazz == null) {
            return null;
        }
        try {
            // getConstructor sees only public constructors. A class whose constructor is private
            // falls through to the factory method. Null types mean the no-argument constructor.
            Constructor<?> constructor = clazz.getConstructor(paramTypes == null ? new Class<?>[0] : paramTypes);
            // A constructor that throws also falls through, wrapped as InvocationTargetException.
            return constructor.newInstance(params == null ? new Object[0] : params);
        } catch (Throwable e) {
            // Falls through to the static factory method below.
        }
        if (TextUtils.isEmpty(methodName)) {
            return null;
        }
        return invokeStatic(clazz, methodName, methodParamTypes, methodParams);
    }

    /**
     * 调用类的静态方法
     *
     * @param className  full class name
     * @param methodName e.g. "getInstance"
     * @param paramTypes method parameter types
     * @param params     method arguments
     * @return the method's result, or null when the class or method is missing or the call fails
     */
    public static Object invokeByStaticMethod(String className, String methodName, Class<?>[] paramTypes, Object[] params) {
        Class<?> clazz = getClass(className);
        if (clazz == null || TextUtils.isEmpty(methodName)) {
            return null;
        }
        return invokeStatic(clazz, methodName, paramTypes, params);
    }

    private static Object invokeStatic(Class<?> clazz, String methodName, Class<?>[] paramTypes, Object[] params) {
        try {
            // getMethod finds only public methods, inherited ones included.
            Method method = clazz.getMethod(methodName, paramTypes == null ? new Class<?>[0] : paramTypes);
            // The null receiver works only for a static method; an instance method throws here and
            // gives null. A void method also yields null, the same as a failure.
            return method.invoke(null, params == null ? new Object[0] : params);
        } catch (Throwable e) {
            return null;
        }
    }
}
