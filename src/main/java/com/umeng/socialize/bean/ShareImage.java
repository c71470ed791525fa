/*
 * Wraps an image to share and turns it into bytes on demand; the image can come from a drawable
 * resource ID, a Bitmap, a File or raw bytes. The File constructor sets type and obj directly. The
 * other constructors hand the image to a new background thread and return at once, without setting
 * type or obj themselves. getImageBytes reads according to type and returns null while type is
 * unset. getCache picks the storage folder, and createCacheFile makes fresh empty files inside it.
 */
package com.umeng.socialize.bean;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.util.Log;

import com.umeng.socialize.common.m;
import com.umeng.socom.b_2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ShareImage
{
  static final String TAG = ShareImage.class.getName();
  private static final String DOWNLOAD_DIR = "/download/umsocia/";
  /**
   * 10485760 is 10 × 1024 × 1024 bytes, and 104857600 is 100 × 1024 × 1024 bytes.
   */
  private static final long thumbLimitBytes = 10485760L;
  private static final long cacheLimitBytes = 104857600L;
  private Context context;
  /**
   * Public and set by code outside these constructors, except for File input; getImageBytes
   * returns null while it is null.
   */
  public ShareImage$a type;
  public Object obj;

  public ShareImage(Context context, int resourceId)
  {
    this.context = context;
    try {
      // The drawable must be a BitmapDrawable. Any other kind, or a missing resource, throws, and
      // the error is only logged.
      Bitmap resource = Bitmap.createBitmap(((BitmapDrawable)context.getResources().getDrawable(resourceId)).getBitmap());
      saveBitmapAsync(resource);
    } catch (Exception e) {
      Log.e(TAG, "Sorry cannot setImage..[" + e.toString() + "]");
    }
  }

  public ShareImage(Context context, Bitmap imgbitmap)
  {
    this.context = context;
    saveBitmapAsync(imgbitmap);
  }

  public ShareImage(Context context, File file)
  {
    this.context = context;
    this.type = ShareImage$a.FILE;
    this.obj = file;
  }

  public ShareImage(Context context, byte[] rawbyte)
  {
    this.context = context;
    // The bytes are handed to a new thread built with this object, so the constructor returns
    // before that work finishes.
    new Thread(new e(this, rawbyte)).start();
  }

  // Creates an empty file with the given name in the cache directory, replacing any existing one.
  private File createCacheFile(String key)
    throws IOException
  {
    File file = new File(getCache(), key);
    if (file.exists()) {
      file.delete();
    }
    file.createNewFile();
    return file;
  }

  private void saveBitmapAsync(Bitmap resource)
  {
    if (resource != null) {
      Bitmap copy = Bitmap.createBitmap(resource);
      // A null bitmap starts no thread. Otherwise the source and the Bitmap.createBitmap result
      // both go to a new thread with this object, and the call returns at once.
      new Thread(new f(this, resource, copy)).start();
    }
  }

  static File writeBytes(byte[] rawBytes, File file) {
    BufferedOutputStream bos = null;
    try {
      // Write failures are only printed and the file is returned anyway, possibly empty or partly
      // written. Closing bos also closes fos, and any error on close is ignored.
      FileOutputStream fos = new FileOutputStream(file);
      bos = new BufferedOutputStream(fos);
      bos.write(rawBytes);
    } catch (Exception e) {
      e.printStackTrace();
    }
    finally
    {
      if (bos != null)
        try {
          bos.close();
        }
        catch (IOException e)
        {
        }
    }
    return file;
  }

  private static byte[] bitmapToPngBytes(Bitmap bitmap)
  {
    byte[] data = null;
    ByteArrayOutputStream baos = null;
    if (bitmap != null) {
      try {
        baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 is ignored. The result is null for a null
        // bitmap or when compression throws.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        data = baos.toByteArray();
      } catch (Exception e) {
        Log.e(TAG, e.toString());
      } finally {
        if (baos != null)
          try {
            baos.close();
          }
          catch (IOException e)
          {
          }
      }
    }
    return data;
  }

  public File getCache()
    throws IOException
  {
    // When b_2.a() is true the root is external storage, otherwise the app's internal cache
    // directory. For example, root /sdcard gives /sdcard/download/umsocia/, which is created with
    // its parents if missing.
    String sdcard = b_2.a() ? Environment.getExternalStorageDirectory().getCanonicalPath() : this.context.getCacheDir().getCanonicalPath();

    File cache = new File(sdcard + "/download/umsocia/");
    if ((cache != null) && (!cache.exists()))
      cache.mkdirs();
    return cache;
  }

  public byte[] getImageBytes()
  {
    byte[] data = (byte[])null;
    // A switch on a null enum throws NullPointerException, so an unset type returns null here
    // first.
    if (this.type == null) return data;
    switch (this.type)
    {
    case FILE:
      if ((this.obj instanceof File)) {
        // Reading the file is left to m.a, and data stays null if obj is not a File.
        data = m.a((File)this.obj);
      }
      break;
    case RESCOURCE_ID:
      if ((this.obj instanceof Integer)) {
        Bitmap scr = null;
        try {
          // Copies the drawable's bitmap into a separate immutable ARGB_8888 bitmap and encodes
          // that copy. Only the copy is recycled in finally, so the resource's own bitmap stays
          // usable.
          scr = ((BitmapDrawable)this.context.getResources().getDrawable(((Integer)this.obj).intValue())).getBitmap().copy(Bitmap.Config.ARGB_8888, false);

          data = bitmapToPngBytes(scr);
        } catch (Exception e) {
          Log.d("TestData", e.toString());
        } finally {
          if (scr != null)
            scr.recycle();
        }
      }
      break;
    case RAW:
      if ((this.obj instanceof byte[])) {
        // Returns the stored array itself, so a caller that changes it also changes later results.
        data = (byte[])this.obj;
      }
      break;
    default:
      data = null;
    }
    return data;
  }
}
