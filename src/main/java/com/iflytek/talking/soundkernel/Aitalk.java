/*
 * Wraps the native "soundkernel" library as a lazily created singleton. The library loads with the
 * class, and the first getInstance call prepares a resource file and passes a writable directory
 * to native init. After that, process hands short arrays to native code.
 */
package com.iflytek.talking.soundkernel;

import android.app.Activity;

import com.badlogic.gdx.physics.box2d.BodyDef;

import org.cocos2d.nodes.b;

public class Aitalk
{
  private static Aitalk instance = null;

  static
  {
    System.loadLibrary("soundkernel");
  }

  private Aitalk()
  {
    b.h();
    Activity localActivity = b.b();
    BodyDef.createResFile(localActivity);
    jniawinit(BodyDef.getAiWriteDir(localActivity));
  }

  private native void jniawinit(String paramString);

  private native short jniawprocess(short[] paramArrayOfShort, long paramLong);

  /**
   * Synchronized, so concurrent first calls still build only one instance.
   */
  public static synchronized Aitalk getInstance()
  {
    if (instance == null)
      instance = new Aitalk();
    return instance;
  }

  public final short process(short[] paramArrayOfShort, long paramLong)
  {
    return jniawprocess(paramArrayOfShort, paramLong);
  }
}
