/*
 * Process-wide Observable singleton; notify marks it changed and broadcasts a string to registered
 * observers, and needs getIns called first.
 */
package com.vn.pelrira.core;

import java.util.Observable;

public class GTAppState extends Observable {
  static GTAppState instance;

  public static GTAppState getIns() {
    if (instance == null) {
      instance = new GTAppState();
    }
    return instance;
  }

  public static void notify(String msg) {
    instance.setChanged();
    instance.notifyObservers(msg);
  }
}
