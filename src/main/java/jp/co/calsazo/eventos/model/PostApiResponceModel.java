package jp.co.calsazo.eventos.model;

/**
 * POST API レスポンスモデル
 */
public class PostApiResponceModel {

	/** 表示メッセージ */
	public String message;

}
