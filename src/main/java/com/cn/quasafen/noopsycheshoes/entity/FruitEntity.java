/*
 * Plain holder for one intake item, with a getter and a setter for every field. Amount and heat
 * are kept as text, so a caller that adds them up must parse them first; id and number are 0 until
 * set.
 */
package com.cn.quasafen.noopsycheshoes.entity;

public class FruitEntity {
	private int id;
	private String name;
	private String amount;
	private String heat;
	private int number;
	private String unit;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAmount() {
		return amount;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getHeat() {
		return heat;
	}

	public void setHeat(String heat) {
		this.heat = heat;
	}

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
