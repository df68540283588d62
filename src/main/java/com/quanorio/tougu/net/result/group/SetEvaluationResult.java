package com.quanorio.tougu.net.result.group;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class SetEvaluationResult extends TouguBaseResult {
    /**
     * Null until setData is called.
     */
    private SetEvaluationResult$SetEvaluationData data;

    public SetEvaluationResult$SetEvaluationData getData() {
        return data;
    }

    public void setData(SetEvaluationResult$SetEvaluationData data) {
        this.data = data;
    }

}
