package com.quanorio.tougu.stock;

import java.util.List;

//数据下载完成监听者
public interface CustomListening$IDataDownLoadFinishedListening
{
     /**
      * Receives a raw List, so the element type is not checked.
      */
     void OnDataDownLoadFinishedListening(List klineDataList);
}
