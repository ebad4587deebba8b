/*
 * Lists recommended apps: onCreate parses a cached JSON list from external storage into softList
 * and, when the cache has no modify time or DateUtil.compareDates against PandaApp.defaultPath
 * returns -1, asks the player store to fetch listUrl once with SoftwareGuideCallback as listener.
 * needRefresh is handed to the adapter and also decides whether onDestroy writes the list back.
 * buildSoftListText and parseSoftList use the same JSON keys, including the vesionid and vesion
 * spellings, so the cache round-trips.
 */
package com.iflytek.hipanda.subject.help;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.Window;
import android.widget.ListView;

import com.iflytek.hipanda.game.data.SoftwareInfo;
import com.iflytek.hipanda.game.net.ReplyListener;
import com.iflytek.hipanda.util.common.DateUtil;
import com.iflytek.hipanda.util.common.RandomUtil;
import com.iflytek.hipanda.util.common.AudioFileManager;
import com.iflytek.television.hipanda.PandaApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class SoftwareActivity extends Activity
{
  HelpListAdapter adapter;
  /**
   * versionId is appended to this and to iconUrlBase to form each entry's download and icon URLs.
   */
  private String apkUrlBase = "http://apps.example/service/apk.vc?type=apk&ver=";
  private String iconUrlBase = "http://apps.example/Service/pic.vc?type=icon&ver=";
  private ListView listView;
  private String lastModifyTime = "";
  private ReplyListener loadListener = new SoftwareGuideCallback(this);
  /**
   * Built once at field initialization, so the uid is read when the activity object is created.
   */
  private String listUrl = "http://apps.example/service/pushapps.vc?uid=" + PandaApp.getGameManager().getUid() + "&appid=" + "YOUR_APP_ID" + "&ver=" + String.valueOf(10);
  private boolean needRefresh = false;
  private List<SoftwareInfo> softList;
  private String softListText;

  /**
   * Prefers PandaApp.defaultPath as lastmodifytime when it is non-empty, so the saved cache
   * carries that time; returns null if any put fails.
   */
  private String buildSoftListText()
  {
    String text;
    try
    {
      JSONObject root = new JSONObject();
      if ((PandaApp.defaultPath != null) && (!"".equals(PandaApp.defaultPath)))
        root.put("lastmodifytime", PandaApp.defaultPath);
      else
        root.put("lastmodifytime", this.lastModifyTime);
      JSONArray softs = new JSONArray();
      for (int i = 0; i < this.softList.size(); i++)
      {
        SoftwareInfo info = this.softList.get(i);
        JSONObject soft = new JSONObject();
        soft.put("softid", info.getId());
        soft.put("name", info.getName());
        soft.put("desc", info.getDesc());
        soft.put("softname", info.getSoftName());
        soft.put("vesionid", info.getVersionId());
        soft.put("vesion", info.getVersion());
        soft.put("softsize", info.getSoftSize());
        soft.put("updatedate", info.getUpdateDate());
        softs.put(soft);
      }
      root.put("softs", softs);
      return root.toString();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      text = null;
    }
    return text;
  }

  /**
   * Appends to softList, which must already exist; null or malformed text, or an entry missing a
   * key, is logged and stops parsing with earlier entries kept.
   */
  void parseSoftList(String json)
  {
    try
    {
      JSONObject root = new JSONObject(new JSONTokener(json));
      // If this key is missing, lastModifyTime stays empty, which onCreate treats as needing a
      // refresh.
      this.lastModifyTime = root.getString("lastmodifytime");
      JSONArray softs = root.getJSONArray("softs");
      for (int i = 0; i < softs.length(); i++)
      {
        String softId = softs.getJSONObject(i).getString("softid");
        String name = softs.getJSONObject(i).getString("name");
        String desc = softs.getJSONObject(i).getString("desc");
        String softName = softs.getJSONObject(i).getString("softname");
        String versionId = softs.getJSONObject(i).getString("vesionid");
        String version = softs.getJSONObject(i).getString("vesion");
        String softSize = softs.getJSONObject(i).getString("softsize");
        String updateDate = softs.getJSONObject(i).getString("updatedate");
        // Only the version id is cached, so both URLs are rebuilt from the base strings on every
        // parse.
        SoftwareInfo info = new SoftwareInfo(name, this.apkUrlBase + versionId, desc, this.iconUrlBase + versionId, softId, versionId, version, softSize, updateDate, softName);
        this.softList.add(info);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setContentView(2130903061);
    this.listView = ((ListView)findViewById(2131361946));
    this.softList = new ArrayList();
    // When storage is not ready nothing is parsed, lastModifyTime stays empty and the else branch
    // fetches the list.
    if (RandomUtil.isStorageReady())
    {
      if (this.softListText == null)
        this.softListText = RandomUtil.readFile(Environment.getExternalStorageDirectory().getPath() + "/PandaAudio" + File.separator + "HappyPanda_softlist");
      com.iflytek.msc.d.f.a("SoftwareActivity", " createSoftList = " + this.softListText);
      parseSoftList(this.softListText);
    }
    if ((this.lastModifyTime != null) && (!this.lastModifyTime.equals("")))
    {
      // refresh only when the server reports a newer list than the cached one
      if ((PandaApp.defaultPath != null) && (!PandaApp.defaultPath.equals("")) && (DateUtil.compareDates(this.lastModifyTime, PandaApp.defaultPath) == -1))
      {
        this.lastModifyTime = PandaApp.defaultPath;
        this.needRefresh = true;
        PandaApp.from(getApplicationContext()).getPlayerStore().requestOnce(this.listUrl);
        PandaApp.from(getApplicationContext()).getPlayerStore().setListener(this.loadListener);
      }
    }
    else
    {
      this.needRefresh = true;
      PandaApp.from(getApplicationContext()).getPlayerStore().requestOnce(this.listUrl);
      PandaApp.from(getApplicationContext()).getPlayerStore().setListener(this.loadListener);
    }
    this.adapter = new HelpListAdapter(this, this.softList, this.needRefresh);
    this.listView.setAdapter(this.adapter);
  }

  @Override
  public void onDestroy()
  {
    super.onDestroy();
    this.adapter.clearImageCache();
    // The list is written back only when a refresh was requested, so an unchanged cache is not
    // rewritten.
    if ((this.needRefresh) && (RandomUtil.isStorageReady()))
    {
      com.iflytek.msc.d.f.a("SoftwareActivity", " saveSoftLists");
      String path = AudioFileManager.getInstance().audioDir + File.separator + "HappyPanda_softlist";
      RandomUtil.writeFile(path, buildSoftListText());
    }
  }
}
