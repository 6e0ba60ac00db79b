package com.belnodor.template.view.step;

/**
 * StepService reports through this: each new step count, and the count of a walk to be saved.
 */
public interface UpdateUiCallBack {

    void updateUi(int stepCount);

    void onSave(int stepCount);
}
