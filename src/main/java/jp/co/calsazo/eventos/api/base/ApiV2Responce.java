/*
 * Holds an API response body as Gson fills it: a code, typed data and an error with optional
 * per-key message lists, plus helpers that pick out the first message.
 */
package jp.co.calsazo.eventos.api.base;

import androidx.annotation.Nullable;

import java.util.List;

public class ApiV2Responce<T> {
    public int code;
    public T data;
    public Error error;

    /**
     * エラーItemクラス
     */
    public static class Item {
        public String key;
        public List<String> messages;
    }

    /**
     * エラークラス
     */
    public static class Error {
        public List<Item> items;
        public String message;
        public String title;

        @Nullable
        public String getFirstErrorMessage() {
            String message = null;
            if (items != null && items.size() > 0) {
                Item item = items.get(0);
                if (item.messages != null && item.messages.size() > 0) {
                    message = item.messages.get(0);
                }
            }
            return message;
        }

        @Nullable
        public String getFirstErrorMessage(String key) {
            String message = null;
            if (items != null && items.size() > 0) {
                for (Item item : items) {
                    if (key.equals(item.key)) {
                        if (item.messages != null && item.messages.size() > 0) {
                            message = item.messages.get(0);
                            break;
                        }
                    }
                }
            }
            return message;
        }
    }
}
