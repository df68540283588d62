/*
 * Callback for a log upload request. When the result's return code is 0, it stores the upload time
 * in the tracker's preferences, calls the tracker's saveToFile with an empty string and 0, and
 * deletes the file named at construction if one was given. Start, end and failure only defer to
 * the base listener.
 */
package com.quanorio.tougu;

import android.content.Context;

import com.quanorio.tougu.net.Request;
import com.quanorio.tougu.net.RequestHandlerListener;
import com.quanorio.tougu.net.result.TouguBaseResult;

import java.io.File;

import unnamed.PointLogger;
import unnamed.AppLogger;

/**
 * 请求结果回调
 */
public class LogUpdateListener extends RequestHandlerListener<TouguBaseResult> {

  
    final PointLogger tracker;
    final String filename;
    
    public LogUpdateListener(PointLogger tracker,Context context,String name) {
        super(context);
        this.tracker = tracker;
        this.filename = name;
    }

   
    
    @Override
    public void onStart(Request r) {
        super.onStart(r);
    }
    
    @Override
    public void onEnd(Request r) {
        super.onEnd(r);
        
    }
    @Override
    public void onSuccess(String url, TouguBaseResult t) {
        // Any nonzero return code leaves the stored time, the tracker and the file untouched.
        if(t.getRetCode()==0){
            AppLogger.error(PointLogger.TAG,"upsuccess");
            // commit writes synchronously, so postDate (epoch milliseconds) is stored before
            // saveToFile is called.
            tracker.sharedPreferences.edit().putLong("postDate",System.currentTimeMillis()).commit();
            tracker.saveToFile("",0);
            // A null name means no file was given, so nothing is deleted.
            if(filename!=null){
            new File(filename).delete();
            AppLogger.error(PointLogger.TAG,"delete"+filename);
            }
            }
        
    }

    @Override
    public void onFailure(String url, int statusCode, String errorMes, Object Object) {
        super.onFailure(url, statusCode, errorMes, Object);
    }

}
