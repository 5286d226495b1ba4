/*
 * Gives MVP activities a presenter, created in onCreate from createPresenter(), and detaches its
 * view in onDestroy after hiding loading.
 */
package tokyo.eventos.evchat.base;

import android.os.Bundle;

public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity {

    protected P mvpPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mvpPresenter = createPresenter();
    }

    protected abstract P createPresenter();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        hideLoading();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
