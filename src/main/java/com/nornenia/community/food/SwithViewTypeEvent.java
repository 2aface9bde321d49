/*
 * Empty event class with no fields or methods; it carries no data.
 */
package com.nornenia.community.food;

public class SwithViewTypeEvent {
}
