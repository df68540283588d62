package com.quanorio.myviews;

class TgMinChart$3 implements Runnable {
  final TgMinChart chart;
  
  TgMinChart$3(TgMinChart paramTgMinChart) {
    chart = paramTgMinChart;
  }
  
  @Override
  public void run() {
    chart.update(TgMinChart.getData(chart));
  }
}
