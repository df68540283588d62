/*
 * Wraps a personal group response around one PersonalGroupResult$PersonalGroupData. getData()
 * returns null until setData is called.
 */
package com.quanorio.tougu.net.result.group;

import com.quanorio.tougu.net.result.TouguBaseResult;

public class PersonalGroupResult extends TouguBaseResult {
    private PersonalGroupResult$PersonalGroupData data;

    public PersonalGroupResult$PersonalGroupData getData() {
        return data;
    }

    public void setData(PersonalGroupResult$PersonalGroupData data) {
        this.data = data;
    }

}
