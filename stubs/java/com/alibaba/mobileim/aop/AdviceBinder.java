/*
 * Stand-in for the Alibaba IM SDK (OpenIM / 云旺, com.alibaba.mobileim), which cannot be had here:
 * keeps which advice class is bound to which pointcut; the stand-in chat screen makes its title
 * from the class bound to CHATTING_FRAGMENT_UI_POINTCUT.
 */
package com.alibaba.mobileim.aop;

import java.util.EnumMap;
import java.util.Map;

public class AdviceBinder {
	private static final Map<PointCutEnum, Class<?>> advices = new EnumMap<PointCutEnum, Class<?>>(PointCutEnum.class);

	public static void bindAdvice(PointCutEnum pointcut, Class<?> advice) {
		advices.put(pointcut, advice);
	}

	/** The advice class bound to the pointcut, or null. */
	public static Class<?> getAdvice(PointCutEnum pointcut) {
		return advices.get(pointcut);
	}
}
