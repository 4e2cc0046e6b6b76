/*
 * Reflective access to the JDK's sun.misc.Unsafe instance, exposing its compareAndSwapObject and
 * objectFieldOffset through Method handles looked up once in the constructor. Any failure is
 * printed rather than thrown, and calls then return false or -1.
 */
package com.qualara.utilities.futures.impl;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Unsafe {

    private Object unsafe;
    private Method compareAndSwapObject;
    private Method objectFieldOffset;

    public Unsafe() {
        try {
            // The singleton is read from the private static field theUnsafe, so the field must be
            // made accessible and read with a null owner.
            Field theUnsafeField = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            theUnsafeField.setAccessible(true);
            unsafe = theUnsafeField.get(null);
            Class<?> unsafeClass = Class.forName(theUnsafeField.getType().getName());
            compareAndSwapObject = unsafeClass.getMethod("compareAndSwapObject", Object.class, long.class, Object.class, Object.class);
            objectFieldOffset = unsafeClass.getMethod("objectFieldOffset", Field.class);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public boolean compareAndSwapObject(Object owner, long offset, Object oldState, Object newState) {
        try {
            // If the constructor failed, the null Method makes this call throw, and the catch
            // turns that into false.
            return (Boolean)compareAndSwapObject.invoke(unsafe, owner, offset, oldState, newState);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public long objectFieldOffset(Field f) {
        try {
            return (Long)objectFieldOffset.invoke(unsafe, f);
        } catch (Exception e) {
            e.printStackTrace();
            return -1L;
        }
    }

}
