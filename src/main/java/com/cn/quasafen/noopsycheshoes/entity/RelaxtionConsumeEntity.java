package com.cn.quasafen.noopsycheshoes.entity;

public class RelaxtionConsumeEntity {
	private int id;
	private String type;
	private String name;
	private String start_time;
	private String end_time;
	private String heat;
	private int sport_time;
	private String util;

	public void setId(int id) {
		this.id = id;
	}

	public String getType() {
		return type;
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

	public String getStart_time() {
		return start_time;
	}

	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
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
