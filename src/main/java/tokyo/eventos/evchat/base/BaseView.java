/*
 * Defines the progress and request-error callbacks that presenters call on their views.
 */
package tokyo.eventos.evchat.base;

import tokyo.eventos.evchat.network.BaseResponse;

public interface BaseView {

    void showProgress();

    void showProgressNonCancel();

    void hideProgress();

    void onRequestError(BaseResponse baseResponse);

    void onRequestFailure(Throwable throwable);
}
