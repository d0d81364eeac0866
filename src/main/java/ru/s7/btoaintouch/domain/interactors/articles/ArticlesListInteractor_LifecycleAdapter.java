/*
 * Connects the lifecycle of an owner to an ArticlesListInteractor, so three of the receiver's
 * methods follow the owner's create, start and destroy events. The lifecycle library calls
 * callMethods once per event.
 */
package ru.s7.btoaintouch.domain.interactors.articles;

import android.arch.lifecycle.GeneratedAdapter;
import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleOwner;
import android.arch.lifecycle.MethodCallsLogger;

/**
 * Forwards ON_START to updateIfRequired and ON_DESTROY to clean on the receiver. Other events are
 * ignored, except ON_CREATE, which goes to observeConnectivity.
 */
public class ArticlesListInteractor_LifecycleAdapter implements GeneratedAdapter {
  final ArticlesListInteractor mReceiver;

  ArticlesListInteractor_LifecycleAdapter(ArticlesListInteractor receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    // Nothing is dispatched during the ON_ANY pass; each handler below is bound to one specific
    // event.
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // Without a logger the method is always called; otherwise approveCall, keyed on the method
      // name and type 1, decides.
      if (!hasLogger || logger.approveCall("clean", 1)) {
        mReceiver.clean();
      }
      // ON_DESTROY returns early, so the create and start checks below never run for it.
      return;
    }
    // The ON_CREATE and ON_START checks are separate ifs, but an event equals only one constant,
    // so at most one of them fires.
    if (event == Lifecycle.Event.ON_CREATE) {
      if (!hasLogger || logger.approveCall("observeConnectivity", 1)) {
        mReceiver.observeConnectivity();
      }
    }
    if (event == Lifecycle.Event.ON_START) {
      if (!hasLogger || logger.approveCall("updateIfRequired", 1)) {
        mReceiver.updateIfRequired();
      }
    }
  }
}
