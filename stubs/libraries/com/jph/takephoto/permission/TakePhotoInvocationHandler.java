// Stand-in for jph TakePhoto's com.jph.takephoto.permission.TakePhotoInvocationHandler: a proxy that asks its InvokeListener before each TakePhoto call.
package com.jph.takephoto.permission;

import com.jph.takephoto.model.InvokeParam;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class TakePhotoInvocationHandler implements InvocationHandler {
    private final InvokeListener listener;
    private Object delegate;

    private TakePhotoInvocationHandler(InvokeListener listener) {
        this.listener = listener;
    }

    public static TakePhotoInvocationHandler of(InvokeListener listener) {
        return new TakePhotoInvocationHandler(listener);
    }

    public Object bind(Object delegate) {
        this.delegate = delegate;
        return Proxy.newProxyInstance(delegate.getClass().getClassLoader(), delegate.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // A call that waits for a permission is run again by PermissionManager.handlePermissionsResult.
        if (PermissionManager.TPermissionType.WAIT.equals(listener.invoke(new InvokeParam(proxy, method, args)))) {
            return null;
        }
        return method.invoke(delegate, args);
    }
}
