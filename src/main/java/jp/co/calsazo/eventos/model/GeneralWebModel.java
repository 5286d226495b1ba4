/*
 * Module model for a general web module holding an HTML body and its database ID; both
 * constructors pass the fixed general-web module ID to ModuleModel, and the second also passes a
 * content ID.
 */
package jp.co.calsazo.eventos.model;

import java.io.Serializable;

import jp.co.calsazo.eventos.common.module.Module;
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
		super(Module.MODULE_ID_GENERAL_WEB);
	}

	/**
	 * コンストラクタ
	 */
	public GeneralWebModel(int contendId) {
		super(Module.MODULE_ID_GENERAL_WEB, contendId);
	}
}
