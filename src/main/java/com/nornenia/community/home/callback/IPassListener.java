/*
 * Listener with two no-argument callbacks, one per identity state.
 */
package com.nornenia.community.home.callback;

public interface IPassListener {
    public void onIdentityPass();
    public void onIdentyAuditting();
}
