/*
 * Supplies fixed version and identifier strings, an empty map from e(), and a startup step in
 * which f() delegates to d(), which logs an initializing message and returns true.
 */
package com.crashlytics.android.b;

import d.a.a.a.a.b.n;
import d.a.a.a.a.b.s;
import d.a.a.a.c_2;
import d.a.a.a.i;

import java.util.Collections;
import java.util.Map;

public class a_2 extends i implements n
{
  @Override
  public String a()
  {
    return "1.2.10.27";
  }
  
  @Override
  public String b()
  {
    return "com.crashlytics.sdk.android:beta";
  }
  
  protected Boolean d()
  {
    c_2.g().a("Beta", "Beta kit initializing...");
    return Boolean.valueOf(true);
  }
  
  @Override
  public Map<s.a_2, String> e()
  {
    return Collections.emptyMap();
  }
  
  @Override
  protected Object f()
  {
    return d();
  }
}
