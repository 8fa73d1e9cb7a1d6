/*
 * Holds one step-based exercise record: name, step count, heat, sport time and util. Every field
 * has only a setter, so nothing can be read back through this class.
 */
package com.cn.quasafen.noopsycheshoes.entity;

public class StepConsumeEntity {
	private int id;
	private String step_name;
	private int step_num;
	private String heat;
	private int sport_time;
	private String util;

	public void setId(int id) {
		this.id = id;
	}

	public void setStep_name(String step_name) {
		this.step_name = step_name;
	}

	public void setStep_num(int step_num) {
		this.step_num = step_num;
	}

	public void setHeat(String heat) {
		this.heat = heat;
	}

	public void setSport_time(int sport_time) {
		this.sport_time = sport_time;
	}

	public void setUtil(String util) {
		this.util = util;
	}
}
