/*
 * Wraps the game-rule reply, whose rule text sits at body.result.content. Unlike most other
 * responses in this package, it exposes its body and result through getters and setters rather
 * than narrow accessors.
 */
package com.pingan.wanlitong.business.laba.bean;

import com.pingan.wanlitong.newbean.CommonBean;
import com.pingan.wanlitong.newbean.CommonCmsBodyBean;

public class LabaGameRuleResponse extends CommonBean {

	private LabaGameRuleBody body;

	public boolean isResultSuccess() {
		return body != null ? body.isResultSuccess() : false;
	}

	public LabaGameRuleBody getBody() {
		return body;
	}

	public void setBody(LabaGameRuleBody body) {
		this.body = body;
	}
	public static class LabaGameRuleBody extends CommonCmsBodyBean {
		private LabaGameRuleResult result;

		public LabaGameRuleResult getResult() {
			return result;
		}

		public void setResult(LabaGameRuleResult result) {
			this.result = result;
		}

	}

	/**
	 * Extends CommonCmsBodyBean like the body does, so it inherits that class's members besides
	 * content.
	 */
	public static class LabaGameRuleResult extends CommonCmsBodyBean {
		private String content;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

	}
}
