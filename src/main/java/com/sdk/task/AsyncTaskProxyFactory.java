// Stands in for the SDK's manager proxy factory (runs @AsyncMethod methods off the calling thread).
package com.sdk.task;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps an object in a JDK dynamic proxy, so only calls made through its interfaces are
 * intercepted; a cast to the concrete class fails. For each call, the implementation's annotation
 * decides between a pool thread and a direct call.
 */
public class AsyncTaskProxyFactory {

    private static final Logger logger = LoggerFactory.getLogger(AsyncTaskProxyFactory.class);
    /**
     * A cached pool creates threads on demand and reuses idle ones, with no upper bound.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    /**
     * 返回实现 target 全部接口的代理; 实现方法带 @AsyncMethod 时在子线程执行并立即返回 null,
     * 其它方法同步调用.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getProxy(final T target) {
        Set<Class<?>> interfaces = new LinkedHashSet<>();
        // getInterfaces returns only the interfaces a class declares directly, so the loop walks
        // up the superclass chain. The LinkedHashSet drops repeats, which Proxy would otherwise
        // reject.
        for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
            interfaces.addAll(Arrays.asList(c.getInterfaces()));
        }
        return (T) Proxy.newProxyInstance(target.getClass().getClassLoader(), interfaces.toArray(new Class<?>[0]),
                (proxy, method, args) -> {
                    if (isAsync(target, method)) {
                        executor.execute(() -> {
                            try {
                                method.invoke(target, args);
                            } catch (Exception e) {
                                // Exceptions from the target arrive wrapped in
                                // InvocationTargetException; they are only logged and never reach
                                // the caller.
                                logger.error("async " + method.getName() + " failed", e);
                            }
                        });
                        // The caller gets null at once, so an async method whose return type is
                        // primitive would make the proxy throw NullPointerException.
                        return null;
                    }
                    try {
                        return method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        // The target's own exception is rethrown so callers see it rather than the
                        // reflection wrapper.
                        throw e.getCause();
                    }
                });
    }

    private static boolean isAsync(Object target, Method method) {
        try {
            // The annotation is read from the concrete class's public method, because the
            // intercepted Method belongs to the interface. This lookup runs on every call.
            return target.getClass().getMethod(method.getName(), method.getParameterTypes()).isAnnotationPresent(AsyncMethod.class);
        } catch (NoSuchMethodException e) {
            return false;
        }
    }
}
