/*
 * Plain holder for one system message; MessageAdapter shows the title and reads states, where 1
 * means unread and any other value means read.
 */
package com.cn.quasafen.noopsycheshoes.entity;

public class MessageEntity {
	private int id;
	private String title;
	private String content;
	private int states;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getStates() {
		return states;
	}

	public void setStates(int states) {
		this.states = states;
	}
}
