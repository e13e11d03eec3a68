/*
 * Turns a MediaStore images cursor into a list of photos, in cursor order. It keeps only rows with
 * a positive size and an existing, non-empty file. It also rebuilds the static bucketMap, which
 * groups the same photo objects into albums by bucket id. The cursor is closed even if reading
 * fails.
 */
package com.qd.eldanix.util;

import android.database.Cursor;
import android.provider.MediaStore;

import com.qd.eldanix.model.QDAlbum;
import com.qd.eldanix.model.QDPhoto;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QDPhotoUtil {

	/**
	 * Cleared and refilled by each initMobileAlbum call, so read it only after that call returns.
	 */
	public static Map<String, QDAlbum> bucketMap = new HashMap<String, QDAlbum>();

	/**
	 * 获得相册
	 */
	public static List<QDPhoto> initMobileAlbum(Cursor cursor) {
		bucketMap.clear();
		List<QDPhoto> photos = new ArrayList<QDPhoto>();
		try {
		// On an empty cursor moveToFirst returns false, so an empty list is returned.
		boolean flag = cursor.moveToFirst();
		while (flag) {
			QDPhoto photo = new QDPhoto();
			// Rows reporting size zero or less are skipped without checking the file.
			if (cursor.getLong(cursor
					.getColumnIndex(MediaStore.Images.Media.SIZE)) <= 0) {
				flag = cursor.moveToNext();
				continue;
			}

			File file = new File(
					cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.DATA)));
			if (file.exists() && file.length() > 0) {
				photo.setPath(cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.DATA)));
				photo.setName(cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME)));
				photo.setSize(cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.SIZE)));

				String bucketId = cursor.getString(cursor
						.getColumnIndex(MediaStore.Images.Media.BUCKET_ID));
				QDAlbum cameraAlbum = bucketMap.get(bucketId);
				// The first photo in a bucket creates its album, named from this row.
				if (cameraAlbum == null) {
					cameraAlbum = new QDAlbum();
					List<QDPhoto> albumPhotos = new ArrayList<QDPhoto>();
					cameraAlbum
							.setName(cursor.getString(cursor
									.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)));
					cameraAlbum.setId(cursor.getString(cursor
							.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)));
					albumPhotos.add(photo);
					cameraAlbum.setPhotoList(albumPhotos);
					bucketMap.put(bucketId, cameraAlbum);
				} else {
					List<QDPhoto> albumPhotos = cameraAlbum.getPhotoList();
					albumPhotos.add(photo);
					cameraAlbum.setPhotoList(albumPhotos);
					bucketMap.put(bucketId, cameraAlbum);
				}
				// The same QDPhoto instance sits in both its album list and the returned list.
				photos.add(photo);
				flag = cursor.moveToNext();
			} else {
				flag = cursor.moveToNext();
			}

		}
		} finally {
			cursor.close();
		}
		return photos;
	}
}
