/*
 * Gives MVP fragments a presenter from createPresenter(): it is created in onCreate and its view
 * is detached whenever this fragment's view is destroyed.
 */
package tokyo.eventos.evchat.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment {

    public P mvpPresenter;

    protected abstract P createPresenter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists, so setUpData in subclasses can already use the
        // presenter.
        mvpPresenter = createPresenter();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The base cleanup runs first, then the presenter is detached; the presenter object itself
        // is kept.
        super.onDestroyView();
        if (mvpPresenter != null) {
            mvpPresenter.detachView();
        }
    }
}
