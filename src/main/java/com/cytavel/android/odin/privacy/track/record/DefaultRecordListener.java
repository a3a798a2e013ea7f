/*
 * Logs each sensitive-method call made while privacy consent is not yet given. recordCall returns
 * at once when SolarPrivacyStateManager.isPrivacyAgreed is true. Otherwise it logs the method
 * name, increments the shared callCounter, and passes a numbered label to logCallStack, which logs
 * every frame of the current thread's stack between start and end marker lines.
 */
package com.cytavel.android.odin.privacy.track.record;

import com.vallenix.android.solar.log.L;
import com.cytavel.android.odin.privacy.track.SolarPrivacyStateManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * 默认的敏感方法调用记录监听器
 */
public class DefaultRecordListener implements RecordCallListener {

  public static final AtomicInteger callCounter = new AtomicInteger(0);
  final static String TAG = "MethodRecordSDK";

  static {
    // 创建后未被使用的计数器
    new AtomicInteger(0);
  }

  public synchronized static void logCallStack(String method) {


    L.INSTANCE.info(TAG, System.lineSeparator() + method + "调用堆栈开始" + System.lineSeparator());
    StackTraceElement[] elements = Thread.currentThread().getStackTrace();

    for (StackTraceElement element : elements) {

      L.INSTANCE.info(TAG, element.toString());
    }
    L.INSTANCE.info(TAG, System.lineSeparator() + method + "调用堆栈结束" + System.lineSeparator());
  }

  public final void recordCall(String methodName) {
    //当已经同意了隐私的情况，就不打印日志了
    if (SolarPrivacyStateManager.isPrivacyAgreed) {
      return;
    }

    // Holding the class lock across both log steps keeps one call's name line directly before its
    // own stack trace, and logCallStack, itself static synchronized, re-enters the same lock. The
    // first traced call is labelled 1.
    synchronized (DefaultRecordListener.class) {
      L.INSTANCE.info(TAG, "调用的方法是：" + methodName);
      logCallStack("调用的敏感函数:" + callCounter.addAndGet(1));
    }
  }
}
