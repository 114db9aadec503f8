package com.cocos.game;

import android.app.Activity;
import android.os.Bundle;

/**
 * The game's launcher activity: starts the script bridges.
 */
public class AppActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    DeviceIdBridge.setup(this);
    DirichletAdBridge.setup(this);
  }
}
