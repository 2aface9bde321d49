package com.nornenia.community.project;

/**
 * 切换小区: 与 mifc2.tenement.ChangeProjectActivity 是同一个页面(停车缴费、首页按这个包名打开它),
 * 选中的小区以 "key_project_id"、"key_project_name" 交回。
 */
public class ChangeProjectActivity extends com.nornenia.community.mifc2.tenement.ChangeProjectActivity {
}
