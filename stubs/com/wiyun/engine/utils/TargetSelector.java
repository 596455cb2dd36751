/* Stand-in for the WiEngine game engine (it renders nothing): a method of a target, called by name. */
package com.wiyun.engine.utils;

import java.lang.reflect.Method;

public class TargetSelector {
	private final Object target;
	private final String name;
	private final Object[] args;

	/** selector is "name" or "name(type,...)"; args fill the parameters in order. */
	public TargetSelector(Object target, String selector, Object[] args) {
		this.target = target;
		int p = selector.indexOf('(');
		this.name = p < 0 ? selector : selector.substring(0, p);
		this.args = args == null ? new Object[0] : args;
	}

	public void invoke() {
		for (Class<?> c = target.getClass(); c != null; c = c.getSuperclass()) {
			for (Method m : c.getDeclaredMethods()) {
				if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
					Object[] values = args.clone();
					Class<?>[] types = m.getParameterTypes();
					for (int i = 0; i < values.length; i++) {
						if (values[i] instanceof Number && types[i] == float.class)
							values[i] = ((Number) values[i]).floatValue();
						else if (values[i] instanceof Number && types[i] == int.class)
							values[i] = ((Number) values[i]).intValue();
					}
					try {
						m.setAccessible(true);
						m.invoke(target, values);
					} catch (ReflectiveOperationException e) {
						throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
					}
					return;
				}
			}
		}
		throw new IllegalArgumentException("no method " + name + " in " + target.getClass());
	}
}
