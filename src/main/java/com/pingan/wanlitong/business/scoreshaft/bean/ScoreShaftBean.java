/*
 * Holds one score with its list of ScoreShaftItemBean entries. It has only getters, and because it
 * is Serializable it can be stored as a whole.
 */
package com.pingan.wanlitong.business.scoreshaft.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ScoreShaftBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private int score;
	private ArrayList<ScoreShaftItemBean> items;

	public int getScore() {
		return score;
	}

	public ArrayList<ScoreShaftItemBean> getItems() {
		// Returns the stored list itself, so a caller that changes it changes this bean. The list
		// is null if no value was ever set.
		return items;
	}
	
}
