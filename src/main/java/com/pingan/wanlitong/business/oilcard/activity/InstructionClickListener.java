/*
 * Click handler that opens the statement screen in its instruction mode by passing
 * OilTypes.OIL_INSTRUCTION, with the switch-mall activity as the launching context.
 */
package com.pingan.wanlitong.business.oilcard.activity;

import android.view.View;

import com.pingan.wanlitong.business.oilcard.constant.OilTypes;

/**
 * Opens the oil card instructions.
 */
class InstructionClickListener implements View.OnClickListener {
    final OilFilledSwitchMallActivity activity;

    InstructionClickListener(OilFilledSwitchMallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        OilStatementActivity.start(activity, OilTypes.OIL_INSTRUCTION);
    }
}
