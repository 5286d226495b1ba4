/*
 * Pairs a category ID with its display name, both given to the constructor.
 */
package jp.co.calsazo.eventos.model.event;

public class CategoryModel {
	public int category_id;
	public String name;

	public CategoryModel(int category_id, String name) {
		this.category_id = category_id;
		this.name = name;
	}

}
