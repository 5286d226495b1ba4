package tokyo.eventos.evchat.base;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class BasePresenter<V> {

    protected V mvpView;
    private CompositeDisposable compositeDisposable;

    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    public void detachView() {
        onUnsubscribe();
        this.mvpView = null;
    }

    public <T> void addSubscription(Observable<T> observable, Consumer<? super T> onNext, Consumer<Throwable> onError) {
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
        compositeDisposable.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onNext, onError));
    }

    public void addSubscriptionResponseBody(Observable<Response<ResponseBody>> observable,
                                            Consumer<Response<ResponseBody>> onNext,
                                            Consumer<Throwable> onError) {
        addSubscription(observable, onNext, onError);
    }

    private void onUnsubscribe() {
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
        compositeDisposable = null;
    }
}
