/*
 * File helpers for the app's cache on external storage, all rooted at a hidden directory under the
 * storage root. saveEncryptedText stores text Base64-encoded and readFileText decodes it, so the
 * two work as a pair. Cached data is grouped in subdirectories named by exactly eight digits.
 * readLatestEntry finds the highest such name and getSubDirPath builds its path. trimOldDirs
 * removes stray entries and all but the two highest names. Most methods return early, or return
 * null, when external storage is not mounted, and several writers also skip read-only storage.
 */
package com.draveTro.wuxi001.util;

import android.graphics.Bitmap;
import android.os.Environment;

import com.draveTro.wuxi001.codec.Base64Util;
import com.draveTro.wuxi001.net.StreamUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileCache {
	private static final String tag = FileCache.class.getSimpleName();
	/**
	 * Evaluated once when the class loads. File.toString gives no trailing separator, hence the
	 * added slash.
	 */
	public static final String rootDir = Environment
			.getExternalStorageDirectory() + "/.draveTro/";
	public static final String tempDir = rootDir + "tempdata/";
	public static final String adDir = tempDir + "ad/";
	

	public static File getCacheFile(String dir, String fileName) {
		File ret = null;

		// Returns null instead of a File when storage is not mounted, so callers must check the
		// result.
		if (isSdCardMounted()) {
			// dir must end with a separator, because the name is appended directly.
			ret = new File(dir + fileName);
		}

		return ret;
	}

	public static String getArticlesDir() {
		return tempDir + "/articles/";
	}

	public static String getImagesDir(String time) {
		return tempDir + time + "/images/";
	}

	/**
	 * Writes the bitmap as a quality-100 JPEG into tempDir and returns its full path. It returns
	 * null when storage is unmounted, the bitmap is null, or the write fails.
	 */
	public static String saveBitmap(final String fileName, final Bitmap bitmap) {
		if (isSdCardMounted()) {
			if (bitmap == null) {
				return null;
			}
			FileOutputStream fos = null;
			try {
				File dir = new File(tempDir);
				if (!dir.exists()) {
					dir.mkdirs();
				}

				String filePath = tempDir + fileName;
				File file = new File(filePath);

				fos = new FileOutputStream(file);

				if (bitmap != null) {
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
				} else {
					fos.write((byte[]) null);
				}
				// The finally block still closes the stream after this return.
				return filePath;
			} catch (FileNotFoundException e) {
				Logger.logErrorWithThrowable(tag, e.getMessage(), e);
			} catch (IOException e) {
				Logger.logErrorWithThrowable(tag, e.getMessage(), e);
			} finally {
				if (fos != null) {
					try {
						fos.close();
					} catch (Throwable t) {
					}
				}
			}
		}

		return null;
	}



	private static boolean isSdCardMounted() {
		return Environment.MEDIA_MOUNTED
				.equals(Environment.getExternalStorageState());
	}

	private static boolean isSdCardReadOnly() {
		return Environment.MEDIA_MOUNTED_READ_ONLY
				.equals(Environment.getExternalStorageState());
	}
	
	// Returns the greatest eight-digit (date) name in the list
	private static String findLatestDate(String[] list){
		// Only names of exactly eight digits count. For example, {"00000002", "tmp", "00000001"}
		// gives "00000002", and a null list or one with no such names gives null.
		String currentDirName = null;
		if (list != null) {
			for (int i = 0; i < list.length; i++) {
				String temp = list[i];
				Pattern p = Pattern.compile("[0-9]*");
				Matcher m = p.matcher(temp);
				if (temp != null && temp.length() == 8 && m.matches()) {
					if (currentDirName != null) {
						Logger.logInfo(tag, currentDirName + " - " + i
								+ " - " + temp);
						try {
							int currentDirNameInt = Integer
									.parseInt(currentDirName);
							int tempInt = Integer.parseInt(temp);
							// Eight digits stay below Integer.MAX_VALUE, so parseInt cannot
							// overflow here.
							currentDirName = currentDirNameInt > tempInt ? currentDirName
									: temp;
						} catch (Exception e) {

						}
					} else {
						currentDirName = temp;
					}

				}
			}
		}
		return currentDirName;
	}

	/**
	 * Writes bm as a PNG to folderPath + fileName, creating the folder first, so folderPath needs
	 * a trailing separator. Failures are only logged, and the caller gets no result.
	 */
	public static void saveBitmapPng(Bitmap bm, String folderPath,
			String fileName) {
		if (!isSdCardMounted()) {
			return;
		}
		if (isSdCardReadOnly()) {
			return;
		}
		File dir = new File(folderPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			File file = new File(folderPath + fileName);
			out = new FileOutputStream(file);
			// PNG is lossless, so Android ignores the quality argument for it.
			bm.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (FileNotFoundException e) {
			Logger.logErrorWithThrowable(tag, e.getMessage(), e);
		} catch (IOException e) {
			Logger.logErrorWithThrowable(tag, e.getMessage(), e);
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Stores str as Base64 at path + fileName, replacing any existing file. A null str writes
	 * nothing.
	 */
	public static void saveEncryptedText(String str, String path, String fileName) {
		if (isSdCardMounted()) {
			if (isSdCardReadOnly()) {
				return;
			}
			FileOutputStream fos = null;
			if (str != null) {
				try {
					File dir = new File(path);
					if (!dir.exists()) {
						dir.mkdirs();
					}
					File file = new File(path + fileName);
					fos = new FileOutputStream(file);
					// Uses the default charset, matching the decoding in readFileText.
					fos.write(Base64Util.encode(str.getBytes()).getBytes());
					fos.flush();
				} catch (Exception e) {
					Logger.logErrorWithThrowable(tag, e.getMessage(), e);
				} finally {
					try {
						if (fos != null) {
							fos.close();
						}
					} catch (IOException e) {
					}
				}
			}
		}
	}


	/**
	 * path is a name under tempDir. File.list returns null for a missing directory, which
	 * findLatestDate turns into a null result.
	 */
	public static String readLatestEntry(String path){
		File file = null;
		String currentDirName = null;
		path = tempDir + path + "/";
		Logger.logInfo(tag, "FILE PATH : " + path);
		file = new File(path);
		String[] list = file.list();
		currentDirName = findLatestDate(list);
		return currentDirName;
	}
	
	/**
	 * Reverses saveEncryptedText: it reads the whole file, Base64-decodes it and returns the text.
	 * It returns null when storage is unmounted, the file is absent or decoding fails.
	 */
	public static String readFileText(String path,String fileName) {
		String str = null;

		if (!isSdCardMounted()) {
			return str;
		}
		File file = new File(path + fileName);
		try {
			if (file.isFile() && file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				String raw = new String(StreamUtil.readBytes(fis));
				str = new String(Base64Util.decode(raw));
			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable(tag, e.getMessage(), e);
		}
		return str;
	}

	/**
	 * Example: parent "x" and entry "00000002" give tempDir + "x/00000002/".
	 */
	public static String getSubDirPath(String parentDirName,
			String currentDirName) {
		return tempDir + parentDirName + "/" + currentDirName + "/";
	}

	// Removes non-date entries and keeps only the two newest date directories
	public static void trimOldDirs(String parentDirName) {
		try {
			String parentPath = tempDir + parentDirName;
			File parent = new File(parentPath);
			if (parent.isDirectory() && parent.exists()) {
				String[] list = parent.list();
				if (list == null || list.length == 0) {
					return;
				}

				List<String> tempList = new ArrayList<String>();
				String name = null;
				for (int i = 0; i < list.length; i++) {
					name = list[i];
					Pattern p = Pattern.compile("[0-9]*");
					Matcher m = p.matcher(name);
					// Same eight-digit rule as findLatestDate. Any other entry, file or directory,
					// is deleted.
					if (name.length() == 8 && m.matches()) {
						tempList.add(name);
					} else {
						File currentFile = new File(parentPath + "/"
								+ name);
						if (currentFile.isDirectory()) {
							deleteDir(parentPath + "/" + name);
						} else if (currentFile.isFile()) {
							currentFile.delete();
						}
					}
				}
				Logger.logInfo(tag, parentPath + ">>>>>>All Size:"
						+ list.length + " -TempSize:" + tempList.size());
				// For digit names of equal length, string order equals numeric order, so the list
				// now runs oldest first.
				Collections.sort(tempList);
				// Keeps the last two. With three names only the first is deleted, and with two or
				// fewer the loop never runs.
				for (int i = 0; i < tempList.size() - 2; i++) {
					deleteDir(parentPath + "/" + tempList.get(i));
				}

			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable(tag, e.getMessage(), e);
		}
	}

	/**
	 * Deletes a directory's files and subdirectories recursively, then the directory itself.
	 */
	public static void deleteDir(String path) {
		if (!isSdCardMounted()) {
			return;
		}
		if (isSdCardReadOnly()) {
			return;
		}
		if (path == null) {
			return;
		}
		try {
			// A trailing separator lets child paths be built by plain concatenation.
			if (!path.endsWith("/")) {
				path += "/";
			}
			File dirFile = new File(path);
			if (!dirFile.exists() || !dirFile.isDirectory()) {
				return;
			}
			String[] fileNames = dirFile.list();
			if (fileNames != null) {
				for (int i = 0; i < fileNames.length; i++) {
					File childFile = new File(path + fileNames[i]);
					if (childFile.isFile()) {
						childFile.delete();
					} else {
						if (childFile.isDirectory()) {
							String[] childFileNames = childFile.list();
							if (childFileNames != null) {
								// Contents go first because File.delete fails on a non-empty
								// directory.
								deleteDir(childFile.getAbsolutePath());
							}
							childFile.delete();
						}
					}
				}
				dirFile.delete();
			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable(tag, e.getMessage(), e);
		}
	}

	/**
	 * Deletes regular files only. Directories and missing paths are left alone.
	 */
	public static void deleteFile(String path) {
		if (!isSdCardMounted()) {
			return;
		}
		if (isSdCardReadOnly()) {
			return;
		}
		try {
			File file = new File(path);
			if (file.exists() && file.isFile()) {
				file.delete();
			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable(tag, e.getMessage(), e);
		}
	}

	/**
	 * Sums file lengths in bytes, recursing into subdirectories. A plain file path returns its own
	 * length, and an unmounted card or a null path returns 0.
	 */
	public static long getDirSize(String path) {
		long ret = 0;
		if (!isSdCardMounted()) {
			return ret;
		}
		if (path == null) {
			return ret;
		}
		try {
			File f = new File(path);
			if (f.exists() && f.isDirectory()) {
				File[] children = f.listFiles();

				for (int i = 0; i < children.length; i++) {
					File child = children[i];
					if (child.isFile()) {
						ret += child.length();
					} else if (child.isDirectory()) {
						ret += getDirSize(child.getAbsolutePath());
					}
				}
			} else if (f.isFile()) {
				ret += f.length();
			}
		} catch (Exception e) {
			Logger.logErrorWithThrowable(tag, e.getMessage(), e);
		}
		return ret;
	}
}
