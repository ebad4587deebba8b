/*
 * Shows a text bubble over a nine-patch background, sizes it to the wrapped text and hides it
 * after a time derived from the text length. popText stores the text, computes a width limit
 * (setMaxRow) and a stay time (setStayTime), hides any current bubble and schedules one texture
 * callback. That callback lays out rows with caculateTextRec, which fills breakCounters and may
 * shorten mText, then has the shared TextTotexture draw exactly those rows, sizes the background
 * and calls displayPop. displayPop starts a timed action ending in PopEndCallBack, which calls
 * popHide. A ResultItem that needs syncing re-pops its refreshed text when the sync completes.
 */
package com.iflytek.hipanda.game.view;

import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import com.iflytek.hipanda.game.data.ResultItem;
import com.iflytek.hipanda.game.net.WordsSyncListener;
import com.iflytek.hipanda.util.SpriteResources;
import com.iflytek.hipanda.util.common.ScreenScale;
import com.iflytek.television.hipanda.PandaMain;
import com.iflytek.television.hipanda.R;

import java.util.ArrayList;

import org.cocos2d.actions.f.c;
import org.cocos2d.actions.f.r;
import org.cocos2d.nodes.CCNinePatchSprite;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.b;
import org.cocos2d.opengl.f;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.e;

public class TextPopup extends CCSprite {
	public final String TAG = "TextPopup"; 
	/**
	 * Selectors for setStayTime; POP_DEFAULT_TIME and any unknown value take the default branch.
	 */
	public  static final int POP_DEFAULT_TIME = 131073;
	public  static final int POP_BASE_ON_LENGTH_MIN = 131074;
	public static final int POP_BASE_ON_LENGTH_NM = 131075;
	public static final int POP_INFINITE_TIME = 131076;
	/**
	 * Stay times are counted in frames and converted to milliseconds with FRAME_TIME (80 ms per
	 * frame).
	 */
	private static final int STAY_FRAMES_PER_WORD = 5;
	private static final int FRAME_TIME = 80;
	private static final int DEFAULT_LP_STAY_FRAMES = 40;
	private static final int ALPHA_FRAMES = 6;
	private static final int POPEND_CALLBACK = 101;
	private static final String FILL_STRING = "...";
	public static final int TEXT_SIZE = 24;
	public static final int TEXT_BIG_PADDING = 37;
	public static final int TEXT_SMALL_PADDING = 20;
	private static final String NEWLINE_REGULAR_EXPRESSION = "\n";
	public static final int TEXT_MAX_ROWS = 3;
	public static final int TEXT_ROW_MAXSIZE = 18;
	private static final String LEFT_TEXTURE="left_TextPopup_1";
	private static final String RIGHT_TEXTURE="right_TextPopup_2";
	private static final String LEFT_TEXTURE_CALLBACK = "createLeftTextTexture";
	private static final String RIGHT_TEXTURE_CALLBACK = "createRightTextTexture";
	
	private String mText = null;
	/**
	 * Not a row count: it is the number of leading characters whose measured width becomes the row
	 * width in caculateTextRec.
	 */
	private int mTextMaxRows;
	/**
	 * Milliseconds; the texture callbacks divide by 1000 to get the delay in seconds.
	 */
	private long mLPMaxMillTime = 0;
	ResultItem curitem=null;
	
	private PandaMain main;
	private boolean leftImage = true;
	private int text_top_padding = 5;
	private int text_bottom_padding = 5;
	
	/**
	 * Characters per drawn row. caculateTextRec fills it and TextToTexture reads it, so both must
	 * see the same mText.
	 */
	private ArrayList<Integer> breakCounters = new ArrayList<Integer>();
	private TextTotexture textureTool = null;
	private CCNinePatchSprite mNineBg = null;
	
	private float marchX=0;
	private float marchY=0;
	
	/**
	 * Name of the pending texture callback, kept so popHide can unschedule whichever one is
	 * waiting.
	 */
	private String CUR_CALL_BACK = RIGHT_TEXTURE_CALLBACK;

	public TextPopup(boolean leftImage,float marchX,float marchY){
		super();

		b.h();
		main = (PandaMain)b.b();
		this.marchX = marchX;
		this.marchY = marchY;
		this.leftImage = leftImage;
		// The left bubble uses fixed paddings. The right bubble reads dimensions and divides by
		// density because they are scaled again later through ScreenScale.scale.
		if(leftImage){
			text_top_padding = 12;
			text_bottom_padding = 13;
			mNineBg = CCNinePatchSprite.make(SpriteResources.popLeftButton,CGRect.a(20, 30, 55, 5));
			mNineBg.setPosition(0, 0);
		}else{
			Resources rm = main.getResources();
			text_top_padding = (int)(rm.getDimension(R.dimen.popright_text_top)/ScreenScale.density);
			text_bottom_padding = (int)(rm.getDimension(R.dimen.popright_text_bottom)/ScreenScale.density);
			mNineBg = CCNinePatchSprite.make(SpriteResources.popRightButton,CGRect.a(20, 30, 55, 5));
			mNineBg.setPosition(0, 0);
		}
		this.setVisible(false);
		
		textureTool = TextTotexture.shareTool(ScreenScale.fontSize(TEXT_SIZE),"DroidSans");
	    
		// Z order -1 keeps the background behind the text texture set on this sprite.
		this.addChild(mNineBg,-1);
	}
	
	private void cancelTextSyn(){
		if(curitem != null){
			curitem.cancelSync();
		}
	}
	
	/**
	 * stopAllActions drops any earlier end timer, so only the newest delay decides when the bubble
	 * hides.
	 */
	private void displayPop(f mTexture,float delayTime){
		com.iflytek.msc.d.f.a("cocos2d","text:delaytime" +  delayTime);
		stopAllActions();
		this.setVisible(true);
		this.setTextTexture(mTexture);
		this.setAnchorPoint(marchX, marchY);
		this.setPosition(this.getPosition());
		
		// The delay is followed by a call to the method named "PopEndCallBack", so that method's
		// name and signature must not change. Tag 101 lets popText(ResultItem) stop this timer.
		r schedules = r.a(c.d(delayTime), org.cocos2d.actions.e.b.b(this, "PopEndCallBack"));
		schedules.a(POPEND_CALLBACK);
		this.runAction(schedules);
	}
		
	private void setStayTime(String text,int stayReferType) {
		if (null != text) {
			// On Android the default charset is UTF-8, where a CJK character takes 3 bytes, so
			// count is roughly the number of Chinese characters. A null text leaves the previous
			// time unchanged.
			int count = text.getBytes().length / 3;
			switch (stayReferType) {

			case POP_BASE_ON_LENGTH_MIN:
				mLPMaxMillTime = STAY_FRAMES_PER_WORD * count * FRAME_TIME;
				// Example: 10 characters give 5*10*80 = 4000 ms, which is above the 3200 ms floor.
				// With the fade added that becomes 4480 ms. Four characters (1600 ms) are raised
				// to 3200 ms.
				mLPMaxMillTime = (mLPMaxMillTime < DEFAULT_LP_STAY_FRAMES * FRAME_TIME) ? DEFAULT_LP_STAY_FRAMES * FRAME_TIME
						: mLPMaxMillTime;
				break;

			case POP_BASE_ON_LENGTH_NM:
				mLPMaxMillTime = STAY_FRAMES_PER_WORD * count * FRAME_TIME;
				break;

			case POP_INFINITE_TIME:
				mLPMaxMillTime = 500 * 1000;
				break;
			default:
				mLPMaxMillTime = DEFAULT_LP_STAY_FRAMES * FRAME_TIME;
				break;

			}

			// Every branch gets the fade time added: 6*80 = 480 ms.
			mLPMaxMillTime += ALPHA_FRAMES * FRAME_TIME;
		}
	}

	public void PopEndCallBack(Object pSender){
		com.iflytek.msc.d.f.a("cocos2d", "leftPopCallBack()");
		this.popHide();
	}
	
	public Rect caculateTextRec(String text,float TEXT_SIZE,float spacing_add){
		float[] measuredWidth;
		int widthChars;
		int seek;
		
		//spacing_add 换行的间距
		Paint mPaint = new Paint();
		breakCounters.clear();
		
		mPaint.setTextSize(TEXT_SIZE);
		int fontHeight = (int)(mPaint.getTextSize() + spacing_add);
		// mText is reassigned here, so the texture callbacks draw the trimmed and possibly cut
		// text, not the original.
		mText = text.trim();
		int mWidth = 0;
		// If the text is shorter than the character limit, the whole text sets the width;
		// otherwise only the prefix does. The +1 guards against rounding down.
		if(mText.length() < mTextMaxRows)
			mWidth = (int)(mPaint.measureText(mText, 0, mText.length()) + 1);
		else
		    mWidth = (int)(mPaint.measureText(mText, 0, mTextMaxRows) + 1);
		
		int rectWidth = ScreenScale.scale(TEXT_BIG_PADDING) + mWidth + ScreenScale.scale(TEXT_SMALL_PADDING);
		
		int breakTimes = 0;
		int countHeight = 0;
		
		seek = 0;
		measuredWidth = new float[1];
		String ts[] = mText.split(NEWLINE_REGULAR_EXPRESSION);
		
		// seek is the offset of the current segment within mText. Adding len + 1 skips the
		// newline, matching the newline skip in TextToTexture.
		for(String newstring : ts){
			int start = 0;
			int len = newstring.length();
			
			while (true) {
				
				// A blank segment gives widthChars 0 and still adds a row of 0 characters.
				widthChars = mPaint.breakText(newstring, start, len, true, mWidth, measuredWidth);
				// When three rows are already stored, this row is the last. If it cannot hold the
				// rest of the segment, mText is cut so its final three characters become "...". At
				// most four rows are recorded.
				if (breakCounters.size() == TEXT_MAX_ROWS) {
					if (widthChars < len - start)
						mText = mText.substring(0, seek + start + widthChars - 3) + FILL_STRING;
				}
				breakCounters.add(widthChars);

				start += widthChars;
				if ((start >= len) || breakCounters.size() > TEXT_MAX_ROWS) {
					break;
				}
			}
		    seek += len + 1;
		    if (breakCounters.size() > TEXT_MAX_ROWS)
		        break;
		}
		breakTimes = breakCounters.size();
		// Height is rows × (text size + spacing) plus the scaled top and bottom paddings.
		countHeight = (int)(breakTimes * fontHeight + ScreenScale.scale(text_top_padding) + ScreenScale.scale(text_bottom_padding));
		
		Rect mRec = new Rect(0, 0,rectWidth,countHeight);
		return mRec;
	
	}
	
	/**
	 * The parameter is the scheduler's delta and is unused. Unscheduling first makes this a single
	 * run even though schedule repeats.
	 */
	public void createLeftTextTexture(float a){
		Log.i(TAG, "createLeftTextTexture");
		unschedule(LEFT_TEXTURE_CALLBACK);
		
		int corHeight = ScreenScale.scale(4);
		Rect multiRect = caculateTextRec(mText,getTextSize(),corHeight);
	    
	    float mValidWidth = 0;
	    float mStartY = 0;
	    
	    // On screens narrower than 480 the text starts further in (60 scaled). The background then
	    // follows the texture width plus 26, not the computed rectangle.
	    if(ScreenScale.screenWidth < 480){
	    	mValidWidth = ScreenScale.scale(60);
	    }else{
	    	mValidWidth = ScreenScale.scale(TEXT_BIG_PADDING);
	    }
	    
	    mStartY = ScreenScale.scale(text_top_padding);
	    	
	    f mTexture = textureTool.TextToTexture(mText, LEFT_TEXTURE, multiRect, mValidWidth,
	    		mStartY, breakCounters, leftImage, corHeight);
	    	
	    	// If no texture is produced, displayPop is skipped and the bubble stays hidden from
	    	// popText's popHide.
	    	if(mTexture != null){
	    		if(ScreenScale.screenWidth < 480){
	    			mNineBg.setContentSize(e.a(mTexture.j().a + ScreenScale.scale(26), mTexture.j().b));
	    		}else{
	    		mNineBg.setContentSize(e.a(multiRect.width(), multiRect.height()));
	    		}
	    		
	    		displayPop(mTexture, (float)(mLPMaxMillTime/1000.0));
	    	}
	}
	public void createRightTextTexture(float a){
			Log.i(TAG, "createRightTextTexture");
			unschedule(RIGHT_TEXTURE_CALLBACK);
			
			int corHeight = ScreenScale.scale(4);
			Rect multiRect = caculateTextRec(mText,getTextSize(),corHeight);
			// The right bubble starts the text at the small padding. On narrow screens its
			// background is 20 scaled units wider than the computed rectangle.
			float mValidWidth = ScreenScale.scale(TEXT_SMALL_PADDING);
	        float mStartY = ScreenScale.scale(text_top_padding);
	        f mTexture = textureTool.TextToTexture(mText, RIGHT_TEXTURE, multiRect, mValidWidth,	mStartY, breakCounters, leftImage, corHeight);
	    	if(mTexture != null){
	    		
	    		if(ScreenScale.screenWidth < 480){
	    			mNineBg.setContentSize(e.a(multiRect.width() + ScreenScale.scale(20), multiRect.height()));
	    		}else{
	    		mNineBg.setContentSize(e.a(multiRect.width(), multiRect.height()));
	    		}
	    		
	    		displayPop(mTexture, (float)(mLPMaxMillTime/1000.0));
	    	}
	}
	
	public CCNinePatchSprite getBackground(){
		return mNineBg;
	}
	
	public int getTextSize(){
		return ScreenScale.fontSize(TEXT_SIZE);
	}
	
	/**
	 * True only for ASCII letters. setMaxRow uses it to widen the measured prefix.
	 */
	public boolean isChar(char c) {
		if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z'))
			return true;
		else
			return false;
	}

	public boolean isChinese(char c) {
		if (c >= 0x4E00 && c <= 0x29FA5)
			return true;
		else
			return false;
	}
	/**
	 * Cancelling the sync, the pending callback and the actions together ensures no stale callback
	 * re-shows or hides a newer bubble.
	 */
	public void popHide(){
		cancelTextSyn();
		unschedule(CUR_CALL_BACK);
		this.stopAllActions();
		this.setVisible(false);
	}
	/**
	 * isPoetry chooses getText over getDisplayText, both here and in the sync callback.
	 */
	public void popText(ResultItem item, int mStayTimeRefer,boolean isPoetry){
		curitem = item;
		String contentText = null;
		if(isPoetry){
			contentText = item.getText();
		}else{
			contentText = item.getDisplayText();
		}
		if(this.getAction(POPEND_CALLBACK) != null)
		{
			this.stopAction(POPEND_CALLBACK);
		}
		popText(contentText,mStayTimeRefer);
		if(item.needsSync()){
			com.iflytek.msc.d.f.a( "needSynText");
			// When the item's words arrive, the bubble is re-popped from curitem with the same
			// stay rule. popHide clears pending syncs through cancelTextSyn.
			item.syncContentText(new WordsSyncListener() {
				@Override
				public void onWordsSynced(String recToken, String result){
					com.iflytek.msc.d.f.a("TextPopup onWordsSynced" + result);
					if(curitem != null){
						String contentText = null;
						if(isPoetry){
							contentText = curitem.getText();
						}else{
							contentText = curitem.getDisplayText();
						}
							popText(contentText, mStayTimeRefer);
					}
					
				}
			});
		}
	}
	public void popText(String content,int mStayTimeRefer){
		// Null or empty content is ignored and leaves the current bubble as it is.
		if (!TextUtils.isEmpty(content)) {
			this.popHide();
			this.mText = content;
			this.mTextMaxRows = setMaxRow(content);
			setStayTime(content, mStayTimeRefer);
			Log.i(TAG, "schedule createTextTexture");
			if(leftImage)
			{
				CUR_CALL_BACK = LEFT_TEXTURE_CALLBACK;
				// Building the texture is deferred to a scheduler tick (0.005 s) rather than done
				// inline.
				schedule(LEFT_TEXTURE_CALLBACK, 0.005f);
			}
			else
			{
				CUR_CALL_BACK = RIGHT_TEXTURE_CALLBACK;
				schedule(RIGHT_TEXTURE_CALLBACK,0.005f);
			}
		}
		
	}
	/**
	 * Returns a character count for width measurement. Text of 18 characters or fewer returns 18.
	 * Otherwise 3 extra characters are added per ASCII letter in the first 18, capped at the text
	 * length. Example: 25 characters with 4 letters give 18 + 12 = 30, capped to 25.
	 */
	public int setMaxRow(String contentText){
		int breakRow = TEXT_ROW_MAXSIZE;
		
		int breakTimes = 0;
		int length = contentText.length();
		
		if(length > breakRow){
	    	int breakSpace = 0;
	    	
	        {
	        	int i = 0;
	        	while(i< breakRow)
	        	{
	        		if(isChar(contentText.charAt(i)))
	        			breakSpace++;
	        		
	        		i++;
	        	}
	        	breakTimes = breakRow + (int)(breakSpace * 3.0);
	        	breakTimes = breakTimes > length ? length: breakTimes;
	        }
	        return breakTimes;
	    }else{
	    	return breakRow;
	    }    
	}
	
	@Override
	public void setVisible(boolean aValue){
		super.setVisible(aValue);
		if(!aValue){
				if( !leftImage && ( ((LayerTouch)this.getParent() )!= null) )
					((LayerTouch)this.getParent()).hideBtnTeach();
		}
		else{
				if( !leftImage && ( this.getParent()!= null) ) {
					((LayerTouch)this.getParent()).showBtnTeach();
				}
		}
	}
	
}
