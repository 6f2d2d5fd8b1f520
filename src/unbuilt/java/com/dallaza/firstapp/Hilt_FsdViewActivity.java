/*
 * Injects FsdViewActivity through Hilt and hooks its ViewModels into Hilt. The constructor
 * registers a listener that injects the activity once a context is available. Injection lazily
 * builds an ActivityComponentManager and casts its component to FsdViewActivity_GeneratedInjector.
 * When the application is a GeneratedComponentManager, onCreate takes a SavedStateHandleHolder
 * from that manager and seeds it with the default ViewModel creation extras if it is invalid.
 * onDestroy clears those extras again, and the ViewModel factory wraps the superclass default
 * factory.
 */
package com.dallaza.firstapp;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * A class extending {@link android.app.Activity} and implemented by the Hilt Plugin.
 */
public abstract class Hilt_FsdViewActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  /**
   * Volatile so the unlocked null check in componentManager() sees a manager that another thread
   * has fully published.
   */
  public volatile ActivityComponentManager componentManager;

  public final Object componentManagerLock = new Object();

  public boolean injected = false;

  public Hilt_FsdViewActivity() {
    // Registered in the constructor so the listener is in place before the activity gets its
    // context.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked locking: after the first creation, reads skip the lock, and the inner check
    // stops two threads from each building a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated context-available callback never injects
      // twice.
      injected = true;
      FsdViewActivity_GeneratedInjector injector = (FsdViewActivity_GeneratedInjector) generatedComponent();
      // This cast holds only when the runtime object is a FsdViewActivity; any other subclass
      // would throw ClassCastException here.
      FsdViewActivity fsdViewActivity = (FsdViewActivity) this;
      injector.injectFsdViewActivity(fsdViewActivity);
    }
  }

  public SavedStateHandleHolder savedStateHandleHolder;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // The holder stays null when onCreate skipped it because the application is not a
    // GeneratedComponentManager.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.setExtras(null);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
    return DefaultViewModelFactories.getActivityFactory(
        /* activity = */ this,
        /* delegateFactory = */ defaultFactory);
  }
}
