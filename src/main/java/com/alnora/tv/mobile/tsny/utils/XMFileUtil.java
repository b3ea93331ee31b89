/*
 * Static file helpers: directory checks and creation, copying, recursive deletion, unzipping into
 * a folder, size formatting, path and name parsing, resolving a file or content Uri to a path, and
 * turning a rating string into a whole star count. init sets the shared save-folder prefix that
 * getAppFolerPath and getDefaultFilePath return, so it must run before either is used, including
 * by XMImageLoader when it places its disk cache. Instances also carry mListFile, which the
 * recursive scan methods fill by appending paths as they walk a directory tree.
 */
package com.alnora.tv.mobile.tsny.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class XMFileUtil
{
    private final static String TAG = "FileUtil";

    /**
     * Shared prefix for app files, set only by init. It ends with a slash in both branches, so
     * getDefaultFilePath can append a bare file name.
     */
    private static String sLocalSavePath = "";

    /**
     * Only the scan methods need the list; the static helpers work without an instance.
     */
    public XMFileUtil()
    {
        mListFile = new ArrayList<String>();
    }

    public static String checkDirPath(String dirPath)
    {
        // A null or empty path returns an empty string without touching the disk. Otherwise a
        // missing directory and its parents are created, a mkdirs failure is not reported, and the
        // input is returned unchanged.
        if (TextUtils.isEmpty(dirPath)) return "";
        File dir = new File(dirPath);
        if (!dir.exists()) dir.mkdirs();
        return dirPath;
    }

    /**
     * 判断某个文件路径是否是文件夹
     */
    public static boolean checkDirectExits(String path)
    {
        File f = new File(path);
        // A path that is missing or that names a regular file yields false.
        return f.exists() ? f.isDirectory() : false;
    }

    /**
     * 判断某个路径是否存在该文件
     */
    public static boolean checkFileExits(String path)
    {
        File f = new File(path);
        return f.exists() ? f.isFile() : false;
    }

    /**
     * 判断在某个文件夹下是否存在该文件
     */
    public static boolean checkFileExits(String name, String path)
    {
        File dir = new File(path);
        // A missing folder is created with its parents before listing, so this check can make the
        // directory as a side effect. The match is an exact, case-sensitive comparison against
        // direct children only.
        if (!dir.exists())
        {
            createDirect(path);
            dir.setReadable(true);
            dir.setWritable(true);
        }

        String[] files = dir.list();
        for (String file : files)
        {
            if (file.equals(name))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 转换文件大小
     */
    public static String convertFileSize(long fileS)
    {
        // Picks the largest unit the size reaches, in 1024 steps. 512 gives "512 B" and 1536 gives
        // "1.5 KB". 157286400 gives "150 MB", because values above 100 drop the decimal, and
        // 1610612736 gives "1.5 GB", since GB always keeps one decimal. String.format uses the
        // default locale, so the decimal mark can be a comma.
        String fileSizeString = "";
        long gb = 1024 * 1024 * 1024;
        long mb = 1024 * 1024;
        long kb = 1024;

        if (fileS >= gb) fileSizeString = String.format("%.1f GB", (float) fileS / gb);
        else if (fileS >= mb)
        {
            float f = (float) fileS / mb;
            fileSizeString = String.format(f > 100 ? "%.0f MB" : "%.1f MB", f);
        }
        else if (fileS >= kb)
        {
            float f = (float) fileS / kb;
            fileSizeString = String.format(f > 100 ? "%.0f KB" : "%.1f KB", f);
        }
        else fileSizeString = String.format("%d B", fileS);

        return fileSizeString;
    }

    /**
     * 复制文件
     *
     * @param src 源文件
     * @param dst 目标文件
     */
    public static boolean copyFile(File src, File dst, boolean deleteSrc)
    {
        // Returns true only when the copied length equals the source length read here. deleteSrc
        // removes the source only after that check passes, and any I/O error returns false with
        // the source left in place.
        if (!src.exists())
        {
            LogUtil.e(TAG, src.getAbsolutePath() + " is not exist.");
            return false;
        }

        long size = src.length();
        LogUtil.d(TAG, "copy size(src):" + Long.toString(size));

        // The destination is created if needed. An existing file is kept and truncated below, so
        // its old contents are replaced rather than appended to.
        if (!dst.exists())
        {
            try
            {
                dst.createNewFile();
            } catch (IOException e)
            {
                LogUtil.e(TAG, "create " + dst.getAbsolutePath() + "fail.");
                return false;
            }
        }

        RandomAccessFile fin = null;
        RandomAccessFile fout = null;

        try
        {
            fin = new RandomAccessFile(src, "r");

            fout = new RandomAccessFile(dst, "rw");
            // Truncation matters when dst is longer than src: without it the old file's tail would
            // remain and the length check below would fail.
            fout.setLength(0);
            // Copies in 1 MB chunks; read returns -1 at end of file, which ends the loop.
            byte[] buffer = new byte[1024 * 1024];

            int count = 0;
            while ((count = fin.read(buffer)) > 0)
            {
                fout.write(buffer, 0, count);
            }

            // Closed here so the length check below sees everything written. The finally block
            // closes them again, which has no effect on an already closed file.
            fin.close();
            fout.close();

            if (dst.length() == size)
            {
                LogUtil.d(TAG, "-->copy file " + src.getAbsolutePath() + " success.");
                if (deleteSrc)
                {
                    LogUtil.d(TAG, "-->delete file " + src.getAbsolutePath());
                    src.delete();
                }
                return true;
            }
            else return false;

        } catch (FileNotFoundException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        } finally
        {
            closeQuietly(fin);
            closeQuietly(fout);
        }
        return false;

    }

    /**
     * 创建指定路径的文件夹
     *
     * @return 是否创建成功
     */
    public static boolean createDirect(String path)
    {
        File dir = new File(path);
        // mkdirs also returns false when the directory already exists, so false does not always
        // mean failure.
        return dir.mkdirs();
    }

    /**
     * 删除文件夹及目录下的文件
     *
     * @param dir 目录
     */
    public static boolean deleteDirector(File dir)
    {
        // Deletes depth first, children before their parent, because File.delete removes only
        // empty directories. The first child that cannot be deleted stops the walk and returns
        // false, leaving the rest in place. A plain file passed in is simply deleted.
        if (dir.isDirectory())
        {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++)
            {
                boolean success = deleteDirector(new File(dir, children[i]));
                if (!success)
                {
                    return false;
                }
            }
        }
        // 目录此时为空，可以删除
        return dir.delete();
    }

    /**
     * 删除单个文件
     *
     * @param filePath 文件路径
     */
    public static boolean deleteFile(String filePath)
    {
        File file = new File(filePath);
        // Directories and missing paths return false without deleting anything.
        if (file.exists() && file.isFile())
        {
            return file.delete();
        }
        return false;
    }

    public static String getAppFolerPath()
    {
        return sLocalSavePath;
    }

    public static String getDefaultFilePath(String fileName)
    {
        LogUtil.d("vivi", "file==>" + sLocalSavePath + fileName);
        // Plain concatenation: prefix "/data/x/files/" with "a.png" gives "/data/x/files/a.png".
        // An empty name gives the folder itself, which XMImageLoader uses as its cache directory.
        return sLocalSavePath + fileName;
    }

    /**
     * 获取文件扩展名
     */
    public static String getFileExtension(String filePath)
    {
        if (filePath == null || filePath.isEmpty()) return "";
        // Keeps the dot, so "/v/movie.MP4" gives ".MP4" and a path with no dot gives an empty
        // string. Callers compare against extensions written with the dot.
        int i = filePath.lastIndexOf(".");
        return i >= 0 ? filePath.substring(i) : "";
    }

    /**
     * 获取文件名（包括后缀）
     */
    public static String getFileName(String pathandname, String key)
    {
        // Returns the text after the last occurrence of key, skipping exactly one character past
        // its start, so key is meant to be a single separator: "/a/b/c.mp4" with "/" gives
        // "c.mp4". A key that is not found gives an empty string.
        if (pathandname.lastIndexOf(key) < 0) return "";
        int start = pathandname.lastIndexOf(key);
        return pathandname.substring(start + 1);
    }

    // 获取文件名（不包括后缀）
    public static String getFileNameNoExtenxion(String pathandname, String key)
    {
        // Cuts between the last key and the last dot: "/a/b/c.mp4" with "/" gives "c".
        if (pathandname.lastIndexOf(key) < 0) return "";
        int start = pathandname.lastIndexOf(key);
        int end = pathandname.lastIndexOf(".");
        return pathandname.substring(start + 1, end);
    }

    public static float getMark(String s)
    {
        // Rounds a numeric rating up to a whole star count from 1 to 5: "3.2" gives 4 and "4.0"
        // gives 4. An empty string, zero, negatives and values above 5 give 0. Text that is not a
        // number makes Float.parseFloat throw NumberFormatException.
        if (s.isEmpty()) return 0;

        float rating = Float.parseFloat(s);
        if (rating > 0 && rating <= 1.0) return 1;
        else if (rating > 1 && rating <= 2.0) return 2;
        else if (rating > 2 && rating <= 3.0) return 3;
        else if (rating > 3 && rating <= 4.0) return 4;
        else if (rating > 4 && rating <= 5.0) return 5;
        return 0;
    }

    /***
     * 从Uri中获取文件的绝对路径
     * @param context 上下文对象
     * @param uri 相册等uri
     * @return 文件的绝对路径
     */
    public static String getRealFilePathFromUri(Context context, Uri uri)
    {
        if (uri == null) { return null; }
        String scheme = uri.getScheme();
        String data = null;
        // With no scheme or a file scheme, the path is already in the Uri. A content Uri is
        // resolved by querying the DATA column. Any other scheme, an empty cursor or a missing
        // column leaves the result null.
        if (scheme == null) data = uri.getPath();
        else if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme))
        {
            data = uri.getPath();
        }
        else if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme))
        {
            Cursor cursor = context.getContentResolver()
                    .query(
                            uri,
                            new String[]{MediaStore.Images.ImageColumns.DATA},
                            null, null, null
                    );

            if (null != cursor)
            {
                if (cursor.moveToFirst())
                {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) data = cursor.getString(index);
                }
                cursor.close();
            }
        }

        return data;
    }

    public static void init(Context context, boolean enableExternal)
    {
        // External mode uses a fixed subfolder of shared external storage, creating it if needed
        // and setting its permission bits even when it already existed. Internal mode uses the
        // app's private files directory.
        if (enableExternal)
        {
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            sLocalSavePath = sdcard + "/XMediaTV/";
            File dirPath = new File(sLocalSavePath);
            if (!dirPath.exists()) dirPath.mkdirs();
            dirPath.setReadable(true);
            dirPath.setWritable(true);
            dirPath.setExecutable(true);
        }
        else
        {
            sLocalSavePath = context.getFilesDir().getPath() + "/";
        }
    }

    public static void mkDir(String path)
    {
        File dir = new File(path);
        if (!dir.exists())
        {
            dir.mkdirs();
            // ownerOnly false grants write and read to all users, and only when this call created
            // the folder; an existing folder keeps its permissions.
            dir.setWritable(true, false);
            dir.setReadable(true, false);
        }
    }

    public static void unZipFiles(File zipFile, String descDir) throws IOException
    {
        // The entry name is appended directly to descDir, so descDir should end with a slash:
        // "/out" plus "a.txt" would give "/outa.txt".
        File pathFile = new File(descDir);
        if (!pathFile.exists()) pathFile.mkdirs();
        ZipFile zip = new ZipFile(zipFile);
        InputStream in = null;
        OutputStream out = null;
        try
        {
        for (Enumeration<? extends ZipEntry> entries = zip.entries(); entries.hasMoreElements(); )
        {
            ZipEntry entry = entries.nextElement();
            String zipEntryName = entry.getName();
            in = zip.getInputStream(entry);

            //指定解压后的文件夹+当前zip文件的名称
            String outPath = (descDir + zipEntryName).replaceAll("\\*", "/");
            // Asterisks in the entry name are turned into slashes first. Any entry whose canonical
            // path falls outside descDir, such as one containing "../", closes the stream and
            // archive and ends the whole extraction with an IOException. Entries already written
            // stay on disk.
            if (!isInsideDir(descDir, outPath))
            {
                in.close();
                zip.close();
                throw new IOException("Zip entry outside target dir: " + zipEntryName);
            }
            //判断路径是否存在,不存在则创建文件路径
            File file = new File(outPath.substring(0, outPath.lastIndexOf('/')));
            // Parent folders come from the text before the last slash, so files extract correctly
            // even when the archive has no separate directory entries.
            if (!file.exists()) file.mkdirs();
            //判断文件全路径是否为文件夹,如果是则不需要解压
            if (new File(outPath).isDirectory()) { in.close(); continue; }

            // Directory entries are skipped just above, so only file entries reach this point. An
            // existing file at outPath is overwritten.
            out = new FileOutputStream(outPath);
            byte[] buf1 = new byte[1024];
            int len;
            while ((len = in.read(buf1)) > 0)
            {
                out.write(buf1, 0, len);
            }
            // Each entry's streams are closed before the next entry. The finally block closes the
            // last ones again, which has no effect, and always closes the archive.
            in.close();
            out.close();
        }
        } finally
        {
            closeQuietly(in);
            closeQuietly(out);
            zip.close();
        }
    }

    private static void closeQuietly(Closeable c)
    {
        // Null is accepted so finally blocks can pass streams that were never opened. Close errors
        // are swallowed so they do not replace the exception already in flight.
        if (c == null) return;
        try
        {
            c.close();
        } catch (IOException ignored)
        {
        }
    }

    private static boolean isInsideDir(String descDir, String outPath) throws IOException
    {
        // Compares canonical paths, which resolve ".." and symbolic links. When descDir is written
        // as a directory, a separator is appended to the base so "/data/out" cannot match a
        // sibling such as "/data/outside/x". For example, base "/data/out/" accepts
        // "/data/out/a/b.txt" and rejects "/data/other/b.txt".
        String base = new File(descDir).getCanonicalPath();
        boolean dirForm = descDir.isEmpty() || descDir.endsWith("/") || descDir.endsWith(File.separator);
        if (dirForm && !base.endsWith(File.separator)) base = base + File.separator;
        return new File(outPath).getCanonicalPath().startsWith(base);
    }

    /**
     * Results of the scan methods. They only append, so paths from earlier calls on the same
     * instance stay until a caller clears the list.
     */
    public ArrayList<String> mListFile;

    public void getFileList(String path)
    {
        File dir = new File(path);
        // Recurses into subfolders and adds the absolute path of each non-directory entry. A
        // starting path that is not a directory, even a missing one, is added as given.
        if (dir.isDirectory())
        {
            for (File f : dir.listFiles())
            {
                if (f.isDirectory()) getFileList(f.getAbsolutePath());
                else mListFile.add(f.getAbsolutePath());
            }
        }
        else mListFile.add(dir.getPath());
    }

    public void getFileListByExtension(String path, String ext)
    {
        File dir = new File(path);
        if (dir.isDirectory())
        {
            for (File f : dir.listFiles())
            {
                if (f.isDirectory())
                {
                    getFileListByExtension(f.getAbsolutePath(), ext);
                }
                else
                {
                    // ext must include the dot, as getFileExtension returns it. Files found inside
                    // folders match case-insensitively, so ".mp4" accepts "a.MP4".
                    String extension = getFileExtension(f.getAbsolutePath());
                    if (extension.equalsIgnoreCase(ext))
                        mListFile.add(f.getAbsolutePath());
                }
            }
        }
        else
        {
            String extension = getFileExtension(dir.getAbsolutePath());
            // A single file passed directly is compared case-sensitively.
            if (extension.equals(ext)) mListFile.add(dir.getAbsolutePath());
        }
    }

    public void getFileListByName(String path, String name)
    {
        File dir = new File(path);
        if (dir.isDirectory())
        {
            for (File f : dir.listFiles())
            {
                if (f.isDirectory()) getFileListByName(f.getAbsolutePath(), name);
                else
                {
                    // Matches the exact name including extension at any depth, so several folders
                    // can each add an entry.
                    if (f.getName().equals(name))
                    {
                        mListFile.add(f.getAbsolutePath());
                    }
                }
            }
        }
        else
        {
            if (dir.getName().equals(name))
            {
                mListFile.add(dir.getPath());
            }
        }
    }

}
