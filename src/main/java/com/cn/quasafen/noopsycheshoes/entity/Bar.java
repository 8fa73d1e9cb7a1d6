/*
 * Holds one bar's numeric value, display text, color, and the Path and Region set for it. It
 * computes nothing, so path, region and text stay null until their setters run.
 */
package com.cn.quasafen.noopsycheshoes.entity;

import android.graphics.Path;
import android.graphics.Region;

public class Bar {
	private float value;
	private int color;
	private String valueString;
	private Path path;
	private Region region;

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public String getValueString() {
		return valueString;
	}

	public void setValueString(String valueString) {
		this.valueString = valueString;
	}

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public Region getRegion() {
		return region;
	}

	public void setRegion(Region region) {
		this.region = region;
	}
}
