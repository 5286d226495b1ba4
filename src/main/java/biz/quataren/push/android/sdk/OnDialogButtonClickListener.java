package biz.quataren.push.android.sdk;

/**
 * バージョンアップダイアログのボタンが押下した時、
 * WebViewが通信エラーの時にコールバックされるインターフェース
 */
public interface OnDialogButtonClickListener {
    /**
     * positiveがクリックされた場合呼び出される
     */
    public void onPositiveClick();
    /**
     * negativeがクリックされた場合呼び出される
     */
    public void onNegativeClick();

    /**
     * WebViewが通信エラーの場合呼び出される
     */
    public void onWebViewReceivedError();

}
