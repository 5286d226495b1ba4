/*
 * Abstract module model that adds a list of content blocks to ModuleModel; subclasses pick the
 * module type, which both constructors forward with an optional content ID.
 */
package jp.co.calsazo.eventos.model.event;

import java.util.List;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;

/**
 * コンテントブロックリストモジュールモデルクラス
 */
public abstract class ContentBlockListModuleModel extends ModuleModel {

	/** リスト用非同期データ */
	public List<ContentBlockModel> contentsList;

	/**
	 * コンストラクタ
	 */
	public ContentBlockListModuleModel(int moduleType) {
		super(moduleType);
	}

	/**
	 * コンストラクタ
	 */
	public ContentBlockListModuleModel(int moduleType, int contentId) {
		super(moduleType, contentId);
	}
}
