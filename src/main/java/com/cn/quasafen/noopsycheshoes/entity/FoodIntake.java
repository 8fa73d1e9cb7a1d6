/*
 * Plain holder for one food item: name, amount, heat and unit as text, plus per-meal counts. Only
 * name, amount, heat, unit and lunchNum can be read back. id, type, breakfastNum and dinnerNum
 * have setters only, so values put there cannot be read through this class.
 */
package com.cn.quasafen.noopsycheshoes.entity;

public class FoodIntake {
	private int id;
	private String type;
	private String name;
	private String amount;
	private String heat;
	private int breakfastNum;
	private int lunchNum;
	private int dinnerNum;
	private String unit;

	public void setId(int id) {
		this.id = id;
	}

	public void setType(String type) {
		this.type = type;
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

	public void setBreakfastNum(int breakfastNum) {
		this.breakfastNum = breakfastNum;
	}

	public int getLunchNum() {
		return lunchNum;
	}

	public void setLunchNum(int lunchNum) {
		this.lunchNum = lunchNum;
	}

	public void setDinnerNum(int dinnerNum) {
		this.dinnerNum = dinnerNum;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
