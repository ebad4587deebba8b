/*
 * Represents one animation frame as a list of CCSprite objects. The list is built either lazily
 * from a FlashFrameTransform and a shape-info list, or at once from a single image file. Sprites
 * are created on the first getSprites call, each positioned, scaled, faded and rotated from its
 * shape transform, and the same list is returned afterwards.
 */
package com.iflytek.hipanda.game.flash;

import com.iflytek.msc.d.f;

import java.util.ArrayList;

import org.cocos2d.nodes.b;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.i;
import org.cocos2d.nodes.k;
import org.cocos2d.types.e;

public class FlashFrame extends i {
  private ArrayList<CCSprite> mSprites = new ArrayList<CCSprite>();
  private ArrayList<FlashShapeInfo> shapeInfos_ = null;
  private FlashFrameTransform frameTransform_ = null;
  private int id_ = 0;

  public FlashFrame(int frame_id_, FlashFrameTransform frameTransform,
                    ArrayList<FlashShapeInfo> ShapeInfos) {
    this.id_ = frame_id_;
    frameTransform_ = frameTransform;
    this.shapeInfos_ = ShapeInfos;
  }

  public FlashFrame(String filename) {
    loadSingleFrame(filename);
    // -1 marks a frame built from a single image rather than from transforms. mSprites already
    // exists here, because field initializers run before the constructor body.
    id_ = -1;
  }

  public int getFrameId() {
    return id_;
  }

  public ArrayList<CCSprite> getSprites() {
    // Loading is retried on each call only while no sprite has been built. After a partial
    // failure, the partial list is returned from then on.
    if (mSprites.size() == 0) {
      loadFrameShap();
    }
    return mSprites;
  }

  public void loadFrameShap() {
    FlashShapeTransform shapTransform_ = null;
    FlashShapeInfo shapeInfo = null;
    try {
      for (int i = 0; i < frameTransform_.size(); i++) {
        shapTransform_ = frameTransform_.getShapeTransform(i);

        // The transform's id is a 0-based position in shapeInfos_.
        shapeInfo = shapeInfos_.get(shapTransform_.getId());
        CCSprite aSprite = new CCSprite(shapeInfo.getFilePath());
        aSprite.setAnchorPoint(shapeInfo.anchor_);
        aSprite.setPosition(shapTransform_.getPosition());
        // Full-screen shapes are also stretched by the per-axis screen factors, e.g. a transform
        // scale of 1 with Scale_x 1.5 gives 1.5.
        if (shapeInfo.isWholeScreen) {
          aSprite.setScaleX(shapTransform_.xscale_ * FlashShapeInfo.Scale_x);
          aSprite.setScaleY(shapTransform_.yscale_ * FlashShapeInfo.Scale_y);
        } else {
          aSprite.setScaleX(shapTransform_.getXScale());
          aSprite.setScaleY(shapTransform_.getYScale());
        }
        aSprite.setOpacity((int) shapTransform_.alpha_);

        // Rotation is the mean of the two rotation values, e.g. 30 and 40 give 35.
        float shapeRotate = (shapTransform_.getXRotate() + shapTransform_.getYRotate()) * 0.5f;
        aSprite.setRotation(shapeRotate);

        mSprites.add(aSprite);
      }// for
    } catch (Exception e) {
      e.printStackTrace();
      // An exception stops the loop, and the sprites built so far are kept.
      f.a("loadFrameShap Exception");
    }

  }// loadShap

  public void loadSingleFrame(String FramePath) {
    k.a().b(FramePath);
    CCSprite aSprite = new CCSprite(k.a().a(FramePath));

    e size = b.h().i();
    // Centred at half of size.a and size.b, with the uniform fit scale on both axes.
    aSprite.setPosition(size.a / 2, size.b / 2);
    aSprite.setScaleX(FlashShapeInfo.Scale);
    aSprite.setScaleY(FlashShapeInfo.Scale);
    this.mSprites.add(aSprite);
  }
}
