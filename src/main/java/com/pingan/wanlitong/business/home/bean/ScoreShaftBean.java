/*
 * Serializable holder for a score and a list of item beans, exposed through getters only; nothing
 * in this class sets either field.
 */
package com.pingan.wanlitong.business.home.bean;

import com.pingan.wanlitong.business.scoreshaft.bean.ScoreShaftItemBean;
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
		return items;
	}
}
