package jp.co.calsazo.eventos.db.base.worker;

import jp.co.calsazo.eventos.db.base.entity.PasscodeEntity;

/**
 * 合言葉設定情報についてのワーカーインターフェースクラス
 */
public interface PasscodeWorkerInterface {

    /**
     * 取得 合言葉設定情報
     *
     * @return 合言葉設定情報エンティティ
     */
    PasscodeEntity get();

    /**
     * 追加または更新 合言葉設定情報
     *
     * @param passcodeEntity 合言葉設定情報エンティティ
     */
    void insert(PasscodeEntity passcodeEntity);

    /**
     * 合言葉の有無
     *
     * @return true..有り/false..無し
     */
    boolean isPasscode();

    /**
     * ログイン状態
     *
     * @return true..ログイン状態/false..未ログイン状態
     */
    boolean isLoggedIn();
}
