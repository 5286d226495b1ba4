/*
 * Maps communication error codes to user-facing message types. Each Type pairs a code with a
 * Japanese message. getType scans the constants in order, so an unmatched code such as 500 yields
 * UNKNOWN.
 */
package jp.co.calsazo.eventos.common.error;

/**
 * 通信エラーの種類
 * error_code (DialogTimerIntentService に渡されるコード) からメッセージを引く
 */
public class Error {

    public enum Type {
        /** サーバーの応答が不正 */
        ILLEGAL_RESPONSE(400, "サーバーから正しいデータを受け取れませんでした。\n再度起動します。"),
        /** サーバーに接続できない */
        CONNECTION_FAILED(404, "サーバーに接続できませんでした。\n通信環境をご確認の上、再度起動します。"),
        /** 不明 */
        UNKNOWN(-1, "エラーが発生しました。\n再度起動します。");

        private final int code;
        private final String message;

        Type(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }

        /**
         * コードから種類を取得する。該当しないコードは UNKNOWN
         */
        public static Type getType(int code) {
            // The loop is a linear scan over the three constants; passing -1 also returns UNKNOWN,
            // through its own code.
            for (Type type : values()) {
                if (type.code == code) {
                    return type;
                }
            }
            return UNKNOWN;
        }
    }
}
