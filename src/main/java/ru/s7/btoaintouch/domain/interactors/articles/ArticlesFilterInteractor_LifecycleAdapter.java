/*
 * Runs setupSelectedCategoriesModules on the wrapped ArticlesFilterInteractor when its owner
 * reaches ON_CREATE and does nothing for any other event.
 */
package ru.s7.btoaintouch.domain.interactors.articles;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

public class ArticlesFilterInteractor_LifecycleAdapter implements GeneratedAdapter {
  final ArticlesFilterInteractor mReceiver;

  ArticlesFilterInteractor_LifecycleAdapter(ArticlesFilterInteractor receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // The receiver gets nothing during the ON_ANY pass, because only the specific event constant
    // is matched below.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_CREATE) {
      // With no logger the call always goes through; with a logger, approveCall keyed on the
      // method name and call type 1 decides whether the method runs.
      if (!hasLogger || logger.approveCall("setupSelectedCategoriesModules", 1)) {
        mReceiver.setupSelectedCategoriesModules();
      }
    }
  }
}
