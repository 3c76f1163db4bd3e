/*
 * Callbacks a child page uses to talk to the screen that hosts it.
 */
package com.zenbefen.android.factory.interfaces;

import android.os.Bundle;

/**
 * 承载子页面的界面：回首页、打开子页面、标题栏右侧按钮与菜单状态
 */
public interface HomeEvent {

    void toHome();

    void gotoChild(Bundle bundle);

    void rightClick();

    boolean isMenuOpen();
}
