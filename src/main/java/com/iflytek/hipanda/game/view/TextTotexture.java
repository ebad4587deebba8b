/*
 * Renders pre-broken text rows into a bitmap and turns it into a texture registered under a given
 * name. One shared instance holds a single Paint with a fixed typeface, size, brown color and
 * anti-aliasing. TextPopup supplies the text, the size rectangle and the per-row character counts
 * from caculateTextRec.
 */
package com.iflytek.hipanda.game.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import java.util.ArrayList;
import java.util.HashMap;

import org.cocos2d.nodes.k;
import org.cocos2d.opengl.f;

public class TextTotexture {
	private static TextTotexture tool = null;
	private Paint textPaint = null;
	private TextTotexture(int aTextSize, String typeface){
		textPaint = new Paint();
		final HashMap<String,Typeface> fontCache = f.k();
		Typeface mFont = null;
		// The typeface is created only when the shared cache has no entry for that name.
		if(!fontCache.containsKey(typeface)){
			mFont = Typeface.create(typeface, Typeface.NORMAL);
			fontCache.put(typeface,mFont);
		}else{
			mFont = fontCache.get(typeface);
		}
		textPaint.setTypeface(mFont);
		textPaint.setTextSize(aTextSize);
		textPaint.setARGB(255, 89,43, 0);
		textPaint.setAntiAlias(true);
	}
	/**
	 * Only the first call's size and typeface take effect; later arguments are ignored.
	 */
	public static TextTotexture shareTool(int aTextSize, String typeface){
		if(tool == null){
			tool = new TextTotexture(aTextSize,typeface);
		}
		return tool;
	}
	public f TextToTexture(String contentText,String leftTexture, Rect multiRect,float x_Padding ,float y_Padding,ArrayList<Integer> breakCounters,boolean left,int corHieght){
		f mTexture = null;
		Bitmap mBitmap =  Bitmap.createBitmap((int)(multiRect.width()), (int)(multiRect.height()),  Bitmap.Config.ARGB_4444);
		
		int breakTimes = breakCounters.size();
		
	    Canvas mCanvas = new Canvas(mBitmap);
        
	    int seek = 0;
	    int widthChars;
	    
	    // drawText positions the baseline, so the first row is moved down by one text size. Each
	    // later row adds text size plus corHieght, matching caculateTextRec's height.
	    y_Padding = y_Padding + textPaint.getTextSize();

	    try{
			for(int i = 0; i < breakTimes; i++)                			//逐行绘制
			{												
				widthChars = breakCounters.get(i);
				
				mCanvas.drawText(contentText, 
						seek, 
						seek + widthChars,
						x_Padding,
						y_Padding,
						textPaint);
				y_Padding = y_Padding + textPaint.getTextSize() + corHieght;
				seek += widthChars;
				// Skips the newline that caculateTextRec counted between segments, so seek stays
				// aligned with the next row.
				if(seek < contentText.length() && contentText.charAt(seek) == '\n')	//跳过换行符
					seek++;
			}
			k.a().b(leftTexture);
			
			mTexture = k.a().a(mBitmap, leftTexture);
			mBitmap.recycle();
			
		} catch (Exception e){
			e.printStackTrace();
			return mTexture;
		}
		return mTexture;
	}
}
