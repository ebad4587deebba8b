/*
 * Describes one shape image and holds static factors that map a 480 by 800 design layout onto the
 * actual screen. The static block computes these factors when the class first loads. Each instance
 * derives its anchor from its rectangle and flags shapes at least as large as the design
 * resolution, so that FlashFrame stretches them per axis.
 */
package com.iflytek.hipanda.game.flash;

import org.cocos2d.nodes.b;
import org.cocos2d.types.d;
import org.cocos2d.types.e;

public class FlashShapeInfo {
    public static float Scale = 1.0f;
    public static float Scale_x = 1.0f;
    public static float Scale_y = 1.0f;
    public static float Translation_X = 0;
    public static float Translation_Y = 0;
    public static float Resolution_Width = 480.0f;
    public static float Resolution_Height = 800.0f;
    static {

        initShapeInfo();
    }

    public String path_ = "";
    public float xRect_ = 0;
    public float yRect_ = 0;
    public float width_ = 0;
    public float height_ = 0;
    public d anchor_ = d.c(0.5f, 0.5f);
    public boolean isWholeScreen = false;

    public FlashShapeInfo(String path, float xRect, float yRect, float width,
                          float height) {
        path_ = path;
        xRect_ = xRect;
        yRect_ = yRect;
        width_ = width;
        height_ = height;
        isWholeScreen = false;
        // The anchor is (-xRect/width, yRect/height + 1); e.g. rect -50, -100, 100, 200 gives 0.5,
        // 0.5. A zero width or height yields an infinite or NaN float, not an exception.
        anchor_ = d.a((float) (-(xRect_ / width_)), (float) ((yRect_ / height_ + 1)));
        // Compared against the design size, not the screen size.
        if ((width_ >= Resolution_Width) && (height_ >= Resolution_Height)) {
            isWholeScreen = true;
        }

    }

    /**
     * Scale is the smaller axis factor, and the translations centre the scaled design area. E.g.
     * with screen.a 720 and screen.b 1280: Scale_x 1.5, Scale_y 1.6, Scale 1.5, Translation_X 360
     * - 360 = 0 and Translation_Y 640 - 600 = 40. Call it again after changing the Resolution
     * fields.
     */
    public static void initShapeInfo() {
    	e screen = b.h().i();
        Scale_x = (float) ((double) screen.a / (double) Resolution_Width);
        Scale_y = (float) ((double) screen.b / (double) Resolution_Height);
        Scale = Scale_x > Scale_y ? Scale_y : Scale_x;
        Translation_X = screen.a / 2 - (float) (0.5d * Resolution_Width
                * Scale);
        Translation_Y = screen.b / 2 - (float) (0.5d * Resolution_Height
                * Scale);
    }

    /**
     * Recomputes the same formula from the current public fields, so it reflects later edits to
     * them, which anchor_ does not.
     */
    public d getAnPoint() {
        return d.a((float) (-(xRect_ / width_)), (float) ((yRect_ / height_ + 1)));
    }

    public String getFilePath() {
        return path_;
    }
};
