package com.telnoren.zhouse.view.fragment;

final class HouseDetailFragmentLambda1 implements Runnable {
  private final HouseDetailFragment fragment;

  private HouseDetailFragmentLambda1(HouseDetailFragment fragment) {
    this.fragment = fragment;
  }

  @Override public void run() {
    fragment._lambda$initData$0();
  }

  public static Runnable lambdaFactory$(HouseDetailFragment fragment) {
    return new HouseDetailFragmentLambda1(fragment);
  }
}
