/*
 * Bean for a message body, read and written only through getters and setters: an access token, a
 * login session, an encrypt key, a user name, two flags and a nested VmapJson. RegistBean wraps it
 * as its body, and toString nests the VmapJson's own toString text.
 */
package com.pingan.anydoor.model;

public class CreditMessage {
	private String accesstoken;//访问令牌

	private String loginsession;//loginsession(h5 打开聊天)

	private String encryptkey;//加密key

	private String username;

	private boolean isneedpull;//是否需要显示红点

	private boolean rymguest;//是否游客用户

	/**
	 * Stays null until setVmap is called; toString then prints null for it.
	 */
	private VmapJson vmap;//跳转登录页面信息

	public String getAccesstoken ()
	{
		return accesstoken;
	}

	public void setAccesstoken (String accesstoken)
	{
		this.accesstoken = accesstoken;
	}

	public String getLoginsession ()
	{
		return loginsession;
	}

	public void setLoginsession (String loginsession)
	{
		this.loginsession = loginsession;
	}

	public String getEncryptkey ()
	{
		return encryptkey;
	}

	public void setEncryptkey (String encryptkey)
	{
		this.encryptkey = encryptkey;
	}

	/**
	 * JavaBeans naming strips the is prefix, so isIsneedpull and setIsneedpull together form the
	 * property isneedpull, which matches the field.
	 */
	public boolean isIsneedpull ()
	{
		return isneedpull;
	}

	public void setIsneedpull (boolean isneedpull)
	{
		this.isneedpull = isneedpull;
	}

	public boolean isRymguest ()
	{
		return rymguest;
	}

	public void setRymguest (boolean rymguest)
	{
		this.rymguest = rymguest;
	}

	public VmapJson getVmap ()
	{
		return vmap;
	}

	public void setVmap (VmapJson vmap)
	{
		this.vmap = vmap;
	}

    /**
     * This field is spelled username with a lowercase n, while CreditChatInfo spells it userName.
     */
    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    @Override
    public String toString()
    {
        return "CreditMessage [accesstoken=" + accesstoken + ", loginsession=" + loginsession
                + ", encryptkey=" + encryptkey + ", username=" + username + ", isneedpull="
                + isneedpull + ", rymguest=" + rymguest + ", vmap=" + vmap + "]";
    }

}
