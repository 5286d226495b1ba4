/*
 * Content block with no data of its own; the constructor only fixes its type to DigestMargin.
 */
package jp.co.calsazo.eventos.model.event;

import jp.co.calsazo.eventos.common.contentblock.ContentBlockModel;

/**
 * ダイジェストマージンブロックモデルクラス
 */
public class DigestMarginBlockModel extends ContentBlockModel {

	/** TAG */
	private static final String TAG = "DigestMarginBlockModel";

	/**
	 * コンストラクタ
	 */
	public DigestMarginBlockModel() {
		super(ContentBlockModel.Type.DigestMargin);
	}
}
