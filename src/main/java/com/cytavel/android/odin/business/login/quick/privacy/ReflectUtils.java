/*
 * Reflection helpers that find a declared field or an onClick method by walking up the class
 * hierarchy, and read a field's value whatever its access modifier.
 */
package com.cytavel.android.odin.business.login.quick.privacy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * Looks in cls's own declared fields first, then recurses into each superclass in turn. Only
     * the class with no superclass rethrows its own NoSuchFieldException to the caller.
     */
    public static Field findField(Class<?> cls, String fieldName) throws NoSuchFieldException {
        try {
            return cls.getDeclaredField(fieldName);
        } catch (NoSuchFieldException e) {
            if (cls.getSuperclass() != null) {
                return findField(cls.getSuperclass(), fieldName);
            }
            throw e;
        }
    }

    public static Object getFieldValue(Object obj, String fieldName) {
        try {
            Field findField = findField(obj.getClass(), fieldName);
            findField.setAccessible(true);
            return findField.get(obj);
        } catch (Throwable th) {
            // Any failure, such as a missing field or a null obj, reaches the caller unwrapped,
            // even though this method declares no checked exceptions.
            throw sneakyThrow(th);
        }
    }

    /**
     * Walks the hierarchy the same way as findField, but for a method named onClick with exactly
     * the given parameter types. A class that only inherits onClick resolves to the superclass
     * declaration.
     */
    public static Method findOnClickMethod(Class<?> cls, Class<?>[] clsArr) throws NoSuchMethodException {
        try {
            return cls.getDeclaredMethod("onClick", clsArr);
        } catch (NoSuchMethodException e) {
            if (cls.getSuperclass() != null) {
                return findOnClickMethod(cls.getSuperclass(), clsArr);
            }
            throw e;
        }
    }

    // Rethrows the original throwable unchanged, even when it is a checked exception
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The method never returns. Declaring RuntimeException as the return type lets
        // getFieldValue write "throw sneakyThrow(th)", so the compiler treats that branch as
        // ending there.
        throw (T) thrown;
    }
}
