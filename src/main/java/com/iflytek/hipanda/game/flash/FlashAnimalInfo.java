/*
 * Loads an animation's frames as FlashFrameTransform objects from app assets, either by
 * deserializing a run of serialized frames or by parsing a text file in which separator lines
 * close each frame. It also builds FlashShapeInfo lists from a text shape file. getAnimationInfo
 * caches one instance per FrameAction id in a static map, so every later request for that id
 * shares the same frame list. confuseAniamtion optionally reorders frames in place while keeping
 * positions 3 and 8 fixed. The frame list stays null until one of the loaders runs.
 */
package com.iflytek.hipanda.game.flash;

import android.util.Log;

import com.iflytek.hipanda.game.view.FrameAction;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.msc.d.f;

import java.io.BufferedReader;
import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import org.cocos2d.nodes.b;

public class FlashAnimalInfo {

  private ArrayList<FlashShapeInfo> shapeInfos_ = null;
  private ArrayList<FlashFrameTransform> frametransforms_ = null;
  /**
   * Frame being filled by parseAnimalCfg. It is null until the first separator line, then reused
   * and cleared for each following frame.
   */
  private FlashFrameTransform tmpFlashFrameTransform = null;
  /**
   * Static cache shared by all callers, keyed by FrameAction.getID().
   */
  private static HashMap<Integer, FlashAnimalInfo> animationsInfo = new HashMap<Integer, FlashAnimalInfo>();

  public FlashAnimalInfo() {

  }

  /**
   * Loads getFrameSize() frames from the serialized asset named cfgfolder, starting at
   * getStartPosition(). With a null action nothing is loaded and the frame list stays null.
   */
  public FlashAnimalInfo(FrameAction action, String cfgfolder) {
    if (action != null) {
      LoadAnimationFrame(cfgfolder, action.getStartPosition(), action.getFrameSize());
    }
  }

  public FlashAnimalInfo(String cfgName, boolean confuseAnimation) {
    parseAnimalCfg(cfgName);
    if (confuseAnimation) {
      confuseAniamtion();
    }
  }

  /**
   * Reads the first four comma fields as rectangle x, y, width and height and ignores the rest.
   * The image path is cfgFolder + File.separator + "shape" + index + ".png", so index 1 gives
   * ".../shape1.png".
   */
  private FlashShapeInfo HString2Shap(String line, String cfgFolder, int index) {
    String[] result = line.split(",");
    float xRect = Float.parseFloat(result[0]);
    float yRect = Float.parseFloat(result[1]);
    float width = Float.parseFloat(result[2]);
    float height = Float.parseFloat(result[3]);
    String shapePath = cfgFolder + File.separator + "shape" + index + ".png";

    FlashShapeInfo tmpFlashShapeInfo = new FlashShapeInfo(shapePath, xRect, yRect, width,
        height);
    return tmpFlashShapeInfo;
  }

  /**
   * Field 0 is skipped. Fields 1 to 7 are id, x, y, x scale, y scale, x rotation and y rotation.
   * An optional field 8 is an opacity fraction scaled by 255, e.g. 0.5 becomes 127.5; without it
   * the shape is fully opaque at 255. A line with fewer than eight fields throws, which ends
   * parseAnimalCfg's read loop.
   */
  private FlashShapeTransform PString2Shap(String result) {
    String[] results = result.split(",");
    int id = Integer.parseInt(results[1].trim());
    float x = Float.parseFloat(results[2].trim());
    float y = Float.parseFloat(results[3].trim());
    float xscale = Float.parseFloat(results[4].trim());
    float yscale = Float.parseFloat(results[5].trim());
    float xrotate = Float.parseFloat(results[6].trim());
    float yrotate = Float.parseFloat(results[7].trim());
    float alpha_ = 255;
    if (results.length > 8) {
      alpha_ = Float.parseFloat(results[8].trim()) * 255;
    }
    return new FlashShapeTransform(id, x, y, xscale, yscale, xrotate, yrotate, alpha_);
  }

  /**
   * Returns false for separator lines so parseAnimalCfg can close the current frame. Any other
   * line is parsed as one shape and added to tmpFlashFrameTransform, which must already exist at
   * that point.
   */
  private boolean ParseLineString(String result) {
    // #为自定义注释，为帧数;为shap的总数
    if (result.indexOf("#") != -1 || result.indexOf(";") != -1) {
      return false;
    }
    FlashShapeTransform tmpFlashShapeTransform = PString2Shap(result);
    tmpFlashFrameTransform.addShapeTransform(tmpFlashShapeTransform);
    return true;
  }

  public static FlashAnimalInfo getAnimationInfo(FrameAction action, String cfgfolder,
      boolean confuseAnimation) {
    if (action == null) {
      return null;
    } else {
      int key = action.getID();
      // On a hit the cached instance is returned as is, so the cfgfolder and confuseAnimation of
      // this call are ignored and any earlier shuffle is kept.
      if (animationsInfo.containsKey(key)) {
        return animationsInfo.get(key);
      } else {
        FlashAnimalInfo animation = new FlashAnimalInfo(action, cfgfolder);
        // Shuffling happens once, before caching, so all later users of this id see the same
        // order.
        if (confuseAnimation)
          animation.confuseAniamtion();
        animationsInfo.put(key, animation);
        return animation;

      }
    }

  }

  public void LoadAnimationFrame(String cfgName, int start, int offset) {

    if (frametransforms_ == null) {
      frametransforms_ = new ArrayList<FlashFrameTransform>();
    }
    InputStream inputStream = null;
    ObjectInputStream objectInputStream = null;
    FlashFrameTransform obj = null;
    try {
      f.a("readStreamBegin = " + System.currentTimeMillis());
      // cfgName is opened from the application's assets through getAssets().open.
      inputStream = b.h().b().getResources().getAssets().open(cfgName);

      if (inputStream.markSupported()) {
        f.a("inputStream.markSupported()");
      }

      f.a("readStreamEnd = " + System.currentTimeMillis());
      objectInputStream = new ObjectInputStream(inputStream);
      f.a("readObjectStreamEnd = " + System.currentTimeMillis());
      obj = (FlashFrameTransform) objectInputStream.readObject();
      // The first object read is kept only when start is 0, and it then counts toward offset. For
      // example, start 0 with offset 3 yields the first three frames.
      if (start == 0) {
        frametransforms_.add(obj);
        offset--;
      }
      inputStream.skip(start);
      while (offset > 0) {
        obj = (FlashFrameTransform) objectInputStream.readObject();
        frametransforms_.add(obj);

        offset--;
      }
      objectInputStream.close();
      inputStream.close();

    } catch (EOFException e) {
      // Reached the end of the serialized frames: close the streams
      try {
        // Running out of objects before offset reaches zero ends loading here, and the frames
        // already read are kept.
        objectInputStream.close();
        inputStream.close();
      } catch (IOException e1) {
        e1.printStackTrace();
      }
    } catch (Exception e) {
      // Other failures are only printed, and frames read before the failure stay in the list.
      e.printStackTrace();
    }
  }

  public void confuseAniamtion() {
    if (frametransforms_ == null) {
      return;
    }
    try {
      int count = 0;
      // Makes five draws in total. A draw that touches index 3 or 8, or picks the same index
      // twice, is skipped but still counted, so at most five swaps happen.
      while (count < 5 && frametransforms_.size() > 0) {
        int element = RandomUtil.nextInt(0, frametransforms_.size());
        int swapElement = RandomUtil.nextInt(0, frametransforms_.size());
        if (element != 3 && element != 8 && swapElement != 3 && swapElement != 8 && element != swapElement)
          Collections.swap(frametransforms_, element, swapElement);
        count++;
      }
    } catch (Exception e) {
      Log.e("cocos3d", "confuseAniamtion()");
      e.printStackTrace();
    }

  }

  /**
   * Requires a loader to have run first, because the list starts null.
   */
  public int getFrameSize() {
    return frametransforms_.size();
  }

  public FlashFrameTransform getFrameTransform(int index) {
    return frametransforms_.get(index);
  }

  public ArrayList<FlashFrameTransform> getFrameTransform() {
    // Returns the live list, not a copy, so a caller's changes affect every holder of this
    // instance.
    return frametransforms_;
  }

  public ArrayList<FlashShapeInfo> getShapeInfos() {
    return shapeInfos_;
  }

  public void parseAnimalCfg(String cfgName) {
    if (frametransforms_ == null) {
      frametransforms_ = new ArrayList<FlashFrameTransform>();
    }
    // Reset so that the first separator line starts a fresh frame.
    tmpFlashFrameTransform = null;
    f.a("readStreamBegin = " + System.currentTimeMillis());
    InputStream inputStream = null;
    BufferedReader reader = null;
    try {
      inputStream = b.h().b().getResources().getAssets().open(cfgName);
      reader = new BufferedReader(new InputStreamReader(inputStream));
      String result;
      f.a("readStreamEnd = " + System.currentTimeMillis());
      while ((result = reader.readLine()) != null) {
        // The first separator line creates the frame buffer, and each later one stores a copy of
        // the collected shapes. Shapes after the last separator are never stored. E.g. the lines
        // '#', shape, shape, '#' give one frame of two shapes.
        if (!ParseLineString(result)) {
          if (tmpFlashFrameTransform == null) {
            tmpFlashFrameTransform = new FlashFrameTransform();
          } else {
            // frameTransforms 添加返回克隆的flashFrameTransform
            frametransforms_.add(tmpFlashFrameTransform.clone());
            // Clearing after the copy leaves the stored frame intact, since clone gives it its own
            // list.
            tmpFlashFrameTransform.clear();
          }
        }
      }
    } catch (Exception e) {
      Log.e("cocos3d", "parseAnimalCfg()");
      e.printStackTrace();
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
        if (inputStream != null) {
          inputStream.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }

  public ArrayList<FlashShapeInfo> parseShapesCfg(String cfgName, String cfgFolder) {
    InputStream is = null;
    BufferedReader reader = null;
    ArrayList<FlashShapeInfo> flashShapeInfos = null;
    try {
      is = b.a_3.getResources().getAssets().open(cfgName);
      reader = new BufferedReader(new InputStreamReader(is));
      String result;

      // The list is created only after the file has opened and the first line was read. A failure
      // before that returns null, and a later failure returns the shapes parsed so far.
      result = reader.readLine();
      flashShapeInfos = new ArrayList<FlashShapeInfo>();

      while (result != null) {
        // The index is the list size plus one, so the n-th line maps to shape<n>.png and sits at
        // list position n-1.
        FlashShapeInfo flashShapeInfo_ = HString2Shap(result, cfgFolder, flashShapeInfos
            .size() + 1);
        flashShapeInfos.add(flashShapeInfo_);

        result = reader.readLine();
      }
    } catch (Exception e) {
      Log.e("cocos3d", "parseShapesCfg()");
      e.printStackTrace();
    } finally {
      try {
        if (reader != null) {
          reader.close();
        }
        if (is != null) {
          is.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return flashShapeInfos;
  }
}
