/*
 * Calls methods by class and method name through reflection. Each call first gets a receiver by
 * invoking a public no-argument static method on the named class, then invokes the target method
 * on that receiver with zero to three arguments. Every exception is caught and its message logged;
 * only invokeForResult signals failure, by returning null. getInstance offers one lazily created
 * shared instance.
 */
package com.pingan.anydoor.common.utils;

import com.garnonia.hyperion.core.hflog.HFLogger;

/**
 * 反射工具类
 */
public class ReflectionUtils {
    private static final String TAG = "OpenReflectionJava";
    /**
     * volatile makes the fully constructed instance visible to threads that skip the lock in
     * getInstance's double-checked locking.
     */
    private static volatile ReflectionUtils instance = null;

    public static ReflectionUtils getInstance() {
        if (instance == null) {
            synchronized (ReflectionUtils.class) {
                if (instance == null) {
                    ReflectionUtils inst = new ReflectionUtils();
                    instance = inst;
                    return inst;
                }
            }
        }
        return instance;
    }

    public static void invokeStaticThenMethod(String className, String calledClassName, String calledMethodName) {
        try {
            // calledMethodName names the static accessor, and the Class object passed as receiver
            // is ignored because that method is static. calledClassName names the instance method
            // then called on the result, so ("Foo", "start", "getInstance") runs
            // Foo.getInstance().start().
            Object calledObject = Class.forName(className).getMethod(calledMethodName, new Class[0]).invoke(Class.forName(className), new Object[0]);
            Class.forName(className).getMethod(calledClassName, new Class[0]).invoke(calledObject, new Object[0]);
        } catch (Exception e) {
            HFLogger.e(TAG, e.getMessage());
        }
    }

    public static void invokeWithArgument(String className, String methodName, String parameterClassName, Object value, String calledObjectMethodName) {
        try {
            Object calledObject = Class.forName(className).getMethod(calledObjectMethodName, new Class[0]).invoke(Class.forName(className), new Object[0]);
            // The parameter type is resolved with Class.forName, so it must be the exact declared
            // class name: getMethod matches declared types exactly, and primitive types cannot be
            // named this way.
            Class.forName(className).getMethod(methodName, new Class[]{Class.forName(parameterClassName)}).invoke(calledObject, new Object[]{value});
        } catch (Exception e) {
            HFLogger.e(TAG, e.getMessage());
        }
    }

    private static void invokeWithTwoArgs(String className, String methodName, String first, String second, Object firstValue, Object secondValue, String calledObjectMethodName) {
        try {
            Object calledObject = Class.forName(className).getMethod(calledObjectMethodName, new Class[0]).invoke(Class.forName(className), new Object[0]);
            // Both parameter types are resolved in order and must match the declared signature;
            // the values are passed in that same order.
            Class.forName(className).getMethod(methodName, new Class[]{Class.forName(first), Class.forName(second)}).invoke(calledObject, new Object[]{firstValue, secondValue});
        } catch (Exception e) {
            HFLogger.e(TAG, e.getMessage());
        }
    }

    public static void invokeWithThreeArgs(String className, String methodName, String first, String second, String third, Object firstValue, Object secondValue, Object thirdValue, String calledObjectMethodName) {
        try {
            Object calledObject = Class.forName(className).getMethod(calledObjectMethodName, new Class[0]).invoke(Class.forName(className), new Object[0]);
            Class.forName(className).getMethod(methodName, new Class[]{Class.forName(first), Class.forName(second), Class.forName(third)}).invoke(calledObject, new Object[]{firstValue, secondValue, thirdValue});
        } catch (Exception e) {
            HFLogger.e(TAG, e.getMessage());
        }
    }

    public static Object invokeForResult(String className, String methodName, String calledObjectMethodName) {
        try {
            // Returns the target method's return value, which is also null for a void method, so
            // null alone does not show that the call failed.
            return Class.forName(className).getMethod(methodName, new Class[0]).invoke(Class.forName(className).getMethod(calledObjectMethodName, new Class[0]).invoke(Class.forName(className), new Object[0]), new Object[0]);
        } catch (Exception e) {
            HFLogger.e(TAG, e.getMessage());
            return null;
        }
    }
}
