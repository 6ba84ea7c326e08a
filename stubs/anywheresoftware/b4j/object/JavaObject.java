// Replacement of the B4A JavaObject library (anywheresoftware.b4j.object), written for this project from its callers.
package anywheresoftware.b4j.object;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Member;
import java.lang.reflect.Method;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

/** Calls Java methods, constructors and fields by name through reflection. */
public class JavaObject extends AbsObjectWrapper<Object> {
    /** The activity that the BA belongs to or that is shown by its process; otherwise the BA's context (a service). */
    public JavaObject InitializeContext(Object ba) {
        BA b = (BA) ba;
        setObject(b.currentActivity() != null ? b.currentActivity() : b.context);
        return this;
    }

    public JavaObject InitializeStatic(String className) throws ClassNotFoundException {
        setObject(classFor(className));
        return this;
    }

    public JavaObject InitializeNewInstance(String className, Object[] args) throws Exception {
        args = args == null ? new Object[0] : args;
        for (int pass = 0; pass < 2; pass++) {
            for (Constructor<?> c : classFor(className).getConstructors()) {
                if (matches(c.getParameterTypes(), args, pass == 1)) {
                    setObject(c.newInstance(convert(c.getParameterTypes(), args)));
                    return this;
                }
            }
        }
        throw new RuntimeException("Constructor not found: " + className);
    }

    public JavaObject InitializeArray(String className, Object[] values) throws ClassNotFoundException {
        Object a = Array.newInstance(classFor(className), values.length);
        for (int i = 0; i < values.length; i++)
            Array.set(a, i, values[i]);
        setObject(a);
        return this;
    }

    /** Class.forName that also accepts nested classes written with dots (a.b.Outer.Inner). */
    static Class<?> classFor(String name) throws ClassNotFoundException {
        String n = name;
        while (true) {
            try {
                return Class.forName(n);
            } catch (ClassNotFoundException e) {
                int i = n.lastIndexOf('.');
                if (i < 0)
                    throw new ClassNotFoundException(name);
                n = n.substring(0, i) + "$" + n.substring(i + 1);
            }
        }
    }

    private Class<?> targetClass() {
        return getObject() instanceof Class ? (Class<?>) getObject() : getObject().getClass();
    }

    public Object RunMethod(String name, Object[] args) throws Exception {
        args = args == null ? new Object[0] : args;
        for (int pass = 0; pass < 2; pass++) {
            Method m = find(name, args, pass == 1);
            if (m != null) {
                m.setAccessible(true);
                try {
                    return m.invoke(getObject() instanceof Class && m.getDeclaringClass() != Class.class ? null
                            : getObject(), convert(m.getParameterTypes(), args));
                } catch (InvocationTargetException e) {
                    throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
                }
            }
        }
        throw new RuntimeException("Method not found: " + name + " (" + args.length + " args) in " + targetClass());
    }

    /** Public methods first, then declared ones up the class chain; numbers convert only when loose. */
    private Method find(String name, Object[] args, boolean loose) {
        for (Class<?> c = targetClass(); c != null; c = c.getSuperclass())
            for (Method m : c == targetClass() ? concat(c.getMethods(), c.getDeclaredMethods()) : c.getDeclaredMethods())
                if (m.getName().equals(name) && matches(m.getParameterTypes(), args, loose))
                    return m;
        return null;
    }

    private static Method[] concat(Method[] a, Method[] b) {
        Method[] r = new Method[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    public JavaObject RunMethodJO(String name, Object[] args) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(RunMethod(name, args));
        return jo;
    }

    public Object GetField(String name) throws Exception {
        for (Class<?> c = targetClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(getObject() instanceof Class ? null : getObject());
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    public JavaObject GetFieldJO(String name) throws Exception {
        JavaObject jo = new JavaObject();
        jo.setObject(GetField(name));
        return jo;
    }

    private static final Class<?>[][] BOXES = {{int.class, Integer.class}, {long.class, Long.class},
            {float.class, Float.class}, {double.class, Double.class}, {boolean.class, Boolean.class},
            {short.class, Short.class}, {byte.class, Byte.class}, {char.class, Character.class}};

    private static boolean matches(Class<?>[] types, Object[] args, boolean loose) {
        if (types.length != args.length)
            return false;
        for (int i = 0; i < types.length; i++) {
            Class<?> t = types[i];
            Object a = args[i];
            if (a == null) {
                if (t.isPrimitive())
                    return false;
            } else if (t.isPrimitive()) {
                if (!(loose && a instanceof Number && t != boolean.class && t != char.class) && box(t) != a.getClass())
                    return false;
            } else if (!t.isInstance(a))
                return false;
        }
        return true;
    }

    private static Class<?> box(Class<?> p) {
        for (Class<?>[] b : BOXES)
            if (b[0] == p)
                return b[1];
        return p;
    }

    private static Object[] convert(Class<?>[] types, Object[] args) {
        Object[] r = args.clone();
        for (int i = 0; i < r.length; i++) {
            if (r[i] instanceof Number && types[i].isPrimitive()) {
                Number n = (Number) r[i];
                Class<?> t = types[i];
                r[i] = t == int.class ? n.intValue() : t == long.class ? n.longValue() : t == float.class
                        ? n.floatValue() : t == double.class ? n.doubleValue() : t == short.class ? n.shortValue()
                        : (Object) n.byteValue();
            }
        }
        return r;
    }
}
