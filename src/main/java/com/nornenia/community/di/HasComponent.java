/*
 * Generic contract for an object that exposes a component of type C through getComponet.
 */
package com.nornenia.community.di;

public interface HasComponent<C> {
    C getComponet();
}
