/*
 * Gives notice fragments their host's component; the host activity must implement HasComponent, or
 * the cast throws.
 */
package com.nornenia.community.notice;

import android.support.v4.app.Fragment;

import com.nornenia.community.di.HasComponent;

public class NoticeBaseFragment extends Fragment {
    protected <C> C getComponet(Class<C> componentType) {
        return componentType.cast(((HasComponent<C>) getActivity()).getComponet());
    }
}
