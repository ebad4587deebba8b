/*
 * Holds one shape's transform for a frame: scale, rotation, position and alpha as read in, with
 * the id and alpha adjusted on construction. The scale and position getters apply the shared
 * FlashShapeInfo.Scale factor. Position also adds FlashShapeInfo.Translation_X/Y before the point
 * is passed through b.h().a(...).
 */
package com.iflytek.hipanda.game.flash;

import java.io.Serializable;

import org.cocos2d.nodes.b;
import org.cocos2d.types.d;

public class FlashShapeTransform implements Serializable
{
	private static final long serialVersionUID = 3529502485735622674L;
	
	public float alpha_ = 0;
	public float xscale_ = 0;
	public float yscale_ = 0;
	public float xrotate_ = 0;
	public float yrotate_ = 0;
	public float xposition_ = 0;
	public float yposition_ = 0;
	public float xRect_ = 0;
	public float yRect_ = 0;
	public float width_ = 0;
	public float height_ = 0;
	public int id_ = 0;

	public FlashShapeTransform(int id, float x, float y, float scaleX, float scaleY, float rotateX, float rotateY, float alpha)
	{
		// Incoming ids are shifted down by one, so id 1 is stored as 0.
		id_ = id - 1;
		// Alpha is multiplied by 255, so an input of 0.5 becomes 127.5.
		alpha_ = alpha * 255;
		xscale_ = scaleX;
		yscale_ = scaleY;
		xposition_ = x;
		yposition_ = y;
		xrotate_ = rotateX;
		yrotate_ = rotateY;
	}
	
	public int getId()
	{
		return id_;
	}
	
	public float getXRotate()
	{
		return xrotate_;
	}
	
	public float getYRotate()
	{
		return yrotate_;
	}

	public float getXScale()
	{
		return xscale_ * FlashShapeInfo.Scale;
	}
	
	public float getYScale()
	{
		return yscale_ * FlashShapeInfo.Scale;
	}


	public d getPosition()
	{
		d point = d.c(xposition_, yposition_);
		
		// The point is scaled first and then offset: with Scale 2 and Translation_X 10, x 5
		// becomes 20.
		point.a = (float) (point.a * FlashShapeInfo.Scale + FlashShapeInfo.Translation_X);
		point.b = (float) (point.b * FlashShapeInfo.Scale + FlashShapeInfo.Translation_Y);
		return b.h().a(point);
	}
}
