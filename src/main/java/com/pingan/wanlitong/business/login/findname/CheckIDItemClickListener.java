/*
 * Handles a pick from the ID-type popup list. It closes the popup, then copies the chosen entry of
 * activity.idTypes into both the type field and the selector label.
 */
package com.pingan.wanlitong.business.login.findname;

import android.view.View;
import android.widget.AdapterView;

class CheckIDItemClickListener implements AdapterView.OnItemClickListener {
    final CheckIDActivity activity;

    CheckIDItemClickListener(CheckIDActivity activity) {
        this.activity = activity;
    }

    @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.dismissPopup();
        // position indexes idTypes directly, so the list must show idTypes in the same order.
        activity.idTypeEdit.setText(activity.idTypes.get(position));
        activity.selectTypeView.setText(activity.idTypes.get(position));
    }
}
