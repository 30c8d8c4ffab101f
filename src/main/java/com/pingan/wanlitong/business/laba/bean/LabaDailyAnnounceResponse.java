/*
 * Wraps a daily-announcement reply. The body holds a result, the result holds an announce list of
 * LabaDailyAnnounce entries, and the outer getter walks body then result to reach it.
 */
package com.pingan.wanlitong.business.laba.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

import java.io.Serializable;
import java.util.List;

public class LabaDailyAnnounceResponse extends CommonBean {
	  /**
	   * Package-private, unlike the private body fields of the other responses in this package, so
	   * classes in the package can read it directly.
	   */
	  LabaDailyAnnounceBody body;
	  
	  public boolean isResultSuccess() {
		  return body != null ? body.isResultSuccess() : false;
	  }
	  
	  /**
	   * Returns the result's announce list, or null when there is no body or result.
	   */
	  public List<LabaDailyAnnounce> getLabaDailyAnnounceList() {
		  return body != null && body.result != null ? body.result.getAnnounceList() : null;
	  }
	  
	  public static class LabaDailyAnnounceBody extends CommonCmsBodyBean {
		  private LabaDailyAnnounceResult result;
    }

      public static class LabaDailyAnnounceResult implements Serializable {
		private static final long serialVersionUID = 1L;
		private List<LabaDailyAnnounce> announce;

		public List<LabaDailyAnnounce> getAnnounceList() {
			return announce;
		}
	}
}
