/*
 * Computes a passcode hash by prefixing a fixed salt and returning the SHA-256 digest as lowercase
 * hex.
 */
package jp.co.calsazo.eventos.common.util;

import java.security.MessageDigest;

/**
 * バックステージパスコード関係のユーティリティ
 */
public class PasscodeUtil {


    /**
     * ソルト(規定値)にユーザ入力パスワードを混ぜて、それをSHA256でハッシュ化する
     * @param pass ユーザ入力パスワード
     * @return Sha256変換後の文字列
     */
    public static String getSha256(String pass) {

        try {
            //ソルト追加
            String salt = "backstage";
            // A null pass is concatenated as "backstagenull", so it hashes instead of failing.
            pass = salt + pass;

            //ソルトされた文字列のハッシュ化を行う
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            digest.update(pass.getBytes());
            byte[] hashbyte = digest.digest();
            StringBuilder sha256 = new StringBuilder();
            for (byte b : hashbyte) {
                // Masking with 0xff stops negative bytes from sign-extending, so -1 prints "ff";
                // 32 digest bytes give 64 characters.
                sha256.append(String.format("%02x", b & 0xff));
            }
            return sha256.toString();
        }catch (Exception e){
            // Any failure returns an empty string rather than throwing.
            return "";
        }
    }
}
