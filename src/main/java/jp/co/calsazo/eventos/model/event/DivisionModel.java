/*
 * Pairs a division ID with its name, both given to the constructor.
 */
package jp.co.calsazo.eventos.model.event;

public class DivisionModel {
	public int division_id;
	public String name;

	public DivisionModel(int division_id, String name) {
		this.division_id = division_id;
		this.name = name;
	}

}
