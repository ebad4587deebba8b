/*
 * Holds the shape transforms of one animation frame in an ordered list. It is serializable so
 * frames can be read back from asset streams, and copyable so a parser can reuse one instance as a
 * buffer.
 */
package com.iflytek.hipanda.game.flash;

import java.io.Serializable;
import java.util.ArrayList;

public class FlashFrameTransform implements Serializable{
	/**
	 * Serialized frame assets are read against this value, so changing it makes existing streams
	 * fail to deserialize.
	 */
	private static final long serialVersionUID = -6402319473596145719L;
	private ArrayList<FlashShapeTransform> ShapTransforms_ = null;

    public FlashFrameTransform()
    {
        ShapTransforms_ = new ArrayList<FlashShapeTransform>();
    }

    public void addShapeTransform(FlashShapeTransform ShapTransform)
    {
        ShapTransforms_.add(ShapTransform);
    }

    public void clear()
    {
        ShapTransforms_.clear();
    }

    @Override
    public FlashFrameTransform clone()
    {
        // Copies the list but shares the FlashShapeTransform objects, so clearing this frame
        // afterwards leaves the copy's shapes in place.
        FlashFrameTransform tmpFlashFrameTransform = new FlashFrameTransform();
        @SuppressWarnings("unchecked")
		ArrayList<FlashShapeTransform> tmpTransform = (ArrayList<FlashShapeTransform>) this.getShapeTransforms().clone();
        tmpFlashFrameTransform.setShapeTransforms(tmpTransform);

        return tmpFlashFrameTransform;
    }

    public FlashShapeTransform getShapeTransform(int index)
    {
        return (FlashShapeTransform) ShapTransforms_.get(index);
    }

    /**
     * Returns the live list, so a caller's changes alter this frame.
     */
    public ArrayList<FlashShapeTransform> getShapeTransforms()
    {
        return ShapTransforms_;
    }

    public void setShapeTransforms(
            ArrayList<FlashShapeTransform> shapeTransforms)
    {
        ShapTransforms_ = shapeTransforms;
    }

    public int size()
    {
        return ShapTransforms_.size();
    }
}
