/*
 * Reads and writes values in the private "settings" preferences file by reflection. The simple
 * class name of the value passed in, with Integer renamed to Int, selects the SharedPreferences
 * getX or Editor putX method whose name ends in that word. String, Boolean, Long, Float and
 * Integer arguments find a method; other types find none. getSp opens the file on first use and
 * keeps it in a static field.
 */
package com.common.base.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 
 * 工具类：SharedPreferences
 */
public class SpUtilbase {

	private static SharedPreferences sp;

	public static <T> T get(Context context, String key, T dataType) {

		// A null dataType throws a NullPointerException here. The value passed in also serves as
		// the default returned when the key is missing.
		String typename = dataType.getClass().getSimpleName();

		if ("Integer".equals(typename)) {
			typename = "Int";
		}
		// The getSp call comes first, so the static sp used by invoke below is already set.
		Method[] methods = getSp(context).getClass().getMethods();

		for (Method method : methods) {
			String methodName = method.getName();
			if (methodName.startsWith("get") && !"getClass".equals(methodName) && !"getStringSet".equals(methodName) && !"getAll".equals(methodName)) {
				if (methodName.substring(3).equals(typename)) {
					try {
						return (T) method.invoke(sp, key, dataType);

					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}

				}
			}
		}
		// Returned when no method name matched, for example for a Double, or when the invoke
		// failed.
		return null;

	}

	public static <T> void put(Context context, String key, T data) {

		String typename = data.getClass().getSimpleName();

		if ("Integer".equals(typename)) {
			typename = "Int";
		}
		SharedPreferences.Editor edit = SpUtilbase.getSp(context).edit();

		Method[] methods = edit.getClass().getMethods();
		for (Method method : methods) {
			String methodName = method.getName();
			if (methodName.startsWith("put") && !"putStringSet".equals(methodName)) {
				if (methodName.substring(3).equals(typename)) {
					try {
						edit = (SharedPreferences.Editor) method.invoke(edit, key, data);
						// commit writes to disk on the calling thread before it returns.
						edit.commit();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}

				}
			}
		}

	}

	public static void remove(String key, Context context) {

		getSp(context).edit().remove(key).apply();

	}

	private static SharedPreferences getSp(Context context) {
		if (sp == null) {
			sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
		}
		return sp;
	}

}
