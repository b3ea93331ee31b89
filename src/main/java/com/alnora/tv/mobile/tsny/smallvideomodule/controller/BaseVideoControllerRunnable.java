/*
 * Forwards a Runnable's run call to handleRunnable on the BaseVideoController it was given as a
 * plain Object.
 */
package com.alnora.tv.mobile.tsny.smallvideomodule.controller;

final class BaseVideoControllerRunnable implements Runnable {
  private final Object target;
  private final void runTarget() {
    ((BaseVideoController)target).handleRunnable();
  }

  public BaseVideoControllerRunnable(final Object target) {
    this.target = target;
  }

  @Override
  public final void run() {
    runTarget();
  }
}
