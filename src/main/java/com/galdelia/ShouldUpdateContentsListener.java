package com.galdelia;

/**
 * コンテンツ情報を更新するかを決めます。
 **/
public interface ShouldUpdateContentsListener {
}
