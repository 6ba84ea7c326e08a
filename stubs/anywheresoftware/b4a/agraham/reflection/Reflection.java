// Replacement of Andrew Graham's Reflection library for B4A (anywheresoftware.b4a.agraham.reflection), written for this project from its callers.
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

/** Calls methods and reads fields of Target by name. */
public class Reflection {
    public Object Target;

    public Object GetContext(Object ba) {
        return ((BA) ba).context;
    }

    public Object GetField(String name) throws Exception {
        return field(Target.getClass(), name).get(Target);
    }

    public Object GetStaticField(String className, String name) throws Exception {
        return field(Class.forName(className), name).get(null);
    }

    private static Field field(Class<?> c, String name) throws NoSuchFieldException {
        for (; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    public Object RunMethod(String name) throws Exception {
        return invoke(name, new Class<?>[0], new Object[0]);
    }

    /** Calls a one-argument method; the argument is given as a string and converted to type ("java.lang.int", an enum...). */
    public Object RunMethod2(String name, String arg, String type) throws Exception {
        Class<?> t;
        Object v;
        switch (type) {
            case "java.lang.int": t = int.class; v = Integer.parseInt(arg); break;
            case "java.lang.long": t = long.class; v = Long.parseLong(arg); break;
            case "java.lang.float": t = float.class; v = Float.parseFloat(arg); break;
            case "java.lang.double": t = double.class; v = Double.parseDouble(arg); break;
            case "java.lang.boolean": t = boolean.class; v = Boolean.parseBoolean(arg); break;
            default:
                t = Class.forName(type);
                v = t.isEnum() ? enumValue(t, arg) : arg;
        }
        return invoke(name, new Class<?>[] {t}, new Object[] {v});
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object enumValue(Class t, String name) {
        return Enum.valueOf(t, name);
    }

    private Object invoke(String name, Class<?>[] types, Object[] args) throws Exception {
        Method m = null;
        for (Class<?> c = Target.getClass(); c != null && m == null; c = c.getSuperclass()) {
            try {
                m = c.getDeclaredMethod(name, types);
            } catch (NoSuchMethodException ignored) {
            }
        }
        if (m == null)
            m = Target.getClass().getMethod(name, types);
        m.setAccessible(true);
        try {
            return m.invoke(Target, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }
}
