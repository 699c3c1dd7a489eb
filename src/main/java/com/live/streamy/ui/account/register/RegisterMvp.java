/*
 * Groups the register contract; the view side needs only scrolling to the top.
 */
package com.live.streamy.ui.account.register;

/**
 * Register mvp interface
 */
public interface RegisterMvp {
    interface RegisterView {
        void scrollUp();
    }

    interface RegisterPresenter {

    }
}
