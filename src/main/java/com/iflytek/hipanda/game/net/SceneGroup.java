/*
 * Requests the scene list for one pcid and turns the response into child StoryProc entries, one
 * per scene, each with this group as its parent. The request URL is built once in the constructor
 * from the uid and the pcid.
 */
package com.iflytek.hipanda.game.net;

import com.iflytek.television.hipanda.PandaApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public final class SceneGroup
  extends StoryProc
{
  private String pcid = null;
  private String url = null;
  private String name = null;
  
  public SceneGroup() {
    pcid = "";
    url = "";
  }

  public SceneGroup(String baseUrl, String pcid, BaseProc p)
  {
    super(p);
    this.pcid = pcid;
    url = (baseUrl + "uid=" + PandaApp.getGameManager().getUid() + "&" + "pcid" + "=" + this.pcid + "&" + "ver" + "=11");
  }
  
  @Override
  public final boolean clearsListOnParse(){
	  return true;
  }
  
  @Override
  public final boolean parseResponse(String data)
    throws JSONException
  {
    boolean bHandled = false;
    items.clear();
    JSONTokener jt = new JSONTokener(data);
    JSONObject json = new JSONObject(jt);
    // This scurl is the base URL for every child scene, not this group's own request URL, which is
    // held in the field of the same name.
    String url = json.getString("scurl");
    JSONArray ja = json.getJSONArray("sclist");
    // An entry without scid or scname makes getString throw JSONException after the list has
    // already been cleared.
    for (int i = 0; i < ja.length(); i++)
    {
      JSONObject scene = ja.getJSONObject(i);
      StoryProc sceneProc = new StoryProc(url, scene.getString("scid"), this);
      sceneProc.setTitle(scene.getString("scname"));
      int sccount = scene.getInt("sccount");
      String scimg = scene.getString("scimg");
      items.add(sceneProc);
    }
    bHandled = true;
    return bHandled;
  }
  
  /**获取url 
   * @return
   */
  @Override
  protected  final String buildUrl(){
	return url;
  }

  @Override
  public final void setTitle(String name){
	  this.name = name;
  }
  
  @Override
  public final String getTitle(){
	  return name;
  }
}
