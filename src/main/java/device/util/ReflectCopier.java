/*
 * Copies the fields marked with PersistedField or PreferenceField from one object to another by
 * reflection, matching destination fields by name. copyAnnotatedFields walks the source class
 * hierarchy, reads each value through getFieldValue and locates the target field through
 * findField. For nested objects or object arrays it builds new instances with newDefaultInstance
 * and recurses into them. Boolean, float, int, long and String values are assigned directly,
 * arrays of these types are copied into new arrays, and any other object is deep-copied, so every
 * class reached this way needs a no-argument constructor.
 */
package device.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import jp.co.fenrovex.bsd.ad.sdk.core.annotation.PersistedField;
import jp.co.fenrovex.bsd.ad.sdk.core.annotation.PreferenceField;

public final class ReflectCopier {
    @VisibleForTesting
    public static void copyAnnotatedFields(@NonNull final Object source, @NonNull final Object dst) {
        // Fields declared in superclasses are collected too, since getDeclaredFields sees only one
        // class; a field that a subclass shadows appears once for each declaring class.
        Class<?> clazz = source.getClass();
        final List<Field> fields = new ArrayList<>();
        while (null != clazz) {
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
            clazz = clazz.getSuperclass();
        }

        for (final Field field : fields) {
            if (null != field.getAnnotation(PersistedField.class)
                    ||null != field.getAnnotation(PreferenceField.class)) {
                field.setAccessible(true);
                // The destination field is matched by name only and may be declared anywhere in
                // dst's class hierarchy; source fields with no same-named field in dst are
                // skipped.
                final Field fieldDst = findField(dst, field.getName());
                if (null != fieldDst) {
                    fieldDst.setAccessible(true);
                    final Object value = getFieldValue(source, field);
                    final Class<?> cls = field.getType();

                    try {
                        // Null and the listed scalar and String types are assigned as they are; a
                        // destination field of an incompatible type throws
                        // IllegalArgumentException, which is logged below.
                        if (null == value || (cls.equals(boolean.class) || cls.equals(Boolean.class)
                                || cls.equals(float.class) || cls.equals(Float.class)
                                || cls.equals(int.class) || cls.equals(Integer.class)
                                || cls.equals(long.class) || cls.equals(Long.class)
                                || cls.equals(String.class))) {
                            fieldDst.set(dst, value);
                        } else if (cls.isArray()) {
                            final int length = Array.getLength(value);
                            if (-1 == length) {
                                continue;
                            }

                            // Each branch allocates a fresh array of the same component type and
                            // copies the elements one by one, so source and destination never
                            // share an array; Array.get boxes primitive elements, which is why the
                            // casts are needed.
                            if (cls.getComponentType().equals(boolean.class)) {
                                final boolean[] copy = new boolean[length];
                                for (int i = 0; i < length; ++i) {
                                    copy[i] = (Boolean) Array.get(value, i);
                                }

                                fieldDst.set(dst, copy);
                            } else if (cls.getComponentType().equals(Boolean.class)) {
                                final Boolean[] copy = new Boolean[length];
                                for (int i = 0; i < length; ++i) {
                                    copy[i] = (Boolean) Array.get(value, i);
                                }

                                fieldDst.set(dst, copy);
                            } else if (cls.getComponentType().equals(float.class)) {
                                final float[] copy = new float[length];
                                for (int i = 0; i < length; ++i) {
                                    copy[i] = (Float) Array.get(value, i);
                                }

                                fieldDst.set(dst, copy);
                            } else if (cls.getComponentType().equals(Float.class)) {
                                final Float[] copy = new Float[length];
                                for (int i = 0; i < length; ++i) {
                                    copy[i] = (Float) Array.get(value, i);
                                }

                                fieldDst.set(dst, copy);
                            } else if (cls.getComponentType().equals(int.class)) {
                                final int[] copy = new int[length];
                                for (int i = 0; i < length; ++i) {
                                    copy[i] = (Integer) Array.get(value, i);
                                }

                                fieldDst.set(dst, copy);
                            } else if (cls.getComponentType().equals(Integer.class)) {
                                final Integer[] copy = new Integer[length];
                                for (int i = 0; i < length; ++i) {
                                    copy[i] = (Integer) Array.get(value, i);
                                }

                                fieldDst.set(dst, copy);
                            } else if (cls.getComponentType().equals(long.class)) {
                                final long[] copy = new long[length];
                                for (int i = 0; i < length; ++i) {
                                    copy[i] = (Long) Array.get(value, i);
                                }

                                fieldDst.set(dst, copy);
                            } else if (cls.getComponentType().equals(Long.class)) {
                                final Long[] copy = new Long[length];
                                for (int i = 0; i < length; ++i) {
                                    copy[i] = (Long) Array.get(value, i);
                                }

                                fieldDst.set(dst, copy);
                            } else if (cls.getComponentType().equals(String.class)) {
                                final String[] copy = new String[length];
                                for (int i = 0; i < length; ++i) {
                                    copy[i] = (String) Array.get(value, i);
                                }

                                fieldDst.set(dst, copy);
                            } else {
                                // An array of any other type gets a new array whose elements are
                                // default-constructed and then filled recursively with the
                                // annotated fields of the matching source element.
                                final Object[] arr = (Object[]) Array.newInstance(cls.getComponentType(), length);
                                for (int i = 0; i < arr.length; ++i) {
                                    arr[i] = newDefaultInstance(cls.getComponentType());
                                    copyAnnotatedFields(Array.get(value, i), arr[i]);
                                }

                                fieldDst.set(dst, arr);
                            }
                        } else {
                            // Any other object type is replaced by a new default instance of the
                            // source field's declared type, filled with a recursive copy of its
                            // annotated fields; its unannotated fields keep their constructor
                            // defaults.
                            final Object buf = newDefaultInstance(cls);
                            copyAnnotatedFields(value, buf);
                            fieldDst.set(dst, buf);
                        }
                    } catch (IllegalAccessException | IllegalArgumentException e) {
                        StackLog.logError(e.toString());
                    }
                }
            }
        }
    }

    /**
     * All classes that are targets of reflection copy must have a constructor with no arguments.
     *
     * @param target Class that is target of instantiation.
     * @return Object instatiated.
     */
    public static Object newDefaultInstance(final Class<?> target) {
        Constructor constructor = null;

        // Only a declared zero-parameter constructor qualifies, and the first one found is used.
        // It may be private, because setAccessible is applied below. Non-static inner classes do
        // not qualify, since their constructors take the enclosing instance.
        Constructor[] constructors = target.getDeclaredConstructors();
        for (Constructor buf : constructors) {
            if (0 == buf.getParameterTypes().length) {
                constructor = buf;
                break;
            }
        }

        //It is a specification that a constructor with no arguments is required.
        if (null == constructor) {
            throw new IllegalStateException("no argument constructor is required " + target.toString());
        }

        // A failure to instantiate, such as an abstract class or a constructor that throws, is
        // logged and null is returned instead of an exception.
        Object result = null;
        constructor.setAccessible(true);
        try {
            result = constructor.newInstance();
        } catch (InstantiationException | IllegalAccessException | IllegalArgumentException | InvocationTargetException e) {
            StackLog.logError(e.toString());
        }

        return result;
    }

    @Nullable
    public static Field findField(@NonNull final Object target, @NonNull final String name) {
        // Searches target's class and then each superclass, so a field declared in a subclass
        // hides a same-named superclass field; returns null when no class declares the name.
        Class<?> clazz = target.getClass();
        while (null != clazz) {
            try {
                final Field f = clazz.getDeclaredField(name);
                if (null != f) {
                    return f;
                }
            } catch (NoSuchFieldException ignore) {

            }

            clazz = clazz.getSuperclass();
        }

        return null;
    }

    @Nullable
    public static Object getFieldValue(@NonNull final Object target, @NonNull final Field field) {
        // Returns the field's value on target, or null when the value is null or cannot be read.
        // An IllegalAccessException is printed, not thrown, and the field must belong to target's
        // class or to one of its superclasses.
        Class<?> cls = target.getClass();
        while (null != cls) {
            try {
                final Object result = field.get(target);
                if (null != result) {
                    return result;
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }

            cls = cls.getSuperclass();
        }

        return null;
    }

}
