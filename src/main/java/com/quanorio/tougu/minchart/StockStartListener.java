/*
 * Callback that receives a parsed reply body, or an error message with its type.
 */
package com.quanorio.tougu.minchart;

import com.quanorio.modular.dataRequest.CommonBody;

public interface StockStartListener {

    void processRetData(CommonBody commonBody);

    void showInfo(int type, String errorInfo);

}
