/*
 * Keeps metadata of saved diary recordings as JSON objects grouped in memory by the yyyyMMdd form
 * of each record's creation time, mirrored to record.cfg in the storage directory. The shared
 * instance from getInstance loads that file when constructed; saveRecord and deleteRecord change
 * only the map and set dirty, and nothing reaches disk until saveConfig writes everything back.
 * Day lookups and month scans turn the JSON back into DiaryRecordFile objects, and volumeLevel is
 * a standalone static helper for the recorder's level meter.
 */
package com.iflytek.hipanda.subject.diary;

import android.content.Context;
import android.os.Environment;

import com.iflytek.hipanda.util.common.DateUtil;
import com.iflytek.hipanda.util.common.RandomUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class DiaryRecordManager
{
  private static DiaryRecordManager instance = null;
  private Context context = null;
  private boolean dirty = false;
  /**
   * Day key to that day's records; a list can remain empty after deletions, so hasRecords checks
   * its size as well as its presence.
   */
  private HashMap<String, ArrayList<JSONObject>> recordsByDate = new HashMap();

  public DiaryRecordManager()
  {
    org.cocos2d.nodes.b.h();
    this.context = org.cocos2d.nodes.b.b();
    loadConfig();
    // Loading is not a change, so a saveConfig straight after construction writes nothing.
    this.dirty = false;
  }

  // Maps the energy of 16-bit little-endian PCM data to a level from 0 to 10.
  public static int volumeLevel(byte[] pcm)
  {
    int level = 0;
    if (pcm != null)
    {
      int sampleCount = pcm.length / 2;
      int frameCount = pcm.length / 128;
      float sum = 0.0F;
      for (int n = 0; n < frameCount; n++)
      {
        int offset = n << 1;
        // The low byte is masked against sign extension and the high byte shifted up; the short
        // cast keeps the sign, so bytes 0x00, 0x80 give -32768.
        float sample = (short)(pcm[offset] & 0xFF | pcm[(offset + 1)] << 8);
        sum += sample;
      }
      float mean = sum / frameCount;
      float squareSum = 0.0F;
      for (int n = 0; n < frameCount; n++)
      {
        int offset = n << 1;
        float sample = (short)(pcm[offset] & 0xFF | pcm[(offset + 1)] << 8);
        squareSum += (sample - mean) * (sample - mean);
      }
      // Natural log scaled by 10, with 400000 added so the argument stays positive: an all-zero
      // 3200-byte buffer gives 10 * ln(400000 / 1600), about 55.
      float energy = (float)Math.log((squareSum + 400000.0F) / sampleCount) * 10.0F;
      // Energy below 100 stays at level 0, above 200 is capped at 10, and in between maps
      // linearly, e.g. 150 gives 10 * 50 / 100 = 5.
      if (!(energy < 100.0F))
        level = energy > 200.0F ? 10 : (int)(10.0F * (energy - 100.0F) / 100.0F);
    }
    return level;
  }

  public static DiaryRecordManager getInstance()
  {
    if (instance == null)
      instance = new DiaryRecordManager();
    return instance;
  }

  public static String getStorageDir()
  {
    return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "hipanda/record/";
  }

  private ArrayList<DiaryRecordFile> getRecordsOn(Date date)
  {
    return getRecords(DateUtil.format("yyyyMMdd", date));
  }

  private void indexRecord(JSONObject record) throws JSONException
  {
    // Grouping is by day only: records of one day share a list in insertion order, and the same
    // date added twice gives two entries.
    String day = DateUtil.format("yyyyMMdd", record.getLong("date"));
    ArrayList<JSONObject> records = this.recordsByDate.get(day);
    if (records == null)
      records = new ArrayList<JSONObject>();
    records.add(record);
    this.recordsByDate.put(day, records);
  }

  private boolean hasRecordsOn(Date date)
  {
    return hasRecords(DateUtil.format("yyyyMMdd", date));
  }

  /**
   * Removes only the first record of that day whose date equals createdTime, plus its .diary file;
   * returns true and sets dirty even when nothing matched, and false only when a date cannot be
   * read.
   */
  public final boolean deleteRecord(long createdTime)
  {
    String day = DateUtil.format("yyyyMMdd", createdTime);
    ArrayList<JSONObject> records = this.recordsByDate.get(day);
    if (records != null)
    {
      int index = 0;
      while (index < records.size())
      {
        JSONObject record = records.get(index);
        try
        {
          if (record.getLong("date") == createdTime)
          {
            records.remove(index);
            this.recordsByDate.put(day, records);
            File diaryFile = new File(getStorageDir() + createdTime + ".diary");
            if (diaryFile.exists())
              diaryFile.delete();
            break;
          }
          index++;
        }
        catch (JSONException e)
        {
          e.printStackTrace();
          return false;
        }
      }
    }
    this.dirty = true;
    return true;
  }

  /**
   * Steps from day down to 1 within the calendar's month and returns the records of the first day
   * that has any, e.g. day 15 checks 15, 14 and so on; an out-of-range day or no match gives null.
   */
  public final ArrayList<DiaryRecordFile> findRecordsBackward(Calendar calendar, int day)
  {
    Date date = calendar.getTime();
    int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    if ((day > 0) && (day <= lastDay))
    {
      for (; day > 0; day--)
      {
        // getTime returned a separate Date, so changing its day leaves the calendar untouched.
        date.setDate(day);
        if (hasRecordsOn(date))
          return getRecordsOn(date);
      }
    }
    return null;
  }

  public final ArrayList<DiaryRecordFile> findRecordsForward(Calendar calendar, int day)
  {
    Date date = calendar.getTime();
    int lastDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    if ((day > 0) && (day <= lastDay))
    {
      for (; day <= lastDay; day++)
      {
        date.setDate(day);
        if (hasRecordsOn(date))
          return getRecordsOn(date);
      }
    }
    return null;
  }

  /**
   * Null for an unknown day or any unreadable field, but an empty list for a day whose records
   * were all deleted.
   */
  public final ArrayList<DiaryRecordFile> getRecords(String day)
  {
    ArrayList<JSONObject> records = this.recordsByDate.get(day);
    ArrayList<DiaryRecordFile> result = new ArrayList<DiaryRecordFile>();
    if (records == null)
    {
      result = null;
    }
    else
    {
      try
      {
        for (int i = 0; i < records.size(); i++)
        {
          JSONObject record = records.get(i);
          // Reads the keys createRecord writes: saveRecord stores title as keyword, note as
          // diaryname and duration as playtime.
          DiaryRecordFile recordFile = new DiaryRecordFile(record.getLong("date"), record.getString("keyword"), record.getString("diaryname"), record.getLong("playtime"));
          result.add(recordFile);
        }
        return result;
      }
      catch (Exception e)
      {
        e.printStackTrace();
        result = null;
      }
    }
    return result;
  }

  public final boolean hasRecords(String day)
  {
    return (this.recordsByDate.get(day) != null) && (this.recordsByDate.get(day).size() != 0);
  }

  /**
   * Flattens every day list into one JSON array; no day keys are stored because loadConfig
   * regroups each record by its date.
   */
  public final void saveConfig()
  {
    if (!this.dirty)
      return;
    File storageDir = new File(getStorageDir());
    File configFile = new File(storageDir.getAbsolutePath() + File.separator + "record.cfg");
    JSONArray array = new JSONArray();
    try
    {
      for (Map.Entry<String, ArrayList<JSONObject>> entry : this.recordsByDate.entrySet())
      {
        ArrayList<JSONObject> records = entry.getValue();
        for (int i = 0; i < records.size(); ++i)
          array.put(records.get(i));
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    RandomUtil.writeFile(configFile.getAbsolutePath(), array.toString());
    this.dirty = false;
  }

  public final boolean saveRecord(DiaryRecordFile recordFile)
  {
    return createRecord(recordFile.getCreatedTime(), recordFile.getTitle(), recordFile.getNote(), recordFile.getDuration());
  }

  private boolean createRecord(long createdTime, String keyword, String diaryName, long playTime)
  {
    boolean ok = true;
    try
    {
      JSONObject record = new JSONObject();
      record.put("date", createdTime);
      record.put("keyword", keyword);
      record.put("diaryname", diaryName);
      record.put("playtime", playTime);
      indexRecord(record);
      this.dirty = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
      ok = false;
    }
    return ok;
  }

  /**
   * A missing file is created empty and counts as success; text that fails to parse, or an entry
   * without a readable date, is logged and returns false, keeping records indexed before it.
   */
  private boolean loadConfig()
  {
    boolean ok = false;
    File storageDir = new File(getStorageDir());
    File configFile = new File(storageDir.getAbsolutePath() + File.separator + "record.cfg");
    try
    {
      if (configFile.exists())
      {
        JSONArray array = new JSONArray(RandomUtil.readFile(configFile.getAbsolutePath()));
        for (int i = 0; i < array.length(); i++)
        {
          if (!array.isNull(i))
            indexRecord(array.getJSONObject(i));
        }
      }
      else
      {
        storageDir.mkdirs();
        if (!configFile.createNewFile())
        {
          com.iflytek.msc.d.f.a("create record config file fail!");
          return ok;
        }
      }
      ok = true;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return ok;
  }
}
