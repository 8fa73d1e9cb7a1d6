/*
 * Extends FruitEntity with a type field that has only a setter.
 */
package com.cn.quasafen.noopsycheshoes.entity;

/**
 * A drink_instake or relaxtion_instake row: a fruit_instake row with a type.
 */
public class DrinkEntity extends FruitEntity {
	private String type;

	public void setType(String type) {
		this.type = type;
	}
}
