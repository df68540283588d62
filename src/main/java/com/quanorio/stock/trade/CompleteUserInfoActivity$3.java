package com.quanorio.stock.trade;

import java.util.TimerTask;

// 验证码倒计时任务
class CompleteUserInfoActivity$3 extends TimerTask {
  final CompleteUserInfoActivity activity;
  
  CompleteUserInfoActivity$3(CompleteUserInfoActivity completeuserinfoactivity) {
    activity = completeuserinfoactivity;
  }
  
  @Override
  public void run() {
    activity.runOnUiThread(new CompleteUserInfoActivity$3$1(this));
  }
}
