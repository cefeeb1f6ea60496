/*
 * A mutable pair of strings for one cooking step, with a getter and setter for each.
 */
package com.dalrovan.vegetablesPrice.json;

/**
 * 菜谱做法的一步：序号和内容
 */
public class StepInfoJson {

	/**
	 * The step number is kept as text.
	 */
	private String step_id;
	private String step_content;

	public String getStep_id() {
		return step_id;
	}

	public void setStep_id(String step_id) {
		this.step_id = step_id;
	}

	public String getStep_content() {
		return step_content;
	}

	public void setStep_content(String step_content) {
		this.step_content = step_content;
	}
}
