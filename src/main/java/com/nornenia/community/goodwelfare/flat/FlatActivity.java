/*
 * Declares an empty deprecated activity that only inherits its base activity.
 */
package com.nornenia.community.goodwelfare.flat;

import com.nornenia.community.BaseSwipBackAppCompatActivity;

@Deprecated
public class FlatActivity extends BaseSwipBackAppCompatActivity {
}
