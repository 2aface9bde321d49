/*
 * Declares a class with no fields and no methods.
 */
package com.nornenia.community.goodwelfare.flat;

public class FlatFliterEvent {
}
