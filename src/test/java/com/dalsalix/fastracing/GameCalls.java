package com.dalsalix.fastracing;

import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/** Calls a method by name, private ones included, as the game's scripts do; reads what the game received. */
final class GameCalls {

    /** The method of that name and parameter count, in the class or a superclass, made callable; null if none. */
    static Method find(Class<?> owner, String name, int count) {
        for (Class<?> type = owner; type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                if (method.getName().equals(name) && method.getParameterCount() == count) {
                    method.setAccessible(true);
                    return method;
                }
            }
        }
        return null;
    }

    static Object call(Object target, String name, Object... args) throws Exception {
        Method method = find(target.getClass(), name, args.length);
        if (method == null) {
            throw new NoSuchMethodException(name);
        }
        return method.invoke(target, args);
    }

    static void setStatic(Class<?> owner, String name, Object value) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }
}
