package jp.co.calsazo.eventos.model;

import java.io.Serializable;

import jp.co.calsazo.eventos.model.event.ModuleModel;

/**
 * 汎用Webモデルクラス
 */
public class GeneralWebModel extends ModuleModel implements Serializable {

	/** TAG */
	private static final String TAG = "GeneralWebModel";

	/** HTMLデータベースID */
	public int generalWebId;

	/** HTMLデータ */
	public String htmlBody;

	/**
	 * コンストラクタ
	 */
	public GeneralWebModel() {
		super(25);
	}

	/**
	 * コンストラクタ
	 */
	public GeneralWebModel(int contendId) {
		super(25, contendId);
	}
}
