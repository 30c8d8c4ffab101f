/*
 * Records through LocalData that the user agreed to the protocol, then has the protocol screen
 * push the main Wi-Fi activity with the flag set to true.
 */
package com.pingan.wifi;

import android.view.View;

import com.pingan.pinganwifi.LocalData;
import com.pingan.pinganwifi.home.PingAnWifiActivity;
import com.pingan.pinganwifi.home.UserProtocol;

// 同意并继续
public final class AgreementClickListener implements android.view.View.OnClickListener {
		final UserProtocol protocol;

		public AgreementClickListener(UserProtocol proto) {
			super();
			this.protocol = proto;
		}

		@Override
		public void onClick(final View v) {
			LocalData.Factory.create().setAgreementProtocol(protocol, true);
			protocol.pushActivity(PingAnWifiActivity.class, true);
		}
	}
