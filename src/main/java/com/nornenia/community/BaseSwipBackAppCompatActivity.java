/*
 * Adds left-edge swipe-back to BaseNormalAppCompatActivity through a SwipeBackActivityHelper. The
 * helper is created after super.onCreate, so registration and the loading dialog are set up first,
 * and it gets onPostCreate once the content is set. Each SwipeBackActivityBase method acts on the
 * helper's layout, so none may be called before onCreate. It also gives subclasses a
 * fragment-adding helper and the dependency-injection component and module.
 */
package com.nornenia.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;

import com.nornenia.community.app.MyApplication;
import com.nornenia.community.di.components.ApplicationComponent;
import com.nornenia.community.di.modules.ActivityModule;
import com.nornenia.community.views.swipeback.SwipeBackActivityHelper;
import com.nornenia.community.views.swipeback.SwipeBackLayout;
import com.nornenia.community.views.swipeback.base.SwipeBackActivityBase;

/**
 * 可从左边缘侧滑返回的AppCompat页面基类, 其余 (页面统计, token检查, 加载对话框) 同BaseNormalAppCompatActivity.
 */
public class BaseSwipBackAppCompatActivity extends BaseNormalAppCompatActivity implements SwipeBackActivityBase {
    private SwipeBackActivityHelper mHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHelper = new SwipeBackActivityHelper(this);
        mHelper.onActivityCreate();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The helper finishes its setup here, after the subclass has set its content in onCreate.
        mHelper.onPostCreate();
    }

    @Override
    public SwipeBackLayout getSwipeBackLayout() {
        return mHelper.getSwipeBackLayout();
    }

    @Override
    public void scrollToFinishActivity() {
        getSwipeBackLayout().scrollToFinishActivity();
    }

    @Override
    public void setSwipeBackEnable(boolean enable) {
        getSwipeBackLayout().setEnableGesture(enable);
    }

    /**
     * 把fragment加入到containerViewId指定的容器
     */
    protected void addFragment(int containerViewId, Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(containerViewId, fragment);
        // commit() throws IllegalStateException after the activity has saved its state, so call
        // this while the activity is active, for example from onCreate.
        transaction.commit();
    }

    /**
     * 应用级的依赖注入组件
     */
    protected ApplicationComponent getApplicationComponent() {
        // The application object must be a MyApplication; any other application class makes this
        // cast fail.
        return ((MyApplication) getApplication()).getApplicationComponent();
    }

    /**
     * 提供本页面 (Activity) 的依赖注入模块
     */
    protected ActivityModule getActivityModule() {
        // A new module bound to this activity on each call.
        return new ActivityModule(this);
    }
}
