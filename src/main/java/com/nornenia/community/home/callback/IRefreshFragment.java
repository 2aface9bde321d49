/*
 * Contract of void callbacks: refresh, reload, listener registration by number, welfare and
 * food-sort switching, state queries and visitor invites.
 */
package com.nornenia.community.home.callback;

import android.os.Bundle;

public interface IRefreshFragment {
    public void refreshFragment(boolean loadMore,  Bundle bundle);
    public void addFragmentListener(int num, IRefreshFragment iRefreshFragment);
    public void reloadFragment(int id);
    public void changerWelfareFragment(int id);
    public void changeFoodSortType(int sortType);
    public void getLatestState(int refreshId);
    public void inviteVisitor();
}
