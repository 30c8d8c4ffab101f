/*
 * Forwards the tap on the safety-question screen to checkProblemAnswers, which holds the answer
 * checking; this listener keeps no state.
 */
package com.pingan.wanlitong.business.securitycenter.activity;

import android.view.View;

class SecurityCheckSafetyProblemClickListener implements View.OnClickListener {
	final SecurityCheckSafetyProblemActivity activity;

	SecurityCheckSafetyProblemClickListener(SecurityCheckSafetyProblemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.checkProblemAnswers();
	}
}
