package com.qualara.utilities.reflection;

import java.lang.reflect.Method;

/**
 * Class provides reflection utilities, free of dependencies on Java EE
 * 
 *
 */
public class ReflectionUtils {

    /**
     * Method invokes, though reflection, a <B>public</B> method, on an Object;
     * the value is dynamically returned
     * 
     * @param obj
     *            (must be non-null)
     * @param methodName
     *            name of method to invoke
     * @param eatError
     * @param parameters
     * @return returns the return value of the invoked method
     */
    public static Object invoke(Object obj, String methodName, boolean eatError, Object... parameters) {
        try {
            // get method matching the runtime types of the parameters
            Class<?>[] clases = new Class<?>[parameters.length];

            // Lookup uses each argument's exact runtime class, so a method declared with a
            // supertype or primitive parameter is not found; a null argument throws here.
            for (int i = 0; i < clases.length; i++) {
                clases[i] = parameters[i].getClass();
            }
            // getMethod sees only public methods, including inherited ones.
            Method m = obj.getClass().getMethod(methodName, clases);

            // call method on instance
            return m.invoke(obj, parameters);
        } catch (Exception e) {
            // When eatError is set, every failure, including an exception thrown by the target,
            // returns null, which cannot be told apart from a method that returned null.
            if (eatError) {
                return null;
            }
            // An exception thrown by the invoked method arrives wrapped in
            // InvocationTargetException inside this RuntimeException.
            throw new RuntimeException("Error on invoking " + methodName, e);
        }
    }

    /**
     * Method invokes, though reflection, a <B>public</B> static method, on a
     * class; the value is dynamically returned
     * 
     * @param cls
     *            (of class with)
     * @param methodName
     *            name of method to invoke
     * @param eatError
     * @param parameters
     * @return returns the return value of the invoked method
     */
    public static Object invoke(Class<?> cls, String methodName, boolean eatError, Object... parameters) {
        try {
            // get static method based on the class
            Class<?>[] clases = new Class<?>[parameters.length];

            // Same exact-class matching as the instance overload: a null argument or a parameter
            // declared as a supertype or primitive makes the lookup fail.
            for (int i = 0; i < clases.length; i++) {
                clases[i] = parameters[i].getClass();
            }
            // Passing null as the receiver works only for a static method; an instance method
            // found here fails at invoke.
            Method m = cls.getMethod(methodName, clases);

            // call static method
            return m.invoke(null, parameters);
        } catch (Exception e) {
            if (eatError) {
                return null;
            }
            throw new RuntimeException("Error on invoking " + methodName, e);
        }
    }

    /**
     * Method invokes, though reflection, a <B>public</B> static method, on a
     * class; the value is dynamically returned
     * 
     * @param clsName
     *            name of class on which to invoke static method
     * @param methodName
     *            name of method to invoke
     * @param eatError
     * @param parameters
     * @return returns the return value of the invoked method
     */
    public static Object invoke(String clsName, String methodName, boolean eatError, Object... parameters) {
        try {
            // get static method based on the class
            Class<?>[] clases = new Class<?>[parameters.length];

            for (int i = 0; i < clases.length; i++) {
                clases[i] = parameters[i].getClass();
            }
            // The class is loaded through this class's loader, so it must be visible from this
            // module.
            Class<?> cls = Class.forName(clsName);
            Method m = cls.getMethod(methodName, clases);

            // call static method
            return m.invoke(null, parameters);
        } catch (Exception e) {
            if (eatError) {
                return null;
            }
            throw new RuntimeException("Error on invoking " + methodName, e);
        }
    }
}
