/*
 * Declares an empty swipe-back activity with no behaviour of its own.
 */
package com.nornenia.community.ework.serviceapply;

import com.nornenia.community.BaseSwipBackAppCompatActivity;

public class MyServiceApplyActivity extends BaseSwipBackAppCompatActivity {
}
