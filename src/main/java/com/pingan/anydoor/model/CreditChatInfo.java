/*
 * Serializable holder of public fields that travel as one unit: a token, a session, a key, a user
 * name, several flags and the seven fields k1 to k7, with toString joining them into one line.
 */
package com.pingan.anydoor.model;

import java.io.Serializable;

public class CreditChatInfo implements Serializable{
	
	/**
	 * A fixed version number, so serialized copies still read back after the unchanged class is
	 * recompiled.
	 */
	private static final long serialVersionUID = 1L;
	public String accesstoken;
	public String loginsession;
	public String encryptkey;
	public String userName;
	public boolean isneedpull;
	public String k1;
	public String k2;
	public String k3;
	public String k4;
	public String k5;
	public String k6;
	public String k7;
	public boolean rymguest;
	public boolean isWLTLogin;
	
	@Override
	public String toString()
	{
	    return "CreditChatInfo [accesstoken=" + accesstoken + ", loginsession=" + loginsession
	            + ", encryptkey=" + encryptkey + ", userName=" + userName + ", isneedpull="
	            + isneedpull + ", k1=" + k1 + ", k2=" + k2 + ", k3=" + k3 + ", k4=" + k4 + ", k5="
	            + k5 + ", k6=" + k6 + ", k7=" + k7 + ", isWLTLogin=" + isWLTLogin + "]";
	}
}
