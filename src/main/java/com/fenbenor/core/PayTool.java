/*
 * Value object for one payment tool. It is ordered by priority, lowest first, and can be written
 * as a flat JSON object for the page.
 */
package com.fenbenor.core;

import org.json.JSONException;
import org.json.JSONObject;

public class PayTool implements Comparable
{
    private String payToolId;
    private String name;
    private String discountDesc;
    private String payToolDesc;
    private String logoId;
    private int priority;
    
    @Override
    public int compareTo(final Object other) {
        // Takes a raw Object, so comparing with anything but a PayTool throws ClassCastException.
        return this.comparePriority((PayTool) other);
    }
    
    public PayTool(final String id, final String name, final String logoId, final String payToolDesc, final int priority, final String discountDesc) {
        this.payToolId = id;
        this.name = name;
        this.logoId = logoId;
        this.payToolDesc = payToolDesc;
        this.priority = priority;
        this.discountDesc = discountDesc;
    }
    
    public int comparePriority(final PayTool other) {
        // The sign of the difference decides the order. For example, priority 1 against 3 gives
        // -2, so the priority-1 tool sorts first.
        return this.priority - other.priority;
    }
    
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        // A null field leaves its key out of the object. A JSONException is printed, and the
        // partly filled object is still returned.
        try {
            json.put("payToolId", (Object)this.payToolId);
            json.put("logoId", (Object)this.logoId);
            json.put("name", (Object)this.name);
            json.put("discountDesc", (Object)this.discountDesc);
            json.put("payToolDesc", (Object)this.payToolDesc);
            json.put("priority", this.priority);
        }
        catch (final JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
