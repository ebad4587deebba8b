/*
 * Loads categorised tip texts from a downloaded file or a bundled default and hands out a random
 * tip per category. The constructor parses the local data. Later responses go through
 * parseResponse, which replaces every category only when the version is higher and then saves the
 * data as the new local file. Parsing and picking share one static lock across all instances, so
 * getTip never sees a list mid-parse. lastTip lets pickTip avoid repeating the previous tip.
 */
package com.iflytek.hipanda.game.net;

import android.content.Context;
import android.text.TextUtils;

import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.msc.d.f;
import com.iflytek.television.hipanda.PandaApp;

import java.io.File;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 获取tips
 */
public final class TipsProc extends BaseProc
{
  private static Object LOCK = new Object();
  private long version = -1;
  private Vector<Tip> helloTips = new Vector<Tip>();
  private Vector<Tip> prefixTips = new Vector<Tip>();
  private Vector<Tip> loadPrefixTips = new Vector<Tip>();
  private Vector<Tip> mainTips = new Vector<Tip>();
  private Vector<Tip> weatherTips = new Vector<Tip>();
  private Vector<Tip> knowledgeTips = new Vector<Tip>();
  private Vector<Tip> nameCardTips = new Vector<Tip>();
  private Vector<Tip> newStoryTips = new Vector<Tip>();
  private Vector<Tip> freeTips = new Vector<Tip>();
  private Vector<Tip> poemTips = new Vector<Tip>();
  private Vector<Tip> mathTips = new Vector<Tip>();
  private boolean hasLoaded = false;
  private Context context = null;
  private Tip lastTip = null;
  
  
  /**
   * 加载tips
   * @param context
   */
  public TipsProc(Context context)
  {
    try {
      this.context = context;
      // The downloaded file is used first; a missing or empty file falls back to the tips_default
      // asset.
      String tipsfilePath = context.getFilesDir() + java.io.File.separator + "tips_download";
      File tipsFile = new File(tipsfilePath);
  	  String data = "";
      if (tipsFile.exists())
        data = RandomUtil.readFile(tipsfilePath);
      if(TextUtils.isEmpty(data))
      {
        f.a("TipsProc", "No download tips, use default tips now.");
        data = RandomUtil.readAsset(context, "tips_default");
      }
      parseResponse(data); // load tips info
    } catch (Exception e) {
      // Resetting the version lets the default data be parsed even if the failed parse had already
      // raised it.
      version = -1;
      f.a("TipsProc", "TipsProc(): " + e.toString());
      try {
        parseResponse(RandomUtil.readAsset(context, "tips_default"));
      } catch (Exception e2) {
        f.a("TipsProc", "TipsProc(): " + e2.toString());
      }
    }
  }
  
  /**
   * 随机取一条tip，尽量避免与上一条相同
   * @param tips
   * @param tipType
   * @return
   */
  private Tip pickTip(Vector<Tip> tips, String tipType){
    int size;
    Tip tip;
    do{
      // Retries only while the category has more than two tips, so with one or two tips the
      // previous tip can come back.
      size = tips.size();
      if(size <= 0){
        f.a("TipsProc", "No tips found!");
        return null;
      }
      tip = tips.get(RandomUtil.nextInt(0, size));
    }while(tip == lastTip && size > 2);

    // Prefix picks leave lastTip alone, so the next pick is still compared with the previous
    // non-prefix tip. Because lastTip is a single field holding a Tip object, a match can only
    // happen within that tip's category, and never after a reparse replaces the objects.
    if(!"tips_prefix".equals(tipType))
      lastTip = tip;
    return tip;
  }

  private static boolean parseTips(JSONObject jobject, String type, Vector<Tip> tips) throws org.json.JSONException
  {
    boolean result = false;
    // The list is cleared first, so a newer response that leaves out a category empties it; the
    // result is true either way.
    if(tips != null)
      tips.clear();
    if(jobject.has(type)){
      JSONArray array = jobject.getJSONArray(type);
      for(int i = 0; i < array.length(); ++i){
        Tip tip = new Tip();
        tip.text = array.getJSONObject(i).getString("tip");
        tips.add(tip);
      }
      result = true;
    }else{
      result = true;
    }
    return result;
  }
  
  @Override
  public final boolean parseResponse(String data) throws JSONException
  {
    synchronized(LOCK){
      long start = System.currentTimeMillis();
      
      JSONTokener jt = new JSONTokener(data);
      JSONObject jobject = new JSONObject(jt);
      
      if(jobject.has("version")){
        // The version arrives as a string and must parse as an int; a response with no version is
        // always applied.
        int newVersion = Integer.parseInt(jobject.getString("version"));
        f.a("TipsProc", "Version: " + newVersion);
        // An equal or lower version leaves the lists unchanged, skips the file write and still
        // returns true.
        if(newVersion <= version){
          f.a("TipsProc", "Version low, do not parse.");
          return true;
        }
        f.a("TipsProc", "mVersion: " + version + " new version: " + newVersion);
        version = newVersion;
      }
      f.a("TipsProc", "Version new, parse result.");
      parseTips(jobject, "tips_hello", helloTips);
      parseTips(jobject, "tips_load_prefix", loadPrefixTips);
      parseTips(jobject, "tips_prefix", prefixTips);
      parseTips(jobject, "tips_main", mainTips);
      parseTips(jobject, "tips_weather", weatherTips);
      parseTips(jobject, "tips_knowledge", knowledgeTips);
      parseTips(jobject, "tips_name_card", nameCardTips);
      parseTips(jobject, "tips_new_story", newStoryTips);  
      parseTips(jobject, "tips_free", freeTips);
      parseTips(jobject, "tips_poem", poemTips);   
      parseTips(jobject, "tips_math", mathTips);
      f.a("TipsProc", "parse time consume: " + (System.currentTimeMillis() - start) + "ms!");
      
      // The first parse, which is the constructor's, only marks loading as done; each later one
      // writes the raw data to tips_download so that the next start loads it.
      if(!hasLoaded){
        hasLoaded = true;
      }else{
 
        f.a("TipsProc", "Tips version new, update local tips now ...");
        String tipsfilePath = context.getFilesDir() + java.io.File.separator + "tips_download";
        RandomUtil.writeFile(tipsfilePath, data);
        f.a("TipsProc", "Update local tips done.");
      }
    }
    return true;
  }
  
  public final Tip getTip(String tipType)
  {
    Tip result = null;
    f.a("TipsProc", "getTip:" + tipType);
    synchronized(LOCK)
    {
      try{
        // An unknown type or an empty category yields null, as does any exception caught below.
        if("tips_hello".equals(tipType))
        {
          result = pickTip(helloTips, tipType);
        }else if("tips_load_prefix".equals(tipType)){
          result = pickTip(loadPrefixTips, tipType);
         
        }else if("tips_prefix".equals(tipType)){
          result = pickTip(prefixTips, tipType);
        }else if("tips_main".equals(tipType)){
          result = pickTip(mainTips, "tips_main");
        }else if("tips_weather".equals(tipType)){
          result = pickTip(weatherTips, tipType);
        }else if("tips_knowledge".equals(tipType)){
          result = pickTip(knowledgeTips, tipType);
        }else if("tips_name_card".equals(tipType)){
          result = pickTip(nameCardTips, tipType);
        }else if("tips_new_story".equals(tipType)){
          result = pickTip(newStoryTips, tipType);
        }else if("tips_free".equals(tipType)){
          result = pickTip(freeTips, tipType);
        }else if("tips_poem".equals(tipType)){
          result = pickTip(poemTips, tipType);       
        }else if("tips_math".equals(tipType)){
          result = pickTip(mathTips, tipType);          
        }else{
          f.a("TipsProc", "Not defineded tip-type: " + tipType);
        }
      }catch(Exception e){
        e.printStackTrace();
        f.a("TipsProc", "getTip(): " + e.toString());
      }
   }
    return result;
  }
  
@Override
protected final String buildUrl(){
  String appid = "YOUR_APP_ID";
  String url = null;
  try
  {
    // If getting the uid throws, the stack trace is printed and null is returned.
    url = "http://api.example/Service/ivttips.vc?uid=" + PandaApp.getGameManager().getUid() + "&" + "appid" + "=" + appid + "&" + "ver" + "=" + "10";
  } catch (Exception e) {
    e.printStackTrace();
    f.a("TipsProc", "getRequestUrl(): " + e.toString());
  }
  return url;
  }
}
