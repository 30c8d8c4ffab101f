package com.pingan.wanlitong.business.message.bean;

/**
 * A message sent to the logged-in user alone.
 */
public class PersonalMessageBean extends MessageBean {

    private static final long serialVersionUID = 1L;

    /** Two copies of one message (e.g. one read back from the cache) are equal. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof PersonalMessageBean)) {
            return false;
        }
        PersonalMessageBean other = (PersonalMessageBean) o;
        return getRawTimestamp() == other.getRawTimestamp() && String.valueOf(getId()).equals(String.valueOf(other.getId()));
    }

    @Override
    public int hashCode() {
        return String.valueOf(getId()).hashCode();
    }
}
