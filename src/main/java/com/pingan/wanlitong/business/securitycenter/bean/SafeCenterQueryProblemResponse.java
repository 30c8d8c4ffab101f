/*
 * Wraps the reply listing security questions. The result carries a "Y" flag for whether the member
 * has set questions and a problemList kept as a JSON string. getProblemList parses that string
 * with JsonParser into a ProblemList wrapper, and the A and B list methods filter the parsed
 * entries by problemType. Each call parses the string again, so nothing is cached between calls.
 */
package com.pingan.wanlitong.business.securitycenter.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.SecurityCommonBean;
import com.pingan.wanlitong.util.JsonParser;
import com.pingan.wanlitong.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 安全中心：查询会员安全问题列表 Response封装类
 *
 */
public class SafeCenterQueryProblemResponse extends CommonBean {
	
	public static class SafeCenterQueryProblemResult{
		private String memberProblem;
		private String problemList;
		
		public boolean isMemberProblemSet(){
			return "Y".equals(memberProblem);
		}
		
		public List<Problem> getProblemList(){
			List<Problem> problemList = null;
			try {
				// Any exception thrown while parsing or reading the wrapper's field is swallowed,
				// such as a NullPointerException when fromJson returns null, so a failure returns
				// null.
				problemList = JsonParser.fromJson(this.problemList, ProblemList.class).problemList;
			} catch (Exception e) {
			}
			return problemList;
		}
		
		public List<Problem> getProblemAList(){
			List<Problem> problemAList = new ArrayList<SafeCenterQueryProblemResponse.Problem>();
			List<Problem> problemList = getProblemList();
			// When ListUtils.isEmpty accepts the parsed list, the freshly created empty list is
			// returned instead of null.
			if(ListUtils.isEmpty(problemList)){
				return problemAList;
			}
			
			for(Problem problem : problemList){
				if(problem.isProblemTypeA()){
					problemAList.add(problem);
				}
			}
			
			return problemAList;
		}
		
		public List<Problem> getProblemBList(){
			// Despite its name, this local list gathers type B entries; only a problemType of
			// exactly "B" matches, case-sensitively.
			List<Problem> problemAList = new ArrayList<SafeCenterQueryProblemResponse.Problem>();
			List<Problem> problemList = getProblemList();
			if(ListUtils.isEmpty(problemList)){
				return problemAList;
			}
			
			for(Problem problem : problemList){
				if(problem.isProblemTypeB()){
					problemAList.add(problem);
				}
			}
			
			return problemAList;
		}
	}
	
	public static class SafeCenterQueryProblemBody extends  SecurityCommonBean<SafeCenterQueryProblemResult> {

	}
	
	private SafeCenterQueryProblemBody body;
	
	public SafeCenterQueryProblemBody getBody() {
		return body;
	}

	public String getStatusCode(){
		return body != null ? body.statusCode : null;
	}
	
	public boolean isResultSuccess() {
        return body != null ? body.isResultSuccess() : false;
    }
	
	public String getMessage() {
		return body != null ? body.message : null;
	}

	/**
	 * A missing body or a missing result yields null.
	 */
	public List<Problem> getProblemList() {
		return body != null && body.getResult() != null ? body.getResult().getProblemList() : null;
	}
	
	/**
	 * Problem is an inner, non-static class, so creating one needs an enclosing
	 * SafeCenterQueryProblemResponse instance. ProblemList declares its elements as this type.
	 */
	public class Problem{
		private String problemNo;
		private String safetyProblem;
		private String problemType;
		private String problemAnswer;
		
		public String getProblemNo() {
			return problemNo;
		}
		public String getSafetyProblem() {
			return safetyProblem;
		}
		public String getProblemAnswer() {
			return problemAnswer;
		}
		/**
		 * Private, yet callable from SafeCenterQueryProblemResult because both are nested in the
		 * same top-level class.
		 */
		private boolean isProblemTypeA(){
		    return "A".equals(problemType);
		}
		private boolean isProblemTypeB(){
		    return "B".equals(problemType);
		}
		
		public String getProblemType() {
		    return problemType;
		}
	}
	
	public static class ProblemList{
		public List<Problem> problemList;
	}
	
}
