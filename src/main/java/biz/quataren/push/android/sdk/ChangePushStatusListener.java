package biz.quataren.push.android.sdk;

import java.util.EventListener;

/**
 * 通知の待受状態を変更したことを通知するリスナ
 */
public interface ChangePushStatusListener extends EventListener
{
    /**
     * 通知の待受状態を変更したことを通知
     * @param isSucceed 通知の待受状態を変更できればtrue、それ以外はfalse
     */
    void changeStatusSucceeded(boolean isSucceed);

    /**
     * 通知の待受状態を変更できなかったことを通知
     * @param isFailed 通知の待受状態を変更できなければtrue、それ以外はfalse
     */
    void changeStatusFailed(boolean isFailed);
}
