/*
 * Models a task-list response: a body whose result holds a list of daily tasks and a list of title
 * tasks, each a plain serializable record with points, description, status, link, id and name. The
 * outer accessors return null or false when no body is set, and otherwise read through to the body
 * or its result.
 */
package com.pingan.wanlitong.business.mytask.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;

import java.io.Serializable;
import java.util.List;

public class TaskBean extends CommonBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private TaskBody body;
	

	public TaskBody getBody() {
		return body;
	}

	public String getStatusCode() {
		return body != null ?body.statusCode:null;
	}

	/**
	 * A missing body counts as failure; otherwise the body's own isResultSuccess decides.
	 */
	public boolean isResultSuccess() {
		return body != null? body.isResultSuccess() : false;
	}

	public String getMessage() {
		return body != null ? body.message : null;
	}

	/**
	 * Returns the result's daily task list as stored, with no copy or filtering.
	 */
	public List<DailyTask> getDailyTasksList() {
		return body != null ?  body.getResult().getDaliyTasks() : null;
	}
	
	public List<TitleTask> getTitleTasksList(){
		return body != null? body.getResult().getTitleTasks(): null;
	}

	public static class TaskBody extends SecurityCommonBean<TaskResult> {
	}
	

	/**
	 * Holds the two lists carried by the body; the setters and getters store and return the list
	 * references exactly as given.
	 */
	public static class TaskResult implements Serializable{
		
		private List<DailyTask> daliyTasks;
		private List<TitleTask> titleTasks;
		
		public List<DailyTask> getDaliyTasks() {
			return daliyTasks;
		}
		public void setDaliyTasks(List<DailyTask> daliyTasks) {
			this.daliyTasks = daliyTasks;
		}
		public List<TitleTask> getTitleTasks() {
			return titleTasks;
		}
		public void setTitleTasks(List<TitleTask> titleTasks) {
			this.titleTasks = titleTasks;
		}
		
		
		
	}
	
	
	/**
	 * Title task record; it shares the TaskBeanAndEmptyItem marker with TaskEmptyItem, so both
	 * kinds can be held in one list typed by that interface.
	 */
	public static class TitleTask implements TaskBeanAndEmptyItem, Serializable {
		private static final long serialVersionUID = 1L;
		public int awardPoints;// 积分
		public String desc;// 描述
		/**
		 * Raw status as received; TaskStatusIcons.toDisplayStatus maps it to a display status, for
		 * example 0 becomes 3.
		 */
		public int status;// 状态
		public String link;// 链接
		public int taskId;// ID
		public String taskName;// 任务名
		public String progressDesc;//称号任务描述

		public TitleTask(int awardPoints, String desc, int status, String link,
				int taskId, String taskName, String progressDesc) {
			super();
			this.awardPoints = awardPoints;
			this.desc = desc;
			this.status = status;
			this.link = link;
			this.taskId = taskId;
			this.taskName = taskName;
			this.progressDesc = progressDesc;
		}


		/**
		 * Leaves every int field at 0 and every string field null until they are assigned.
		 */
		public TitleTask() {

		}
	}
	
	/**
	 * Daily task record; unlike TitleTask it has no progress text and does not implement the
	 * marker interface.
	 */
	public static class DailyTask implements Serializable{
		private static final long serialVersionUID = 1L;
		public int awardPoints;//积分
		public String desc;//描述
		public String link;//链接
		public int status;//状态
		public int taskId;//ID
		public String taskName;//任务名
		public DailyTask(int awardPoints, String desc, String link, int status, int taskId, String taskName) {
			this.awardPoints = awardPoints;
			this.desc = desc;
			this.link = link;
			this.status = status;
			this.taskId = taskId;
			this.taskName = taskName;
		}
		public DailyTask() {

		}
		
	}
	

}
