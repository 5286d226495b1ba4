package com.galdelia;

/**
 * コンテンツ情報の更新を受け取ります。
 **/
public interface UpdateContentsListener {
}
