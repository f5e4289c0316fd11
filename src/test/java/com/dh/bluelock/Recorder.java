/*
 * Test helper: as() wraps this handler in a dynamic proxy for any interface, so one Recorder can
 * serve as a callback listener and every call on it becomes a string in calls.
 */
package com.dh.bluelock;

import com.dh.bluelock.object.LEDevice;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Records every call made on a callback interface as "name arg arg …". */
public final class Recorder implements InvocationHandler {
	public final List<String> calls = new ArrayList<>();

	public <T> T as(Class<T> type) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, this));
	}

	@Override
	public Object invoke(Object proxy, Method method, Object[] args) {
		// Object methods are answered here and not recorded, with identity equals and hashCode, so
		// proxies can serve as keys in listener maps.
		if (method.getDeclaringClass() == Object.class) {
			return method.getName().equals("equals") ? proxy == args[0]
					: method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "Recorder";
		}
		StringBuilder sb = new StringBuilder(method.getName());
		for (Object a : args == null ? new Object[0] : args) {
			// An LEDevice prints as type/id, such as 0B/12345678. A varargs array prints through
			// Arrays.toString, such as [12345678].
			sb.append(' ').append(a instanceof LEDevice ? ((LEDevice) a).getDeviceType() + "/" + ((LEDevice) a).getDeviceId()
					: a instanceof Object[] ? Arrays.toString((Object[]) a) : a);
		}
		calls.add(sb.toString());
		return null;
	}

	/** The last call whose text starts with the given prefix, or null. */
	public String last(String prefix) {
		for (int i = calls.size() - 1; i >= 0; i--) {
			if (calls.get(i).startsWith(prefix)) {
				return calls.get(i);
			}
		}
		return null;
	}
}
