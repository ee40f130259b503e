// Part of the stand-in for the Firebase Realtime Database SDK (firebase-database is not served): the bean mapper,
// following the SDK's CustomClassMapper rules.
//  - serialize (for setValue / updateChildren): null, String, Boolean, Integer/Long/Double (Float -> Double), Map with
//    String keys, List, enum (its name), else a bean: its public getters (getX -> "x", isX -> "x", leading capitals
//    lower-cased, @Exclude skipped) and public fields. Short, Byte, Character, arrays and non-List collections throw.
//  - convert (for DataSnapshot.getValue(Class)): primitives and boxes (int/long/double/float from Long or Double,
//    with range checks), String and Boolean (no coercion: a wrong type throws DatabaseException), Object (the plain
//    value), List<T> / Map<String,T> members, enums by name, beans: properties are the public getters and public
//    fields (a @PropertyName on a getter or setter gives its name); each JSON key is written through a setter setX (any visibility) or a field of that property's name (any
//    visibility, final ones too), so a Kotlin `val isRead` (getter isRead() -> property "read") takes JSON key "read"
//    and ignores "isRead", as the SDK does. Unknown keys are ignored. Beans need a no-argument constructor.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class CustomClassMapper {
    private static final Map<Class<?>, Bean> BEANS = new ConcurrentHashMap<>();

    private CustomClassMapper() { }

    static Object serialize(Object o) {
        if (o == null || o instanceof String || o instanceof Boolean) return o;
        if (o instanceof Number) {
            if (o instanceof Float) return ((Float) o).doubleValue();
            if (o instanceof Short || o instanceof Byte)
                throw new DatabaseException("Numbers of type " + o.getClass().getSimpleName() + " are not supported, please use an int, long, float or double");
            return o;
        }
        if (o instanceof Character) throw new DatabaseException("Characters are not supported, please use Strings");
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) {
                if (!(e.getKey() instanceof String)) throw new DatabaseException("Maps with non-string keys are not supported");
                out.put((String) e.getKey(), serialize(e.getValue()));
            }
            return out;
        }
        if (o instanceof Collection) {
            if (!(o instanceof List)) throw new DatabaseException("Serializing Collections is not supported, please use Lists instead");
            List<Object> out = new ArrayList<>();
            for (Object x : (List<?>) o) out.add(serialize(x));
            return out;
        }
        if (o.getClass().isArray()) throw new DatabaseException("Serializing Arrays is not supported, please use Lists instead");
        if (o instanceof Enum) return ((Enum<?>) o).name();
        return bean(o.getClass()).serialize(o);
    }

    @SuppressWarnings("unchecked")
    static <T> T convert(Object o, Class<T> clazz) {
        try {
            return (T) toClass(o, clazz, "");
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Could not deserialize object. " + e, e);
        }
    }

    private static DatabaseException fail(String msg, String where) {
        return new DatabaseException("Can't convert object to type. " + msg + (where.isEmpty() ? "" : " (found in field '" + where + "')"));
    }

    private static Object toType(Object o, Type t, String where) throws ReflectiveOperationException {
        if (o == null) return null;
        if (t instanceof Class) return toClass(o, (Class<?>) t, where);
        if (t instanceof WildcardType) {
            WildcardType w = (WildcardType) t;
            if (w.getLowerBounds().length > 0) throw fail("Generic lower-bounded wildcard types are not supported", where);
            return toType(o, w.getUpperBounds()[0], where);
        }
        if (t instanceof ParameterizedType) {
            ParameterizedType p = (ParameterizedType) t;
            Class<?> raw = (Class<?>) p.getRawType();
            if (List.class.isAssignableFrom(raw)) {
                if (!(o instanceof List)) throw fail("Expected a List while deserializing, but got a " + o.getClass(), where);
                List<Object> out = new ArrayList<>();
                for (Object x : (List<?>) o) out.add(toType(x, p.getActualTypeArguments()[0], where));
                return out;
            }
            if (Map.class.isAssignableFrom(raw)) {
                if (!String.class.equals(p.getActualTypeArguments()[0]))
                    throw fail("Only Maps with string keys are supported, but found Map with key type " + p.getActualTypeArguments()[0], where);
                Map<String, Object> out = new HashMap<>();
                if (!(o instanceof Map)) throw fail("Expected a Map while deserializing, but got a " + o.getClass(), where);
                for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet())
                    out.put((String) e.getKey(), toType(e.getValue(), p.getActualTypeArguments()[1], where));
                return out;
            }
            if (Collection.class.isAssignableFrom(raw)) throw fail("Collections are not supported, please use Lists instead", where);
            throw fail("Generic types other than List and Map are not supported: " + t, where);
        }
        throw fail("Type " + t + " is not supported (generic type variables or arrays)", where);
    }

    private static Object toClass(Object o, Class<?> c, String where) throws ReflectiveOperationException {
        if (o == null) return null;
        if (c == int.class || c == Integer.class) {
            if (o instanceof Integer) return o;
            if (o instanceof Long || o instanceof Double) {
                double v = ((Number) o).doubleValue();
                if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE) return ((Number) o).intValue();
                throw fail("Numeric value out of 32-bit integer range: " + v + ". Did you mean to use a long or double instead of an int?", where);
            }
            throw fail("Failed to convert a value of type " + o.getClass().getName() + " to int", where);
        }
        if (c == long.class || c == Long.class) {
            if (o instanceof Integer || o instanceof Long) return ((Number) o).longValue();
            if (o instanceof Double) {
                double v = (Double) o;
                if (v >= Long.MIN_VALUE && v <= Long.MAX_VALUE) return (long) v;
                throw fail("Numeric value out of 64-bit long range: " + v + ". Did you mean to use a double instead of a long?", where);
            }
            throw fail("Failed to convert a value of type " + o.getClass().getName() + " to long", where);
        }
        if (c == double.class || c == Double.class || c == float.class || c == Float.class) {
            double d;
            if (o instanceof Double || o instanceof Integer) d = ((Number) o).doubleValue();
            else if (o instanceof Long) {
                d = ((Long) o).doubleValue();
                if ((long) d != (Long) o) throw fail("Loss of precision while converting number to double: " + o + ". Did you mean to use a 64-bit long instead?", where);
            } else throw fail("Failed to convert a value of type " + o.getClass().getName() + " to double", where);
            return c == float.class || c == Float.class ? (Object) (float) d : (Object) d;
        }
        if (c == boolean.class || c == Boolean.class) {
            if (o instanceof Boolean) return o;
            throw fail("Failed to convert value of type " + o.getClass().getName() + " to boolean", where);
        }
        if (c.isPrimitive() || Number.class.isAssignableFrom(c) || c == Character.class)
            throw fail("Deserializing values to " + c.getSimpleName() + " is not supported", where);
        if (c == String.class) {
            if (o instanceof String) return o;
            throw fail("Failed to convert value of type " + o.getClass().getName() + " to String", where);
        }
        if (c.isArray()) throw fail("Converting to Arrays is not supported, please use Lists instead", where);
        if (c.getTypeParameters().length > 0)
            throw fail("Class " + c.getName() + " has generic type parameters, please use GenericTypeIndicator instead", where);
        if (c == Object.class) return o;
        if (c.isEnum()) {
            if (!(o instanceof String)) throw fail("Expected a String while deserializing to enum " + c + " but got a " + o.getClass(), where);
            for (Object e : c.getEnumConstants()) if (((Enum<?>) e).name().equals(o)) return e;
            throw fail("Could not find enum value of " + c.getName() + " for value \"" + o + "\"", where);
        }
        if (!(o instanceof Map)) throw fail("Can't convert object of type " + o.getClass().getName() + " to type " + c.getName(), where);
        return bean(c).deserialize((Map<?, ?>) o, where);
    }

    private static Bean bean(Class<?> c) {
        Bean b = BEANS.get(c);
        if (b == null) { b = new Bean(c); BEANS.put(c, b); }
        return b;
    }

    /** getX / setX / isX -> x, with the leading capitals lower-cased (getURL -> url). */
    private static String propertyName(String method) {
        String s = method.startsWith("is") ? method.substring(2) : method.substring(3);
        char[] ch = s.toCharArray();
        for (int i = 0; i < ch.length && Character.isUpperCase(ch[i]); i++) ch[i] = Character.toLowerCase(ch[i]);
        return new String(ch);
    }

    private static final class Bean {
        final Class<?> clazz;
        final Constructor<?> ctor;
        final Map<String, String> properties = new LinkedHashMap<>();     // lower-case -> name
        final Map<String, Method> getters = new HashMap<>(), setters = new HashMap<>();
        final Map<String, Field> fields = new HashMap<>();

        Bean(Class<?> c) {
            clazz = c;
            Constructor<?> k = null;
            try { k = c.getDeclaredConstructor(); k.setAccessible(true); } catch (NoSuchMethodException ignore) { }
            ctor = k;
            for (Method m : c.getMethods()) {
                String n = m.getName();
                if (!(n.startsWith("get") && n.length() > 3 || n.startsWith("is") && n.length() > 2)
                        || m.getDeclaringClass() == Object.class || Modifier.isStatic(m.getModifiers())
                        || m.getReturnType() == void.class || m.getParameterTypes().length != 0 || m.isBridge()
                        || m.isAnnotationPresent(Exclude.class)) continue;
                String p = add(m.isAnnotationPresent(PropertyName.class) ? m.getAnnotation(PropertyName.class).value() : propertyName(n));
                m.setAccessible(true);
                if (getters.put(p, m) != null) throw new DatabaseException("Found conflicting getters for name " + n + " on class " + c.getName());
            }
            // A public field's @PropertyName is not read here, so the property keeps the Java
            // field name; the SDK uses the annotation's value for fields as it does for getters.
            for (Field f : c.getFields())
                if (f.getDeclaringClass() != Object.class && !Modifier.isStatic(f.getModifiers())
                        && !Modifier.isTransient(f.getModifiers()) && !f.isAnnotationPresent(Exclude.class)) add(f.getName());
            for (Class<?> k2 = c; k2 != null && k2 != Object.class; k2 = k2.getSuperclass()) {
                for (Method m : k2.getDeclaredMethods()) {
                    if (!m.getName().startsWith("set") || m.getName().length() == 3 || Modifier.isStatic(m.getModifiers())
                            || m.getReturnType() != void.class || m.getParameterTypes().length != 1
                            || m.isAnnotationPresent(Exclude.class)) continue;
                    String p = m.isAnnotationPresent(PropertyName.class) ? m.getAnnotation(PropertyName.class).value() : propertyName(m.getName()), known = properties.get(p.toLowerCase(Locale.US));
                    if (known == null) continue;
                    if (!known.equals(p)) throw new DatabaseException("Found setter on " + c.getName() + " with invalid case-sensitive name: " + m.getName());
                    if (!setters.containsKey(p)) { m.setAccessible(true); setters.put(p, m); }
                }
                for (Field f : k2.getDeclaredFields()) {
                    String p = f.getName();
                    if (Modifier.isStatic(f.getModifiers()) || !properties.containsKey(p.toLowerCase(Locale.US)) || fields.containsKey(p)) continue;
                    f.setAccessible(true);
                    fields.put(p, f);
                }
            }
            if (properties.isEmpty()) throw new DatabaseException("No properties to serialize found on class " + c.getName());
        }

        private String add(String name) {
            String old = properties.put(name.toLowerCase(Locale.US), name);
            if (old != null && !old.equals(name))
                throw new DatabaseException("Found two getters or fields with conflicting case sensitivity for property: " + name.toLowerCase(Locale.US));
            return name;
        }

        Map<String, Object> serialize(Object o) {
            Map<String, Object> out = new LinkedHashMap<>();
            try {
                for (String p : properties.values()) {
                    Method g = getters.get(p);
                    Field f = fields.get(p);
                    if (g == null && f == null) throw new IllegalStateException("Bean property without field or getter: " + p);
                    out.put(p, CustomClassMapper.serialize(g != null ? g.invoke(o) : f.get(o)));
                }
            } catch (ReflectiveOperationException e) {
                throw new DatabaseException("Could not serialize " + clazz.getName() + ": " + e, e);
            }
            return out;
        }

        Object deserialize(Map<?, ?> values, String where) throws ReflectiveOperationException {
            if (ctor == null)
                throw new DatabaseException("Class " + clazz.getName() + " does not define a no-argument constructor. If you are using ProGuard, make sure these constructors are not stripped.");
            Object bean = ctor.newInstance();
            // A key with neither setter nor field is always dropped, whatever the class's
            // annotations; the SDK throws for such keys on a class marked @ThrowOnExtraProperties.
            for (Map.Entry<?, ?> e : values.entrySet()) {
                String p = (String) e.getKey(), at = where.isEmpty() ? p : where + "." + p;
                Method s = setters.get(p);
                Field f = fields.get(p);
                if (s != null) {
                    Object v = toType(e.getValue(), s.getGenericParameterTypes()[0], at);
                    if (v != null || !s.getParameterTypes()[0].isPrimitive()) s.invoke(bean, v);
                } else if (f != null) {
                    Object v = toType(e.getValue(), f.getGenericType(), at);
                    if (v != null || !f.getType().isPrimitive()) f.set(bean, v);
                }   // else: no setter/field for this key; ignored (the SDK only logs a warning)
            }
            return bean;
        }
    }
}
