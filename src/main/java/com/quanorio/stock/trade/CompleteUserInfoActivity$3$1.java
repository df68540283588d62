package com.quanorio.stock.trade;

// 在主线程刷新验证码倒计时
class CompleteUserInfoActivity$3$1 implements Runnable {
  final CompleteUserInfoActivity$3 task;
  
  CompleteUserInfoActivity$3$1(CompleteUserInfoActivity$3 timerTask) {
    task = timerTask;
  }
  
  @Override
  public void run() {
    if (task.activity.countdown <= 0) {
      task.activity.getCodeButton.setEnabled(true);
      task.activity.getCodeButton.setText("获取验证码");
      task.activity.countdownTask.cancel();
    } else {
      task.activity.getCodeButton.setText("" + task.activity.countdown);
    }
    task.activity.countdown = task.activity.countdown + -1;
  }
}
