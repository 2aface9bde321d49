/*
 * Stand-in for the Alibaba IM SDK (OpenIM / 云旺, com.alibaba.mobileim), which cannot be had here:
 * the place an advice class is bound to; the advice classes take it in their constructor.
 */
package com.alibaba.mobileim.aop;

public class Pointcut {
}
